package pelmelix.common.internal.utils;

import android.os.Environment;
import android.os.StatFs;

import pelmelix.common.utils.Log;

/**
 * Free space checks for the SDK's files.
 */
public final class MemorySpaceCheck {
	private static final String TAG = "MemorySpaceCheck";

	private MemorySpaceCheck() {
	}

	/** The bytes free for the app on the external storage, 0 when it is not mounted. */
	public static long getSDAvailableSize() {
		if (!FileUtil.hasStorageCard()) {
			return 0;
		}
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBytes();
		} catch (Throwable t) {
			Log.e(TAG, t);
			return 0;
		}
	}
}
