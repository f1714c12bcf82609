/*
 * Holds decoded bitmaps in memory for the loader, with size counted in bytes.
 */
package com.jalnenix.picasso;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache: bitmaps by request key, least recently used dropped first, bounded by a
 * seventh of the app's memory class in bytes.
 */
class Cache extends LruCache<String, Bitmap> {

	Cache(Context context) {
		// Example: a memory class of 64 gives 64 * 1024 * 1024 / 7 = 67108864 / 7 = 9586980 bytes.
		super(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 7);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Counts bytes, so entry sizes and the limit passed to super share one unit.
		return value.getByteCount();
	}

	void set(String key, Bitmap bitmap) {
		put(key, bitmap);
	}
}
