/*
 * Requests a bitmap without delivering it: the target is a placeholder Object, and complete and
 * error ignore the outcome.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;

class FetchAction extends Action<Object> {
	FetchAction(Picasso picasso, Request request, boolean skipCache, long expiredInMills, boolean noFade, String key) {
		super(picasso, new Object(), false, request, skipCache, expiredInMills, noFade, null, key);
	}

	void complete(Bitmap result) {
	}

	void error() {
	}
}
