/*
 * Loads URIs through a DiskLruCache shared by every instance in the process and opened on the
 * first load. load returns an unexpired cached entry if there is one. Otherwise it fetches over
 * HttpURLConnection, copies the body into the cache and reads it back, so the caller gets a cache
 * stream. When the cache could not be opened, the network stream is returned directly. Any status
 * of 300 or more throws ResponseException.
 */
package com.jalnenix.picasso;

import android.content.Context;
import android.net.Uri;

import com.jalnenix.UILog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader implements Downloader {
	private static final Object lock = new Object();
	/**
	 * volatile so the unlocked check in installDiskCacheIfNeeded sees a fully assigned cache.
	 */
	private static volatile DiskLruCache diskCache;

	private final Context context;
	private final Stats stats;

	public HttpDownloader(Context context, Stats stats) {
		this.context = context.getApplicationContext();
		this.stats = stats;
	}

	protected HttpURLConnection openConnection(Uri path) throws IOException {
		URL url = new URL(path.toString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Connect timeout of 15 s and read timeout of 20 s.
		connection.setConnectTimeout(15 * 1000);
		connection.setReadTimeout(20 * 1000);
		return connection;
	}

	@Override
	public Response load(Uri uri, long expiredInMills) throws IOException {
		installDiskCacheIfNeeded();

		Response response = loadFromDiskCache(uri, expiredInMills);
		if (response != null) {
			return response;
		}

		HttpURLConnection connection = openConnection(uri);
		// When the disk cache is open, the body is written to it and read back, so the response is
		// a cache stream.
		connection.setUseCaches(true);

		int code = connection.getResponseCode();
		if (code >= 300) {
			connection.disconnect();
			// The message carries the code and reason, e.g. "404 Not Found".
			throw new ResponseException(code + " " + connection.getResponseMessage());
		}

		if (diskCache == null) {
			return new Response(connection.getInputStream(), false, connection.getContentLength());
		}

		int length = saveToCache(uri, connection);
		// The length is -1 when the save failed, and it is reported to stats all the same.
		stats.downloadFinished(length);

		// Returns null when the write failed.
		response = loadFromDiskCache(uri, expiredInMills);
		return response;
	}

	private Response loadFromDiskCache(Uri uri, long expiredInMills) {
		try {
			// Entries are keyed by the MD5 of the URI text, as in saveToCache.
			String key = Utils.getMD5String(uri.toString());
			DiskLruCache.Snapshot snapshot = diskCache.get(key);

			long lastModify = snapshot.getCreateTime(0);
			long expiredTime = lastModify + expiredInMills;
			long currentTime = System.currentTimeMillis();
			// Example: an entry created at 1000 with expiredInMills 500 is stale after 1500; an
			// expiry of 0 never goes stale.
			if (expiredInMills != 0 && currentTime > expiredTime) {
				stats.diskCacheExp();
				return null;
			}

			InputStream stream = snapshot.getInputStream(0);
			long length = snapshot.getLength(0);
			stats.diskCacheHit();
			return new Response(stream, true, length);
		} catch (Exception e) {
			// Any exception in the block above, a missing entry included, counts as a disk-cache
			// miss and gives null.
			stats.diskCacheMiss();
		}
		return null;
	}

	private int saveToCache(Uri uri, HttpURLConnection conn) {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = conn.getInputStream();

			String key = Utils.getMD5String(uri.toString());
			DiskLruCache.Editor editor = diskCache.edit(key);
			// A null editor means nothing is written, and -1 is returned.
			if (editor != null) {
				output = editor.newOutputStream(0);
				int length = Utils.copy(input, output);

				// Commit happens only after the whole body is copied; an exception skips it, and
				// the streams are still closed in finally.
				editor.commit();

				return length;
			}
		} catch (Exception e) {
			UILog.e("Picasso", "save to disk cache failed: " + e.getMessage());
		} finally {
			Utils.closeQuietly(input);
			Utils.closeQuietly(output);
		}
		return -1;
	}

	private void installDiskCacheIfNeeded() {
		if (diskCache != null) {
			return;
		}

		synchronized (lock) {
			// Checked again under the lock so only one thread opens the cache.
			if (diskCache != null) {
				return;
			}

			try {
				File cacheDir = Utils.createDefaultCacheDir(context);
				// If opening fails, diskCache stays null, so each load tries again and falls back
				// to the direct network stream.
				long maxSize = Utils.calculateDiskCacheSize(cacheDir);
				diskCache = DiskLruCache.open(cacheDir, 0, 1, maxSize);
			} catch (Exception e) {
				// ignored
			}
		}
	}
}
