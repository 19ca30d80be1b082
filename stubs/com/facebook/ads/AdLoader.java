// Stand-in for the Audience Network ads SDK (com.facebook.ads): no ad server is reached.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The load every ad type shares: on the main thread, as the SDK answers, an empty placement id
 * fails and any other loads.
 */
final class AdLoader {

    private AdLoader() {
    }

    static void load(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(ad, new AdError("No placement id"));
                    }
                    return;
                }
                // Any non-empty placement id loads here; the SDK can still fail, as with no fill.
                onLoaded.run();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
