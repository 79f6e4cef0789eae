// Stand-in for the camera behind the QR scanner (a device): it holds the frame that the lens sees.
package camera.standin;

import android.graphics.Bitmap;

public class Camera {

	private static volatile Bitmap frame;

	/**
	 * What the lens sees from now on; null for nothing.
	 */
	public static void show(Bitmap bitmap) {
		frame = bitmap;
	}

	/**
	 * The current frame, or null.
	 */
	public static Bitmap takeFrame() {
		return frame;
	}
}
