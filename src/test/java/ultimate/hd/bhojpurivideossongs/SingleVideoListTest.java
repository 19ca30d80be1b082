/*
 * Robolectric tests for the single-video screen. Each intent is reached the way a user reaches it:
 * home, then the Khesari row, then a tap on its first entry. The tests check the title, the
 * thumbnail request, the suggestion list, favourites, play and share. A fresh AppState is
 * installed before each test, and the tests fill its video list to control which suggestions
 * appear.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.picasso.Picasso;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import app.model.*;
import app.state.AppState;
import ultimate.hd.bhojpurivideossongs.Activity.*;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoListTest {
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured once, before any test touches connectivity, so video() can restore the real network
     * after going offline.
     */
    NetworkInfo net = cm.getActiveNetworkInfo();
    AppState st;
    @Before
    public void reset() {
        // AppState.instance is static and outlives a test. A new instance keeps videos and
        // favourites from leaking between tests.
        AppState.instance = st = new AppState();
        st.videos = new ArrayList<>();
    }
    SingleVideoList go(Intent i) {
        // setup() runs create, start and resume, so views and click listeners are ready when this
        // returns.
        return Robolectric.buildActivity(SingleVideoList.class, i).setup().get();
    }
    Intent tap(Activity a) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Read from the application's shadow rather than the activity's, so an intent started from
        // an adapter's context is still caught.
        return shadowOf(app).getNextStartedActivity();
    }
    Intent video() {
        // HomeActivity is created offline so it fetches nothing. The network comes back before the
        // click, because ViewAllData checks connectivity when it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(net);
        // A single category item whose id k1 and title Khesari are what the later assertions
        // expect.
        h.khesariSongs = new ArrayList<>(List.of(new CategoryItem("k1", "Khesari", "KLY")));
        h.onClick(h.khesariLabel);
        // The intent returned is the one ViewAllData starts when its first row is tapped, and it
        // opens SingleVideoList for k1.
        return tap(Robolectric.buildActivity(ViewAllData.class, shadowOf(h).getNextStartedActivity()).setup().get());
    }
    static int icon(SingleVideoList s) {
        // The drawable resource the favourite icon was built from, so the tests can compare it
        // with fav_white and fav_red.
        return shadowOf(s.favImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsVideoThumbnailAndAtMost30Suggestions() {
        List<String> urls = new ArrayList<>();
        // The transformer records every URI Picasso is asked to load. add always returns true on
        // an ArrayList, so the request passes through unchanged either way.
        Picasso.setSingletonInstance(new Picasso.Builder(app).requestTransformer(r -> urls.add(r.uri.toString()) ? r : r).build());
        // With 40 videos the list must cap at min(40, 30) = 30 suggestions, and with 5 it shows
        // all 5.
        for (int n : new int[]{40, 5}) {
            st.videos.clear();
            for (int i = 0; i < n; i++) st.videos.add(new PlaylistItem("v" + i, "v" + i, ""));
            Intent i = video();
            // Cleared after video(), so only the requests made by SingleVideoList itself are
            // counted.
            urls.clear();
            SingleVideoList s = go(i);
            assertEquals("Khesari", s.titleView.getText().toString());
            assertTrue(urls.contains("https://img.youtube.com/vi/k1/mqdefault.jpg"));
            // A set, so a title bound twice counts once against the limit.
            Set<String> shown = new HashSet<>();
            for (int c = 0; c < s.recyclerView.getChildCount(); c++) shown.add(((TextView) s.recyclerView.getChildAt(c).findViewById(R.id.item_title)).getText().toString());
            assertEquals(Math.min(n, 30), shown.size());
            Intent t = tap(s);
            // The titles equal the ids ("v0", "v1", …), so the tapped id must be one of the titles
            // shown.
            assertTrue(shown.contains(t.getStringExtra("video_id")));
            assertEquals(t.getStringExtra("video_id"), go(t).titleView.getText().toString());
        }
    }

    @Test
    public void favouriteTogglesBothWaysAndResumeShowsStoredState() {
        // Each go(i) builds a fresh activity from the same intent, which proves that the icon
        // comes from stored state and not from the instance that was clicked.
        Intent i = video();
        SingleVideoList s = go(i);
        assertEquals(R.drawable.fav_white, icon(s));
        s.favImage.performClick();
        assertEquals("Added in Favourite successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_red, icon(s));
        // A second screen for the same video must show the stored favourite on creation.
        assertEquals(R.drawable.fav_red, icon(go(i)));
        s.favImage.performClick();
        assertEquals("Removed Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_white, icon(s));
        assertEquals(R.drawable.fav_white, icon(go(i)));
    }

    @Test
    public void playOpensThePlayerAndShareOffersTheLink() {
        SingleVideoList s = go(video());
        // All three views must open the player with the same video id.
        for (View b : new View[]{s.bannerImage, s.playImage, s.titleView}) {
            b.performClick();
            Intent p = shadowOf(s).getNextStartedActivity();
            assertEquals(VideoPlay.class.getName(), p.getComponent().getClassName());
            assertEquals("k1", p.getStringExtra("video_id"));
        }
        s.shareImage.performClick();
        // The share action wraps an ACTION_SEND intent in a chooser, and the inner intent is read
        // back from EXTRA_INTENT.
        Intent c = shadowOf(s).getNextStartedActivity(), t = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals(Intent.ACTION_SEND, t.getAction());
        assertEquals("text/plain", t.getType());
        // startsWith allows extra text after the title and watch link.
        assertTrue(t.getStringExtra(Intent.EXTRA_TEXT).startsWith("Khesari https://www.youtube.com/watch?v=k1"));
    }
}
