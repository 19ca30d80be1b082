/*
 * Stands in for the app's Application under Robolectric. It attaches the Picasso and InitProvider
 * content providers by hand, then clears Picasso's static singleton so every test starts with no
 * earlier Picasso instance.
 */
package ultimate.hd.bhojpurivideossongs;

import android.app.Application;
import android.content.pm.ProviderInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import c.b.b.i.InitProvider;

/**
 * The host's part under Robolectric: Android creates the manifest's providers on a device, and
 * Robolectric does not.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // attachInfo hands the provider this context and runs its onCreate, as the system would on
        // a device.
        new PicassoProvider().attachInfo(this, new ProviderInfo());
        new InitProvider().attachInfo(this, new ProviderInfo());
        try {
            // Picasso keeps one instance in a static field; an earlier test's threads would hang
            // this test's loads.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be cleared, creating the Application fails, rather than letting
            // the test run with a stale Picasso.
            throw new IllegalStateException(e);
        }
    }
}
