// Stand-in for the YouTube player library's helper naming the YouTube app's package and the
// Play Store page Uri.
package c.b.a.c.a.e;

import android.content.Context;
import android.net.Uri;

public final class q {
    public static final Uri a = Uri.parse("market://details");

    public static String a(Context context) {
        return "com.google.android.youtube";
    }
}
