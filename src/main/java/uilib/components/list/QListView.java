/*
 * Adds three extras to ListView that share no state. setAdapter hands a QListAdapter this list.
 * overScrollBy widens the vertical over-scroll limit while elastic scrolling is on.
 * setDownPushRefresh and dismissPushDownRefreshView add and remove one non-selectable header view
 * and tell mPushDownListener each time. onDestroy drops the stored view and listeners without
 * removing anything from the list.
 */
package uilib.components.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import uilib.tools.Tools;

/**
 * ListView for item models: elastic over-scroll at both ends, and a refresh view shown at the top
 * on request. A QListAdapter set here is given this list.
 */
public class QListView extends ListView {
	/** Distance the list may be pulled past either end while elastic scrolling is on. */
	private static final int ELASTICITY_DISTANCE_DIP = 60;

	/**
	 * Kept for callers that follow elastic scrolling; no callback is sent.
	 */
	public interface ElasticityScrollerListener {
	}

	public interface PushDownListener {
		void onPushDownDismiss();

		void onPushDownAppear();
	}

	private boolean mEnableElasticityScroll;
	private int mElasticityDistance;
	private ElasticityScrollerListener mElasticityScrollerListener;
	private PushDownListener mPushDownListener;
	private View mPushDownRefreshView;

	public QListView(Context context) {
		super(context);
		// Computed once, at construction, through Tools.dip2px from ELASTICITY_DISTANCE_DIP.
		mElasticityDistance = Tools.dip2px(context, ELASTICITY_DISTANCE_DIP);
	}

	public QListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mElasticityDistance = Tools.dip2px(context, ELASTICITY_DISTANCE_DIP);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Called after super, so the adapter is already installed when it learns of this list.
		if (adapter instanceof QListAdapter) {
			((QListAdapter) adapter).setListView(this);
		}
	}

	public void setEnableElasticityScroll(boolean enable) {
		mEnableElasticityScroll = enable;
	}

	public void setElasticityScrollerListener(ElasticityScrollerListener listener) {
		mElasticityScrollerListener = listener;
	}

	public void setPushDownListener(PushDownListener listener) {
		mPushDownListener = listener;
	}

	/**
	 * Shows the refresh view above the rows until dismissPushDownRefreshView; a previous one is
	 * removed first.
	 */
	public void setDownPushRefresh(View refreshView) {
		// Removing first keeps at most one refresh header, and the listener sees a dismiss before
		// the new appear.
		dismissPushDownRefreshView();
		mPushDownRefreshView = refreshView;
		// Added with no data and as not selectable, so taps on it are not item clicks.
		addHeaderView(refreshView, null, false);
		// Selecting position 0, the new header, scrolls the list to the top so the header is in
		// view.
		setSelection(0);
		if (mPushDownListener != null) {
			mPushDownListener.onPushDownAppear();
		}
	}

	public void dismissPushDownRefreshView() {
		// Without a shown header this does nothing and the listener is not called, so repeated
		// dismissals are harmless.
		if (mPushDownRefreshView != null) {
			removeHeaderView(mPushDownRefreshView);
			mPushDownRefreshView = null;
			if (mPushDownListener != null) {
				mPushDownListener.onPushDownDismiss();
			}
		}
	}

	public void onDestroy() {
		// The header stays in the list; call dismissPushDownRefreshView first if it must go.
		mPushDownRefreshView = null;
		mPushDownListener = null;
		mElasticityScrollerListener = null;
	}

	/**
	 * With elastic scrolling on, a drag may go past the ends; the list springs back on release.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical limit changes. With elasticity off, the platform's maxOverScrollY is
		// kept, so the list behaves like a plain ListView.
		int maxY = mEnableElasticityScroll ? mElasticityDistance : maxOverScrollY;
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxY, isTouchEvent);
	}
}
