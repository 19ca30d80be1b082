/*
 * Plays YouTube videos in a player view, starting from an id given in the intent or a default.
 * onCreate copies up to 21 video ids from AppState.instance.videos and picks the starting id. It
 * then hands a key and this activity to youTubePlayerView.a. The a override that is given a player
 * reads videoIdList and videoId, which onCreate fills before that hand-off. The a override that is
 * given a c_2 result builds a localized dialog for three of its cases.
 */
package ultimate.hd.bhojpurivideossongs.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.MotionEvent;

import b.s.v;

import c.b.a.c.a.b_2;
import c.b.a.c.a.c_2;
import c.b.a.c.a.d_2;
import c.b.a.c.a.e.j;
import c.b.a.c.a.e.l;
import c.b.a.c.a.e.q;

import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.model.PlaylistItem;
import app.state.AppState;

import ultimate.hd.bhojpurivideossongs.R;

public class VideoPlay extends b_2 implements d_2.a_2 {
    // Fallback API key, concatenated from these parts
    public String apiKey1 = "YOUR_API_KEY_PART_1";
    public String apiKey2 = "YOUR_API_KEY_PART_2";
    public String apiKey3 = "YOUR_API_KEY_PART_3";

    /**
     * Starting video id, replaced in onCreate by the "video_id" intent extra when that extra is
     * non-null.
     */
    public String videoId = "PjTU0DmBWiU";
    /**
     * Static, so every VideoPlay instance shares it, and each onCreate overwrites it with
     * AppState.instance.label.
     */
    public static String developerKey = "";

    /**
     * Holds the same list object as AppState.instance.videos, not a copy, and stays null when that
     * list is null.
     */
    public ArrayList<PlaylistItem> videoList;
    /**
     * Ids in the same order as videoList, at most 21 of them. The player callback passes this list
     * before it passes videoId.
     */
    public ArrayList<String> videoIdList;

