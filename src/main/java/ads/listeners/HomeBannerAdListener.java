/*
 * Handles banner ad callbacks for the home screen. On a load failure it logs the SDK message,
 * hides the banner container and zeroes all four scroll-view margins; every other event is
 * ignored.
 */
package ads.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import ultimate.hd.bhojpurivideossongs.Activity.HomeActivity;

public class HomeBannerAdListener implements AdListener {
    public final HomeActivity activity;

    public HomeBannerAdListener(HomeActivity activity)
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
        // The cast needs the scroll view's parent to supply MarginLayoutParams; any other params
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scrollView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
