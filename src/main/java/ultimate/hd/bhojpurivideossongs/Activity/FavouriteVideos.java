/*
 * Shows the rows stored in the url_title table as a list, and counts this screen toward the
 * app-wide interstitial quota kept in AppState. onCreate first raises the shared counter. Once the
 * counter reaches the inter_counter preference, it schedules the interstitial that an earlier
 * screen stored in AppState. It then starts loading a fresh interstitial of its own when
 * shows_interstitial is "yes", reads the favourites from the database and, only while a network
 * connection is active, adds and loads a banner ad. onDestroy releases the banner and any shared
 * ad that AppState no longer refers to.
 */
package ultimate.hd.bhojpurivideossongs.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import ads.listeners.FavouriteBannerListener;
import ads.listeners.FavouriteInterstitialListener;
import ads.listeners.FavouriteShowAdTask;
import app.adapter.FavouritesAdapter;
import app.database.DatabaseHelper;
import app.model.HistoryItem;
import app.state.AppState;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import ultimate.hd.bhojpurivideossongs.R;

public class FavouriteVideos extends BaseActivity {

    public DatabaseHelper dbHelper;
    public ArrayList<HistoryItem> favourites;
    public RecyclerView recyclerView;
    public AdView bannerAd;
    /**
     * This screen's own interstitial, created only when shows_interstitial is "yes"; its listener
     * is handed this activity.
     */
    public InterstitialAd interstitialAd;
    /**
     * Taken from AppState only when the counter reaches the threshold and stays null otherwise,
     * which the null check in onDestroy relies on.
     */
    public InterstitialAd sharedAd;
    public SharedPreferences prefs;
    public LinearLayout bannerContainer;
    public NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_videos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Count this screen towards the next interstitial
        if (AppState.instance.adCounter != 0) {
            AppState.instance.adCounter = AppState.instance.adCounter + 1;
        } else {
            AppState.instance.adCounter = 1;
        }

        // Show the shared interstitial once the counter reaches the configured threshold
        try {
            // With inter_counter "3", the counter goes 1, 2, 3 over three screens and the ad is
            // scheduled on the third; a missing or non-numeric preference makes parseInt throw,
            // and the catch skips the ad for this screen.
            int counter = Integer.parseInt(prefs.getString("inter_counter", ""));
            if (AppState.instance.adCounter >= counter) {
                sharedAd = AppState.instance.interstitialAd;
                // If AppState holds no interstitial yet, this call throws and the catch absorbs
                // it; an invalidated ad is skipped without the toast.
                if (!sharedAd.isAdInvalidated()) {
                    Toast.makeText(this, "Please wait. Ad is loading !!", Toast.LENGTH_LONG).show();
                    // The task is handed this activity and runs 1500 ms later on the main thread,
                    // after the toast has appeared.
                    new Handler().postDelayed(new FavouriteShowAdTask(this), 1500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Load Interstitial ad after above code runs
        String inter_id = prefs.getString("interstitial_id", "");
        String shows_inter = prefs.getString("shows_interstitial", "");

        if (shows_inter.equals("yes")) {
            interstitialAd = new InterstitialAd(getApplicationContext(), inter_id);
            FavouriteInterstitialListener interstitialListener = new FavouriteInterstitialListener(FavouriteVideos.this);
            interstitialAd.setAdListener(interstitialListener);
            interstitialAd.loadAd();
        }

        dbHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.recyclerView);
        scrollView = findViewById(R.id.nestedScroll);
        bannerContainer = findViewById(R.id.fb_banner_container);

        // Runs only after dbHelper and recyclerView are assigned above, since it uses both.
        loadFavourites();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Counts as online only when an active network exists and reports CONNECTED; a missing
            // ConnectivityManager leaves it false and no banner is created.
            isConnected = activeNetwork != null &&
                    activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }

        if (isConnected) {
            String bannerId = prefs.getString("banner_id", "");
            bannerAd = new AdView(getApplicationContext(), bannerId, AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(bannerAd);
            FavouriteBannerListener bannerListener = new FavouriteBannerListener(FavouriteVideos.this);
            bannerAd.setAdListener(bannerListener);
            bannerAd.loadAd();
        } else {
            Toast.makeText(this, "No internet Connected.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadFavourites() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        favourites = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from url_title", null);
        TextView noFavTxt = findViewById(R.id.noVideo_txt);

        // With no rows the adapter is never set, so the list stays empty and only the placeholder
        // text and the toast appear.
        if (cursor.getCount() == 0) {
            noFavTxt.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Favourite Videos", Toast.LENGTH_SHORT).show();
        } else {
            noFavTxt.setVisibility(View.GONE);
            while (cursor.moveToNext()) {
                // Reads the columns at index 1 and 2 and skips index 0, so these two must keep
                // those positions in the table.
                favourites.add(new HistoryItem(cursor.getString(1), cursor.getString(2)));
            }
            FavouritesAdapter favouritesAdapter = new FavouritesAdapter(getApplicationContext(), favourites);
            recyclerView.setAdapter(favouritesAdapter);
        }
        cursor.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the up action was handled through the back path.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // sharedAd is non-null only once the threshold was reached. While AppState still refers to
        // it, other screens and the delayed show task use it, so it is kept.
        if (sharedAd != null && sharedAd != AppState.instance.interstitialAd) {
            sharedAd.destroy();
        }
        super.onDestroy();
    }
}
