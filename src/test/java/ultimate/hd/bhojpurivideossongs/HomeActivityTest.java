/*
 * Robolectric tests for HomeActivity against a local Backend on port 8089, which is given a
 * temporary folder; the tests write the data, ads and d_key bodies into that folder. AsyncTasks
 * run on a real thread pool, and settle() waits for that work before running the main looper, so
 * assertions see finished loads. The tests cover sorting songs into artist rows, storing ad ids by
 * version, showing the promo, navigation, offline retry and back-to-exit.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.adapter.VideoListAdapter;
import app.model.PlaylistItem;
import app.state.AppState;
import backend.Backend;
import c.c.o1;
import ultimate.hd.bhojpurivideossongs.Activity.HomeActivity;
import ultimate.hd.bhojpurivideossongs.Activity.SingleVideoList;
import ultimate.hd.bhojpurivideossongs.Activity.ViewAllData;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Its root is handed to Backend.start, and file() writes the bodies the activity loads into
     * it.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private Backend backend;
    private ExecutorService pool;
    private SharedPreferences prefs;
    private ShadowConnectivityManager net;

    /**
     * Three songs: two with code KLY, Kh1 then Kh2, and one with PS, Pa1. The tests expect the
     * first two in the Khesari row and the third in the Pawan row.
     */
    private static final String SONGS = "[" + song("a1", "Kh1", "KLY") + "," + song("a2", "Pa1", "PS") + "," + song("a3", "Kh2", "KLY") + "]";
    private static final String BANNER = "{\"type\":\"Banner\",\"version\":\"1\",\"placement_id\":\"b1\"}";
    /**
     * Ad ids at versions 1, 1 and 2, then two promos of which only the second has shows yes.
     */
    private static final String ADS = "{\"fb_id\":[" + BANNER + ",{\"type\":\"Interstitial\",\"version\":\"1\",\"placement_id\":\"i1\",\"shows\":\"yes\",\"counter\":\"3\"},"
            + "{\"type\":\"Native\",\"version\":\"2\",\"placement_id\":\"n2\"}],\"ad\":[" + promo("First", "no") + "," + promo("Second", "yes") + "]}";

    private static String song(String id, String title, String code) {
        return "{\"url\":\"" + id + "\",\"title\":\"" + title + "\",\"artists\":\"" + code + "\"}";
    }

    private static String promo(String title, String shows) {
        // The image points at the Backend's own port, so a copied promo.png is fetched from the
        // temporary folder.
        return "{\"title\":\"" + title + "\",\"url\":\"https://x.org/" + title + "\",\"img\":\"http://127.0.0.1:8089/promo.png\",\"shows\":\"" + shows + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        AppState.instance = new AppState();
        // These fields are static, so they are cleared to keep one test's values from satisfying
        // another's asserts.
        o1.context = null;
        o1.appId = o1.googleProjectNumber = null;
        Context app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        newPool();
        backend = Backend.start(8089, dir.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void newPool() {
        pool = Executors.newCachedThreadPool();
        // Routes AsyncTask background work to this pool, which settle() can wait on.
        ShadowPausedAsyncTask.overrideExecutor(pool);
    }

    // Waits for the tasks and the realtime read started so far, then runs what they posted.
    private void settle() throws Exception {
        // Shutting down lets awaitTermination return once queued tasks end; a timeout after 5 s is
        // not checked.
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        c.b.b.i.f_2 db = c.b.b.i.f_2.b();
        db.a();
        CountDownLatch read = new CountDownLatch(1);
        db.c_4.b(read::countDown);
        read.await(5, TimeUnit.SECONDS);
        // Runs, on the main looper, the callbacks those threads posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A shut-down pool rejects new tasks, so the next loads need a fresh one.
        newPool();
    }

    private void file(String name, String body) throws Exception {
        Files.write(new File(dir.getRoot(), name).toPath(), body.getBytes("UTF-8"));
    }

    private HomeActivity home(String data, String ads) throws Exception {
        // A null body leaves any earlier file in place, so later calls reuse it.
        if (data != null) file("data", data);
        if (ads != null) file("ads", ads);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return h;
    }

    private static String text(HomeActivity h, int id) {
        return ((TextView) h.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private void assertPrefs(String... kv) {
        // Arguments come as key, value pairs; the key doubles as the failure message.
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], prefs.getString(kv[i], null));
    }

    private static List<String> titles(RecyclerView row) {
        List<String> t = new ArrayList<>();
        // Reads the adapter's list, not the views, so items that are not laid out still count.
        for (PlaylistItem v : ((VideoListAdapter) row.getAdapter()).videos) t.add(v.title);
        return t;
    }

    @Test
    public void pushInitGetsManifestIds() throws Exception {
        HomeActivity h = home(SONGS, null);
        assertSame(h, o1.context);
        // With the package's metaData removed below, appId is expected to stay null, which ties
        // these values to that meta-data.
        assertEquals("00000000-0000-0000-0000-000000000000", o1.appId);
        assertEquals("123456789012", o1.googleProjectNumber);
        o1.appId = null;
        shadowOf(h.getPackageManager()).getInternalMutablePackageInfo(h.getPackageName()).applicationInfo.metaData = null;
        // No new data is written, so the SONGS file from the first call still fills the Khesari
        // row.
        h = home(null, null);
        assertNull(o1.appId);
        assertEquals(2, titles(h.khesariRecycler).size());
    }

    @Test
    public void realtimeValueEndsInLabel() throws Exception {
        // The body is a JSON string; the label is expected without its quotes.
        file("d_key", "\"key-1\"");
        HomeActivity h = home(null, null);
        assertEquals("key-1", AppState.instance.label);
        new File(dir.getRoot(), "d_key").delete();
        // Listening again with the value gone must leave the earlier label in place.
        h.listenDataKey();
        settle();
        assertEquals("key-1", AppState.instance.label);
    }

    @Test
    public void adConfigStoresIdsAndShowsLastPromo() throws Exception {
        Files.copy(Paths.get("stubs/backend/sample/promo.png"), new File(dir.getRoot(), "promo.png").toPath());
        HomeActivity h = home(null, ADS);
        // Every ADS entry is new against empty preferences, so all eight keys are stored.
        assertPrefs("banner_id", "b1", "version_banner", "1", "interstitial_id", "i1", "version_interstitial", "1",
                "shows_interstitial", "yes", "inter_counter", "3", "native_id", "n2", "version_native", "2");
        // Second is the last promo and the only one with shows yes.
        assertEquals("Second", text(h, R.id.ad_title));
        assertTrue(shown(h.findViewById(R.id.relative_ad)));
        ImageView image = h.findViewById(R.id.ad_image);
        // The image loads off the main thread; each pass sleeps 10 ms and idles 50 ms, giving up
        // after 300 passes.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
        for (View v : new View[]{image, h.findViewById(R.id.ad_title)}) {
            // The image and the title open the same promo link.
            v.performClick();
            Intent open = shadowOf(h).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://x.org/Second", open.getDataString());
        }
    }

    @Test
    public void songListFillsRowsAndAds() throws Exception {
        // No ads file is written, so the ids the ads rely on are preset here.
        prefs.edit().putString("native_id", "n").putString("banner_id", "b").putString("interstitial_id", "i").putString("shows_interstitial", "yes").commit();
        HomeActivity h = home(SONGS, null);
        assertEquals(3, AppState.instance.videos.size());
        // Rows keep the data's order: Kh1, then Kh2.
        for (int i = 0; i < 2; i++) assertEquals("Kh" + (i + 1), ((TextView) h.khesariRecycler.getChildAt(i).findViewById(R.id.item_title)).getText());
        assertFalse(shown(h.loadingFrame) || shown(h.failedLayout));
        assertEquals("Advertiser", text(h, R.id.native_ad_title));
        assertTrue(h.bannerContainer.getChildAt(0) instanceof AdView && shown(h.bannerContainer));
        // The activity's interstitial is also the one published in AppState.
        assertSame(h.interstitialAd, AppState.instance.interstitialAd);
        assertNotNull(h.interstitialAd);
    }

    @Test
    public void offlineStartShowsFailureAndRetryLoads() throws Exception {
        // The network is off before the activity starts, so the load should fail.
        net.setActiveNetworkInfo(null);
        file("d_key", "\"key-2\"");
        HomeActivity h = home(SONGS, ADS);
        assertTrue(shown(h.failedLayout));
        assertFalse(shown(h.loadingFrame) || shown(h.bannerContainer));
        View retry = h.findViewById(R.id.try_again);
        // Still offline, so retry only toasts.
        retry.performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        // A connected WiFi network lets the second retry load the songs, the label, the ad ids and
        // the promo.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        settle();
        assertFalse(shown(h.failedLayout));
        assertEquals("key-2", AppState.instance.label);
        assertPrefs("banner_id", "b1");
        assertEquals("Second", text(h, R.id.ad_title));
        assertEquals(2, titles(h.khesariRecycler).size());
    }

    @Test
    public void rowLabelOpensViewAll() throws Exception {
        HomeActivity h = home(SONGS, null);
        h.khesariLabel.performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(ViewAllData.class.getName(), i.getComponent().getClassName());
        // Tapping the label passes the artist name and that row's two songs, in data order.
        assertEquals("Khesari", i.getStringExtra("artist"));
        ArrayList<PlaylistItem> list = i.getExtras().getParcelableArrayList("datalist");
        assertEquals(2, list.size());
        assertEquals("Kh2", list.get(1).title);
    }

    @Test
    public void videoTapOpensSingleVideo() throws Exception {
        HomeActivity h = home(SONGS, null);
        // Child 0 of the Pawan row is a2, the only PS song.
        h.pawanRecycler.getChildAt(0).performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(SingleVideoList.class.getName(), i.getComponent().getClassName());
        assertEquals("a2", i.getStringExtra("video_id"));
        assertEquals("Pa1", i.getStringExtra("video_title"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        net.setActiveNetworkInfo(null);
        HomeActivity h = home(null, null);
        h.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // Exactly 2000 ms after the first press is too late: the second press toasts again instead
        // of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        h.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(h.isFinishing());
        // 1900 ms after the second press is within the window, so this press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    @Test
    public void bannerFailureHidesContainer() throws Exception {
        HomeActivity h = home(SONGS, null);
        // No banner_id is stored here, and the hidden banner must leave no bottom margin on the
        // scroll view.
        assertFalse(shown(h.bannerContainer));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) h.scrollView.getLayoutParams()).bottomMargin);
    }

    @Test
    public void artistCodesPickTheirRows() throws Exception {
        String[] codes = {"HOLI", "KLY", "PS", "RP", "KR", "CP", "K", "AD", "AAKJ", "DLYN", "XX"};
        StringBuilder data = new StringBuilder("[");
        // A comma goes before every entry but the first, since the builder holds only [ at first.
        for (String c : codes) data.append(data.length() > 1 ? "," : "").append(song("id" + c, "T" + c, c));
        HomeActivity h = home(data + "]", null);
        // Rows are listed in the same order as codes, and each expects only the song with its
        // matching code.
        RecyclerView[] rows = {h.holiRecycler, h.khesariRecycler, h.pawanRecycler, h.riteshRecycler, h.kajalRecycler, h.chintuRecycler, h.kalpanaRecycler, h.amarpaliRecycler, h.arvindRecycler, h.dineshRecycler};
        for (int r = 0; r < rows.length; r++) assertEquals(Collections.singletonList("T" + codes[r]), titles(rows[r]));
        // XX matches no row but still stays in the full video list, at index 10.
        assertEquals("TXX", AppState.instance.videos.get(10).title);
    }

    @Test
    public void storedIdChangesOnlyWithNewVersion() throws Exception {
        prefs.edit().putString("version_banner", "1").putString("banner_id", "old").putString("version_native", "1").putString("native_id", "oldN")
                .putString("version_interstitial", "1").putString("interstitial_id", "oldI").putString("shows_interstitial", "no").putString("inter_counter", "9").commit();
        // The banner and interstitial versions match the stored 1, so the old values are kept;
        // native moves from 1 to 2 and is replaced.
        home(null, ADS);
        assertPrefs("banner_id", "old", "interstitial_id", "oldI", "shows_interstitial", "no", "inter_counter", "9", "native_id", "n2", "version_native", "2");
    }

    @Test
    public void badEntriesStopTheirParse() throws Exception {
        // A song with no title, and an ads body with no fb_id.
        HomeActivity h = home("[" + song("a1", "One", "KLY") + ",{\"url\":\"x\",\"artists\":\"KLY\"}]", "{\"ad\":[" + promo("P", "yes") + "]}");
        assertTrue(shown(h.failedLayout));
        assertFalse(shown(h.loadingFrame) || shown(h.findViewById(R.id.relative_ad)));
        // Nothing partial is published: no video list, no stored ids and no promo.
        assertNull(AppState.instance.videos);
        assertTrue(prefs.getAll().isEmpty());
        h = home(null, "{\"fb_id\":[" + BANNER + "]}");
        assertPrefs("banner_id", "b1");
        // Without an ad array, the promo title stays empty while the banner id is stored.
        assertEquals("", text(h, R.id.ad_title));
        // With the backend down, the load fails and the loading frame is hidden.
        backend.stop();
        h = home(null, null);
        assertFalse(shown(h.loadingFrame));
        assertTrue(shown(h.failedLayout));
    }

    @Test
    public void onlyExactYesShowsPromoAndInterstitial() throws Exception {
        prefs.edit().putString("shows_interstitial", "Yes").putString("interstitial_id", "i").commit();
        // Yes with a capital letter fails both checks; the empty fb_id list leaves the preset
        // preferences untouched.
        HomeActivity h = home(SONGS, "{\"fb_id\":[],\"ad\":[" + promo("P", "Yes") + "]}");
        assertEquals("P", text(h, R.id.ad_title));
        // The title is still set from the promo, but the promo stays hidden.
        assertFalse(shown(h.findViewById(R.id.relative_ad)));
        assertNull(h.interstitialAd);
    }
}
