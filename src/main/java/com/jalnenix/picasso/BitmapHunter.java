/*
 * run executes on the dispatcher's executor: huntBitmap checks the memory cache, calls the
 * subclass decode, optionally scales and rounds, stores the result in the memory cache, and run
 * then reports completion or failure back to the dispatcher. forRequest picks the subclass from
 * the URI scheme. attach and detach let several actions with one key share a hunter, and cancel
 * only succeeds once none remain. decodeResource and decodeFile run a bounds-only pass first when
 * the request has a size, to choose an inSampleSize.
 */
package com.jalnenix.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 用于执行获取位图的任务类，当从缓存中获取不到位图时，通过图片的uri执行获取。
 */
abstract class BitmapHunter implements Runnable {
	/**
	 * Shared by all hunters, so only one scale or round runs at a time across threads.
	 */
	private static final Object DECODE_LOCK = new Object();

	final Picasso picasso;
	final Dispatcher dispatcher;
	final Request data;
	final String key;
	final boolean skipMemoryCache;
	final long expiredInMills;
	/**
	 * First action attached; further actions with the same key go into actions, which is created
	 * on demand.
	 */
	Action action;
	List<Action> actions;
	Bitmap result;
	Future<?> future;
	boolean cancelled;

	abstract Bitmap decode(Request data) throws Exception;

	BitmapHunter(Action action) {
		this.picasso = action.picasso;
		this.dispatcher = picasso.dispatcher;
		this.action = action;
		this.key = action.getKey();
		this.data = action.getRequest();
		this.skipMemoryCache = action.skipCache;
		this.expiredInMills = action.expiredInMills;
	}

