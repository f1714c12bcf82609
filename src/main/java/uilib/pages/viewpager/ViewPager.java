/*
 * Lays pages side by side, each at its position times the width, and shows one by scrolling its
 * own content horizontally, so scrollX divided by width is the page in view. populate keeps only
 * positions mCurItem-1 through mCurItem+1 instantiated, and it runs on every measure and every
 * item change. A drag starts once the finger passes the touch slop and is clamped to the
 * neighbours; on release a target page is chosen. setCurrentItemInternal then updates mCurItem,
 * repopulates and starts the Scroller. computeScroll advances the Scroller each frame and reports
 * offsets and scroll states to the single listener.
 */
package uilib.pages.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

import uilib.tools.Tools;

/**
 * Horizontal pager of full-size pages supplied by a PagerAdapter. The current page and its two
 * neighbours are kept instantiated; a drag moves at most one page, and a release settles on the
 * nearer page or, while quick switching is on, on the page the fling points to.
 */
public class ViewPager extends ViewGroup {
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		/** 0 idle, 1 dragging, 2 settling. */
		void onPageScrollStateChanged(int state);

		/** Horizontal finger movement since the previous move event, in pixels. */
		void onPageScrollDeltaX(float deltaX);
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	private static final int DEFAULT_SCROLL_DURATION = 400;
	private static final int MIN_FLING_DISTANCE_DIP = 25;

	/**
	 * Pairs an adapter object with the position it was instantiated for; mItems never holds more
	 * than three of them.
	 */
	private static class ItemInfo {
		Object object;
		int position;
	}

	private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
	private PagerAdapter mAdapter;
	/**
	 * Index of the selected page; it is assigned only in setCurrentItemInternal and setAdapter.
	 */
	private int mCurItem;
	private OnPageChangeListener mOnPageChangeListener;

	private Scroller mScroller;
	private int mScrollState = SCROLL_STATE_IDLE;
	private int mScrollDuration = DEFAULT_SCROLL_DURATION;
	private boolean mBequickEnable = true;
	private boolean mDisableInterceptTouchEvent;

	private int mTouchSlop;
	private int mMinimumVelocity;
	/**
	 * Minimum finger travel in pixels for a release to count as a fling: 25 dp, which is 50 px at
	 * density 2.
	 */
	private int mFlingDistance;
	private VelocityTracker mVelocityTracker;
	private boolean mIsBeingDragged;
	private float mLastMotionX;
	private float mInitialMotionX;
	private float mInitialMotionY;

