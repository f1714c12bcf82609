/*
 * show() does all window work on the main thread through mMainHandler, so the fields are only ever
 * touched there. It adds one overlay view, remembers it in mTipsView and posts its removal after
 * the show time. The close button and the timer both call remove(), which clears mTipsView so that
 * a second call does nothing. mWXPub is read only when the view is built, so setWXPub must come
 * before show().
 */
package com.meri.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import pelmelix.common.utils.Log;

/**
 * A tip over the screen for a while after another app was opened: which official account to
 * follow there (setWXPub). It needs the overlay permission; without it nothing is shown.
 */
public class TipsWindow {
	private static final String TAG = "TipsWindow";
	private static final long DEFAULT_SHOW_TIME = 8000;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private String mWXPub;
	private WindowManager mWindowManager;
	private View mTipsView;

	public void setWXPub(String wxPub) {
		mWXPub = wxPub;
	}

	/**
	 * Shows the tip for tipTime ms (8 s when not positive), at (x, y) from the top left, or at the
	 * bottom when both are negative. Any thread may call it.
	 */
	public void show(Activity activity, final int tipTime, final int x, final int y) {
		// The posted runnable captures only the application context, never the activity.
		final Context context = activity.getApplicationContext();
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mTipsView != null) {
					// While a tip is on screen, further show() calls are ignored.
					return;
				}
				mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				// From API 26 only TYPE_APPLICATION_OVERLAY is allowed for overlays, and
				// TYPE_PHONE serves older releases.
				int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE;
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				// Only when both are negative is the tip placed at the bottom; a single negative
				// coordinate is clamped to 0, so (-5, 300) shows at (0, 300) from the top left.
				if (x < 0 && y < 0) {
					lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				} else {
					lp.gravity = Gravity.LEFT | Gravity.TOP;
					lp.x = Math.max(x, 0);
					lp.y = Math.max(y, 0);
				}
				View view = LayoutInflater.from(context).inflate(R.layout.layout_floatwidow_tips, null);
				((TextView) view.findViewById(R.id.guide_tips)).setText(context.getString(R.string.wv_tips_follow_account, mWXPub));
				view.findViewById(R.id.guide_close).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						remove();
					}
				});
				try {
					// Fails when the overlay permission is missing; then neither the view nor a
					// timer is kept.
					mWindowManager.addView(view, lp);
					mTipsView = view;
				} catch (Exception e) {
					Log.w(TAG, "show: " + e);
					return;
				}
				mMainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						remove();
					}
				}, tipTime > 0 ? tipTime : DEFAULT_SHOW_TIME);
			}
		});
	}

	private void remove() {
		if (mTipsView != null) {
			try {
				mWindowManager.removeView(mTipsView);
			} catch (Exception e) {
				Log.w(TAG, "remove: " + e);
			}
			// Cleared even when removeView fails, so a later show() can add a new tip.
			mTipsView = null;
		}
	}
}
