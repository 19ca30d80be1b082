/*
 * Shows one video's title and thumbnail with a shuffled list of up to 30 other videos taken from
 * AppState. The user can mark the video as a favourite in the url_title table, play it or share
 * it, and the screen also advances the same shared interstitial quota as the other screens.
 * onCreate builds the ad dialog, binds views through initViews, copies the related list and reads
 * the video id and title from the intent. When online it then calls showInterstitial and
 * loadVideo; offline it shows a failure layout whose retry button repeats those two calls.
 * loadVideo fills the views and ends by loading a banner, onResume re-reads the favourite state
 * from the database, and onDestroy cancels pending ad work and releases ads.
 */
package ultimate.hd.bhojpurivideossongs.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import app.adapter.RecentAdapter;
import app.database.DatabaseHelper;
import app.model.PlaylistItem;
import app.model.RecentItem;
import app.state.AppState;
import app.state.NetworkChecker;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import ultimate.hd.bhojpurivideossongs.R;

/**
 * Acts as the one click listener for the favourite, play, banner, title and share views, which
 * loadVideo attaches.
 */
public class SingleVideoList extends BaseActivity implements View.OnClickListener {

    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Holds the AppState interstitial taken when the threshold is reached; the delayed runnable in
     * showInterstitial and onDestroy both read it.
     */
    public InterstitialAd sharedAd;
    public LinearLayout bannerContainer;
    public NestedScrollView scrollView;
    public TextView titleView;
    /**
     * Filled in onCreate from AppState and reshuffled each time loadVideo runs.
     */
    public ArrayList<RecentItem> videoList = new ArrayList<>();
    public ImageView favImage, bannerImage, playImage, shareImage;
    public ProgressBar progressBar;
    public String videoId, videoTitle;
    public DatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    public Toolbar toolbar;
    public ProgressDialog adDialog;
    public Button retryButton;
    public FrameLayout loadingFrame;
    public RelativeLayout failedLayout;
    public ArrayList<PlaylistItem> sharedVideos;
    /**
     * Created during construction on the main thread, so delayed ad checks run on the UI thread;
     * onDestroy empties its queue.
     */
    public Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fav_img:
                // The favourite view toggles: with no row for this id one is inserted, and with an
                // existing row it is deleted.
                Cursor cursor = dbHelper.findByUrl(videoId);
                if (cursor.getCount() == 0) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("URL", videoId);
                    contentValues.put("TITLE", videoTitle);
                    // A second lookup on the writable database guards the insert, so a row with
                    // the same URL is not added twice.
                    String query = "select * from " + "url_title" + " where " + "URL" + " = ?";
                    Cursor data = db.rawQuery(query, new String[]{videoId});
                    if (data.getCount() == 0) {
                        db.insert("url_title", null, contentValues);
                    }
                    data.close();
                    Toast.makeText(getApplicationContext(), "Added in Favourite successfully",
                            Toast.LENGTH_LONG).show();
                    favImage.setImageResource(R.drawable.fav_red);
                } else {
                    dbHelper.deleteByUrl(videoId);
                    Toast.makeText(getApplicationContext(), "Removed Favourite",
                            Toast.LENGTH_LONG).show();
                    favImage.setImageResource(R.drawable.fav_white);
                }
                cursor.close();
                // Returns here so the shared startActivity below is skipped for the favourite
                // toggle.
                return;
            case R.id.banner_img:
            case R.id.play_button:
            case R.id.title:
                intent = new Intent(getApplicationContext(), VideoPlay.class);
                // VideoPlay receives only the id; the title is not passed on.
                intent.putExtra("video_id", videoId);
                break;
            case R.id.share_img:
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, videoTitle + " https://www.youtube.com/watch?v=" + videoId + "\n\n Download Now for latest videos : https://play.google.com/store/apps/details?id=" + getPackageName());
                // Wrapping in a chooser makes the system show the app picker every time instead of
                // going to a default share target.
                intent = Intent.createChooser(intent, getResources().getString(R.string.app_name));
                break;
            default:
                // Any other view leaves intent unassigned, so the method must return before
                // reaching startActivity.
                return;
        }
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_list);
        toolbar = findViewById(R.id.toolbar);

        adDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        adDialog.setTitle("Showing Ad (\u0935\u093f\u091c\u094d\u091e\u093e\u092a\u0928)");
        adDialog.setMessage("Please wait ad is showing\n\u0935\u093f\u091c\u094d\u091e\u093e\u092a\u0928 \u0926\u093f\u0916\u093e\u0928\u0947 \u091c\u093e \u0930\u0939\u0947 \u0939\u0948\u0902");
        // It cannot be dismissed by the user, so it stays up until the delayed check in
        // showInterstitial or onDestroy closes it.
        adDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar = findViewById(R.id.progress);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final NetworkChecker networkChecker = new NetworkChecker(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        initViews();
        try {
            if (AppState.instance.videos != null) {
                sharedVideos = AppState.instance.videos;
                // sharedVideos is the same list object as AppState.instance.videos, so this
                // shuffle reorders the shared list for every screen that reads it.
                Collections.shuffle(sharedVideos);
                int i, limit;
                // Caps the copy at 30: 45 shared videos give 30 related items, while 12 give all
                // 12.
                if (sharedVideos.size() > 30)
                    limit = 30;
                else
                    limit = sharedVideos.size();
                for (i = 0; i < limit; i++) {
                    videoList.add(new RecentItem(sharedVideos.get(i).videoId, sharedVideos.get(i).title, sharedVideos.get(i).artistCode));
                }
                progressBar.setVisibility(View.GONE);
            } else {
                // With no shared list the progress bar stays visible and videoList stays empty.
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while copying, such as a null element, also leaves the progress bar
            // visible; items already copied stay in videoList.
            progressBar.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // Read after initViews but before loadVideo and onResume, which both use videoId.
        videoId = intent.getStringExtra("video_id");
        videoTitle = intent.getStringExtra("video_title");

        retryButton = findViewById(R.id.try_again);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isConnected()) {
                    // Each retry counts as one more screen toward the interstitial threshold
                    // before the content is reloaded.
                    triggerInterstitial(SingleVideoList.this);
                    loadVideo();
                } else
                    Toast.makeText(SingleVideoList.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
        if (networkChecker.isConnected()) {
            showInterstitial();
            loadVideo();
        } else {
            // Offline, loadVideo is not called, so the click listeners stay unattached until a
            // retry gets through.
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            // The margins are cleared together with hiding the banner container, the same as in
            // the banner's error handler.
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Uses the same threshold rule as the other screens: with inter_counter "2", a counter at 1
     * becomes 2 and the AppState ad is scheduled. The counter is reset to 0 only when the ad is
     * actually shown.
     */
    public final void showInterstitial() {
        if (AppState.instance.adCounter != 0) {
            AppState.instance.adCounter++;
        } else {
            AppState.instance.adCounter = 1;
        }
        try {
            int timeToShow = Integer.parseInt(prefs.getString("inter_counter", ""));
            if (AppState.instance.adCounter >= timeToShow) {
                // Assigns sharedAd before testing it; a null AppState ad makes the call throw, and
                // the catch skips showing.
                if (!(sharedAd = AppState.instance.interstitialAd).isAdInvalidated()) {
                    // The dialog covers the 3000 ms wait, during which the ad can finish loading.
                    adDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the ad has not loaded by then, the dialog is only closed and the
                            // counter stays at or above the threshold, so the next screen tries
                            // again.
                            if (sharedAd.isAdLoaded()) {
                                if (adDialog != null && adDialog.isShowing())
                                    adDialog.dismiss();
                                sharedAd.show();
                                AppState.instance.adCounter = 0;
                            } else {
                                if (adDialog != null && adDialog.isShowing())
                                    adDialog.dismiss();
                            }
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String inter_id = prefs.getString("interstitial_id", "");
        String shows_inter = prefs.getString("shows_interstitial", "");
        // A new interstitial is requested on every call, whether or not one was just shown.
        if (shows_inter.equals("yes")) {
            interstitialAd = new InterstitialAd(getApplicationContext(), inter_id);
            InterstitialAdListener interstitialListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Once loaded, this ad replaces the one in AppState and becomes the one later
                    // screens show, which is why onDestroy keeps it.
                    AppState.instance.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("BhojpuriVideos123", "Interstitial onError: " + adError.getErrorMessage());
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            interstitialAd.setAdListener(interstitialListener);
            interstitialAd.loadAd();

        }
    }

    public void loadVideo() {
        try {
            // Any exception in this block, for example from a view that was not found, switches to
            // the failure layout instead of the content.
            titleView.setText(videoTitle);
            Picasso.get().load("https://img.youtube.com/vi/"
                    + videoId + "/mqdefault.jpg").into(bannerImage, null);
            // Reshuffled on every call, so a retry also reorders the related list.
            Collections.shuffle(videoList);
            RecentAdapter recentVideoAdapter = new RecentAdapter(getApplicationContext(), videoList);
            recyclerView.setAdapter(recentVideoAdapter);
            favImage.setOnClickListener(this);
            playImage.setOnClickListener(this);
            bannerImage.setOnClickListener(this);
            titleView.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            // Reached only when the block above succeeds, so each successful call, including
            // retries, adds a new AdView to the container.
            loadBanner();
        } catch (Exception e) {
            loadingFrame.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Must run before loadVideo and the offline branch, which use these views; loadingFrame starts
     * visible until one of those paths hides it.
     */
    public void initViews() {
        dbHelper = new DatabaseHelper(getApplicationContext());
        scrollView = findViewById(R.id.nestedScroll);
        bannerContainer = findViewById(R.id.fb_banner_container);
        recyclerView = findViewById(R.id.recyclerView);
        favImage = findViewById(R.id.fav_img);
        bannerImage = findViewById(R.id.banner_img);
        playImage = findViewById(R.id.play_button);
        shareImage = findViewById(R.id.share_img);
        titleView = findViewById(R.id.title);
        loadingFrame = findViewById(R.id.loading_frame);
        failedLayout = findViewById(R.id.relative_failed);
        loadingFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Does no connectivity check of its own; it is reached only through loadVideo after
     * NetworkChecker reported a connection.
     */
    public final void loadBanner() {
        String bannerId = prefs.getString("banner_id", "");
        bannerAd = new AdView(getApplicationContext(), bannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerContainer.setVisibility(View.VISIBLE);
        AdListener listener = new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("BhojpuriVideos123", "Banner onError: " + adError.getErrorMessage());
                // On failure the container is hidden and the scroll view margins are cleared,
                // matching the offline layout.
                bannerContainer.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        bannerAd.setAdListener(listener);
        bannerAd.loadAd();
    }

    /**
     * Static entry used by the retry listener; it runs the same counting and loading as the first
     * display.
     */
    public static void triggerInterstitial(SingleVideoList s) {
        s.showInterstitial();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Drops the pending 3000 ms ad check so it cannot show the ad or touch the dialog after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Dismissed directly because the non-cancelable dialog may still be showing when the
        // activity ends.
        adDialog.dismiss();
        // Kept while AppState still refers to it, as later screens show the shared ad.
        if (sharedAd != null && sharedAd != AppState.instance.interstitialAd) {
            sharedAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so the favourite icon follows the current database
        // state; dbHelper and videoId are already set by onCreate.
        Cursor cursor = dbHelper.findByUrl(videoId);
        if (cursor.getCount() == 0)
            favImage.setImageResource(R.drawable.fav_white);
        else
            favImage.setImageResource(R.drawable.fav_red);
        cursor.close();
        super.onResume();
    }


}
