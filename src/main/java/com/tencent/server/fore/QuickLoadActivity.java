/*
 * Decides on create which of two things it hosts, a page or a desktop view, and at most one of
 * mPage and mDesktopView is set while the activity lives. Every later callback checks them in that
 * order and forwards to whichever exists. The page gets the full lifecycle, new intents, results,
 * keys, touches and back. A desktop view gets only lifecycle and results. Subclasses change only
 * how the page is found, by overriding createPage.
 */
package com.tencent.server.fore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.qqpimsecure.h5.WebUIView;

import meri.pluginconst.MainPageConst;
import meri.pluginsdk.AFP;
import meri.pluginsdk.CommonConst;

import uilib.components.DesktopBaseView;
import uilib.frame.BasePage;

/**
 * The page host: given a view id (CommonConst.ViewIdKey), it asks the fore part that owns the id for
 * its page (or, with EXTRA_DESKTOP_VIEW, its desktop view), shows it and hands it the activity's
 * lifecycle, keys, touches, back and results. Without a page it finishes.
 */
public class QuickLoadActivity extends BaseSafeActivity {
	/**
	 * Boolean intent extra: when true, the host shows the owning part's desktop view instead of a
	 * page.
	 */
	public static final String EXTRA_DESKTOP_VIEW = "desktop_view";

	/**
	 * Set on every resume and cleared only by the same instance's destroy, so if another host has
	 * resumed since, that newer host stays current. It is not cleared on pause.
	 */
	private static QuickLoadActivity sCurrent;

	private BasePage mPage;
	private DesktopBaseView mDesktopView;

	/** The page host showing now, or null. */
	public static Activity getCurrent() {
		return sCurrent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher shortcut (ShortcutUtil) names its page under "dest_view".
		int viewId = getIntent().getIntExtra(CommonConst.ViewIdKey, getIntent().getIntExtra("dest_view", -1));
		if (getIntent().getBooleanExtra(EXTRA_DESKTOP_VIEW, false)) {
			AFP pi = ForePiManager.getPiManager().getForePiByViewId(viewId);
			mDesktopView = pi == null ? null : pi.getDesktopView(viewId, getIntent().getExtras(), this);
			if (mDesktopView == null) {
				finish();
				return;
			}
			setContentView(mDesktopView);
			// A desktop view gets its create and start here, right after it becomes the content
			// view. It gets its stop and destroy together in onDestroy.
			mDesktopView.onCreate();
			mDesktopView.onStart();
			return;
		}
		mPage = createPage(viewId);
		if (mPage == null) {
			finish();
			return;
		}
		// attachToActivity runs before the page's onCreate, and savedInstanceState is handed on
		// unchanged.
		mPage.attachToActivity(this);
		mPage.onCreate(savedInstanceState);
	}

	/** The page of the view id: the host's own web page, else the fore part that owns the id makes it. */
	protected BasePage createPage(int viewId) {
		// The web view id never goes through a part; the host builds that page itself.
		if (viewId == MainPageConst.ViewId.UI_WEB_VIEW) {
			return new WebUIView(this);
		}
		AFP pi = ForePiManager.getPiManager().getForePiByViewId(viewId);
		return pi == null ? null : pi.getActivityView(viewId, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sCurrent = this;
		if (mPage != null) {
			mPage.onResume();
		} else if (mDesktopView != null) {
			mDesktopView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mPage != null) {
			mPage.onPause();
		} else if (mDesktopView != null) {
			mDesktopView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if no other host has resumed since.
		if (sCurrent == this) {
			sCurrent = null;
		}
		if (mPage != null) {
			mPage.onDestroy();
		} else if (mDesktopView != null) {
			mDesktopView.onStop();
			mDesktopView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mPage != null) {
			mPage.onNewIntent(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPage != null) {
			mPage.onActivityResult(requestCode, resultCode, data);
		} else if (mDesktopView != null) {
			mDesktopView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page sees the key first. The activity's own handling runs only if there is no page
		// or the page returns false.
		return (mPage != null && mPage.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (mPage != null && mPage.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// A page that returns true keeps the activity from closing on back.
		if (mPage != null && mPage.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPage != null && mPage.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return (mPage != null && mPage.onTouchEvent(ev)) || super.onTouchEvent(ev);
	}
}
