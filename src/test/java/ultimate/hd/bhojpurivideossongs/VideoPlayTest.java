/*
 * Robolectric tests for the player screen. Each test opens VideoPlay through SingleVideoList's
 * play button, with the YouTube app installed, disabled or missing. The tests check the key the
 * player view was given, the ids it cued, and the dialog shown when the YouTube app cannot be
 * used. The dialog checks press the positive button and read back the intent started for result.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.model.PlaylistItem;
import app.state.AppState;
import c.b.a.c.a.c_2;
import c.b.a.c.a.d_2;
import c.b.a.c.a.e.e_2;
import c.b.a.c.a.e.l;
import ultimate.hd.bhojpurivideossongs.Activity.SingleVideoList;
import ultimate.hd.bhojpurivideossongs.Activity.VideoPlay;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    static final String YT = "com.google.android.youtube";

    @Before
    public void setUp() {
        AppState.instance = new AppState();
        // The tests expect this label to become the player's key.
        AppState.instance.label = "KEY";
    }

    private static void installYouTube(boolean enabled) {
        PackageInfo p = new PackageInfo();
        p.packageName = YT;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = YT;
        p.applicationInfo.enabled = enabled;
        // Registers the package with the shadow package manager. A test that never calls this runs
        // with YouTube absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    // VideoPlay started with the intent SingleVideoList's play button builds
    private static VideoPlay play(String id) {
        Intent in = new Intent().putExtra("video_id", id).putExtra("video_title", "T");
        SingleVideoList s = Robolectric.buildActivity(SingleVideoList.class, in).setup().get();
        // Runs work SingleVideoList posted during setup before the play button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.play_button).performClick();
        // Builds VideoPlay from the exact intent the play button started, so the extras under test
        // are the ones the real screen sends.
        return Robolectric.buildActivity(VideoPlay.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    private static Intent clickDialog(VideoPlay a, String title) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Each failure case is told apart only by the dialog title.
        assertEquals(title, shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts its intent for result, so it is read from the
        // started-for-result record.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static e_2.a_2.a_3 service(VideoPlay a) {
        // The test reads cuedList and cuedId from the object in the player's b_4 field.
        return (e_2.a_2.a_3) a.youTubePlayerView.player.b_4;
    }

    @Test
    public void initialisesWithLabelKeyAndCuesUpTo21IdsThenChosenId() {
        installYouTube(true);
        ArrayList<PlaylistItem> videos = new ArrayList<>();
        // Twenty-five videos, so the cap is exercised: only indices 0 to 20 (21 ids) are expected
        // in the cued list.
        for (int i = 0; i < 25; i++) videos.add(new PlaylistItem("v" + i, "t" + i, "a"));
        AppState.instance.videos = videos;
        VideoPlay a = play("chosen");
        l player = a.youTubePlayerView.player;
        assertEquals("KEY", a.youTubePlayerView.key);
        assertEquals(d_2.b_2.DEFAULT, player.style);
        ArrayList<String> ids = new ArrayList<>();
        for (PlaylistItem v : videos.subList(0, 21)) ids.add(v.videoId);
        assertEquals(ids, service(a).cuedList);
        // The chosen id is cued on its own, separately from the list.
        assertEquals("chosen", service(a).cuedId);
    }

    @Test
    public void noVideosNoExtraAndNoLabelCueEmptyListDefaultIdWithFallbackKey() {
        installYouTube(true);
        AppState.instance.label = null;
        // No intent extras and no label, together with the empty video list that setUp leaves in
        // place.
        VideoPlay a = Robolectric.buildActivity(VideoPlay.class).setup().get();
        // With a null label, the key is the concatenation apiKey1 + apiKey2 + apiKey3.
        assertEquals(a.apiKey1 + a.apiKey2 + a.apiKey3, a.youTubePlayerView.key);
        assertEquals(Collections.emptyList(), service(a).cuedList);
        // A fixed id is cued when no video_id extra was given.
        assertEquals("PjTU0DmBWiU", service(a).cuedId);
    }

    @Test
    public void missingYouTubeAppShowsGetDialogOpeningPlayStore() {
        // YouTube is never installed here, so the "Get" dialog is expected.
        VideoPlay a = play("x");
        Intent i = clickDialog(a, "Get YouTube App");
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("com.android.vending", i.getPackage());
        // The Play Store intent names the YouTube package in its id query parameter.
        assertEquals(YT, i.getData().getQueryParameter("id"));
    }

    @Test
    public void disabledAndOutdatedAppShowTheirDialogs() {
        installYouTube(false);
        VideoPlay a = play("x");
        Intent i = clickDialog(a, "Enable YouTube App");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The settings intent targets the YouTube package through a package: URI.
        assertEquals("package:" + YT, i.getDataString());
        // The same activity is then driven with SERVICE_VERSION_UPDATE_REQUIRED, and the update
        // dialog must appear in place of the enable dialog.
        a.a(a.youTubePlayerView, c_2.SERVICE_VERSION_UPDATE_REQUIRED);
        i = clickDialog(a, "Update YouTube App");
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "com.android.vending", YT),
                Arrays.asList(i.getAction(), i.getPackage(), i.getData().getQueryParameter("id")));
    }
}
