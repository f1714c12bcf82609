/*
 * Holds one load's URI, target size and corner radius; hasSize gates size-based decoding and the
 * size part of the cache key.
 */
package com.jalnenix.picasso;

import android.net.Uri;

/**
 * What to load and how to shape it. A width or height of 0 or less means no resize.
 */
final class Request {
	final Uri uri;
	final int targetWidth;
	final int targetHeight;
	/**
	 * Corner radius in px for rounding, 0 for none.
	 */
	final int radius;

	Request(Uri uri, int targetWidth, int targetHeight, int radius) {
		this.uri = uri;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.radius = radius;
	}

	boolean hasSize() {
		// Both must be positive: resize(200, 0) counts as unsized.
		return targetWidth > 0 && targetHeight > 0;
	}
}
