package gif.view;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class InvalidationTask extends RenderTask {
	public InvalidationTask( GifDrawable drawable ) {
		super( drawable );
	}

	@Override
	public void execute() {
		final long next = gifDrawable.i.a( gifDrawable.h );
		// A negative delay stops scheduling and marks the next frame time unset.
		if ( next >= 0 ) {
			gifDrawable.e = SystemClock.uptimeMillis() + next;
			if ( gifDrawable.isVisible() && gifDrawable.d ) {
				if ( !gifDrawable.n ) {
					// The pending copy is removed first, so only one copy of this task is ever
					// scheduled.
					gifDrawable.c.remove( this );
					gifDrawable.r = gifDrawable.c.schedule( this, next, TimeUnit.MILLISECONDS );
				}
			}
			if ( !gifDrawable.j.isEmpty() && gifDrawable.i.a() == gifDrawable.i.h() - 1 ) {
				int loopNumber = gifDrawable.i.b();
				if ( loopNumber != 0 && loopNumber >= gifDrawable.i.f() ) {
					loopNumber--;
				}
				gifDrawable.o.sendEmptyMessageAtTime( loopNumber, gifDrawable.e );
			}
		} else {
			gifDrawable.e = Long.MIN_VALUE;
			gifDrawable.d = false;
		}

		// Message -1 is queued at most once. Time 0 delivers it as soon as possible.
		if ( gifDrawable.isVisible() && !gifDrawable.o.hasMessages( -1 ) ) {
			gifDrawable.o.sendEmptyMessageAtTime( -1, 0 );
		}
	}
}
