/*
 * Adds a floating header to a QListView that follows the first visible row. setAdapter builds the
 * header once and registers the adapter as scroll listener. onMeasure sizes the header, and
 * onLayout pins it at the top and calls configureHeaderView, which asks the adapter for a state
 * and then hides the header, shows it at full opacity, or slides it up and fades it. dispatchDraw
 * paints the header above the rows, and dispatchTouchEvent consumes touches on it.
 * mHeaderViewVisible gates both drawing and touches, while the push-down callbacks switch the
 * header's own visibility.
 */
package uilib.components.list;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import uilib.components.model.QPinnedHeaderListModel;
import uilib.frame.UIConfig;

public class QPinnedHeaderListView extends QListView {
    /**
     * Full opacity; the pushed-up case scales down from this value.
     */
    private static final int MAX_ALPHA = 255;

    /**
     * Per adapter position, decides whether the header is gone, pinned or pushed up, and fills the
     * header for that position at an alpha from 0 to MAX_ALPHA.
     */
    public interface IPinnedHeaderAdapter {
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        public int getPinnedHeaderState(int position);

        public void configurePinnedHeader(View header, int position, int alpha);
    }

    private QPinnedHeaderListAdapter mAdapter;

    /**
     * The view that is measured, laid out, drawn and hit-tested as the header; onLayout skips it
     * while it is null.
     */
    private LinearLayout mPinnedHeaderView;
    /**
     * Container inflated by initData; once it is non-null, initData builds nothing more.
     */
    private LinearLayout mPinnedHeader;
    /**
     * Written by configureHeaderView and read by dispatchDraw and dispatchTouchEvent.
     */
    private boolean mHeaderViewVisible;
    /**
     * Remembers a down on the header so that a later up on it can become a click.
     */
    private boolean mHeaderViewDown;

    private int mHeaderViewWidth;

    private int mHeaderViewHeight;

    public QPinnedHeaderListView(Context context) {
        super(context);
        init();
    }

    public QPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both callbacks touch mPinnedHeaderView, so they rely on setAdapter having set it first.
     */
    private void init() {
        setPushDownListener(new PushDownListener() {
            @Override
            public void onPushDownDismiss() {
                mPinnedHeaderView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPushDownAppear() {
                mPinnedHeaderView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public QPinnedHeaderListAdapter getQPinnedHeaderListAdapter() {
        return mAdapter;
    }

    /**
     * Calls requestLayout so the new header is measured and placed before the next draw.
     */
    public void setPinnedHeaderView(LinearLayout view) {
        mPinnedHeaderView = view;
        setFadingEdgeLength(0);
        requestLayout();
    }

    public void setAdapter(QPinnedHeaderListAdapter adapter) {
        super.setAdapter(adapter);
        // mAdapter must be assigned before initData, which reads the adapter's data.
        mAdapter = adapter;

        initData();
    }

    /**
     * Only the first call builds the header. When the adapter's first pinned-header entry has a
     * father item model, the view created for that model is added to fill the container; with
     * empty data, the container stays empty.
     */
    private void initData() {
        if (mPinnedHeader == null) {
            mPinnedHeader = (LinearLayout) UIConfig.inflateUILibResource(R.layout.layout_pinnedheader, this, false);
            if (mAdapter.getPinnedHeaderListData().size() > 0
                    && mAdapter.getPinnedHeaderListData().get(0).getFatherItemModel() != null) {
                View fatherView = mAdapter.createView(mAdapter.getPinnedHeaderListData().get(0)
                        .getFatherItemModel());
                fatherView.setId(600);
                AbsListView.LayoutParams lay = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT);

                mPinnedHeader.addView(fatherView, lay);
            }
            setPinnedHeaderView(mPinnedHeader);
            setOnScrollListener(mAdapter);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPinnedHeaderView != null) {
            // The header keeps the list's width spec, but its height mode becomes UNSPECIFIED, so
            // it reports its natural height instead of filling the list.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            mPinnedHeaderView.measure(widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mPinnedHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mPinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In debuggable builds a layout exception propagates; otherwise it is printed and the
        // header is still placed.
        if (UIConfig.isDebuggable()) {
            super.onLayout(changed, l, t, r, b);
        } else {
            try {
                super.onLayout(changed, l, t, r, b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is skipped until setAdapter provides mPinnedHeaderView and mAdapter. It runs even if
        // super.onLayout threw in a release build.
        if (mPinnedHeaderView == null || mAdapter == null) {
            return;
        }
        mPinnedHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);

        configureHeaderView(getFirstVisiblePosition());

        // A measured height of zero means the header has no size yet, so layout is retried once,
        // 500 ms later on the main thread. Clearing isNeedRelayout limits this to one retry each
        // time the adapter sets the flag.
        if (mHeaderViewHeight == 0 && mAdapter.isNeedRelayout) {
            new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    requestLayout();
                };
            }.sendEmptyMessageDelayed(0, 500);
            mAdapter.isNeedRelayout = false;
        }
    }

    public void configureHeaderView(int position) {
        // Removes list header views to get an adapter position: with 2 header views and first
        // visible position 5, the adapter is asked about 3.
        position = position - getHeaderViewsCount();
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case IPinnedHeaderAdapter.PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }

            case IPinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                mAdapter.configurePinnedHeader(mPinnedHeaderView, position, MAX_ALPHA);
                if (mPinnedHeaderView.getTop() != 0) {
                    mPinnedHeaderView.layout(0, 0, mHeaderViewWidth,
                            mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }

            // When the first row's bottom rises above the header's height, the header shifts up by
            // the difference and fades with it. Example: height 40 and bottom 10 give y = -30 and
            // alpha 255 * 10 / 40 = 63 in integer math.
            case IPinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                // With no child on screen, the header's position and visibility flag are left as
                // they were.
                if (null == firstView) {
                    return;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mPinnedHeaderView.getHeight();
                // A header that has not been laid out has height 0; the clamp to 1 prevents a
                // division by zero below.
                headerHeight = headerHeight > 0 ? headerHeight : 1;
                int y = 0;
                int alpha = MAX_ALPHA;

                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                }
                mAdapter.configurePinnedHeader(mPinnedHeaderView, position, alpha);
                if (mPinnedHeaderView.getTop() != y) {
                    mPinnedHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it covers them; an exception from either draw is
        // printed and swallowed.
        try {
            super.dispatchDraw(canvas);
            if (mHeaderViewVisible && mPinnedHeaderView.getVisibility() == View.VISIBLE) {
                drawChild(canvas, mPinnedHeaderView, getDrawingTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch coordinates are relative to this list, the same space as the header's bounds. Example:
     * a header pushed to y = -30 with height 40 is hit only for y from 0 to 9.
     */
    private boolean pointInView(View localView, float localX, float localY) {
        int localLeft = localView.getLeft();
        int localRight = localView.getRight();
        int localTop = localView.getTop();
        int localBottom = localView.getBottom();
        // This compares the point with the view's current bounds, including its left and top
        // offsets.
        return localX >= localLeft && localY >= localTop && localX < localRight
                && localY < localBottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch on a visible header is consumed and never reaches the rows beneath it.
        if (mHeaderViewVisible && mPinnedHeaderView.getVisibility() == View.VISIBLE && pointInView(mPinnedHeaderView, ev.getX(), ev.getY())) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mHeaderViewDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mHeaderViewDown) {
                        mPinnedHeaderView.performClick();
                        mHeaderViewDown = false;
                    }
                    break;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
