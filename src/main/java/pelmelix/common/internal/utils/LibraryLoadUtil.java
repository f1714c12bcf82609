package pelmelix.common.internal.utils;

import android.content.Context;

import pelmelix.common.utils.Log;

/**
 * Loads a native library of the app.
 */
public final class LibraryLoadUtil {

	public static boolean loadLibrary(Context context, String name) {
		try {
			System.loadLibrary(name);
			return true;
		} catch (Throwable t) {
			Log.w("LibraryLoadUtil", "cannot load " + name, t);
			return false;
		}
	}
}
