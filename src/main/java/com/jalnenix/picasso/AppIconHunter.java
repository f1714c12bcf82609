/*
 * Produces the launcher icon of an installed package named by an "app_icon:" URI, backed by a
 * per-URI file cache. decode reads the cache first. On a miss it takes the icon either straight
 * from PackageManager's drawable (on MIUI) or by decoding the package's icon resource at the
 * requested size, then saves the result. The canTransformation field records which path ran, and
 * BitmapHunter checks it before scaling or rounding. Cache files written before the package's last
 * update are deleted and treated as a miss.
 */
package com.jalnenix.picasso;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

class AppIconHunter extends BitmapHunter {

	static final String APP = "app_icon";
	/**
	 * Set on every decode call before a bitmap is returned: true for cache hits and the resource
	 * path, false for the MIUI path.
	 */
	boolean canTransformation;

	AppIconHunter(Action action) {
		super(action);
	}

	@Override
	Bitmap decode(Request data) throws Exception {
		Bitmap bitmap = decodeFromCache(data);
		if (bitmap != null) {
			canTransformation = true;
			return bitmap;
		}

		if (Utils.isMIUIROM()) {
			canTransformation = false;
			bitmap = decode4MIUI(data);
		} else {
			canTransformation = true;
			bitmap = decode4MainStream(data);
		}
		if (bitmap != null) {
			saveBitmapToCache(data, bitmap);
		}

		return bitmap;
	}

	private Bitmap decode4MIUI(Request data) throws Exception {
		Context context = picasso.context;
		String url = data.uri.toString();
		String pkg = url.replace("app_icon:", "");

		PackageManager pm = context.getPackageManager();
		Drawable drawable = pm.getApplicationIcon(pkg);
		// The cast needs the icon to be a BitmapDrawable; any other drawable throws
		// ClassCastException out of decode, and the hunter is reported as failed.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap;
	}

	private Bitmap decode4MainStream(Request data) throws Exception {
		Context context = picasso.context;
		String url = data.uri.toString();
		String pkg = url.replace("app_icon:", "");

		PackageManager pm = context.getPackageManager();
		Bitmap bitmap = null;
		Resources resources = null;

		// An unknown package makes getApplicationInfo throw, which leaves decode before the
		// default-icon fallback below.
		int iconId = pm.getApplicationInfo(pkg, 0).icon;
		if (iconId != 0) {
			resources = pm.getResourcesForApplication(pkg);
			bitmap = decodeResource(resources, iconId, data);
		}
		if (bitmap == null) {
			// 没有取到应用图标时使用默认图标
			resources = context.getResources();
			iconId = Utils.getDefaultAppIcon(context);
			bitmap = decodeResource(resources, iconId, data);
		}
		return bitmap;
	}

	@Override
	boolean canTransformation() {
		return canTransformation;
	}

	Bitmap decodeFromCache(Request data) throws Exception {
		Context context = picasso.context;
		String url = data.uri.toString();
		String pkg = url.replace("app_icon:", "");
		// Same URI-derived path as saveBitmapToCache, so a saved icon is found here on the next
		// request.
		String path = Utils.getCachePath(context, url);

		File destin = new File(path);
		long cacheLastModify = destin.lastModified();
		long apkUpdateTime = Utils.getAppLastUpdateTime(context, pkg);
		long currentTime = System.currentTimeMillis();

		// Example: package updated at 2000, cache written at 1000, now 3000, so the cache file is
		// deleted and the icon is decoded again.
		if (apkUpdateTime > cacheLastModify && currentTime > apkUpdateTime && currentTime > cacheLastModify) {
			destin.delete();
			return null;
		}

		Bitmap bitmap = decodeFile(path, data);
		return bitmap;
	}

	void saveBitmapToCache(Request data, Bitmap bitmap) {
		Context context = picasso.context;
		String url = data.uri.toString();
		String path = Utils.getCachePath(context, url);
		Utils.saveBitmapQuietly(bitmap, path);
	}
}
