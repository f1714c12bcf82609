/*
 * Connects a page object to the Activity that hosts it. attachToActivity builds a template, puts
 * the subclass's content view into it and installs the template's page view as the Activity's
 * content. From then on the template receives the forwarded touch events, and a draw callback on
 * the page view leads to onPageFirstShow. The lifecycle, key and back hooks do nothing by default,
 * so a subclass overrides only the ones it needs.
 */
package uilib.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import uilib.templates.EmptyTemplate;
import uilib.templates.PageView;

/**
 * A page shown by a host Activity. The host calls attachToActivity, then onCreate, and forwards
 * the Activity's lifecycle, key, back and touch calls.
 */
public abstract class BasePage {
	/**
	 * The context given at construction; the default template is built from this one, not from the
	 * Activity passed to attachToActivity.
	 */
	protected Context mContext;

	private Activity mActivity;

	private BaseTemplate mTemplate;

	private View mContentView;

	public BasePage(Context context) {
		mContext = context;
	}

	protected abstract View createContentView();

	/**
	 * The default is a plain template with no title bar.
	 */
	public BaseTemplate createTemplate() {
		return new EmptyTemplate(mContext);
	}

	/**
	 * Builds the template and the content, in that order, and makes the template's page view the
	 * Activity's content. onPageFirstShow runs after the first draw.
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// The template must exist before the content is added to it; createContentView may return
		// null, which leaves the template without content.
		mTemplate = createTemplate();
		mContentView = createContentView();
		if (mContentView != null) {
			mTemplate.addContentView(mContentView);
		}
		// The listener is set before initByActivity and setContentView, so the page view cannot be
		// drawn before it is in place.
		mTemplate.setmDrawCallBackListener(new PageView.DrawCallBackListener() {
			@Override
			public void dispatchDraw() {
				onPageFirstShow();
			}
		});
		mTemplate.initByActivity(activity);
		activity.setContentView(mTemplate.getPageView());
	}

	public Activity getActivity() {
		return mActivity;
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * Returns true when the template consumed the event; the host then skips its own dispatch.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Before attachToActivity there is no template, so touches report not consumed instead of
		// throwing a NullPointerException.
		return mTemplate != null && mTemplate.dispatchTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return mTemplate != null && mTemplate.onTouchEvent(ev);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The key defaults return false, meaning the page did not handle the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * A subclass returns true to report that it consumed the back press.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onPageFirstShow() {
	}
}
