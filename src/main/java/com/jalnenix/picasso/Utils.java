package com.jalnenix.picasso;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

final class Utils {
	private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
	private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

	private Utils() {
	}

	/**
	 * The HTTP disk cache directory, created if missing.
	 */
	static File createDefaultCacheDir(Context context) {
		File cache = new File(context.getCacheDir(), "picasso-cache");
		cache.mkdirs();
		return cache;
	}

	/**
	 * 2% of the volume holding dir, kept between 5 MB and 50 MB.
	 */
	static long calculateDiskCacheSize(File dir) {
		long size = MIN_DISK_CACHE_SIZE;
		try {
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
		} catch (IllegalArgumentException e) {
			// the minimum is used
		}
		return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
	}

	/**
	 * The icon file cache path for an image URI: a file named by the URI's MD5 in the app's cache
	 * directory. The directory is made by saveBitmapQuietly.
	 */
	static String getCachePath(Context context, String uri) {
		return new File(new File(context.getCacheDir(), "picasso-icons"), getMD5String(uri)).getPath();
	}

	/**
	 * 32 lower-case hex digits, which also suit DiskLruCache keys.
	 */
	static String getMD5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Copies until the end of input and returns the number of bytes copied. Neither stream is
	 * closed.
	 */
	static int copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int count = 0;
		int n;
		while ((n = input.read(buffer)) != -1) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// ignored
		}
	}

	/**
	 * Writes the bitmap as PNG, making the parent directory if needed. On any failure the file is
	 * deleted, so a file that exists is a whole image.
	 */
	static void saveBitmapQuietly(Bitmap bitmap, String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}

		boolean saved = false;
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		} catch (Exception e) {
			// reported by saved staying false
		} finally {
			closeQuietly(output);
			if (!saved) {
				file.delete();
			}
		}
	}

	/**
	 * The installed app's last update time, or 0 when the package is not installed.
	 */
	static long getAppLastUpdateTime(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The system's default app icon. It is the PNG mipmap, which BitmapFactory can decode; the
	 * drawable of the same name is an adaptive icon.
	 */
	static int getDefaultAppIcon(Context context) {
		return android.R.mipmap.sym_def_app_icon;
	}

	static boolean isMIUIROM() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			String name = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
			return !TextUtils.isEmpty(name);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The icon resource id declared by an APK file, or 0 when it has none or cannot be parsed.
	 */
	static int getAppIcon4Apk(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? 0 : info.applicationInfo.icon;
	}

	/**
	 * The resources of an APK file that need not be installed.
	 */
	static Resources getResources4Apk(Context context, String apkPath) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
		if (archive == null) {
			throw new PackageManager.NameNotFoundException(apkPath);
		}
		ApplicationInfo info = archive.applicationInfo;
		info.sourceDir = apkPath;
		info.publicSourceDir = apkPath;
		return pm.getResourcesForApplication(info);
	}

	static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