    public YouTubePlayerView youTubePlayerView;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_play);
        videoIdList = new ArrayList<>();
        try {
            // videoIdList is created just above, so when no videos are held it stays empty
            // rather than null.
            if (AppState.instance.videos != null) {
                videoList = AppState.instance.videos;
                // Stops after index 20, so at most 21 ids are kept. With 50 videos, ids 0 to 20 are
                // taken.
                for (int i = 0; i < videoList.size(); i++) {
                    // A null entry in videoList throws here, and the catch below keeps the ids
                    // added so far.
                    videoIdList.add(videoList.get(i).videoId);
                    if (i == 20)
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        youTubePlayerView = findViewById(R.id.youtubePlayer);
        // The extra is read twice. When it is absent, the default videoId stays.
        if (getIntent().getStringExtra("video_id") != null) {
            videoId = getIntent().getStringExtra("video_id");
        }

        try {
            // If AppState.instance is null, this throws before youTubePlayerView.a is called, and
            // the catch retries with the joined fallback parts; parts "A", "B" and "C" give "ABC".
            // If the a call itself throws, developerKey keeps the label while the retry uses the
            // joined parts.
            developerKey = AppState.instance.label;
            youTubePlayerView.a(developerKey, this);
        } catch (Exception e) {
            e.printStackTrace();
            youTubePlayerView.a(apiKey1 + apiKey2 + apiKey3, this);
        }
    }

    @Override
    public void a(d_2.c_2 provider, c_2 result) {
        if (result.k()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            Intent intent = null;
            // The missing and update-required cases share a VIEW intent on q.a with an "id" query
            // parameter. The disabled case opens the application details settings screen, with
            // q.a(this) as the package part of its URI.
            switch (result) {
                case SERVICE_MISSING:
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    final String packageName = q.a(this);
                    intent =
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    q.a
                                            .buildUpon()
                                            .appendQueryParameter("id", packageName)
                                            .build());
                    // Limits the VIEW intent to one app package.
                    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the opened screen from the task
                    // when the task is reset.
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    break;
                case SERVICE_DISABLED:
                    Uri uri = Uri.fromParts("package", q.a(this), null);
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
                    break;
                // Other reasons leave intent null, but they never reach a dialog because the
                // second switch throws for them first.
                default:
                    break;
            }
            c_2.b_2 listener = new c_2.b_2(this, intent, 1);
            final Resources resources = getResources();
            // Falls back to Locale.getDefault() when resources, its configuration or the
            // configuration's locale is null.
            final Locale locale =
                    resources != null
                            && resources.getConfiguration() != null
                            && resources.getConfiguration().locale != null
                            ? resources.getConfiguration().locale
                            : Locale.getDefault();
            // English texts keyed by name. The get_, enable_ and update_ triples are read below,
            // one triple per reason.
            final Map<String, String> strs = new HashMap<>();
            strs.put("error_initializing_player", "An error occurred while initializing the YouTube player.");
            strs.put("get_youtube_app_title", "Get YouTube App");
            strs.put("get_youtube_app_text", "This app won't run without the YouTube App, which is missing from your device");
            strs.put("get_youtube_app_action", "Get YouTube App");
            strs.put("enable_youtube_app_title", "Enable YouTube App");
            strs.put("enable_youtube_app_text", "This app won't work unless you enable the YouTube App.");
            strs.put("enable_youtube_app_action", "Enable YouTube App");
            strs.put("update_youtube_app_title", "Update YouTube App");
            strs.put("update_youtube_app_text", "This app won't work unless you update the YouTube App.");
            strs.put("update_youtube_app_action", "Update YouTube App");
            // v.a receives the map twice: first with the bare language code, then with language
            // and country joined by an underscore. For a Hindi locale in India that is "hi" then
            // "hi_IN".
            v.a(strs, locale.getLanguage());
            v.a(strs, locale.getLanguage() + "_" + locale.getCountry());
            switch (result) {
                case SERVICE_MISSING:
                    builder
                            .setTitle(strs.get("get_youtube_app_title"))
                            .setMessage(strs.get("get_youtube_app_text"))
                            .setPositiveButton(strs.get("get_youtube_app_action"), listener);
                    break;
                case SERVICE_DISABLED:
                    builder
                            .setTitle(strs.get("enable_youtube_app_title"))
                            .setMessage(strs.get("enable_youtube_app_text"))
                            .setPositiveButton(strs.get("enable_youtube_app_action"), listener);
                    break;
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    builder
                            .setTitle(strs.get("update_youtube_app_title"))
                            .setMessage(strs.get("update_youtube_app_text"))
                            .setPositiveButton(strs.get("update_youtube_app_action"), listener);
                    break;
                default:
                    // Any other reason for which result.k() is true ends here, so no dialog is
                    // shown and the exception leaves this method.
                    throw new IllegalArgumentException("Unexpected errorReason: " + result.name());
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void a(d_2.c_2 provider, final d_2 player, boolean wasRestored) {
        if (!wasRestored) {
            l playerImpl = (l) player;
            playerImpl.a(d_2.b_2.DEFAULT);
            // Calls go straight to the player service; remote failures are rethrown unchecked
            try {
                playerImpl.b_4.a();
            } catch (RemoteException e) {
                throw new j(e);
            }
            try {
                playerImpl.b_4.b(false);
            } catch (RemoteException e) {
                throw new j(e);
            }

            // An exception from passing the list is printed and not rethrown, so the videoId call
            // below still runs. A failure in any other call here leaves this method as j.
            try {
                if (videoIdList != null) {
                    try {
                        playerImpl.b_4.a(videoIdList, 0, 0);
                    } catch (RemoteException e) {
                        throw new j(e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs after the list call, with videoId taken from the intent extra or the
                // default.
                playerImpl.b_4.a(videoId, 0);
            } catch (RemoteException e) {
                throw new j(e);
            }

        }
    }

}
