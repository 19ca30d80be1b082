/*
 * Shows a list of videos handed in through the intent, with a banner below it and an interstitial
 * ad shown once a counter reaches a preference threshold. When the network is up, onCreate calls
 * showInterstitialAd and then loadVideoList. When it is down, onCreate shows the failure layout,
 * and the retry button repeats both calls once a tap finds it connected. loadVideoList turns the
 * "datalist" extra, or AppState.instance.videos, into SuggestionItems and hands off to
 * showListAndBanner, which sets the adapter and loads a banner. showInterstitialAd keeps its
 * counter and its last loaded ad on AppState.instance, so both outlive this screen.
 */
package ultimate.hd.bhojpurivideossongs.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.adapter.TrendingAdapter;
import app.base.BaseActivity;
import ads.listeners.ViewAllBannerListener;
import app.model.AlbumItem;
import app.model.ArtistItem;
import app.model.CategoryItem;
import app.model.ChannelItem;
import app.model.DownloadItem;
import app.model.FavoriteItem;
import app.model.PlaylistItem;
import app.model.QueueItem;
import app.model.SongItem;
import app.model.SuggestionItem;
import app.model.TrendingItem;
import app.model.VideoItem;
import app.state.AppState;
import app.state.NetworkChecker;

import java.util.ArrayList;
import java.util.Objects;

import ultimate.hd.bhojpurivideossongs.R;

public class ViewAllData extends BaseActivity {

