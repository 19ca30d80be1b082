/*
 * Handles native ad callbacks for the home screen, holding the activity, the container layout and
 * the requested NativeAd. On load it reveals the layout and, if the loaded ad is the requested
 * one, passes it to HomeActivity.showNativeAd. Click, impression, error and media-download events
 * are only logged.
 */
package ads.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import ultimate.hd.bhojpurivideossongs.Activity.HomeActivity;

public class HomeNativeAdListener implements NativeAdListener {

    public final HomeActivity activity;
    public final LinearLayout layout;
    public final NativeAd nativeAd;

    public HomeNativeAdListener(HomeActivity activity, LinearLayout layout, NativeAd nativeAd)
    {
        this.activity  = activity;
        this.layout = layout;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The layout becomes visible before the identity check below, so it shows even when the
        // rest of the callback is skipped.
        layout.setVisibility(View.VISIBLE);

        Log.d("BhojpuriVideos123",
                "Native ad is loaded and ready to be displayed!");
        // This compares references, so a callback for any other Ad object returns early, as does a
        // listener built with a null ad.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        HomeActivity.showNativeAd(activity, nativeAd);

    }

    @Override
    public void onAdClicked(Ad ad) {

        Log.d("BhojpuriVideos123", "Native ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {

        Log.d("BhojpuriVideos123", "Native ad impression logged!");

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.e("BhojpuriVideos123", "Native ad failed to load: " + adError.getErrorMessage());

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

        Log.e("BhojpuriVideos123", "Native ad finished downloading all assets.");

    }

}
