package pelmelix.common.internal.utils;

import android.content.Context;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceStruct;

import pelmelix.common.utils.Log;
import pelmelix.common.utils.UpdateUtil;

/**
 * Reads the structs of the update files (stored as UpdateUtil says): the body of a file is
 * UniAttribute data that holds the file's struct under the file's id.
 */
public final class WupUtil {
	private static final String TAG = "WupUtil";

	private WupUtil() {
	}

	public static <T extends JceStruct> T loadWupObjectFromFileWithHeader(Context context, String fileName, String key, T obj) {
		return loadWupObjectFromFileWithHeader(context, fileName, key, obj, "UTF-8");
	}

	/** The struct under key, read into a copy of obj; null when the file or the key is missing or unreadable. */
	public static <T extends JceStruct> T loadWupObjectFromFileWithHeader(Context context, String fileName, String key, T obj,
			String encoding) {
		byte[] body = UpdateUtil.getFileBody(UpdateUtil.getFile(context, fileName).getPath());
		if (body == null) {
			return null;
		}
		try {
			UniAttribute attr = new UniAttribute();
			attr.setEncodeName(encoding);
			attr.decode(body);
			return attr.getByClass(key, obj);
		} catch (RuntimeException e) {
			Log.w(TAG, "cannot read " + fileName + ": " + e);
			return null;
		}
	}
}