	@Override
	public void run() {
		try {
			// Any Throwable, including OutOfMemoryError, leaves result null and the hunter is
			// reported as failed.
			result = huntBitmap();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		/* 缓存下载的图片 */
		if (action instanceof DownloadAction) {
			// Download actions also get the final bitmap written to their path, memory-cache hits
			// included.
			DownloadAction downloadAction = (DownloadAction) action;
			if (result != null) {
				Utils.saveBitmapQuietly(result, downloadAction.path);
			}
		}

		if (result == null) {
			dispatcher.dispatchFailed(this);
		} else {
			dispatcher.dispatchComplete(this);
		}
	}

	boolean canTransformation() {
		return true;
	}

	Bitmap decodeResource(Resources resources, int id, Request data) {
		BitmapFactory.Options options = createBitmapOptions(data);
		// The first pass only reads the bounds; calculateInSampleSize then turns decoding back on
		// for the real pass.
		if (data.hasSize()) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, id, options);
			calculateInSampleSize(data, options);
		}

		Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);
		return bitmap;
	}

	Bitmap decodeFile(String path, Request data) {
		BitmapFactory.Options options = createBitmapOptions(data);
		if (data.hasSize()) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			calculateInSampleSize(data, options);
		}

		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	boolean needScale(Bitmap bitmap) {
		if (!data.hasSize()) {
			return false;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int targetWidth = data.targetWidth;
		int targetHeight = data.targetHeight;

		// Either dimension differing from the target is enough to scale.
		if (bitmapWidth != targetWidth) {
			return true;
		} else if (bitmapHeight != targetHeight) {
			return true;
		}

		return false;
	}

	boolean needRound(Bitmap bitmap) {
		return data.radius != 0;
	}

	Bitmap huntBitmap() throws Exception {
		// A memory-cache hit is returned as stored, without decoding, transforming or caching
		// again.
		Bitmap bitmap = picasso.cache.get(key);
		if (bitmap != null) {
			picasso.stats.cacheHit();
		} else {
			picasso.stats.cacheMiss();
		}

		if (bitmap != null) {
			return bitmap;
		}

		bitmap = decode(data);
		if (bitmap == null) {
			return null;
		}
		picasso.stats.bitmapDecoded(bitmap);

		// Only freshly decoded bitmaps are transformed, and only if the subclass allows it.
		if (canTransformation() && (needScale(bitmap) || needRound(bitmap))) {
			synchronized (DECODE_LOCK) {
				bitmap = transform(bitmap);
			}

			if (bitmap != null) {
				picasso.stats.bitmapTransformed(bitmap);
			}
		}

		if (!skipMemoryCache && bitmap != null) {
			picasso.cache.set(key, bitmap);
		}

		return bitmap;
	}

	Bitmap transform(Bitmap bitmap) {
		if (needScale(bitmap)) {
			bitmap = scale(bitmap);
		}
		if (needRound(bitmap)) {
			bitmap = round(bitmap);
		}
		return bitmap;
	}

	Bitmap scale(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int targetWidth = data.targetWidth;
		int targetHeight = data.targetHeight;

		// Example: a 200x100 bitmap with a 100x100 target gives scaleX 0.5 and scaleY 1.0, so the
		// aspect ratio is not kept.
		float scaleX = targetWidth * 1.0f / bitmapWidth;
		float scaleY = targetHeight * 1.0f / bitmapHeight;

		Matrix matrix = new Matrix();
		matrix.preScale(scaleX, scaleY);

		Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		// createBitmap can hand back the same instance; the source is recycled only when a new
		// bitmap was made.
		if (target != bitmap) {
			bitmap.recycle();
			bitmap = target;
		}
		return bitmap;
	}

	Bitmap round(Bitmap source) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);

		int width = source.getWidth();
		int height = source.getHeight();
		RectF rectF = new RectF(0, 0, width, height);

		int radius = data.radius;
		// The source is painted into this new bitmap through a clamping shader, so the area
		// outside the rounded rectangle stays transparent.
		Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(target);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		if (source != target) {
			source.recycle();
			source = target;
		}
		return source;
	}

	void attach(Action action) {
		if (this.action == null) {
			this.action = action;
			return;
		}

		if (actions == null) {
			actions = new ArrayList<Action>(3);
		}
		actions.add(action);
	}

	void detach(Action action) {
		if (this.action == action) {
			this.action = null;
		} else if (actions != null) {
			actions.remove(action);
		}
	}

	/**
	 * Returns true only when it actually cancels; Dispatcher removes the hunter from its map only
	 * in that case.
	 */
	boolean cancel() {
		// 只有在没有上图的请求时，才能取消这个task
		if (action != null) {
			return false;
		}
		if (!Utils.isEmpty(actions)) {
			return false;
		}

		cancelled = true;
		// cancel(false) does not interrupt a decode already running; the cancelled flag makes
		// Dispatcher.batch drop the result instead.
		if (future != null) {
			future.cancel(false);
		}
		return true;
	}

	boolean isCancelled() {
		return cancelled;
	}

	boolean shouldSkipMemoryCache() {
		return skipMemoryCache;
	}

	Bitmap getResult() {
		return result;
	}

	String getKey() {
		return key;
	}

	Request getData() {
		return data;
	}

	Action getAction() {
		return action;
	}

	Picasso getPicasso() {
		return picasso;
	}

	List<Action> getActions() {
		return actions;
	}

	/**
	 * Returns null for any other scheme, and performSubmit then drops the action without calling
	 * complete or error.
	 */
	static BitmapHunter forRequest(Action action) {
		Uri uri = action.getRequest().uri;

		String scheme = uri.getScheme();
		if (AppIconHunter.APP.equals(scheme)) {
			return new AppIconHunter(action);
		}

		if (ApkIconHunter.APK.equals(scheme)) {
			return new ApkIconHunter(action);
		}

		if ("http".equals(scheme)) {
			return new NetworkBitmapHunter(action);
		}

		if ("https".equals(scheme)) {
			return new NetworkBitmapHunter(action);
		}

		if (FileBitmapHunter.FILE.equals(scheme)) {
			return new FileBitmapHunter(action);
		}

		return null;
	}

	/**
	 * Sets the inNativeAlloc field by reflection; if it can't be found or set, the exception is
	 * printed and decoding goes on.
	 */
	static void hackOOM(BitmapFactory.Options options) {
		try {
			Class<?> clazz = options.getClass();
			Field field = clazz.getDeclaredField("inNativeAlloc");
			field.setAccessible(true);
			field.setBoolean(options, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static BitmapFactory.Options createBitmapOptions(Request data) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		/* try to resolve OOM exception */
		if (Build.VERSION.SDK_INT <= 10) {
			hackOOM(options);
		}

		return options;
	}

	/**
	 * Example: bounds of 1000x800 with a 200x200 target give ratios 5 and 4, so inSampleSize is 4.
	 * If neither side exceeds the target it stays 1.
	 */
	static void calculateInSampleSize(Request data, BitmapFactory.Options options) {
		int inSampleSize = 1;

		float outWidth = options.outWidth;
		float outHeight = options.outHeight;
		float targetWidth = data.targetWidth;
		float targetHeight = data.targetHeight;

		if (outWidth > targetWidth || outHeight > targetHeight) {
			float widthSample = outWidth / targetWidth;
			float heightSample = outHeight / targetHeight;
			inSampleSize = (int) Math.min(widthSample, heightSample);
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
	}
}
