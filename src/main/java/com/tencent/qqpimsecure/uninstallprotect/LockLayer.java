package com.tencent.qqpimsecure.uninstallprotect;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import pelmelix.common.utils.Log;

/**
 * A full-screen window over every other app that holds one lock view. It is added through the
 * window manager as an overlay, so the app needs the "draw over other apps" permission; without it
 * lock() logs the refusal and nothing is shown.
 */
public class LockLayer {
	private static final String TAG = "LockLayer";

	private static LockLayer sInstance;

	private final WindowManager mWindowManager;
	private View mLockView;
	private boolean mLocked = false;

	private LockLayer(Context context) {
		mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	public static synchronized LockLayer getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LockLayer(context);
		}
		return sInstance;
	}

	/**
	 * The view to show on lock(). While locked, the new view takes the old one's place.
	 */
	public synchronized void setLockView(View lockView) {
		if (mLocked) {
			unlock();
			mLockView = lockView;
			lock();
		} else {
			mLockView = lockView;
		}
	}

	/** Shows the lock view above everything; a second call while locked does nothing. */
	public synchronized void lock() {
		if (mLocked || mLockView == null) {
			return;
		}
		try {
			mWindowManager.addView(mLockView, getWindowLayoutParams());
			mLocked = true;
			Log.i(TAG, "locked");
		} catch (Exception e) {
			Log.e(TAG, "lock failed: " + e.getMessage(), e);
		}
	}

	/** Removes the lock view; without a lock it does nothing. */
	public synchronized void unlock() {
		if (!mLocked) {
			return;
		}
		mLocked = false;
		try {
			mWindowManager.removeView(mLockView);
			Log.i(TAG, "unlocked");
		} catch (Exception e) {
			Log.e(TAG, "unlock failed: " + e.getMessage(), e);
		}
	}

	/** The overlay window type: application overlay from Android 8, before that a system error window. */
	@SuppressWarnings("deprecation")
	static int getWindowType() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
	}

	/** Full screen and focusable, so the keypad and the password field take the input. */
	private WindowManager.LayoutParams getWindowLayoutParams() {
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = getWindowType();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
		return layoutParams;
	}
}
