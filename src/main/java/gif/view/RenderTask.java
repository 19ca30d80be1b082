/*
 * Runnable base holding its target drawable; run only forwards to the subclass's execute.
 */
package gif.view;

public abstract class RenderTask implements Runnable {
	public final GifDrawable gifDrawable;

	public RenderTask( GifDrawable gifDrawable ) {
		this.gifDrawable = gifDrawable;
	}

	public abstract void execute();

	@Override
	public void run() {
		execute();
	}
}
