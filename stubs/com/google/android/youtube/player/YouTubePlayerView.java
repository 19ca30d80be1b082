// Stand-in for the YouTube player library's YouTubePlayerView. No real player and no network:
// initialising checks that the YouTube app is installed and enabled, then hands the listener a
// player whose service only keeps what it is asked.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.b.a.c.a.c_2;
import c.b.a.c.a.d_2;
import c.b.a.c.a.e.e_2;
import c.b.a.c.a.e.l;
import c.b.a.c.a.e.q;

public class YouTubePlayerView extends FrameLayout implements d_2.c_2 {
    // Player handed to the listener by the last successful a(String, d_2.a_2); null before
    public l player;
    // Developer key passed to the last a(String, d_2.a_2)
    public String key;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String developerKey, d_2.a_2 listener) {
        key = developerKey;
        // Like the library, a player needs a developer key.
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        ApplicationInfo info;
        try {
            info = getContext().getPackageManager().getPackageInfo(q.a(getContext()), 0).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            listener.a(this, c_2.SERVICE_MISSING);
            return;
        }
        if (!info.enabled) {
            listener.a(this, c_2.SERVICE_DISABLED);
            return;
        }
        player = new l(new e_2.a_2.a_3());
        // The listener is called before a returns and always with wasRestored false; the library
        // answers once its service is bound.
        listener.a(this, player, false);
    }
}
