package com.jalnenix.picasso;

import android.graphics.Bitmap;

/**
 * Counters only. Hunters on the executor's threads and the downloader update them, hence the
 * locking.
 */
class Stats {
	long cacheHits;
	long cacheMisses;
	long diskCacheHits;
	long diskCacheMisses;
	long diskCacheExps;
	long downloadCount;
	long totalDownloadSize;
	long decodedCount;
	long totalDecodedSize;
	long transformedCount;
	long totalTransformedSize;

	synchronized void cacheHit() {
		cacheHits++;
	}

	synchronized void cacheMiss() {
		cacheMisses++;
	}

	synchronized void diskCacheHit() {
		diskCacheHits++;
	}

	synchronized void diskCacheMiss() {
		diskCacheMisses++;
	}

	synchronized void diskCacheExp() {
		diskCacheExps++;
	}

	synchronized void downloadFinished(int size) {
		downloadCount++;
		totalDownloadSize += size;
	}

	synchronized void bitmapDecoded(Bitmap bitmap) {
		decodedCount++;
		totalDecodedSize += bitmap.getByteCount();
	}

	synchronized void bitmapTransformed(Bitmap bitmap) {
		transformedCount++;
		totalTransformedSize += bitmap.getByteCount();
	}
}
