// Stand-in for the Audience Network ads SDK (com.facebook.ads): no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    public final String placementId;
    public NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    // With no ad server there are no clicks or impressions to track on the views.
    public void unregisterView() {
    }

    /**
     * Empty body: the media and icon views stay blank, where the SDK fills them with the ad's
     * image and icon.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    // No ad server answers, so the ad's texts are plain labels.
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
