/*
 * Holds styleable attribute tables for GIF views. Each int array is passed to
 * obtainStyledAttributes, and each index constant selects a position within its array.
 */
package gif.view;

public final class GifAttrs {

	// GifTextureView

	public static final int GifTextureView_gifSource = 0;
	public static final int GifTextureView_isOpaque =1;
	public static final int[] GifTextureView = {
			0x7f0300e8, 0x7f030108
	};

	// GifView

	public static final int GifView_freezesAnimation = 0;
	public static final int[] GifView = {
			0x7f0300e6
	};
}
