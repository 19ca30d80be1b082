// Stand-in for the YouTube player library's initialisation result (YouTubeInitializationResult).
package c.b.a.c.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

public enum c_2 {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    /**
     * The library's result enum has further values, such as NETWORK_ERROR and
     * DEVELOPER_KEY_INVALID.
     */
    SERVICE_VERSION_UPDATE_REQUIRED;

    // Whether the user can fix the error (install, enable or update the YouTube app).
    public boolean k() {
        return this == SERVICE_MISSING || this == SERVICE_DISABLED || this == SERVICE_VERSION_UPDATE_REQUIRED;
    }

    // Dialog button listener that starts the fixing intent for a result and closes the dialog.
    public static final class b_2 implements DialogInterface.OnClickListener {
        private final Activity activity;
        private final Intent intent;
        private final int requestCode;

        public b_2(Activity activity, Intent intent, int requestCode) {
            this.activity = activity;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
