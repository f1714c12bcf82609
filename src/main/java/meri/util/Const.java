/*
 * Holds only constants. The path is built once from the external storage root when the class
 * loads, so a later change of that root is not seen.
 */
package meri.util;

import android.os.Environment;

/**
 * Folders on the storage card.
 */
public final class Const {
	/** Pictures of shared web pages, kept where the app that is shared to can read them. */
	public static final String CACHE_WEBPAGE_IMG_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.tencent.qqpimsecure/cache/webpage_img";

	private Const() {
	}
}
