/*
 * Render step that updates the drawable's next frame time and reschedules itself while the
 * drawable is visible and running. It also posts messages to the drawable's invalidation handler.
 */
package gif.view;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class InvalidationTask extends RenderTask {
	public InvalidationTask( GifDrawable drawable ) {
		super( drawable );
	}

	@Override
	public void execute() {
		final long next = gifDrawable.infoHandle.a( gifDrawable.buffer );
		// A negative result stops playback. Otherwise it is a delay in milliseconds: for example,
		// 40 at uptime 1000 sets nextFrameRenderTime to 1040 and reschedules this task in 40 ms.
		if ( next >= 0 ) {
			gifDrawable.nextFrameRenderTime = SystemClock.uptimeMillis() + next;
			if ( gifDrawable.isVisible() && gifDrawable.running ) {
				if ( !gifDrawable.renderingTriggeredOnDraw ) {
					gifDrawable.executor.remove( this );
					gifDrawable.renderTaskSchedule = gifDrawable.executor.schedule( this, next, TimeUnit.MILLISECONDS );
				}
			}
			if ( !gifDrawable.listeners.isEmpty() && gifDrawable.infoHandle.a() == gifDrawable.infoHandle.h() - 1 ) {
				int loopNumber = gifDrawable.infoHandle.b();
				if ( loopNumber != 0 && loopNumber >= gifDrawable.infoHandle.f() ) {
					loopNumber--;
				}
				gifDrawable.invalidationHandler.sendEmptyMessageAtTime( loopNumber, gifDrawable.nextFrameRenderTime );
			}
		} else {
			gifDrawable.nextFrameRenderTime = Long.MIN_VALUE;
			gifDrawable.running = false;
		}

		// The hasMessages check keeps at most one -1 message pending, and time 0 is already past,
		// so the message is due at once.
		if ( gifDrawable.isVisible() && !gifDrawable.invalidationHandler.hasMessages( -1 ) ) {
			gifDrawable.invalidationHandler.sendEmptyMessageAtTime( -1, 0 );
		}
	}
}
