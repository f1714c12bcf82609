/*
 * An action whose target is null, so getTarget always returns null, and whose complete and error
 * callbacks do nothing.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;

class GetAction extends Action<Void> {

	GetAction(Picasso picasso, Request data, boolean skipCache, long expiredInMills, boolean noFade, String key) {
		super(picasso, null, false, data, skipCache, expiredInMills, noFade, null, key);
	}

	@Override
	public void error() {
	}

	@Override
	void complete(Bitmap result) {
	}

}
