/*
 * Robolectric tests for the GIF loading helpers and GifDrawable's animation. They build small
 * in-memory GIFs and load them into ImageViews or drawables. The render tasks are driven by hand
 * on an executor that never starts a thread, and the tests check frame pixels, schedules and
 * main-looper messages.
 */
package gif.view;

import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static android.os.Looper.getMainLooper;
import static gif.view.GifViewUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.GifInfoHandle;
import ultimate.hd.bhojpurivideossongs.R;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // A 1x1 GIF of n frames (red, blue), each 655.35 s long.
    private static byte[] gif(int n) {
        String s = "GIF89a\1\0\1\0\200\0\0\377\0\0\0\0\377";
        // Only n of 0, 1 or 2 works: a larger n makes charAt go past the two-character string and
        // throw.
        for (int i = 0; i < n; i++) s += "!\371\4\0\377\377\0\0,\0\0\0\0\1\0\1\0\0\2\2" + "DL".charAt(i) + "\1\0";
        // ISO_8859_1 turns each char into one byte of the same value, so the escapes become raw
        // bytes.
        return (s + ";").getBytes(StandardCharsets.ISO_8859_1);
    }

    private static ImageView view() {
        return new ImageView(RuntimeEnvironment.getApplication());
    }

    private static AttributeSet attrs(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    private static GifDrawable drawable(int frames, boolean onDraw, ScheduledThreadPoolExecutor ex) throws Exception {
        // The constructor starts the animation, so the returned drawable already has a
        // renderTaskSchedule.
        return new GifDrawable(new GifInfoHandle(new ByteArrayInputStream(gif(frames))), null, ex, onDraw);
    }

    @Test
    public void setGifFromUriShowsFirstFrame() throws Exception {
        ImageView v = view();
        File f = tmp.newFile();
        Files.write(f.toPath(), gif(2));
        // The file holds two frames; the first, red, must be in the buffer, and the drawable must
        // be running right after loading.
        assertTrue(setGifFromUri(v, Uri.fromFile(f)));
        GifDrawable d = (GifDrawable) v.getDrawable();
        assertEquals(RED, d.buffer.getPixel(0, 0));
        assertTrue(d.isRunning());
    }

    @Test
    public void setGifFromUriLeavesViewOnNullOrNonGif() throws Exception {
        ImageView v = view();
        ColorDrawable old = new ColorDrawable(RED);
        v.setImageDrawable(old);
        File f = tmp.newFile();
        Files.write(f.toPath(), "not a gif".getBytes());
        assertFalse(setGifFromUri(v, null));
        assertFalse(setGifFromUri(v, Uri.fromFile(f)));
        // f plus x names a file that is never created, so an unreadable URI is covered alongside
        // null and non-GIF content; none of them may replace the old drawable.
        assertFalse(setGifFromUri(v, Uri.fromFile(new File(f + "x"))));
        assertSame(old, v.getDrawable());
    }

    @Test
    public void getResourceIdGivesNonGifBackAndAbsentZero() {
        ImageView v = view();
        assertEquals(R.drawable.fav_red, getResourceId(v, attrs(android.R.attr.src, "@drawable/fav_red"), true));
        AttributeSet bg = attrs(android.R.attr.background, "@drawable/fav_red");
        // Each attribute is read only under its own flag: background counts with false, but with
        // true only src is looked up, giving 0.
        assertEquals(R.drawable.fav_red, getResourceId(v, bg, false));
        assertEquals(0, getResourceId(v, bg, true));
        // Looking up ids must not set the src or the background on the view.
        assertNull(v.getDrawable());
        assertNull(v.getBackground());
    }

    @Test
    public void parseAttributesReadsFreezesAnimation() {
        ImageView v = view();
        ViewAttributes a = parseAttributes(v, Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/fav_red")
                .addAttribute(R.attr.freezesAnimation, "true").build(), 0, 0);
        assertTrue(a.freezesAnimation);
        assertEquals(R.drawable.fav_red, a.srcResId);
        assertEquals(0, a.backgroundResId);
        assertFalse(parseAttributes(v, attrs(R.attr.freezesAnimation, "false"), 0, 0).freezesAnimation);
        // With null attributes every field falls back to false or 0; summing the two ids checks
        // both at once.
        a = parseAttributes(v, null, 0, 0);
        assertFalse(a.freezesAnimation);
        assertEquals(0, a.srcResId + a.backgroundResId);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void densityScaleIsDisplayOverResourceDensity() {
        Resources r = view().getResources();
        // xxhdpi means 480 dpi, so a scale of 3 matches a resource at 160 dpi and 1.5 matches one
        // at 320 dpi.
        assertEquals(3f, getDensityScale(r, R.drawable.fav_red), 0);
        assertEquals(1.5f, getDensityScale(r, android.R.drawable.ic_delete), 0);
        // These Resources mark every value DENSITY_NONE, for which the scale must be 1 whatever
        // the id.
        Resources none = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public void getValue(int id, TypedValue value, boolean resolve) {
                value.density = TypedValue.DENSITY_NONE;
            }
        };
        assertEquals(1f, getDensityScale(none, 0), 0);
    }

    @Test
    public void invalidationTaskAnimatesLoopsAndStops() throws Exception {
        // A factory giving no thread: tasks stay queued and run only when the test runs them.
        ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1, r -> null);
        GifDrawable d = drawable(2, false, ex);
        // -1 marks the listener as not yet called.
        int[] loop = {-1};
        d.listeners.add(n -> loop[0] = n);
        InvalidationTask t = new InvalidationTask(d);
        Future<?> f = d.renderTaskSchedule;
        // Running the task by hand renders the second frame, blue, and expects the next frame due
        // 655350 ms, one frame length, from now, with a fresh task queued in place of f.
        t.run();
        assertEquals(BLUE, d.buffer.getPixel(0, 0));
        assertEquals(SystemClock.uptimeMillis() + 655350, d.nextFrameRenderTime);
        assertTrue(d.renderTaskSchedule != f && ex.getQueue().contains(d.renderTaskSchedule));
        // Idling past the 655.35 s frame lets the main looper deliver what the task posted,
        // including loop 0 to the listener.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(656));
        assertEquals(0, loop[0]);
        // After the last frame, the task stops the drawable and clears the next render time.
        t.run();
        assertFalse(d.isRunning());
        assertEquals(Long.MIN_VALUE, d.nextFrameRenderTime);
        new StartTask(d, null).run();
        assertTrue(d.isRunning());
        // Restarted by StartTask, the animation wraps to the first frame, red.
        t.run();
        assertEquals(RED, d.buffer.getPixel(0, 0));
    }

    @Test
    public void animationBranches() throws Exception {
        ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1, r -> null);
        // With rendering on draw, the task alone must neither reschedule nor post loop message 0;
        // the draw below does the scheduling.
        GifDrawable d = drawable(2, true, ex);
        Future<?> f = d.renderTaskSchedule;
        new InvalidationTask(d).run();
        assertSame(f, d.renderTaskSchedule);
        assertFalse(d.invalidationHandler.hasMessages(0));
        d.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertTrue(d.renderTaskSchedule != f && ex.getQueue().contains(d.renderTaskSchedule));
        // draw consumed the due time, so a second draw would not schedule again.
        assertEquals(Long.MIN_VALUE, d.nextFrameRenderTime);
        d = drawable(2, false, ex);
        // An invisible drawable's task keeps the same schedule and posts no -1 invalidate.
        d.setVisible(false, false);
        f = d.renderTaskSchedule;
        new InvalidationTask(d).run();
        assertSame(f, d.renderTaskSchedule);
        assertFalse(d.invalidationHandler.hasMessages(-1));
        d = drawable(1, false, ex);
        d.stop();
        // A stopped drawable stays stopped after StartTask runs.
        new StartTask(d, null).run();
        assertFalse(d.isRunning());
    }
}
