/*
 * Handles banner ad callbacks for the view-all screen. A load failure is logged, the banner layout
 * is hidden and the nested scroll view's margins are set to zero; other events are ignored.
 */
package ads.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import ultimate.hd.bhojpurivideossongs.Activity.ViewAllData;

public class ViewAllBannerListener implements AdListener {
    public final ViewAllData activity;

    public ViewAllBannerListener(ViewAllData activity)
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

        activity.bannerLayout.setVisibility(View.GONE);
        // The cast needs the nested scroll view's parent to supply MarginLayoutParams; any other
        // params type throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.nestedScrollView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
