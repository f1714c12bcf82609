/*
 * Reports a download's outcome; the file is written elsewhere, so this action only relays success
 * or failure to the callback.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;

/**
 * The hunter saves the bitmap at path (BitmapHunter.run); this action then tells the callback.
 */
class DownloadAction extends Action<Callback> {
	final String path;
	/**
	 * Held strongly as well: the target reference is weak, and a caller's anonymous callback has no
	 * other reference while the download runs.
	 */
	private final Callback callback;

	DownloadAction(Picasso picasso, Request request, long expiredInMills, String path, Callback callback, String key) {
		// In the argument slots where ImageViewAction passes skipCache and noFade, both are true
		// here.
		super(picasso, callback, false, request, true, expiredInMills, true, null, key);
		this.path = path;
		this.callback = callback;
	}

	@Override
	void complete(Bitmap result) {
		// The bitmap is ignored; the callback learns only that the load succeeded.
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	void error() {
		if (callback != null) {
			callback.onError();
		}
	}
}