	public ViewPager(Context context) {
		super(context);
		init(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// The paging slop, not the ordinary touch slop, decides when a horizontal move becomes a
		// drag.
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mFlingDistance = Tools.dip2px(context, MIN_FLING_DISTANCE_DIP);
	}

	/**
	 * Pages of a previous adapter are destroyed; the new pages are made at the next measure or
	 * setCurrentItem.
	 */
	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			// The old adapter destroys its own pages inside its own update bracket before it is
			// replaced, since only it can handle their objects.
			mAdapter.startUpdate(this);
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mAdapter.finishUpdate(this);
			mItems.clear();
		}
		mAdapter = adapter;
		// Resetting both the item and the scroll position to 0 keeps them consistent for the new
		// adapter.
		mCurItem = 0;
		mScroller.abortAnimation();
		scrollTo(0, 0);
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Scrolls smoothly once the pager has a size, and jumps before that.
	 */
	public void setCurrentItem(int item) {
		// Before the first layout the width is 0, so a smooth scroll would have no distance; the
		// jump lets onSizeChanged place the page later.
		setCurrentItemInternal(item, getWidth() > 0, false);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	/**
	 * While disabled, touches go to the pages first and the pager only scrolls on touches they
	 * leave.
	 */
	public void disableInterceptTouchEvent(boolean disable) {
		mDisableInterceptTouchEvent = disable;
	}

	/**
	 * With quick switching on (the default), a fast fling changes the page even when the page has
	 * moved less than half its width.
	 */
	public void setBequickEnable(boolean enable) {
		mBequickEnable = enable;
	}

	/** Duration in milliseconds of the scroll that settles on a page. */
	public void setScrollDuration(int duration) {
		mScrollDuration = duration;
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		// Out-of-range items are clamped: with 3 pages, 5 becomes 2 and -1 becomes 0.
		if (item < 0) {
			item = 0;
		} else if (item >= mAdapter.getCount()) {
			item = mAdapter.getCount() - 1;
		}
		// If mItems is empty, no page exists yet, so even the same item must go through populate.
		// always forces the scroll back after a drag even when the item has not changed.
		if (!always && mCurItem == item && !mItems.isEmpty()) {
			return;
		}
		// This is computed before mCurItem changes, so listeners get onPageSelected only on a real
		// change, and only after populate and the scroll have started.
		boolean selectedChanged = mCurItem != item;
		mCurItem = item;
		populate();
		int destX = getWidth() * item;
		if (smoothScroll) {
			smoothScrollTo(destX);
		} else {
			mScroller.abortAnimation();
			scrollTo(destX, 0);
		}
		if (selectedChanged && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
		}
	}

	/**
	 * Instantiates the current page and its neighbours and destroys every other page.
	 */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		// Example: item 4 of 5 pages keeps positions 3 and 4; item 0 keeps positions 0 and 1.
		int start = Math.max(0, mCurItem - 1);
		int end = Math.min(mAdapter.getCount() - 1, mCurItem + 1);
		mAdapter.startUpdate(this);
		// Iterating backwards lets entries be removed by index without skipping the entry that
		// follows.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if (ii.position < start || ii.position > end) {
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				ii.object = mAdapter.instantiateItem(this, pos);
				mItems.add(ii);
			}
		}
		mAdapter.finishUpdate(this);
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Populating here creates the first pages for an adapter that was set before layout, so
		// they can be measured in this same pass.
		populate();
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	/**
	 * Each page sits at its position times the pager width; children that are no longer pages
	 * keep their last place.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null && child.getVisibility() != GONE) {
				// Example: with a width of 720, page 2 starts at x 1440, and scrolling to 1440
				// brings it into view.
				int left = ii.position * width;
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a change of width moves the pages, so the scroll jumps to the current page's new
		// origin without animation.
		if (w != oldw) {
			mScroller.abortAnimation();
			scrollTo(mCurItem * w, 0);
		}
	}

	private void smoothScrollTo(int x) {
		int sx = getScrollX();
		int dx = x - sx;
		// With nothing to move, the scroll ends at once and the state goes to idle without passing
		// through settling.
		if (dx == 0) {
			mScroller.abortAnimation();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		mScroller.startScroll(sx, 0, dx, 0, mScrollDuration);
		// The invalidate leads the framework to call computeScroll, which drives the animation.
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the Scroller's current position and posts the next frame; once the
		// Scroller has finished, a settling state ends as idle.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			scrollTo(x, 0);
			pageScrolled(x);
			postInvalidateOnAnimation();
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void pageScrolled(int xpos) {
		int width = getWidth();
		if (width == 0 || mOnPageChangeListener == null) {
			return;
		}
		// Example: xpos 1000 with width 720 gives position 1, offsetPixels 280 and an offset of
		// about 0.389.
		int position = xpos / width;
		int offsetPixels = xpos - position * width;
		mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
	}

	private void setScrollState(int state) {
		// Repeated states are dropped, so listeners see each change only once.
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDisableInterceptTouchEvent) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = mInitialMotionX = ev.getX();
			mInitialMotionY = ev.getY();
			// A touch on a settling pager catches the page where it is.
			if (mScrollState == SCROLL_STATE_SETTLING) {
				mScroller.abortAnimation();
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				checkStartDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Returning true once a drag has started takes the rest of the gesture away from the
		// child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages, every event is declined.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			// One tracker per gesture, obtained when first needed and recycled in endDrag.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = mInitialMotionX = ev.getX();
			mInitialMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				checkStartDrag(ev);
			}
			if (mIsBeingDragged) {
				performDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				int width = getWidth();
				// page is the page whose left edge is at or left of scrollX, and pageOffset is how
				// far the view has moved toward the next page, from 0 up to just under 1.
				int page = getScrollX() / width;
				float pageOffset = (float) (getScrollX() - page * width) / width;
				int target;
				// Example: scrollX 1000 and width 720 give page 1 and an offset of 0.39. A slow
				// release settles on page 1, while a fast leftward fling (negative velocity) past
				// the fling distance goes to page 2.
				if (mBequickEnable && Math.abs(velocity) > mMinimumVelocity
						&& Math.abs(ev.getX() - mInitialMotionX) > mFlingDistance) {
					// Positive velocity means the finger moved right, toward the earlier page.
					// That page is page itself, because the view lies between page and page+1.
					target = velocity > 0 ? page : page + 1;
				} else {
					target = pageOffset >= 0.5f ? page + 1 : page;
				}
				// The target is never beyond the neighbour that follows mCurItem.
				target = Math.min(target, mCurItem + 1);
				// always is true because the drag moved the view off its page, so the scroll must
				// run even when the target is the current page.
				setCurrentItemInternal(target, true, true);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				// A cancelled drag settles back on the current page.
				setCurrentItemInternal(mCurItem, true, true);
			}
			endDrag();
			break;
		}
		return true;
	}

	private void checkStartDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mInitialMotionX);
		float dy = Math.abs(ev.getY() - mInitialMotionY);
		// A move starts a drag only when it passes the slop and is more horizontal than vertical,
		// so vertical gestures stay with the children.
		if (dx > mTouchSlop && dx > dy) {
			startDrag(ev.getX());
		}
	}

	private void startDrag(float x) {
		mIsBeingDragged = true;
		mLastMotionX = x;
		setScrollState(SCROLL_STATE_DRAGGING);
		ViewParent parent = getParent();
		if (parent != null) {
			// Keeps ancestors from intercepting the rest of this gesture.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Moves the pages with the finger, no further than the neighbours of the current page.
	 */
	private void performDrag(float x) {
		// A finger moving right gives a positive deltaX, which lowers scrollX and reveals the page
		// on the left.
		float deltaX = x - mLastMotionX;
		mLastMotionX = x;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollDeltaX(deltaX);
		}
		int width = getWidth();
		// Example: with mCurItem 2 of 5 pages and width 720, scrollX is clamped to the range 720
		// to 2160.
		float leftBound = Math.max(0, mCurItem - 1) * (float) width;
		float rightBound = Math.min(mAdapter.getCount() - 1, mCurItem + 1) * (float) width;
		float scrollX = getScrollX() - deltaX;
		if (scrollX < leftBound) {
			scrollX = leftBound;
		} else if (scrollX > rightBound) {
			scrollX = rightBound;
		}
		scrollTo((int) scrollX, 0);
		pageScrolled((int) scrollX);
	}

	private void endDrag() {
		mIsBeingDragged = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
