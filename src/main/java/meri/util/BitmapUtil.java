/*
 * Both public methods lead to decode and differ only in the options: the purgeable flags, or none
 * for the platform defaults.
 */
package meri.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pelmelix.common.utils.Log;

/**
 * Decodes pictures from files; a file that cannot be decoded, or is too big for the memory left,
 * gives null.
 */
public final class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	private BitmapUtil() {
	}

	/** A bitmap that the system may drop from memory and decode again when drawn (older systems). */
	@SuppressWarnings("deprecation")
	public static Bitmap createPurgeableBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Newer Android versions ignore these two flags, and there the result is an ordinary
		// bitmap.
		options.inPurgeable = true;
		options.inInputShareable = true;
		return decode(path, options);
	}

	/** The picture as it is stored. */
	public static Bitmap createOriginalBitmap(String path) {
		return decode(path, null);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		// A null path gives null without calling the decoder.
		if (path == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "decode " + path, e);
			return null;
		} catch (Throwable t) {
			Log.e(TAG, "decode " + path, t);
			return null;
		}
	}
}