    public Button tryAgainButton;
    public NestedScrollView nestedScrollView;
    public RecyclerView recyclerView;
    public FrameLayout loadingFrame;
    /**
     * Rebuilt as a new list by each loadVideoList call, so a retry never appends to the previous
     * items.
     */
    public ArrayList<SuggestionItem> itemList;
    public RelativeLayout failedLayout;
    public LinearLayout bannerLayout;
    public SharedPreferences preferences;
    public AdView adView;
    public ProgressDialog loadingDialog;
    /**
     * interstitialAd is the ad this screen requests, and it is published to
     * AppState.instance.interstitialAd once it loads. cachedInterstitialAd is the shared ad taken
     * from there to be shown, which may have been loaded by an earlier call.
     */
    public InterstitialAd interstitialAd, cachedInterstitialAd;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. It carries the delayed ad check.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_data);
        // Connectivity is checked here once, and again on each retry tap.
        NetworkChecker networkChecker = new NetworkChecker(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Cannot be dismissed by the user; it is dismissed only by the delayed check, by an
        // exception in showInterstitialAd or when the screen is destroyed.
        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        loadingDialog.setTitle("Showing Ad (विज्ञापन)");
        loadingDialog.setMessage("Please wait ad is showing\nविज्ञापन दिखाने जा रहे हैं");
        loadingDialog.setCancelable(false);

        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here with NullPointerException rather
        // than on the next line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // showInterstitialAd and showListAndBanner read this, so it must be set before either
        // runs. The keys used are inter_counter, interstitial_id, shows_interstitial and
        // banner_id.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must come before loadVideoList and the offline branch, which both use the views it
        // finds.
        bindViews();
        tryAgainButton = findViewById(R.id.try_again);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each online tap raises the shared ad counter again and rebuilds the list. With a
                // threshold of 3 and a counter at 1, the second tap reaches it.
                if (networkChecker.isConnected()) {
                    retryInterstitial(ViewAllData.this);
                    loadVideoList();
                } else
                    Toast.makeText(ViewAllData.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
        if (networkChecker.isConnected()) {
            showInterstitialAd();
            loadVideoList();
        } else {
            // Offline start: the list area shows the failure layout, the banner area is hidden,
            // and the scroll view's margins are zeroed on all four sides.
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) nestedScrollView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Static entry point that runs showInterstitialAd on the given screen; the retry listener
     * calls it.
     */
    public static void retryInterstitial(ViewAllData viewAllData) {
        viewAllData.showInterstitialAd();
    }


    public void bindViews() {
        nestedScrollView = findViewById(R.id.nestedScroll);
        bannerLayout = findViewById(R.id.fb_banner_container);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading_frame);
        failedLayout = findViewById(R.id.relative_failed);
        // Starts in the loading state, which loadVideoList later leaves either through the catch
        // or through showListAndBanner.
        loadingFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only after itemList is filled. Each call adds one more AdView to bannerLayout, replaces
     * the adView field, and attaches a ViewAllBannerListener built on this activity.
     */
    public void showListAndBanner() {
        TrendingAdapter trendingAdapter = new TrendingAdapter(getApplicationContext(), itemList);
        recyclerView.setAdapter(trendingAdapter);
        loadingFrame.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);

        String banner_id = preferences.getString("banner_id", "");
        adView = new AdView(getApplicationContext(), banner_id, AdSize.BANNER_HEIGHT_50);
        bannerLayout.addView(adView);
        bannerLayout.setVisibility(View.VISIBLE);
        ViewAllBannerListener listener = new ViewAllBannerListener(this);
        adView.setAdListener(listener);
        adView.loadAd();
    }

    /**
     * Ends by hiding the loading frame either way: the catch shows the failure layout, and success
     * goes on to showListAndBanner.
     */
    public void loadVideoList() {
        itemList = new ArrayList<>();
        String artist = getIntent().getStringExtra("artist");

        // A missing "artist" extra makes the switch throw NullPointerException, which is caught
        // below. Each key reads videoId, title and artistCode from a different item type, and an
        // unknown key uses AppState.instance.videos.
        try {
            // Set the ArrayList data
            switch (artist) {
                case "Pawan": {
                    // Example: artist "Pawan" reads the extra as VideoItem objects. A missing
                    // extras bundle, or a null "datalist" whose size() is then called, throws and
                    // lands in the catch.
                    final ArrayList<VideoItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    // Copies items in list order, so itemList has the same size and order as the
                    // source list; an empty source gives an empty list that is still shown.
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Arvind": {
                    final ArrayList<SongItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Chintu": {
                    final ArrayList<AlbumItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }
                case "Dinesh": {
                    final ArrayList<ArtistItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Kajal": {
                    final ArrayList<QueueItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Holi": {
                    final ArrayList<FavoriteItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Ritesh": {
                    final ArrayList<TrendingItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Khesari": {
                    final ArrayList<CategoryItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Amarpali": {
                    final ArrayList<ChannelItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                case "Kalpana": {
                    final ArrayList<DownloadItem> arrayListvideos = Objects.requireNonNull(getIntent().getExtras()).getParcelableArrayList("datalist");
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }

                default: {
                    // If AppState.instance or its videos list is null, this throws and the catch
                    // shows the failure layout.
                    final ArrayList<PlaylistItem> arrayListvideos = AppState.instance.videos;
                    for (int intCount = 0; intCount < arrayListvideos.size(); intCount++) {
                        itemList.add(new SuggestionItem(arrayListvideos.get(intCount).videoId, arrayListvideos.get(intCount).title, arrayListvideos.get(intCount).artistCode));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // No adapter or banner is set on this path, and bannerLayout keeps whatever visibility
            // it had.
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            return;
        }
        showListAndBanner();
    }

    /**
     * Counts the call, may show the shared ad after a wait, and then starts loading a new ad for
     * later calls. The counting part and the loading part run independently of each other.
     */
    public final void showInterstitialAd() {
        // Either branch leaves the shared counter one higher than before: 0 becomes 1, and 2
        // becomes 3.
        if (AppState.instance.adCounter != 0) {
            AppState.instance.adCounter++;
        } else {
            AppState.instance.adCounter = 1;
        }

        try {
            // A missing or non-numeric inter_counter makes parseInt throw, and the catch dismisses
            // the dialog while the loading part below still runs. With inter_counter "3" and a
            // counter that was 2, the counter becomes 3 and the shared ad is considered.
            int inter_counter = Integer.parseInt(preferences.getString("inter_counter", ""));
            if (AppState.instance.adCounter >= inter_counter) {
                // Takes whatever AppState.instance.interstitialAd holds now. A null value there
                // throws on the next line and is handled by the catch.
                cachedInterstitialAd = AppState.instance.interstitialAd;
                if (!cachedInterstitialAd.isAdInvalidated()) {
                    loadingDialog.show();
                    // The check runs 3000 ms later and reads cachedInterstitialAd at that moment,
                    // so it uses whatever value the field holds then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (cachedInterstitialAd.isAdLoaded()) {
                                loadingDialog.dismiss();
                                cachedInterstitialAd.show();
                                // Only a shown ad resets the counter. If the ad is not loaded in
                                // time, the counter keeps its value and the next call reaches the
                                // threshold again.
                                AppState.instance.adCounter = 0;
                            } else
                                loadingDialog.dismiss();
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }

        // Runs on every call, whatever the counter, so each call requests a fresh ad when
        // shows_interstitial is "yes". Any other value, including an absent one, skips loading.
        String interstitial_id = preferences.getString("interstitial_id", "");
        String shows_interstitial = preferences.getString("shows_interstitial", "");
        if (shows_interstitial.equals("yes")) {
            interstitialAd = new InterstitialAd(getApplicationContext(), interstitial_id);
            InterstitialAdListener listener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Errors are only logged, so AppState.instance.interstitialAd keeps its
                    // previous ad.
                    Log.e("BhojpuriVideos123", "Interstitial onError: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Reads the interstitialAd field when the callback fires, so if a later call
                    // has replaced the field, the newer ad is published instead. The published ad
                    // is the one the next threshold hit takes.
                    AppState.instance.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        // adView is null when showListAndBanner never ran, as after an offline start or a failed
        // load.
        if (adView != null)
            adView.destroy();
        // The pending ad check and its dialog go with the screen.
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        // cachedInterstitialAd is destroyed only once AppState.instance.interstitialAd no longer
        // holds it, as later screens show the shared one.
        if (cachedInterstitialAd != null && cachedInterstitialAd != AppState.instance.interstitialAd) {
            cachedInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
