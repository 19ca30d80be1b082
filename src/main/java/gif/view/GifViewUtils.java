/*
 * Provides helpers for GIF-capable ImageViews. parseAttributes reads the XML src and background
 * resource ids, and getResourceId tries to apply each one at once as a GifDrawable through
 * setGifResource. setGifFromUri loads from a content Uri, getDensityScale gives the
 * display-to-resource density ratio, and ViewAttributes carries the parsed result.
 */
package gif.view;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifInfoHandle;

public final class GifViewUtils {
	/**
	 * These are the resource type names allowed for GIF loading; an id of any other type makes
	 * getResourceId return 0.
	 */
	public final static List<String> resourceTypes = Arrays.asList( "raw", "drawable", "mipmap" );

	public static ViewAttributes parseAttributes( ImageView view, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		// With no attributes, or in the layout editor preview, nothing is loaded and the result is
		// 0, 0 and false.
		if ( attrs != null && !view.isInEditMode() ) {
			// src is handled before background, and each call may already set a GifDrawable on the
			// view as a side effect.
			final int srcResId = getResourceId( view, attrs, true );
			final int backgroundResId = getResourceId( view, attrs, false );

			boolean freezesAnimation;

			final TypedArray a = view.getContext().obtainStyledAttributes( attrs, GifAttrs.GifView, defStyleAttr, defStyleRes );

			freezesAnimation = a.getBoolean( GifAttrs.GifView_freezesAnimation, false );

			// TypedArray objects come from a shared pool and must be recycled once they have been
			// read.
			a.recycle();

			return new ViewAttributes( srcResId, backgroundResId, freezesAnimation );
		}
		return new ViewAttributes( 0, 0, false );
	}

	public static boolean setGifFromUri( ImageView view, Uri uri ) {
		if ( uri != null ) {
			try {
				view.setImageDrawable( new GifDrawable( GifInfoHandle.a( view.getContext().getContentResolver(), uri ), null, null, true ) );
				return true;
			} catch ( IOException ignored ) {
			}
		}
		return false;
	}

	public static float getDensityScale( Resources resources, int id ) {
		final TypedValue value = new TypedValue();
		resources.getValue( id, value, true );
		int resourceDensity = value.density;
		// Example: a resource from an mdpi folder reports 160, so on a 480 dpi display the scale
		// is 480 / 160 = 3.0. DENSITY_DEFAULT becomes 160, while DENSITY_NONE becomes 0 and falls
		// through to 1.0.
		if ( resourceDensity == TypedValue.DENSITY_DEFAULT ) {
			resourceDensity = DisplayMetrics.DENSITY_DEFAULT;
		} else if ( resourceDensity == TypedValue.DENSITY_NONE ) {
			resourceDensity = 0;
		}
		final int displayDensity = resources.getDisplayMetrics().densityDpi;
		if ( resourceDensity > 0 && displayDensity > 0 ) {
			return ( float ) displayDensity / resourceDensity;
		}
		return 1.0f;
	}

	public static int getResourceId( ImageView view, AttributeSet attrs, boolean source ) {
		final int id = attrs.getAttributeResourceValue( "http://schemas.android.com/apk/res/android", source ? "src" : "background", 0 );
		if ( id > 0 ) {
			final Resources res = view.getResources();
			final String type = res.getResourceTypeName( id );
			// The id is returned only when its type is allowed and setGifResource returned false.
			// A successful GIF load, an id of 0 or a disallowed type all give 0.
			if ( resourceTypes.contains( type ) && !setGifResource( view, source, id ) ) {
				return id;
			}
		}
		return 0;
	}

	public static boolean setGifResource( ImageView view, boolean source, int id ) {
		final Resources res = view.getResources();
		if ( res != null ) {
			try {
				final GifDrawable drawable = new GifDrawable( res, id );
				if ( source ) {
					view.setImageDrawable( drawable );
				} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
					view.setBackground( drawable );
				}
				return true;
			} catch ( Resources.NotFoundException ignored ) {
			} catch ( IOException ignored ) {
			}
		}
		return false;
	}

	public static class ViewAttributes {
		public final int srcResId;
		public final int backgroundResId;
		public final boolean freezesAnimation;

		public ViewAttributes( int srcResId, int backgroundResId, boolean freezesAnimation ) {
			this.srcResId = srcResId;
			this.backgroundResId = backgroundResId;
			this.freezesAnimation = freezesAnimation;
		}
	}
}
