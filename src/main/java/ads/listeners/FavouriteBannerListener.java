/*
 * Handles banner ad callbacks for the favourite-videos screen. Only a load failure does anything:
 * it logs the SDK message, hides the banner container and sets the scroll view's margins to zero.
 */
package ads.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import ultimate.hd.bhojpurivideossongs.Activity.FavouriteVideos;

public class FavouriteBannerListener implements AdListener {
    public final FavouriteVideos activity;

    public FavouriteBannerListener(FavouriteVideos activity)
    {
        this.activity = activity;
    }


    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.e("BhojpuriVideos123", "Banner onError: " + adError.getErrorMessage());

        activity.bannerContainer.setVisibility(View.GONE);
        // The cast works only if the scroll view's parent supplies MarginLayoutParams; any other
        // params type throws ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scrollView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
