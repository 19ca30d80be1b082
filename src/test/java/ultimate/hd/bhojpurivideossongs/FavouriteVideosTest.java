/*
 * Robolectric tests for the favourites screen. Each test starts from a fresh AppState, fills
 * url_title through DatabaseHelper, opens FavouriteVideos, and checks its rows, taps and toasts.
 * The interstitial timing is driven on the paused main looper.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.ads.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import app.database.DatabaseHelper;
import app.state.AppState;
import ultimate.hd.bhojpurivideossongs.Activity.*;

@RunWith(RobolectricTestRunner.class)
public class FavouriteVideosTest {
    Application app = RuntimeEnvironment.getApplication();
    AppState st;
    @Before
    public void reset() {
        AppState.instance = st = new AppState();
        // An empty list, not a null one, is published before each test.
        st.videos = new ArrayList<>();
    }
    FavouriteVideos go() {
        // setup() takes the activity through create to resume, so the list is bound when this
        // returns.
        return Robolectric.buildActivity(FavouriteVideos.class).setup().get();
    }
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
    static boolean waiting() {
        // showedToast checks every toast since the last reset, so once true it stays true until
        // ShadowToast.reset().
        return ShadowToast.showedToast("Please wait. Ad is loading !!");
    }
    void add(String sql) {
        // sql is spliced in after VALUES, so it must be one or more tuples such as ('a', 'A').
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO url_title (URL, TITLE) VALUES " + sql);
    }
    static List<String> titles(FavouriteVideos f) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < f.recyclerView.getChildCount(); i++) t.add(((TextView) f.recyclerView.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        return t;
    }
    Intent tap(FavouriteVideos f, int n) {
        f.recyclerView.getChildAt(n).performClick();
        // Taps start through the adapter's application context, so the intent is found on the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsEveryFavouriteOrSaysNoneAndTapOpensVideo() {
        FavouriteVideos f = go();
        assertEquals(View.VISIBLE, f.findViewById(R.id.noVideo_txt).getVisibility());
        assertEquals("No Favourite Videos", ShadowToast.getTextOfLatestToast());
        add("('a', 'A'), ('b', 'B')");
        // The network is taken away before HomeActivity is built; here it is used only for its
        // favourites menu item.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(((androidx.appcompat.widget.Toolbar) h.findViewById(R.id.toolbar)).getMenu().findItem(R.id.favourites));
        shadowOf(h).clickMenuItem(R.id.favourites);
        f = Robolectric.buildActivity(FavouriteVideos.class, shadowOf(h).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, f.findViewById(R.id.noVideo_txt).getVisibility());
        assertEquals(List.of("A", "B"), titles(f));
        Intent i = tap(f, 1);
        assertEquals(SingleVideoList.class.getName(), i.getComponent().getClassName());
        assertEquals("b", i.getStringExtra("video_id"));
        assertEquals("B", i.getStringExtra("video_title"));
    }

    @Test
    public void offlineToastsAndLoadsNoBannerAndUpFinishes() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FavouriteVideos f = go();
        assertEquals("No internet Connected.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, f.bannerContainer.getChildCount());
        shadowOf(f).clickMenuItem(android.R.id.home);
        assertTrue(f.isFinishing());
    }

    @Test
    public void favouritesMadeOnTheVideoPageAppearHere() {
        add("('a', 'A')");
        SingleVideoList s = Robolectric.buildActivity(SingleVideoList.class, tap(go(), 0)).setup().get();
        // The row already exists, so the first tap is expected to remove it and the second to add
        // it back.
        s.favImage.performClick();
        assertEquals(List.of(), titles(go()));
        s.favImage.performClick();
        assertEquals(List.of("A"), titles(go()));
    }

    @Test
    public void interstitialShowsAfterToastAtCounterAndNewAdIsPublished() {
        List<String> calls = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd(app, "p") {
            public boolean show() {
                // calls.add always returns true, so every show is recorded and still reaches the
                // real show.
                return calls.add("shown") && super.show();
            }
        };
        ad.loadAd();
        // Idling lets the load finish, so the ad starts out loaded.
        idle(0);
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // A counter of x is not a number; with shows_interstitial yes, the screen is expected to
        // show no wait toast but to publish a new loaded ad.
        e.putString("inter_counter", "x").putString("shows_interstitial", "yes").putString("interstitial_id", "i").commit();
        st.interstitialAd = ad;
        go();
        idle(0);
        assertFalse(waiting());
        assertTrue(st.interstitialAd.isAdLoaded());
        assertNotSame(ad, st.interstitialAd);
        e.putString("inter_counter", "3").putString("shows_interstitial", "").commit();
        st.interstitialAd = ad;
        go();
        assertFalse(waiting());
        // With counter 3 and shows_interstitial empty, the first opening above gave no toast; this
        // second one is expected to give the wait toast.
        go();
        assertTrue(waiting());
        idle(1000);
        assertTrue(calls.isEmpty());
        idle(500);
        // The ad shows between 1000 and 1500 ms after the toast, and the counter goes back to 0.
        assertEquals(1, calls.size());
        assertEquals(0, st.adCounter);
        ShadowToast.reset();
        st.interstitialAd = null;
        st.adCounter = 2;
        go();
        // No ad at counter 2 means no wait toast.
        assertFalse(waiting());
        st.interstitialAd = ad;
        Robolectric.buildActivity(FavouriteVideos.class).setup().destroy();
        idle(1500);
        assertFalse(ad.isAdInvalidated());
        // Destroying the screen right after setup still lets the pending show run 1500 ms later,
        // without invalidating the ad.
        assertEquals(2, calls.size());
    }
}
