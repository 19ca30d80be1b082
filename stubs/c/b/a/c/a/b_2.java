// Stand-in for the YouTube player library's base activity (YouTubeBaseActivity): a plain
// Activity here.
package c.b.a.c.a;

import android.app.Activity;

public class b_2 extends Activity {
}
