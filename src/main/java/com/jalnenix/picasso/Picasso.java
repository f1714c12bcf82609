/*
 * Coordinates image loading. RequestCreator builds a request and an Action, the dispatcher runs
 * hunters in the background, and complete hands the results back on the main thread to each
 * action. The memory cache is checked before anything is submitted. targetToAction links each
 * image view to its one running action, so a new load or cancelRequest can cancel the old one and
 * delivery can forget it.
 */
package com.jalnenix.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images by URI (http, https, file, app_icon:&lt;package&gt;, apk_icon:&lt;apk path&gt;) into
 * image views, the memory cache or files. Use it on the main thread; only load and download may
 * also be called from other threads.
 */
public class Picasso {
	/**
	 * Volatile, so the double-checked read in with sees a fully built instance from any thread.
	 */
	private static volatile Picasso singleton;

	final Context context;
	final Dispatcher dispatcher;
	final Cache cache;
	final Stats stats;
	final Downloader downloader;
	/**
	 * The running request of each image view, so a new request or cancelRequest can cancel it. Read
	 * and written on the main thread only.
	 */
	final Map<Object, Action> targetToAction = new WeakHashMap<Object, Action>();

	private Picasso(Context context, Dispatcher dispatcher, Cache cache, Stats stats, Downloader downloader) {
		this.context = context;
		this.dispatcher = dispatcher;
		this.cache = cache;
		this.stats = stats;
		this.downloader = downloader;
	}

	/**
	 * The shared instance, built on first use from the application context.
	 */
	public static Picasso with(Context context) {
		if (singleton == null) {
			synchronized (Picasso.class) {
				// Checked again under the lock, so two threads racing on first use build only one
				// instance.
				if (singleton == null) {
					singleton = new Builder(context).build();
				}
			}
		}
		return singleton;
	}

	public RequestCreator load(Uri uri) {
		return new RequestCreator(this, uri);
	}

	/**
	 * Cancels the request running for the target (an image view given to into), if any. Its
	 * result is then never delivered.
	 */
	public void cancelRequest(Object target) {
		// Removed first, then marked cancelled, so deliverAction skips the action even when its
		// hunter has already finished.
		Action action = targetToAction.remove(target);
		if (action != null) {
			action.cancel();
			dispatcher.dispatchCancel(action);
		}
	}

	/**
	 * Shows the bitmap that the memory cache holds for key and returns true. Otherwise shows the
	 * placeholder, which may be null, and returns false.
	 */
	public boolean quickInto(ImageView view, Drawable placeholder, String key) {
		Bitmap bitmap = key == null ? null : cache.get(key);
		if (bitmap == null) {
			view.setImageDrawable(placeholder);
			return false;
		}
		// Cancels any running load so it cannot later replace the cached bitmap shown here; on a
		// miss the running load is left alone and will replace the placeholder when it ends.
		cancelRequest(view);
		view.setImageBitmap(bitmap);
		return true;
	}

	/**
	 * Delivers a finished hunter's bitmap, or its failure when it has none, to each of its actions
	 * that was not cancelled. Runs on the main thread.
	 */
	void complete(BitmapHunter hunter) {
		Bitmap result = hunter.getResult();
		Action single = hunter.getAction();
		if (single != null) {
			deliverAction(result, single);
		}
		// Actions for the same key that joined the hunter while it ran; each gets the same bitmap.
		List<Action> joined = hunter.getActions();
		if (joined != null) {
			for (Action action : joined) {
				deliverAction(result, action);
			}
		}
	}

	private void deliverAction(Bitmap result, Action action) {
		if (action.isCancelled()) {
			return;
		}
		// Forgets the view's mapping. A view that got a newer request had this action cancelled by
		// into, so delivery returned above and the newer mapping stays.
		targetToAction.remove(action.getTarget());
		if (result != null) {
			action.complete(result);
		} else {
			action.error();
		}
	}

	/**
	 * Stops the dispatcher and its threads. Requests made afterwards are dropped.
	 */
	public void shutdown() {
		dispatcher.shutdown();
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			// The application context, so the shared instance never keeps an activity alive.
			this.context = context.getApplicationContext();
		}

		public Picasso build() {
			// One Stats instance is shared between Picasso and the downloader.
			Stats stats = new Stats();
			return new Picasso(context, new Dispatcher(), new Cache(context), stats, new HttpDownloader(context, stats));
		}
	}
}
