// Stand-in for the push notification SDK (OneSignal) under the name the app calls: no push
// server is reached; a(...) keeps what the app initialised it with.
package c.c;

import android.content.Context;

public class o1 {

    // The current init builder; it exists before the app sets its own.
    public static g_2 D = new g_2();

    public static Context context;
    public static String googleProjectNumber;
    public static String appId;

    public static g_2 d(Context context) {
        g_2 builder = new g_2();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String googleProjectNumber, String appId) {
        o1.context = context;
        o1.googleProjectNumber = googleProjectNumber;
        o1.appId = appId;
    }

    // How a notification is shown while the app is in focus.
    public enum o {
        Notification
    }

    // Handler of in-app messages.
    public interface m {
    }

    // Handler of clicks on in-app messages.
    public interface n {
    }

    public static class g_2 {
        public Context a;
        public m b;
        public n c_4;
        public boolean g;
        public boolean i;
        public o j;
    }
}
