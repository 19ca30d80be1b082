/*
 * Starts the local Backend on port 8089, serving a folder of sample data. It then runs
 * HomeActivity against it in native graphics mode on a 360dp by 640dp xhdpi screen. The main
 * looper is pumped until loading ends and images have had time to arrive. The visible state of
 * every row is then printed, and the screen is drawn to a PNG. The backend is stopped in a finally
 * block, so a failure part way through never leaves port 8089 bound for the next run.
 */
package ultimate.hd.bhojpurivideossongs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.adapter.VideoListAdapter;
import app.model.PlaylistItem;
import backend.Backend;
import ultimate.hd.bhojpurivideossongs.Activity.HomeActivity;

/**
 * The README's start: HomeActivity under Robolectric against the stub backend serving
 * stubs/backend/sample (or the folder given as -Dbackend.folder). Prints what the home screen
 * shows and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome {

    @Test
    public void start() throws Exception {
        // The folder defaults to stubs/backend/sample unless the backend.folder system property is
        // set.
        Backend backend = Backend.start(8089, new File(System.getProperty("backend.folder", "stubs/backend/sample")));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // At most 1000 rounds of 10 ms, about 10 seconds. Sleeping gives the network threads
            // real time, and idle() then runs the callbacks they posted to the main looper, which
            // is what hides loadingFrame.
            for (int i = 0; i < 1000 && home.loadingFrame.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Time for the images the screen asked for.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                // idleFor also advances the looper clock, so delayed image callbacks come due and
                // do not just wait in the queue.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            System.out.println("Loading frame visible: " + (home.loadingFrame.getVisibility() == View.VISIBLE));
            System.out.println("Failure layout visible: " + (home.failedLayout.getVisibility() == View.VISIBLE));
            TextView promo = home.findViewById(R.id.ad_title);
            System.out.println("Promo: " + promo.getText() + " (shown: " + (home.findViewById(R.id.relative_ad).getVisibility() == View.VISIBLE) + ")");
            // The labels and rows are paired by index, so both arrays must keep the same order and
            // length.
            TextView[] labels = {home.holiLabel, home.khesariLabel, home.pawanLabel, home.riteshLabel, home.kajalLabel, home.chintuLabel, home.kalpanaLabel, home.amarpaliLabel, home.arvindLabel, home.dineshLabel};
            RecyclerView[] rows = {home.holiRecycler, home.khesariRecycler, home.pawanRecycler, home.riteshRecycler, home.kajalRecycler, home.chintuRecycler, home.kalpanaRecycler, home.amarpaliRecycler, home.arvindRecycler, home.dineshRecycler};
            for (int r = 0; r < rows.length; r++) {
                StringBuilder titles = new StringBuilder();
                // A row whose adapter was never set prints only its label.
                if (rows[r].getAdapter() != null) {
                    for (PlaylistItem video : ((VideoListAdapter) rows[r].getAdapter()).videos) {
                        titles.append(" | ").append(video.title);
                    }
                }
                System.out.println(labels[r].getText() + ":" + titles);
            }
            View screen = home.getWindow().getDecorView();
            // With the xhdpi qualifier the screen is 720 by 1280 pixels. NATIVE graphics mode
            // makes draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream fails if the target directory does not exist. The quality value of
            // 100 has no effect on lossless PNG.
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            backend.stop();
        }
    }
}
