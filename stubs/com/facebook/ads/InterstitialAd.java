// Stand-in for the Audience Network ads SDK (com.facebook.ads): no ad server is reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;
    public boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = !destroyed;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        // No full-screen ad opens and onInterstitialDismissed is never called, unlike the SDK,
        // which calls it when the ad closes.
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
