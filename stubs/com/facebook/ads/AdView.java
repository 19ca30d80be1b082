// Stand-in for the Audience Network ads SDK (com.facebook.ads): no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public final String placementId;
    public AdListener listener;

    /**
     * This stub ignores adSize; the SDK sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
