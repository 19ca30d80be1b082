/*
 * Keeps one bitmap that frames are drawn into and one pending task on an executor, linked by
 * nextFrameRenderTime. start and draw turn that absolute time into a delay and clear it before
 * scheduling, so each frame is scheduled once. schedule cancels the previous task, leaving at most
 * one pending. Messages on the main-thread handler either invalidate the drawable or report a
 * completed loop to every listener.
 */
package gif.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Shows the frames of a GIF. It starts animating when built; frames are rendered into the bitmap
 * on the executor, and the drawable is invalidated on the main thread.
 */
public class GifDrawable extends Drawable implements Animatable {
	// Shared by drawables built without an executor, so each does not keep a thread of its own.
	private static final ScheduledThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor( 1 );

	/**
	 * Its c() and d() size the bitmap and are also returned as the intrinsic width and height, so
	 * the bitmap always matches the intrinsic size.
	 */
	public final GifInfoHandle infoHandle;
	// The frame shown.
	public final Bitmap buffer;
	// Uptime of the next frame; Long.MIN_VALUE when unset or when that frame is already scheduled.
	public volatile long nextFrameRenderTime = Long.MIN_VALUE;
	/**
	 * Volatile so the executor thread sees stop() without locking.
	 */
	public volatile boolean running;
	// Rendering triggered on draw: draw, not the task itself, schedules the next frame.
	public final boolean renderingTriggeredOnDraw;
	/**
	 * Never null: a null argument falls back to the shared EXECUTOR.
	 */
	public final ScheduledThreadPoolExecutor executor;
	/**
	 * The most recent schedule; every schedule call replaces it, so only this one may still be
	 * pending.
	 */
	public volatile ScheduledFuture<?> renderTaskSchedule;
	public final ConcurrentLinkedQueue<AnimationListener> listeners = new ConcurrentLinkedQueue<>();
	// Message -1 invalidates; any other tells the listeners that loop number what has completed.
	public final Handler invalidationHandler = new Handler( Looper.getMainLooper() ) {
		@Override
		public void handleMessage( Message msg ) {
			if ( msg.what == -1 ) {
				invalidateSelf();
			} else {
				for ( AnimationListener listener : listeners ) {
					listener.onAnimationCompleted( msg.what );
				}
			}
		}
	};
	/**
	 * One task object is reused for every scheduled frame.
	 */
	private final InvalidationTask invalidationTask = new InvalidationTask( this );
	/**
	 * Filtering smooths the bitmap when the bounds scale it.
	 */
	private final Paint paint = new Paint( Paint.FILTER_BITMAP_FLAG );

	public GifDrawable( Resources res, int id ) throws Resources.NotFoundException, IOException {
		this( new GifInfoHandle( res.openRawResource( id ) ), null, null, true );
	}

	/**
	 * oldDrawable is not used.
	 */
	public GifDrawable( GifInfoHandle handle, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw ) {
		infoHandle = handle;
		renderingTriggeredOnDraw = isRenderingTriggeredOnDraw;
		this.executor = executor != null ? executor : EXECUTOR;
		buffer = Bitmap.createBitmap( handle.c(), handle.d(), Bitmap.Config.ARGB_8888 );
		// Stored as an absolute uptime so that start() can turn it into the remaining delay.
		nextFrameRenderTime = SystemClock.uptimeMillis() + handle.a( buffer );
		start();
	}

	/**
	 * Schedules the next frame for the time it is due, or at once when that time is unset.
	 */
	@Override
	public void start() {
		running = true;
		// Example: due at uptime 1000 with the clock at 940 gives 60 ms; due at 900 gives 0.
		final long delay = nextFrameRenderTime == Long.MIN_VALUE ? 0 : Math.max( 0, nextFrameRenderTime - SystemClock.uptimeMillis() );
		nextFrameRenderTime = Long.MIN_VALUE;
		schedule( delay );
	}

	@Override
	public void stop() {
		running = false;
		if ( renderTaskSchedule != null ) {
			// false lets a task that has already begun finish; nextFrameRenderTime is left as it
			// is.
			renderTaskSchedule.cancel( false );
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	private void schedule( long delay ) {
		// Cancelling first keeps a restart from leaving two tasks pending.
		if ( renderTaskSchedule != null ) {
			renderTaskSchedule.cancel( false );
		}
		renderTaskSchedule = executor.schedule( invalidationTask, delay, TimeUnit.MILLISECONDS );
	}

	@Override
	public void draw( Canvas canvas ) {
		// A null source rect scales the whole bitmap to the bounds.
		canvas.drawBitmap( buffer, null, getBounds(), paint );
		// The frame rendered last set nextFrameRenderTime; it is taken here, so the next frame is
		// scheduled once.
		if ( renderingTriggeredOnDraw && running && nextFrameRenderTime != Long.MIN_VALUE ) {
			final long delay = Math.max( 0, nextFrameRenderTime - SystemClock.uptimeMillis() );
			nextFrameRenderTime = Long.MIN_VALUE;
			schedule( delay );
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return infoHandle.c();
	}

	@Override
	public int getIntrinsicHeight() {
		return infoHandle.d();
	}

	@Override
	public int getOpacity() {
		// Always translucent, whatever the alpha or the frame's pixels.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha( int alpha ) {
		paint.setAlpha( alpha );
		// Invalidating makes the next draw use the changed paint.
		invalidateSelf();
	}

	@Override
	public void setColorFilter( ColorFilter colorFilter ) {
		paint.setColorFilter( colorFilter );
		invalidateSelf();
	}

	public interface AnimationListener {
		void onAnimationCompleted( int loopNumber );
	}
}
