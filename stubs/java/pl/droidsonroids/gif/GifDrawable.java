// Stand-in for android-gif-drawable's GifDrawable: its decoder is native code, so this shows the first frame, decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(byte[] bytes) throws IOException {
		super(Resources.getSystem(), firstFrame(bytes));
	}

	/**
	 * Only the first frame is shown, so there is no animation to start.
	 */
	public void start() {
	}

	private static Bitmap firstFrame(byte[] bytes) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("not an image");
		}
		return bitmap;
	}
}
