/*
 * Draws a bar one tab wide along the bottom of the view. Its left edge sits at (page + offset)
 * times the tab width, and the tab width is the view width divided by the adapter's page count.
 * Scroll callbacks from the pager move the bar, a selection moves it only while the pager is idle,
 * and every callback is passed on unchanged. setViewPager must come before setCurrentItem, which
 * dereferences the pager.
 */
package uilib.pages.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline under the current page's tab, following the pager while it scrolls. The indicator is
 * the pager's page-change listener and passes every event on to the listener it is given.
 */
public class QPageIndicator extends View implements IPageIndicator {
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private final Paint mPaint = new Paint();
	/**
	 * Bar thickness in pixels; it is also the measured height unless the parent fixes the height
	 * exactly.
	 */
	private int mLineHeight;
	private int mCurrentPage;
	private float mPageOffset;
	/**
	 * Last state reported by the pager; 0 means idle.
	 */
	private int mScrollState;

	public QPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicatorColor(int color, int height) {
		mPaint.setColor(color);
		mLineHeight = height;
		// requestLayout is needed as well as invalidate, because the bar height is the measured
		// height when the height spec is not exact.
		requestLayout();
		invalidate();
	}

	/**
	 * Jumps the underline to the page without animation.
	 */
	public void updatePosition(int position) {
		mCurrentPage = position;
		mPageOffset = 0;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any listener already set on the pager, so other observers must register
		// through this indicator's setOnPageChangeListener.
		view.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// When the item changes, the pager calls back into onPageSelected synchronously, before
		// mCurrentPage is set here.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: with a wrap_content height and mLineHeight 6, the view is 6 px tall; with an
		// exact 48 px spec it is 48 px tall and the bar sits at its bottom.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : mLineHeight;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0) {
			return;
		}
		// Example: a width of 720 with 3 pages gives tabs of 240 px, so page 1 at offset 0.5 draws
		// the bar from 360 to 600.
		float tabWidth = (float) getWidth() / mViewPager.getAdapter().getCount();
		float left = (mCurrentPage + mPageOffset) * tabWidth;
		canvas.drawRect(left, getHeight() - mLineHeight, left + tabWidth, getHeight(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager is dragging or settling, onPageScrolled already moves the bar; jumping
		// here would snap it ahead of the scroll.
		if (mScrollState == 0) {
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrollDeltaX(float deltaX) {
		if (mListener != null) {
			mListener.onPageScrollDeltaX(deltaX);
		}
	}
}
