/*
 * Holds one image request with its target and delivery options, from which a hunter takes its key,
 * request, cache flag and expiry. Subclasses decide what complete and error do with the outcome.
 * The target is held weakly, so getTarget can start returning null once nothing else references
 * it, and cancel only raises a flag that callers read through isCancelled.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

abstract class Action<T> {
	final Picasso picasso;
	final WeakReference<T> target;
	final boolean keep;
	final Request request;
	final boolean skipCache;
	final long expiredInMills;
	final boolean noFade;
	final Drawable errorDrawable;
	final String key;

	boolean cancelled;

	Action(Picasso picasso, T target, boolean keep, Request request, boolean skipCache, long expiredInMills,
			boolean noFade, Drawable errorDrawable, String key) {
		this.picasso = picasso;
		this.target = new WeakReference<T>(target);
		this.keep = keep;
		this.request = request;
		this.skipCache = skipCache;
		this.expiredInMills = expiredInMills;
		this.noFade = noFade;
		this.errorDrawable = errorDrawable;
		this.key = key;
	}

	abstract void complete(Bitmap result);

	abstract void error();

	void cancel() {
		cancelled = true;
	}

	Request getRequest() {
		return request;
	}

	T getTarget() {
		// Null when the target was collected or was null to begin with.
		return target == null ? null : target.get();
	}

	String getKey() {
		return key;
	}

	boolean isCancelled() {
		return cancelled;
	}

	Picasso getPicasso() {
		return picasso;
	}
}
