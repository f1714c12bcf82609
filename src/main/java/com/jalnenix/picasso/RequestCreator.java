/*
 * Builds one load from chained settings, then starts it in one of three ways. fetch fills only the
 * memory cache, into shows the image in a view, and download saves it to a file. Each builds a
 * Request and a cache key from the URI and size. fetch and into look in the memory cache first and
 * submit an action to the dispatcher only on a miss; download always submits.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Describes one load, made by Picasso.load. fetch, into and download each start it.
 */
public class RequestCreator {
	private final Picasso picasso;
	private final Uri uri;
	private int targetWidth;
	private int targetHeight;
	/**
	 * 0 unless set, and passed to every action built here; like noFade and the placeholder, it is
	 * not part of the cache key, so loads that differ only in these settings share one
	 * memory-cache entry.
	 */
	private long expiredInMills;
	private boolean noFade;
	private Drawable placeholder;

	RequestCreator(Picasso picasso, Uri uri) {
		this.picasso = picasso;
		this.uri = uri;
	}

	/**
	 * How long a copy in the HTTP disk cache stays valid. 0, the default, never expires.
	 */
	public RequestCreator expiredInMills(long expiredInMills) {
		this.expiredInMills = expiredInMills;
		return this;
	}

	/**
	 * Shows the bitmap at once instead of fading it in.
	 */
	public RequestCreator noFade() {
		this.noFade = true;
		return this;
	}

	/**
	 * Shown by into until the bitmap arrives, and kept when the load fails.
	 */
	public RequestCreator placeholder(Drawable placeholder) {
		this.placeholder = placeholder;
		return this;
	}

	/**
	 * Stretches the bitmap to exactly this size. A width or height of 0 or less keeps the decoded
	 * size.
	 */
	public RequestCreator resize(int targetWidth, int targetHeight) {
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		return this;
	}

	/**
	 * Loads into the memory cache only. Returns the key under which the bitmap is cached, for
	 * Picasso.quickInto.
	 */
	public String fetch() {
		Request request = createRequest();
		String key = createKey(request);
		// A hit submits nothing but still returns the key.
		if (picasso.cache.get(key) == null) {
			picasso.dispatcher.dispatchSubmit(new FetchAction(picasso, request, false, expiredInMills, noFade, key));
		}
		return key;
	}

	/**
	 * Cancels the view's running request and shows the bitmap: at once when it is in the memory
	 * cache, otherwise the placeholder first and the bitmap when loaded. Returns the cache key.
	 * Main thread only.
	 */
	public String into(ImageView target) {
		Request request = createRequest();
		String key = createKey(request);
		// Cancelled before the cache check, so even on a hit an older load for this view cannot
		// overwrite the bitmap later.
		picasso.cancelRequest(target);

		Bitmap bitmap = picasso.cache.get(key);
		if (bitmap != null) {
			target.setImageBitmap(bitmap);
			return key;
		}

		// A null placeholder clears the view.
		target.setImageDrawable(placeholder);
		Action action = new ImageViewAction(picasso, target, request, false, expiredInMills, noFade, key);
		// Recorded before submitting, so a cancelRequest right after into can find the action.
		picasso.targetToAction.put(target, action);
		picasso.dispatcher.dispatchSubmit(action);
		return key;
	}

	/**
	 * Loads the image, bypassing the memory cache, and saves it as PNG at path. The callback is
	 * told on the main thread.
	 */
	public void download(String path, Callback callback) {
		Request request = createRequest();
		// The path is part of the key, so a download never joins a hunter that would not write its
		// file.
		String key = createKey(request) + "\ndownload:" + path;
		// Unlike fetch and into, there is no memory-cache check here, so every call submits a new
		// action.
		picasso.dispatcher.dispatchSubmit(new DownloadAction(picasso, request, expiredInMills, path, callback, key));
	}

	private Request createRequest() {
		// No caller rounds corners, so the radius is 0.
		return new Request(uri, targetWidth, targetHeight, 0);
	}

	private static String createKey(Request request) {
		// Example: uri U resized to 100x80 gives U\nresize:100x80, and without a size just U;
		// download then appends \ndownload: and the path.
		String key = request.uri.toString();
		if (request.hasSize()) {
			key += "\nresize:" + request.targetWidth + "x" + request.targetHeight;
		}
		return key;
	}
}
