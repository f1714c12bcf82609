/*
 * Produces the icon of an APK file named by an "apk_icon:" URI, backed by a per-URI file cache.
 * decode tries the cache file first; on a miss it decodes the icon from the APK's own resources
 * and writes the result back to the cache. Cache files older than the APK are deleted and treated
 * as a miss.
 */
package com.jalnenix.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.File;

class ApkIconHunter extends BitmapHunter {

	static final String APK = "apk_icon";

	ApkIconHunter(Action action) {
		super(action);
	}

	@Override
	Bitmap decode(Request data) throws Exception {
		Bitmap bitmap = decodeFromCache(data);
		if (bitmap != null) {
			return bitmap;
		}

		bitmap = decodeFromResource(data);
		if (bitmap != null) {
			saveBitmapToCache(data, bitmap);
		}

		return bitmap;
	}

	Bitmap decodeFromResource(Request data) throws Exception {
		Context context = picasso.context;
		String url = data.uri.toString();
		// The rest of the URI text is used as the APK file path, e.g. "apk_icon:/sdcard/a.apk"
		// gives "/sdcard/a.apk".
		String path = url.replace("apk_icon:", "");

		int iconId = Utils.getAppIcon4Apk(context, path);
		Resources resources = null;
		// An id of 0 means the APK reports no icon, so the default icon is decoded from this app's
		// own resources instead.
		if (iconId == 0) {
			iconId = Utils.getDefaultAppIcon(context);
			resources = context.getResources();
		} else {
			resources = Utils.getResources4Apk(context, path);
		}
		Bitmap bitmap = decodeResource(resources, iconId, data);
		return bitmap;
	}

	Bitmap decodeFromCache(Request data) throws Exception {
		Context context = picasso.context;
		String url = data.uri.toString();
		String path = url.replace("apk_icon:", "");
		// The cache path is built from the full URI text, the same input saveBitmapToCache uses,
		// so reads and writes hit one file.
		String cacheFile = Utils.getCachePath(context, url);

		File source = new File(path);
		File destin = new File(cacheFile);

		long lastModifySource = source.lastModified();
		long lastModifyDestin = destin.lastModified();
		long currentTime = System.currentTimeMillis();

		// Example: APK modified at 2000, cache written at 1000, now 3000, so the cache is deleted
		// and decode falls back to the APK. A missing file reports 0 from lastModified, so a
		// missing APK never invalidates an existing cache file.
		if (lastModifySource > lastModifyDestin && currentTime > lastModifySource && currentTime > lastModifyDestin) {
			destin.delete();
			return null;
		}

		Bitmap bitmap = decodeFile(cacheFile, data);
		return bitmap;
	}

	void saveBitmapToCache(Request data, Bitmap bitmap) {
		Context context = picasso.context;
		String url = data.uri.toString();
		String path = Utils.getCachePath(context, url);
		Utils.saveBitmapQuietly(bitmap, path);
	}
}
