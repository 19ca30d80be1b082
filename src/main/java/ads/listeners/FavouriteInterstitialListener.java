/*
 * Handles interstitial ad callbacks for the favourite-videos screen. Errors are only logged, and a
 * successful load hands the activity's interstitial object to shared state; display, click,
 * impression and dismissal events do nothing.
 */
package ads.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.state.AppState;
import ultimate.hd.bhojpurivideossongs.Activity.FavouriteVideos;

public class FavouriteInterstitialListener implements InterstitialAdListener {
    public final FavouriteVideos activity;

    public FavouriteInterstitialListener(FavouriteVideos activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.e("BhojpuriVideos123", "Interstitial onError: " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The reference is read from the activity at load time, so AppState.instance must already
        // exist, and activity.interstitialAd should be the ad this listener was attached to.
        AppState.instance.interstitialAd = activity.interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
