/*
 * Robolectric tests for the shared rules of ViewAllData and SingleVideoList: interstitial ads, the
 * offline screen and the banner. HomeActivity is built offline so it loads nothing, and its
 * Khesari row is filled by hand. Clicking that row's label yields the ViewAllData intent, and
 * tapping its first row yields the SingleVideoList intent. screens() returns both, and most tests
 * loop over them. The tests configure the screens through default SharedPreferences and AppState
 * fields, and advance the main looper's clock to pass the ad dialog's delays.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.*;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.ads.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import app.model.*;
import app.state.AppState;
import ultimate.hd.bhojpurivideossongs.Activity.*;

@RunWith(RobolectricTestRunner.class)
public class ViewAllDataTest {
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The real network, saved so on(true) can restore it after on(false) clears it.
     */
    NetworkInfo net = cm.getActiveNetworkInfo();
    AppState st;
    @Before
    public void reset() {
        AppState.instance = st = new AppState();
        // Two videos that become the list when a label's artist matches no row.
        st.videos = new ArrayList<>(List.of(new PlaylistItem("a1", "A1", "X"), new PlaylistItem("a2", "A2", "X")));
    }
    void prefs(String... kv) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // The arguments are key, value pairs. An odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.apply();
    }
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
    Activity go(Intent i) throws Exception {
        // Builds whichever activity the intent names, so one helper opens both screens. idle(0)
        // then runs only the tasks that are due now, without moving time forward.
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle(0);
        return a;
    }
    void on(boolean on) {
        shadowOf(cm).setActiveNetworkInfo(on ? net : null);
    }
    HomeActivity home() {
        // Built offline so HomeActivity does not fetch its rows, and back online before a label is
        // clicked.
        on(false);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        on(true);
        h.khesariSongs = l(new CategoryItem("k1", "Khesari", "KLY"));
        return h;
    }
    static <T> ArrayList<T> l(T t) {
        return new ArrayList<>(List.of(t));
    }
    Intent[] screens() throws Exception {
        HomeActivity h = home();
        Intent v = label(h, h.khesariLabel);
        // The ViewAllData intent, then the SingleVideoList intent for k1 that tapping its first
        // row starts.
        return new Intent[]{v, tap(go(v), 0)};
    }
    Intent label(HomeActivity h, View l) {
        h.onClick(l);
        return shadowOf(h).getNextStartedActivity();
    }
    Intent tap(Activity a, int n) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(n).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
    static List<String> titles(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) t.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        return t;
    }
    static boolean dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog still counts as the latest, so isShowing is what tells whether one is
        // up.
        return d != null && d.isShowing();
    }
    static int margin(Activity a) {
        // The bottom margin of the scroll view. The tests expect 0 when the banner container is
        // gone.
        return ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.nestedScroll).getLayoutParams()).bottomMargin;
    }

    @Test
    public void rowLabelsListTheirRowsAndTapOpensTheVideo() throws Exception {
        HomeActivity h = home();
        // Each row gets one item of a different model type whose title is the row's own name. Each
        // label must then list exactly the title passed as the artist extra.
        h.holiSongs = l(new FavoriteItem("h", "Holi", null));
        h.pawanSongs = l(new VideoItem("h", "Pawan", null));
        h.riteshSongs = l(new TrendingItem("h", "Ritesh", null));
        h.kajalSongs = l(new QueueItem("h", "Kajal", null));
        h.chintuSongs = l(new AlbumItem("h", "Chintu", null));
        h.kalpanaSongs = l(new DownloadItem("h", "Kalpana", null));
        h.amarpaliSongs = l(new ChannelItem("h", "Amarpali", null));
        h.arvindSongs = l(new SongItem("h", "Arvind", null));
        h.dineshSongs = l(new ArtistItem("h", "Dinesh", null));
        for (View l : new View[]{h.holiLabel, h.khesariLabel, h.pawanLabel, h.riteshLabel, h.kajalLabel, h.chintuLabel, h.kalpanaLabel, h.amarpaliLabel, h.arvindLabel, h.dineshLabel}) {
            Intent i = label(h, l);
            assertEquals(List.of(i.getStringExtra("artist")), titles(go(i)));
        }
        // With an artist that matches no row, the screen lists the AppState videos instead.
        Activity v = go(label(h, h.khesariLabel).putExtra("artist", "Other"));
        assertEquals(List.of("A1", "A2"), titles(v));
        Intent s = tap(v, 1);
        assertEquals("a2", s.getStringExtra("video_id"));
        assertEquals("A2", ((SingleVideoList) go(s)).titleView.getText().toString());
    }

    @Test
    public void interstitialRuleIsSharedByBothScreens() throws Exception {
        Intent[] vs = screens();
        // A non-numeric inter_counter, with shows_interstitial set to yes and an interstitial id.
        prefs("inter_counter", "x", "shows_interstitial", "yes", "interstitial_id", "ii");
        go(vs[0]);
        assertTrue(st.interstitialAd.isAdLoaded());
        go(vs[1]);
        assertFalse(dialog());
        // The test expects 3 after these openings of the two screens, with no dialog shown.
        assertEquals(3, st.adCounter);
        prefs("inter_counter", "2", "shows_interstitial", "no");
        for (Intent i : vs) {
            st.interstitialAd = null;
            // From 1, one opening without an ad shows nothing. The next opening, with an ad that
            // is not loaded, shows the dialog, which closes by 3000 ms without calling show(); the
            // counter is then 3.
            st.adCounter = 1;
            go(i);
            assertFalse(dialog());
            List<String> calls = new ArrayList<>();
            InterstitialAd ad = st.interstitialAd = new InterstitialAd(app, "p") {
                public boolean show() {
                    // add always returns true, so the call is recorded and super.show() still
                    // runs.
                    return calls.add("shown") && super.show();
                }
            };
            go(i);
            assertTrue(dialog());
            idle(3000);
            assertFalse(dialog());
            assertEquals(3, st.adCounter);
            assertTrue(calls.isEmpty());
            ad.loadAd();
            go(i);
            assertTrue(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle().toString().startsWith("Showing Ad"));
            // A loaded ad is shown only after the full delay: not by 2500 ms, once by 3000 ms, and
            // the counter then resets to 0.
            idle(2500);
            assertTrue(calls.isEmpty());
            idle(500);
            assertFalse(dialog());
            assertEquals(1, calls.size());
            assertEquals(0, st.adCounter);
            ad.destroy();
            // A destroyed ad must bring no dialog, even when the counter is back at 1.
            st.adCounter = 1;
            go(i);
            assertFalse(dialog());
        }
    }

    @Test
    public void leavingDuringTheAdDialogDropsItAndKeepsTheSharedAd() throws Exception {
        Intent[] vs = screens();
        prefs("inter_counter", "1", "shows_interstitial", "no");
        for (Intent i : vs) {
            InterstitialAd ad = st.interstitialAd = new InterstitialAd(app, "p");
            ad.loadAd();
            st.adCounter = 5;
            // The activity is destroyed right after setup. By 3000 ms the counter must still have
            // moved from 5 to 6, with no dialog and the shared ad left valid.
            Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().destroy();
            assertFalse(dialog());
            idle(3000);
            assertEquals(6, st.adCounter);
            assertFalse(ad.isAdInvalidated());
        }
    }

    @Test
    public void offlineShowsFailureAndRetryLoadsOnceOnline() throws Exception {
        for (Intent i : screens()) {
            on(false);
            // The offline opening must leave the counter at 0. Only the successful retry raises it
            // to 1.
            st.adCounter = 0;
            Activity a = go(i);
            View failed = a.findViewById(R.id.relative_failed), retry = a.findViewById(R.id.try_again);
            assertEquals(VISIBLE, failed.getVisibility());
            assertEquals(GONE, a.findViewById(R.id.fb_banner_container).getVisibility());
            assertEquals(0, margin(a));
            retry.performClick();
            // A retry while offline only shows the toast and loads nothing.
            assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
            assertTrue(titles(a).isEmpty());
            on(true);
            retry.performClick();
            idle(0);
            assertEquals(1, st.adCounter);
            assertEquals(GONE, failed.getVisibility());
            assertFalse(titles(a).isEmpty());
        }
    }

    @Test
    public void bannerFailureHidesItOnEachScreen() throws Exception {
        Intent[] vs = screens();
        for (String id : new String[]{"", "b"}) {
            // An empty banner id must hide the container and zero the margin. "b" must keep both,
            // on each screen and on FavouriteVideos.
            prefs("banner_id", id);
            for (Intent i : new Intent[]{vs[0], vs[1], new Intent(app, FavouriteVideos.class)}) {
                Activity a = go(i);
                assertEquals(id.isEmpty(), a.findViewById(R.id.fb_banner_container).getVisibility() == GONE);
                assertEquals(id.isEmpty(), margin(a) == 0);
            }
        }
    }
}
