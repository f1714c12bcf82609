/*
 * Works on plug-in jar files with java.util.zip. getAssetsPiJarPath copies a bundled jar out of
 * the assets into the private pi_jars directory so that it can be opened by path.
 * getPiJarUseSoCount and readPiInfos open such a path as a zip: the first counts .so entries, the
 * second hands the pi.xml entry to PiDescriptorParser. Each method turns a failure into a result
 * value (null path, -1 or null list) instead of throwing, and closes what it opened.
 */
package com.tencent.server.base;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import meri.pluginsdk.IPiInfo;

import pelmelix.common.utils.Log;

/**
 * A plug-in file: a jar holding the descriptor pi.xml, its code and its native libraries (.so).
 * Plug-ins shipped with the app are the assets "<folder>/<id>.jar".
 */
public final class PiFileParser {
	private static final String TAG = "PiFileParser";
	private static final String DESCRIPTOR = "pi.xml";

	/** Where a shipped plug-in was copied to; mPath is null when the app does not ship it. */
	public static class AssetsJarPathInfo {
		public String mPath;
	}

	/** Copies the shipped plug-in out of the assets folder into the app's files and gives its path. */
	public static AssetsJarPathInfo getAssetsPiJarPath(int piId, String folder) {
		AssetsJarPathInfo info = new AssetsJarPathInfo();
		Context context = BasePiApplication.getAppContext();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(folder + "/" + piId + ".jar");
			// The copy is named after the id and overwrites any earlier copy of the same plug-in.
			File file = new File(context.getDir("pi_jars", Context.MODE_PRIVATE), piId + ".jar");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read reports the end of the asset.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Set only after the whole copy is written, so any failure leaves mPath null.
			info.mPath = file.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG, "no shipped plug-in " + folder + "/" + piId);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return info;
	}

	/** How many native libraries the plug-in file holds (their names go into soNames when given), or -1. */
	public static int getPiJarUseSoCount(String path, List<String> soNames) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(path);
			int count = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				String name = e.nextElement().getName();
				// Matched by name suffix in any directory, so lib/armeabi/a.so and lib/x86/a.so
				// count as two.
				if (name.endsWith(".so")) {
					count++;
					if (soNames != null) {
						soNames.add(name);
					}
				}
			}
			return count;
		} catch (Exception e) {
			return -1;
		} finally {
			closeQuietly(zip);
		}
	}

	/** The parts that the plug-in file's descriptor declares, or null when it has none. */
	public static List<IPiInfo> readPiInfos(String path) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(path);
			ZipEntry entry = zip.getEntry(DESCRIPTOR);
			if (entry == null) {
				return null;
			}
			// Parsed before the finally closes the zip, because the entry's stream is readable
			// only while the zip is open.
			ArrayList<IPiInfo> parts = PiDescriptorParser.readPiInfos(zip.getInputStream(entry));
			return parts;
		} catch (Exception e) {
			Log.w(TAG, "cannot read " + path, e);
			return null;
		} finally {
			closeQuietly(zip);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
