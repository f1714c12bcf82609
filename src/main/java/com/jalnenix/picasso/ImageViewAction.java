/*
 * Puts a finished bitmap into an image view on the main thread, optionally with a cross-fade.
 */
package com.jalnenix.picasso;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Shows the bitmap in its image view, cross-fading from what the view showed (the placeholder)
 * unless noFade. On failure the placeholder stays.
 */
class ImageViewAction extends Action<ImageView> {
	private static final int FADE_DURATION = 200;

	ImageViewAction(Picasso picasso, ImageView target, Request request, boolean skipCache, long expiredInMills,
			boolean noFade, String key) {
		super(picasso, target, false, request, skipCache, expiredInMills, noFade, null, key);
	}

	@Override
	void complete(Bitmap result) {
		ImageView target = getTarget();
		// The view is held weakly and may have been collected by the time the load ends; then
		// there is nothing to show.
		if (target == null) {
			return;
		}

		Drawable drawable = new BitmapDrawable(picasso.context.getResources(), result);
		if (noFade) {
			target.setImageDrawable(drawable);
			return;
		}

		Drawable current = target.getDrawable();
		// A view with no drawable fades in from transparent, because TransitionDrawable needs two
		// layers.
		TransitionDrawable fade = new TransitionDrawable(new Drawable[] {
				current != null ? current : new ColorDrawable(Color.TRANSPARENT), drawable });
		// Cross-fading also fades the old layer out, so a placeholder larger than the bitmap does
		// not stay visible around it.
		fade.setCrossFadeEnabled(true);
		target.setImageDrawable(fade);
		fade.startTransition(FADE_DURATION);
	}

	@Override
	void error() {
	}
}
