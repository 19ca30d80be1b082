/*
 * Stand-in for pl.droidsonroids.gif.GifInfoHandle, the native GIF decoder handle of the
 * android-gif-drawable library. Decoding is handed to the JDK's GIF reader (javax.imageio): every
 * frame is composited into a full-size ARGB frame up front, and a(Bitmap) hands them out in turn.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NodeList;

public final class GifInfoHandle {
	private final int width;
	private final int height;
	// Composited ARGB frames and their delays in ms.
	private final int[][] frames;
	private final int[] delays;
	// NETSCAPE2.0 loop count, 0 = forever; 1 when the GIF has none (it plays once).
	private final int loopCount;
	// The frame last rendered, -1 before the first one.
	private int index = -1;
	// Loops completed; not counted when the GIF loops forever, so it stays 0 there.
	private int loop;

	/**
	 * Decodes the whole GIF and closes the stream. Data that is not a GIF throws IOException.
	 */
	public GifInfoHandle( InputStream stream ) throws IOException {
		try ( ImageInputStream in = ImageIO.createImageInputStream( stream ) ) {
			final byte[] signature = new byte[ 3 ];
			if ( in.read( signature ) != 3 || !"GIF".equals( new String( signature, StandardCharsets.US_ASCII ) ) ) {
				// The library throws its own GifIOException, which carries an error reason; this
				// stub throws a plain IOException.
				throw new IOException( "Not a GIF" );
			}
			in.seek( 0 );
			final ImageReader reader = ImageIO.getImageReadersByFormatName( "gif" ).next();
			reader.setInput( in );
			final int count = reader.getNumImages( true );
			if ( count < 1 ) {
				throw new IOException( "GIF without frames" );
			}
			final IIOMetadataNode screen = node( ( IIOMetadataNode ) reader.getStreamMetadata().getAsTree( "javax_imageio_gif_stream_1.0" ), "LogicalScreenDescriptor" );
			width = Integer.parseInt( screen.getAttribute( "logicalScreenWidth" ) );
			height = Integer.parseInt( screen.getAttribute( "logicalScreenHeight" ) );
			frames = new int[ count ][];
			delays = new int[ count ];
			int loops = 1;
			int[] canvas = new int[ width * height ];
			for ( int f = 0; f < count; f++ ) {
				final BufferedImage image = reader.read( f );
				final IIOMetadataNode meta = ( IIOMetadataNode ) reader.getImageMetadata( f ).getAsTree( "javax_imageio_gif_image_1.0" );
				final IIOMetadataNode descriptor = node( meta, "ImageDescriptor" );
				final int left = Integer.parseInt( descriptor.getAttribute( "imageLeftPosition" ) );
				final int top = Integer.parseInt( descriptor.getAttribute( "imageTopPosition" ) );
				String disposal = "none";
				final IIOMetadataNode control = node( meta, "GraphicControlExtension" );
				if ( control != null ) {
					delays[ f ] = Integer.parseInt( control.getAttribute( "delayTime" ) ) * 10;
					disposal = control.getAttribute( "disposalMethod" );
				}
				final NodeList applications = meta.getElementsByTagName( "ApplicationExtension" );
				for ( int a = 0; a < applications.getLength(); a++ ) {
					final IIOMetadataNode application = ( IIOMetadataNode ) applications.item( a );
					final byte[] data = ( byte[] ) application.getUserObject();
					// Sub-block 1 of NETSCAPE2.0 holds the loop count, little-endian.
					if ( "NETSCAPE".equals( application.getAttribute( "applicationID" ) ) && data.length >= 3 && data[ 0 ] == 1 ) {
						loops = ( data[ 1 ] & 0xff ) | ( data[ 2 ] & 0xff ) << 8;
					}
				}
				final int[] previous = "restoreToPrevious".equals( disposal ) ? canvas.clone() : null;
				final int right = Math.min( width, left + image.getWidth() );
				final int bottom = Math.min( height, top + image.getHeight() );
				for ( int y = top; y < bottom; y++ ) {
					for ( int x = left; x < right; x++ ) {
						final int argb = image.getRGB( x - left, y - top );
						// Transparent pixels leave what is beneath them.
						if ( argb >>> 24 != 0 ) {
							canvas[ y * width + x ] = argb;
						}
					}
				}
				frames[ f ] = canvas.clone();
				if ( "restoreToBackgroundColor".equals( disposal ) ) {
					// The background is taken as transparent, as GIF viewers commonly do.
					for ( int y = top; y < bottom; y++ ) {
						for ( int x = left; x < right; x++ ) {
							canvas[ y * width + x ] = 0;
						}
					}
				} else if ( previous != null ) {
					canvas = previous;
				}
			}
			loopCount = loops;
			reader.dispose();
		} finally {
			stream.close();
		}
	}

	private static IIOMetadataNode node( IIOMetadataNode tree, String name ) {
		return ( IIOMetadataNode ) tree.getElementsByTagName( name ).item( 0 );
	}

	/**
	 * Opens the Uri and decodes it; a missing stream or non-GIF data throws IOException.
	 */
	public static GifInfoHandle a( ContentResolver resolver, Uri uri ) throws IOException {
		final InputStream stream = resolver.openInputStream( uri );
		if ( stream == null ) {
			throw new IOException( "No stream for " + uri );
		}
		return new GifInfoHandle( stream );
	}

	/**
	 * Renders the next frame into frameBuffer and returns its delay in ms, or -1 once the last
	 * loop is over (the frame buffer is then left as it was).
	 */
	public synchronized long a( Bitmap frameBuffer ) {
		if ( index == frames.length - 1 ) {
			// A loop is complete; the loop counter reaches loopCount when no loop is left.
			if ( loopCount != 0 && ( loop == loopCount || ++loop == loopCount ) ) {
				return -1;
			}
			index = -1;
		}
		index++;
		frameBuffer.setPixels( frames[ index ], 0, width, 0, 0, width, height );
		return delays[ index ];
	}

	/** Index of the frame last rendered. */
	public synchronized int a() {
		return index;
	}

	/** Loops completed (0 throughout for a GIF that loops forever). */
	public synchronized int b() {
		return loop;
	}

	/** Width of the GIF. */
	public int c() {
		return width;
	}

	/** Height of the GIF. */
	public int d() {
		return height;
	}

	/** Loop count, 0 = forever. */
	public int f() {
		return loopCount;
	}

	/** Number of frames. */
	public int h() {
		return frames.length;
	}

	/**
	 * Rewinds to before the first frame and clears the loop counter. A single frame has nothing
	 * to replay, so it is not rewound and false is returned.
	 */
	public synchronized boolean n() {
		if ( frames.length < 2 ) {
			return false;
		}
		index = -1;
		loop = 0;
		return true;
	}
}
