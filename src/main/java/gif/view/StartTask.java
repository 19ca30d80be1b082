/*
 * Render task that starts the first drawable passed in, not the one given to the superclass, and
 * only when its infoHandle.n() returns true.
 */
package gif.view;

public class StartTask extends RenderTask {
	public final GifDrawable drawable;

	public StartTask( GifDrawable drawable, GifDrawable gifDrawable ) {
		super( gifDrawable );
		this.drawable = drawable;
	}

	@Override
	public void execute() {
		if ( drawable.infoHandle.n() ) {
			drawable.start();
		}
	}
}
