/*
 * Shows a vertical list of scan tasks inside a scroll view, one TaskItemView row per TaskInfo
 * record, which supplies the state, up to three texts and the behaviour flags. mTasks and
 * mTaskViewMap stay index-aligned: every add, remove and update touches both at the same position,
 * and removed rows go into mViewPool for reuse. An animated add at the top scrolls the inner
 * content by one item height, and this view's dispatchDraw scrolls it back frame by frame. While
 * that runs, mAdding is true and later adds wait as PendingAction entries until
 * handlePendingActionIfNeeded replays them. Each row animates itself in its own dispatchDraw: a
 * horizontal slide in or away, a swipe that removes ignorable tasks, and a flip around the X axis
 * that swaps in new content at 90 degrees.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uilib.frame.UIConfig;
import uilib.tools.StretchAnimation;
import uilib.tools.Tools;

/**
 * 扫描任务列表，内部包含滚动布局，需要处理事件的时候注意一下；
 */
public class ScanTaskListView extends QScrollView implements View.OnClickListener {
    /**
     * Plain progress states. Rows show all of them with gray text, each with its own icon, and
     * only RUNNING makes the indicator rotate.
     */
    public static final int TASK_STATE_START = 0;
    public static final int TASK_STATE_RUNNING = 1;
    public static final int TASK_STATE_PAUSED = 2;
    public static final int TASK_STATE_CANCELED = 3;
    
    /**
     * Colour states. With mHighlight set, each one picks its own row background and mostly white
     * text; without it, text is black or gray.
     */
    public static final int TASK_STATE_YELLOW = 4;
    public static final int TASK_STATE_BLUE = 5;
    public static final int TASK_STATE_RED = 6;
    public static final int TASK_STATE_GREEN = 7;
    
    /**
     * Id given to every row's indicator icon so the text column can be placed RIGHT_OF it; ids
     * only need to be unique inside each row's block layout.
     */
    public static final int INDICATOR_VIEW_ID = 1;
    
    /**
     * Called after a top-insertion scroll animation ends, with the task of the row at child index
     * 0, just before queued adds are replayed.
     */
    public interface OnAddAnimationListener {
        public void onAddAnimationFinished(TaskInfo task);
    }
    
    /**
     * onTaskAdded and onTaskRemoved fire only when the caller passes notify as true; a swipe or
     * animateAway removal always passes true.
     */
    public interface OnTaskEventListener {
        /** 添加任务 */
        public void onTaskAdded(TaskInfo task);
        
        /** 删除任务 */
        public void onTaskRemoved(TaskInfo task);
        
        /** 无法删除的任务被移除了 */
        public void onRemoveUnremovableTask(TaskInfo task);
        
        /**
         * Fired from onClick only for tasks whose mClickable is true.
         */
        public void onTaskClicked(TaskInfo task);
    }
    
    /**
     * Mutable record that rows keep by reference, so lookups with indexOf and pool reuse both go
     * by object identity, since equals is not overridden. When mJustFixed is true, refresh stores
     * the task but skips redrawing, and a flip clears the flag and redraws at its midpoint.
     */
    public static class TaskInfo {
        public int mState;
        public String mText1, mText2, mText3;
        /**
         * A value of -1 keeps the colour from the state style; any other value is applied with
         * setTextColor after the style, so it wins.
         */
        @Deprecated
        public int mText1Color = -1, mText2Color = -1, mText3Color = -1;
        
        /** 自定义状态指示图标 */
        public Drawable mIndicator;
        /** 是否显示右侧小三角 */
        public boolean mShowArrow;
        /** 是否有背景高亮 */
        public boolean mHighlight;
        /** 是否可忽略 */
        public boolean mCanIgnore;
        /** 是否可点击 */
        public boolean mClickable;
        
        /**
         * Carried for the caller only; nothing in the list reads it.
         */
        public Object mData;
        
        /** 这个值比较特殊，程序内部使用，是否瞬时改变状态 */
        public boolean mJustFixed;
    }
    
    /**
     * A row already placed in mTaskViewMap whose insertion into the layout waits until the running
     * top-insertion animation finishes; index is the position it was given when queued.
     */
    private static class PendingAction {
        public int index;
        public TaskItemView view;
        public boolean animate;
        
        /**
         * aime is the animate flag, passed on unchanged to doAddView.
         */
        public PendingAction(int pos, TaskItemView v, boolean aime) {
            index = pos;
            view = v;
            animate = aime;
        }
        
    }
    
    /**
     * Fields not set here keep their defaults: all flags false, colours -1, no custom indicator.
     */
    public static TaskInfo createTask(int state, String text1, Object data) {
        TaskInfo task = new TaskInfo();
        task.mState = state;
        task.mText1 = text1;
        task.mData = data;
        return task;
    }
    
    /**
     * Same as the one-text form, with a second line of text under the first.
     */
    public static TaskInfo createTask(int state, String text1, String text2, Object data) {
        TaskInfo task = new TaskInfo();
        task.mState = state;
        task.mText1 = text1;
        task.mText2 = text2;
        task.mData = data;
        return task;
    }
    
    /**
     * mText3 is shown at the right side of the row rather than in the text column.
     */
    public static TaskInfo createTask(int state, String text1, String text2, String text3, Object data) {
        TaskInfo task = new TaskInfo();
        task.mState = state;
        task.mText1 = text1;
        task.mText2 = text2;
        task.mText3 = text3;
        task.mData = data;
        return task;
    }
    
    /**
     * Index i here and in mTaskViewMap must refer to the same row; every method that changes one
     * list changes the other at the same position.
     */
    private List<TaskInfo> mTasks = new ArrayList<TaskInfo>(); // 数据保存inner list;
    private List<TaskItemView> mTaskViewMap = new ArrayList<TaskItemView>(); // 对应每一条数据，以做参照
    /**
     * Detached rows. findViewFromPool takes one out again only when it still holds the very
     * TaskInfo object being added.
     */
    private List<TaskItemView> mViewPool = new ArrayList<TaskItemView>();
    private OnTaskEventListener mTaskEventListener;
    private OnAddAnimationListener mAddAnimationListener;
    
    /**
     * The only child of the scroll view, holding the optional top view and all rows; its own
     * scrollY is used for the insertion animation, apart from the outer scroll position.
     */
    private QLinearLayout mContentView;
    
    /**
     * Distance of one insertion animation step, and the minimum height read by rows when they are
     * constructed; 60dp by default.
     */
    private int mItemHeight; // 单一item高度
    /**
     * Zero means the next drawn frame starts timing the insertion animation.
     */
    private long mLastAnimateTime;
    /**
     * Nonzero keeps the insertion animation running in dispatchDraw.
     */
    private int mCurrentScrollY; // 当前滚动位置
    /**
     * Offset the insertion animation counts down from; each animated top add raises it by one item
     * height until the animation completes.
     */
    private int mInitialScrollY; // 初始滚动位置；
    private DecelerateInterpolator mScrollInterpolator;
    
    /**
     * Horizontal padding taken off the scroll view and applied to each newly created row.
     */
    private int mPaddingLeft;
    private int mPaddingRight;
    
    /**
     * Paint, x position and visibility of the vertical line that dispatchDraw draws behind the
     * rows.
     */
    private Paint mLinePaint;
    private int mLineX;
    private boolean mLineVisible = true;
    
    /**
     * True while a top-insertion animation runs; adds made during it are queued in mPendingActions
     * and replayed in order.
     */
    private boolean mAdding; // 是否正在添加
    private List<PendingAction> mPendingActions = new ArrayList<PendingAction>();
    
    /**
     * Optional header kept at child index 0 of mContentView; doAddView shifts every row position
     * by one while it is set.
     */
    protected View mTopView;
    
    public ScanTaskListView(Context context) {
        super(context);
        init(null);
    }
    
    public ScanTaskListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Both other constructors end up in init, with the attributes or with null.
     */
    public ScanTaskListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs);
    }
    
    /**
     * Padding that is zero on the left or right becomes 15dp. The horizontal values are stored for
     * the rows and then removed from this view, while top and bottom padding stay.
     */
    private void init(AttributeSet attrs) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (paddingLeft == 0)
            paddingLeft = Tools.dip2px(mContext, 15);
        if (paddingRight == 0)
            paddingRight = Tools.dip2px(mContext, 15);
        super.setPadding(0, paddingTop, 0, paddingBottom);
        // Lets the content and the line draw inside the top and bottom padding while scrolling.
        setClipToPadding(false);
        
        Drawable dot = UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_dot);
        // The line sits at left padding plus half the dot icon's width plus 12dp; for example 30px
        // padding, a 20px dot and 24px for 12dp put it at x = 64.
        mLineX = paddingLeft + dot.getIntrinsicWidth() / 2 + Tools.dip2px(getContext(), 12);
        
        mLinePaint = new Paint();
        final int lineColor = UIConfig.getUILibColor(mContext, R.color.vl_color);
        mLinePaint.setColor(lineColor);
        // The stroke width is in pixels, so the line is 2px wide at every density.
        mLinePaint.setStrokeWidth(2);
        
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        
        disableOverScroll(this);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        
        /** 重点变量，内部滚动布局 */
        mContentView = new QLinearLayout(mContext);
        // Vertical, full width and wrapping its height, pinned to the top-left so scrollTo offsets
        // are measured from the top.
        mContentView.setOrientation(QLinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        addView(mContentView, lp);
        
        // 用于子view动画初始化高度的
        mItemHeight = Tools.dip2px(mContext, 60);
        
        // 初始化的池子个数
        int initialPoolSize = 0;
        // Number of rows to build ahead of time, read from the initialPoolSize attribute; these
        // rows start with no task, padding or click listener.
        if (attrs != null)
            initialPoolSize = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "initialPoolSize", 0);
        for (int i = 0; i < initialPoolSize; i++) {
            TaskItemView view = new TaskItemView(getContext(), this);
            mViewPool.add(view);
        }
        // Eases each item-height step of the insertion scroll; factor 0.8 is a slightly softer
        // ease-out than the default 1.0.
        mScrollInterpolator = new DecelerateInterpolator(0.8f);
    }
    
    /**
     * setOverScrollMode is called through reflection on API 9 and later; any failure is printed
     * and ignored, and the fading edge is switched off in every case.
     */
    private void disableOverScroll(View view) {
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                Method method = view.getClass().getMethod("setOverScrollMode", Integer.TYPE);
                method.invoke(view, View.OVER_SCROLL_NEVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setFadingEdgeLength(0);
    }
    
    /**
     * Replaces the list without any insertion animation.
     */
    public void setTaskList(List<TaskInfo> tasks) {
        setTaskList(tasks, false);
    }
    
    /** Remove all tasks before */
    public void setTaskList(List<TaskInfo> tasks, boolean animate) {
        // The queue and the adding flag are cleared first so no queued add from the old list is
        // replayed later. Every current row goes back to the pool with its animation cleared, so
        // tasks that appear again in the new list get their old rows back.
        mTasks.clear();
        
        mPendingActions.clear(); // clear anyway
        mAdding = false;
        
        for (TaskItemView i : mTaskViewMap) {
            i.clearAnimation();
            mViewPool.add(i);
        }
        mTaskViewMap.clear();
        
        mContentView.removeAllViews();
        
        // The header is re-attached at index 0. Any nonzero mCurrentScrollY is recomputed from
        // mInitialScrollY on the next dispatchDraw, so this value only lasts until the first
        // frame.
        if (mTopView != null) {
            mContentView.addView(mTopView, 0);
            mCurrentScrollY = mTopView.getHeight();
        }
        else {
            mCurrentScrollY = 0;
        }
        // Resets the insertion clock and the inner scroll so the rebuilt list starts at rest.
        mLastAnimateTime = 0; // 清空动画时间，以便于重新动画
        mContentView.scrollTo(0, 0);
                                     
        // 重新创建每一个项目
        if (tasks != null)
            mTasks.addAll(tasks);
        // Each task is inserted at index 0 from last to first so the final order matches the list.
        // With animate and no header, [A,B,C] adds C and starts the scroll; B and A are queued at
        // index 0 and replayed one after the other, giving A, B, C in the layout.
        for (int i = mTasks.size() - 1; i >= 0; i--) { // 逆向添加，添加动画才有效果
            TaskInfo task = mTasks.get(i);
            addViewForTask(0, task, animate);
        }
    }
    
    /**
     * Appends, without animation.
     */
    public void addTask(TaskInfo task, boolean notify) {
        addTask(task, notify, false);
    }
    
    /**
     * Appends at the end, position -1.
     */
    public void addTask(TaskInfo task, boolean notify, boolean animate) {
        addTask(task, -1, notify, animate);
    }
    
    /**
     * Inserts at position without animation.
     */
    public void addTask(TaskInfo task, int position, boolean notify) {
        addTask(task, position, notify, false);
    }
    
    /**
     * position must be -1 to append, or 0..size; any other value makes ArrayList throw before a
     * row is created, so the lists stay aligned.
     */
    public void addTask(TaskInfo task, int position, boolean notify, boolean animate) {
        if (position == -1)
            mTasks.add(task);
        else
            mTasks.add(position, task);
        addViewForTask(position, task, animate);
        if (notify && mTaskEventListener != null)
            mTaskEventListener.onTaskAdded(task);
    }
    
    /**
     * Lookup by identity; a task not in the list gives index -1, which the next method turns into
     * null.
     */
    public TaskInfo removeTask(TaskInfo task, boolean notify) {
        int index = mTasks.indexOf(task);
        return removeTask(index, notify);
    }
    
    /**
     * Out-of-range positions return null and change nothing.
     */
    public TaskInfo removeTask(int position, boolean notify) {
        if (position < 0 || position >= mTasks.size()) return null;
        
        TaskInfo task = mTasks.remove(position);
        // Same index as in mTasks, since both lists are kept aligned.
        TaskItemView view = mTaskViewMap.remove(position);
        view.clearAnimation();
        mContentView.removeView(view);
        
        // A row that was still waiting in the queue must not be attached later.
        removePendingActionIfNeeded(view);
        
        mViewPool.add(view);
        
        // While a header is set it remains a child, so this reset only happens when no header is
        // present.
        if (mContentView.getChildCount() == 0)
            mAdding = false; // Child clear, cannot be animating; clear anyway;
                             
        // 通知
        if (notify && mTaskEventListener != null) {
            mTaskEventListener.onTaskRemoved(task);
        }
        return task;
    }
    
    /**
     * Removes only the first queued entry for the view; breaking right after the removal keeps the
     * for-each iterator from stepping on after the list changed.
     */
    private void removePendingActionIfNeeded(TaskItemView view) {
        for (PendingAction action : mPendingActions) {
            if (action.view == view) {
                mPendingActions.remove(action);
                break;
            }
        }
    }
    
    /**
     * Matches by object identity and resets both the row's horizontal slide offset and its inner
     * content scroll, so a reused row starts at rest.
     */
    private TaskItemView findViewFromPool(TaskInfo task) {
        for (TaskItemView i : mViewPool) {
            if (task == i.mTask) {
                mViewPool.remove(i);
                i.mContentView.scrollTo(0, 0); // clear scroll
                i.scrollTo(0, 0); // clear scroll
                return i;
            }
        }
        return null;
    }
    
    /**
     * New rows get the stored horizontal padding and this list as click listener; refresh then
     * binds the task. The row enters mTaskViewMap at once, so index lookups work even while its
     * layout insertion is still queued.
     */
    private void addViewForTask(int pos, TaskInfo task, boolean animte) {
        TaskItemView view = findViewFromPool(task);
        if (view == null) {
            view = new TaskItemView(getContext(), this);
            view.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
            view.setOnClickListener(this);
        }
        view.refresh(task);
        
        // add to list
        if (pos < 0) pos = mTaskViewMap.size();
        mTaskViewMap.add(pos, view);
        
        // add view
        if (mAdding) {
            // An animation is running: remember where and how to insert, and doAddView runs later
            // from handlePendingActionIfNeeded.
            mPendingActions.add(new PendingAction(pos, view, animte));
        }
        else {
            doAddView(view, pos, animte);
        }
    }
    
    /** add pending acction after add animation done */
    private void handlePendingActionIfNeeded(TaskInfo task) {
        // The listener runs first; then queued inserts are replayed in order until one of them
        // starts a new top animation, which sets mAdding again, and the rest wait for that one to
        // end.
        if (mAddAnimationListener != null) mAddAnimationListener.onAddAnimationFinished(task);
        
        mAdding = false;
        while (!mAdding && mPendingActions.size() > 0) {
            PendingAction action = mPendingActions.remove(0);
            doAddView(action.view, action.index, action.animate);
        }
    }
    
    /**
     * pos is a row index; the header shifts it by one in the layout. An animated insert at layout
     * index 0 uses the list scroll, so with a header every animated insert slides in from the side
     * instead.
     */
    private void doAddView(TaskItemView view, int pos, boolean animate) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mTopView != null) {
            pos += 1;
        }
        mContentView.addView(view, pos, lp);
        
        if (animate) {
            if (pos == 0) { // list anim
                // Scrolling the content down by one item height keeps the new top row above the
                // visible area; dispatchDraw then scrolls back to 0 to reveal it. Both values
                // grow, so offsets from earlier adds stack.
                mCurrentScrollY += mItemHeight;
                mInitialScrollY += mItemHeight;
                mContentView.scrollTo(0, mCurrentScrollY);
                mAdding = true;
            }
            else {
                // Any other position slides the row in horizontally with no delay.
                view.animateIn(0, false);
            }
        }
    }
    
    /**
     * Replaces the record at index and rebinds its row; an out-of-range index returns false and
     * changes nothing.
     */
    public boolean updateTask(int index, TaskInfo task) {
        if (index < 0 || index >= mTasks.size()) return false;
        
        mTasks.set(index, task);
        TaskItemView v = mTaskViewMap.get(index);
        v.refresh(task);
        return true;
    }
    
    /**
     * Rebinds the row of a task already in the list after its fields were changed in place; the
     * record is found by identity.
     */
    public boolean updateTask(TaskInfo task) {
        int index = mTasks.indexOf(task);
        
        if (index < 0) return false;
        
        TaskItemView v = mTaskViewMap.get(index);
        v.refresh(task);
        return true;
    }
    
    public TaskInfo getTask(int index) {
        if (index < 0 || index >= mTasks.size()) return null;
        
        return mTasks.get(index);
    }
    
    /**
     * Identity check, since TaskInfo keeps the default equals.
     */
    public boolean containsTask(TaskInfo task) {
        return mTasks.indexOf(task) >= 0;
    }
    
    public int getTaskCount() {
        return mTasks.size();
    }
    
    public void setOnTaskEventListener(OnTaskEventListener listener) {
        mTaskEventListener = listener;
    }
    
    public void setOnAddAnimationListener(OnAddAnimationListener lsn) {
        mAddAnimationListener = lsn;
    }
    
    /**
     * Only rows register this listener; clicks on a row's block are forwarded here through
     * performClick.
     */
    @Override
    public void onClick(View v) {
        TaskItemView iv = (TaskItemView) v;
        TaskInfo task = iv.mTask;
        if (mTaskEventListener != null && task != null && task.mClickable) {
            mTaskEventListener.onTaskClicked(iv.mTask);
        }
    }
    
    /**
     * The task is looked up when the runnable runs, so a task removed during the delay is simply
     * skipped.
     */
    public void animateShowOrHideIgnoreDelay(final TaskInfo task, long delay) {
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
                animateShowOrHideIgnore(task);
            }
        }, delay);
    }
    
    /**
     * Each call toggles the ignore label: it expands when hidden and collapses when shown.
     */
    public void animateShowOrHideIgnore(TaskInfo task) {
        int index = mTasks.indexOf(task);
        if (index >= 0) {
            TaskItemView v = mTaskViewMap.get(index);
            v.animateShowOrHideIgnore();
        }
    }
    
    /**
     * Stops the label's stretch animation at once; the row for a task that is not in the list is
     * left alone.
     */
    public void hideIgnoreNow(TaskInfo task) {
        int index = mTasks.indexOf(task);
        if (index >= 0) {
            TaskItemView v = mTaskViewMap.get(index);
            v.hideIgnoreNow();
        }
    }
    
    /**
     * Starts the slide-off after delay ms; when the row reaches its final offset it removes its
     * own task with notify true.
     */
    public void animateAway(TaskInfo task, long delay) {
        int index = mTasks.indexOf(task);
        if (index >= 0) {
            TaskItemView v = mTaskViewMap.get(index);
            v.animateAway(delay, false);
        }
    }
    
    /**
     * The row keeps its current look until the flip reaches 90 degrees, then redraws from its
     * task; setting mJustFixed before updateTask holds the new content back until that midpoint.
     */
    public void flipTask(TaskInfo task, long delay) {
        int index = mTasks.indexOf(task);
        if (index >= 0) {
            TaskItemView v = mTaskViewMap.get(index);
            v.flip(delay, true);
        }
    }
    
    /**
     * Row layout: this horizontal layout holds mContentView, which holds the ignore label (when
     * created, at index 0) and mBlockView with indicator, text column and third text. The row's
     * own scrollX is the slide offset, where negative moves content right, and dispatchDraw steps
     * the slide and flip animations frame by frame.
     */
    private static class TaskItemView extends QLinearLayout implements GestureDetector.OnGestureListener {
        
        private ScanTaskListView mScanView;
        private QLinearLayout mContentView;
        private QRelativeLayout mBlockView;
        private QRotationImageView mTaskIndicatorView;
        private QLinearLayout mWraperView;
        private QTextView mTextView1, mTextView2, mTextView3, mTextView4;
        /**
         * Kept so hideIgnoreNow can stop the last stretch animation.
         */
        private StretchAnimation mTextView4IgnoreAnim;
        
        private TaskInfo mTask;
        
        private GestureDetector mGestureDetector;
        /**
         * mMatrix is reset on every frame and changed only by updateMatrix during a flip.
         */
        private Camera mCamera = new Camera();
        private Matrix mMatrix = new Matrix();
        /**
         * Blocks swipe and fling while set. dispatchDraw recomputes it each frame from the scroll
         * and flip flags, and the stretch listener clears it when the label animation ends.
         */
        private boolean mIsAnimating;
        private DecelerateInterpolator mInterpolator;
        
        /**
         * Slide state: doScroll moves from mStartScrollX toward mFinalScrollX, and a nonzero final
         * value means the row removes its task when it arrives.
         */
        private int mStartScrollX;
        private int mCurrentScrollX;
        private int mFinalScrollX;
        private long mScrollAnimStartTime;
        private long mScrollAnimDelay;
        private boolean mIsScrolling;
        private boolean mScrollWholeView;
        
        /**
         * Flip state: mFlipAngle runs 0 to 90 and, once mReverse is set, back to 0.
         */
        private boolean mIsFlipping;
        private long mFlipAnimStartTime;
        private long mFlipAnimDelay;
        private int mFlipAngle;
        private boolean mReverse;
        
        /**
         * Block padding, used only while the task is not highlighted.
         */
        private int mPaddingLeft;
        private int mPaddingRight;
        
        /**
         * Loaded on first use and kept per row, so the identity checks in updateBlockBg can skip
         * re-setting the same background.
         */
        private Drawable mRedDrawable;
        private Drawable mYellowDrawable;
        private Drawable mBlueDrawable;
        private Drawable mGreenDrawable;
        
        /**
         * mScanView gives access to the item height, the listener and removeTask.
         */
        public TaskItemView(Context context, ScanTaskListView listView) {
            super(context);
            mScanView = listView;
            mGestureDetector = new GestureDetector(mContext, this);
            mInterpolator = new DecelerateInterpolator(2.0f);
            setupViews();
        }
        
        /**
         * The text views are created later, on demand, by the updateText methods.
         */
        private void setupViews() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            
            LinearLayout.LayoutParams lp = null;
            
            mContentView = new QLinearLayout(mContext);
            mContentView.setOrientation(LinearLayout.HORIZONTAL);
            mContentView.setGravity(Gravity.CENTER_VERTICAL);
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(mContentView, lp);
            
            mBlockView = new QRelativeLayout(mContext);
            
            mBlockView.setClickable(true);
            mBlockView.setFocusable(true);
            // Clicks on the block are forwarded to the row so the list's onClick receives the row
            // and can read its task.
            mBlockView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
                
            });
            // Read once at construction, so setMinimumItemHeight only affects rows created
            // afterwards.
            mBlockView.setMinimumHeight(mScanView.mItemHeight);
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            
            mContentView.addView(mBlockView, lp);
            
            RelativeLayout.LayoutParams lp2 = null;
            
            mTaskIndicatorView = new QRotationImageView(mContext);
            mTaskIndicatorView.setId(INDICATOR_VIEW_ID);
            lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 26dp gap between the icon and the text column placed to its right.
            lp2.rightMargin = Tools.dip2px(mContext, 26);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            mBlockView.addView(mTaskIndicatorView, lp2);
            
            mWraperView = new QLinearLayout(mContext);
            mWraperView.setOrientation(LinearLayout.VERTICAL);
            lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.RIGHT_OF, INDICATOR_VIEW_ID);
            // 4 is the id updateText3 gives to mTextView3, which keeps the text column to the left
            // of the right-hand text.
            lp2.addRule(RelativeLayout.LEFT_OF, 4);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            mBlockView.addView(mWraperView, lp2);
            
            // Clipping is off on the row and on its content layout, so children may draw outside
            // their bounds.
            setClipToPadding(false);
            setClipChildren(false);
            mContentView.setClipToPadding(false);
            mContentView.setClipChildren(false);
            
            // Block padding applied by updateBlockBg when the task is not highlighted.
            mPaddingLeft = Tools.dip2px(getContext(), 12);
            mPaddingRight = Tools.dip2px(getContext(), 14);
        }
        
        /**
         * mTask is stored even when mJustFixed returns early, so a later flip redraws from the
         * right record. An exception from updateText3 is printed and does not stop the background
         * and indicator updates.
         */
        public void refresh(TaskInfo task) {
            mTask = task;
            
            if (mTask.mJustFixed) return;
            
            updateText1();
            updateText2();
            
            try {
                updateText3();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateBlockBg();
            updateIndicator();
        }
        
        /**
         * Highlight adds 5dp vertical padding to the row and picks the background for the four
         * colour states; states 0 to 3 keep whatever background the block had before. Without
         * highlight, the background is removed and the 12dp/14dp block padding is restored.
         */
        private void updateBlockBg() {
            if (mTask.mHighlight) {
                final int padding = Tools.dip2px(mContext, 5);
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
                
                if (mTask.mState == TASK_STATE_RED) {
                    if (mRedDrawable == null) {
                        mRedDrawable = UIConfig.getUILibDrawable(mContext, R.drawable.examination_tips_bg_red_selector);
                    }
                    // The drawable is set only when it is not already the block's background.
                    if (mBlockView.getBackground() != mRedDrawable) {
                        mBlockView.setBackgroundDrawable(mRedDrawable);
                    }
                }
                else if (mTask.mState == TASK_STATE_YELLOW) {
                    if (mYellowDrawable == null) {
                        mYellowDrawable = UIConfig.getUILibDrawable(mContext, R.drawable.examination_tips_bg_yellow_selector);
                    }
                    if (mBlockView.getBackground() != mYellowDrawable) {
                        mBlockView.setBackgroundDrawable(mYellowDrawable);
                    }
                }
                else if (mTask.mState == TASK_STATE_BLUE) {
                    if (mBlueDrawable == null) {
                        mBlueDrawable = UIConfig.getUILibDrawable(mContext, R.drawable.examination_tips_bg_blue_selector);
                    }
                    if (mBlockView.getBackground() != mBlueDrawable) {
                        mBlockView.setBackgroundDrawable(mBlueDrawable);
                    }
                }
                else if (mTask.mState == TASK_STATE_GREEN) {
                    if (mGreenDrawable == null) {
                        mGreenDrawable = UIConfig.getUILibDrawable(mContext, R.drawable.examination_tips_bg_green_selector);
                    }
                    if (mBlockView.getBackground() != mGreenDrawable) {
                        mBlockView.setBackgroundDrawable(mGreenDrawable);
                    }
                }
            }
            else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
                mBlockView.setBackgroundDrawable(null);
                mBlockView.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
            }
        }
        
        /**
         * Rotation runs only in the RUNNING state and is stopped for every other state.
         */
        private void updateIndicator() {
            mTaskIndicatorView.setImageDrawable(getIndicator4Task());
            if (mTask.mState == TASK_STATE_RUNNING) {
                mTaskIndicatorView.startRotateAnim();
            }
            else {
                mTaskIndicatorView.stopRotateAnim();
            }
        }
        
        /**
         * The view is created once and inserted at index 0 of the text column so it stays above
         * text2; a null text hides it. GREEN gives black text with or without highlight, and a
         * colour other than -1 overrides the style.
         */
        private void updateText1() {
            if (mTask.mText1 != null) { // only show set value
                if (mTextView1 == null) {
                    mTextView1 = new QTextView(mContext);
                    mTextView1.setSingleLine();
                    mTextView1.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    mWraperView.addView(mTextView1, 0, lp);
                }
                else {
                    mTextView1.setVisibility(View.VISIBLE);
                }
                mTextView1.setText(mTask.mText1);
            }
            else {
                if (mTextView1 != null && mTextView1.getVisibility() != View.GONE) {
                    mTextView1.setVisibility(View.GONE);
                }
            }
            
            if (mTask.mText1 == null) return;
            
            // set color
            if (mTask.mState == TASK_STATE_START) {
                mTextView1.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_RUNNING) {
                mTextView1.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_PAUSED) {
                mTextView1.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_CANCELED) {
                mTextView1.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_YELLOW) {
                if (mTask.mHighlight) mTextView1.setTextStyleByName("c_white");
                else mTextView1.setTextStyleByName("c_black");
            } else if (mTask.mState == TASK_STATE_BLUE) {
                if (mTask.mHighlight) mTextView1.setTextStyleByName("c_white");
                else mTextView1.setTextStyleByName("c_black");
            }else if (mTask.mState == TASK_STATE_RED) {
                if (mTask.mHighlight) mTextView1.setTextStyleByName("c_white");
                else mTextView1.setTextStyleByName("c_black");
            }else if (mTask.mState == TASK_STATE_GREEN) {
                if (mTask.mHighlight) mTextView1.setTextStyleByName("c_black");
                else mTextView1.setTextStyleByName("c_black");
            }
            
            if (mTask.mText1Color != -1) {
                mTextView1.setTextColor(mTask.mText1Color);
            }
        }
        
        /**
         * Appended to the text column, below text1 when both exist; highlighted colour states use
         * translucent white.
         */
        private void updateText2() {
            if (mTask.mText2 != null) {
                if (mTextView2 == null) {
                    mTextView2 = new QTextView(mContext);
                    mTextView2.setSingleLine();
                    mTextView2.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    mWraperView.addView(mTextView2, lp);
                }
                else {
                    mTextView2.setVisibility(View.VISIBLE);
                }
                mTextView2.setText(mTask.mText2);
            }
            else {
                if (mTextView2 != null && mTextView2.getVisibility() != View.GONE) {
                    mTextView2.setVisibility(View.GONE);
                }
            }
            
            if (mTask.mText2 == null) return;
            
            if (mTask.mState == TASK_STATE_START) {
                mTextView2.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_RUNNING) {
                mTextView2.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_PAUSED) {
                mTextView2.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_CANCELED) {
                mTextView2.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_YELLOW) {
                if (mTask.mHighlight)
                    mTextView2.setTextStyleByName("c_white_translucent");
                else
                    mTextView2.setTextStyleByName("c_black");
            } else if (mTask.mState == TASK_STATE_BLUE) {
                if (mTask.mHighlight)
                    mTextView2.setTextStyleByName("c_white_translucent");
                else
                    mTextView2.setTextStyleByName("c_black");
            } else if (mTask.mState == TASK_STATE_RED) {
                if (mTask.mHighlight)
                    mTextView2.setTextStyleByName("c_white_translucent");
                else
                    mTextView2.setTextStyleByName("c_black");
            }  else if (mTask.mState == TASK_STATE_GREEN) {
                if (mTask.mHighlight)
                    mTextView2.setTextStyleByName("c_white_translucent");
                else
                    mTextView2.setTextStyleByName("c_black");
            }
            
            if (mTask.mText2Color != -1) {
                mTextView2.setTextColor(mTask.mText2Color);
            }
        }
        
        /**
         * Placed in the block itself, not in the text column; hidden when null. A highlighted
         * GREEN task uses the green style where the other colour states use white.
         */
        private void updateText3() {
            if (mTask.mText3 != null) {
                if (mTextView3 == null) {
                    mTextView3 = new QTextView(mContext);
                    // This id is what the text column's LEFT_OF rule in setupViews refers to.
                    mTextView3.setId(4);
                    mTextView3.setSingleLine();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.LEFT_OF, 3);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp.alignWithParent = true;
                    mBlockView.addView(mTextView3, lp);
                }
                else {
                    mTextView3.setVisibility(View.VISIBLE);
                }
                mTextView3.setText(mTask.mText3);
            }
            else {
                if (mTextView3 != null && mTextView3.getVisibility() != View.GONE) {
                    mTextView3.setVisibility(View.GONE);
                }
            }
            
            if (mTask.mText3 == null) return;
            
            if (mTask.mState == TASK_STATE_START) {
                mTextView3.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_RUNNING) {
                mTextView3.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_PAUSED) {
                mTextView3.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_CANCELED) {
                mTextView3.setTextStyleByName("c_gray");
            }
            else if (mTask.mState == TASK_STATE_YELLOW) {
                if (mTask.mHighlight)
                    mTextView3.setTextStyleByName("c_white");
                else
                    mTextView3.setTextStyleByName("c_gray");
            } else if (mTask.mState == TASK_STATE_BLUE) {
                if (mTask.mHighlight)
                    mTextView3.setTextStyleByName("c_white");
                else
                    mTextView3.setTextStyleByName("c_gray");
            }else if (mTask.mState == TASK_STATE_RED) {
                if (mTask.mHighlight)
                    mTextView3.setTextStyleByName("c_white");
                else
                    mTextView3.setTextStyleByName("c_gray");
            } else if (mTask.mState == TASK_STATE_GREEN) {
                if (mTask.mHighlight)
                    mTextView3.setTextStyleByName("c_green");
                else
                    mTextView3.setTextStyleByName("c_gray");
            }
            if (mTask.mText3Color != -1) {
                mTextView3.setTextColor(mTask.mText3Color);
            }
        }
        
        /**
         * A custom mIndicator always wins. Otherwise the icon depends on state: highlighted
         * yellow, blue and red use the white icon, green always uses its own, and an unknown state
         * falls back to the dot.
         */
        private Drawable getIndicator4Task() {
            if (mTask.mIndicator != null) {
                return mTask.mIndicator;
            }
            int state = mTask.mState;
            if (state == TASK_STATE_START) {
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_dot);
            }
            else if (state == TASK_STATE_RUNNING) {
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_loading);
            }
            else if (state == TASK_STATE_PAUSED) {
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_stop);
            }
            else if (state == TASK_STATE_CANCELED) {
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_cancel);
            }
            else if (state == TASK_STATE_YELLOW) {
                if (mTask.mHighlight) {
                    return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_white);
                }
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_yellow);
            }
            else if (state == TASK_STATE_BLUE) {
                if (mTask.mHighlight) {
                    return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_white);
                }
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_blue);
            }
            else if (state == TASK_STATE_RED) {
                if (mTask.mHighlight) {
                    return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_white);
                }
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_red);
            }
            else if (state == TASK_STATE_GREEN) {
                return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_green);
            }
            return UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_dot);
        }
        
        /**
         * The label is built once with width 0 at index 0 of mContentView, left of the block. Its
         * target width is the text width plus padding; for example 40px of text plus 20px padding
         * gives 60. A current width of 0 stretches 0 to 60 over 250ms, and a shown label shrinks
         * 60 to 0.
         */
        public void animateShowOrHideIgnore() {
            if (mTextView4 == null) {
                mTextView4 = new QTextView(mContext);
                mTextView4.setPadding(0, 0, Tools.dip2px(mContext, 10), 0);
                mTextView4.setSingleLine();
                mTextView4.setText(UIConfig.getUILibString(mContext, R.string.sweep_ignore));
                mTextView4.setTextStyleByName("c_blue");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mContentView.addView(mTextView4, 0, lp); // Notice: insert at index 0
            }
            
            Paint paint = mTextView4.getPaint();
            int w = (int) paint.measureText(mTextView4.getText().toString());
            w = w + mTextView4.getPaddingLeft() + mTextView4.getPaddingRight();
            int start = 0, end = w;
            // A positive width counts as shown, so the next stretch collapses it.
            if (mTextView4.getWidth() > 0) {
                start = w;
                end = 0;
            }
            
            StretchAnimation anim = new StretchAnimation(mTextView4, start, end, 250, true);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
            anim.setInterpolator(interpolator);
            anim.setStrechListener(new StretchAnimation.StretchListener() {
                @Override
                public void onStrechDone(StretchAnimation the) {
                    mIsAnimating = false;
                }
                
            });
            anim.startAnimation();
            
            mTextView4IgnoreAnim = anim;
            mIsAnimating = true;
        }
        
        /**
         * Does nothing if the label was never animated; otherwise the last stretch is stopped with
         * true passed to stopAnimation.
         */
        public void hideIgnoreNow() {
            if (mTextView4IgnoreAnim != null) {
                mTextView4IgnoreAnim.stopAnimation(true);
                mIsAnimating = false;
            }
        }
        
        /**
         * A start time of 0 makes doFlip record now plus delay on the first drawn frame;
         * invalidate starts the frame loop.
         */
        public void flip(long delay, boolean wholeView) {
            mFlipAnimDelay = delay;
            mFlipAnimStartTime = 0;
            
            mReverse = false;
            mIsFlipping = true;
            mIsAnimating = true;
            invalidate();
        }
        
        /** whole means mark flag, not flip! */
        public void animateAway(long delay, boolean wholeView) {
            // The row slides from its current offset to minus its width, moving the content right
            // out of view; doScroll then removes the task because the final offset is nonzero.
            mScrollWholeView = wholeView;
            mScrollAnimDelay = delay;
            mCurrentScrollX = getScrollX();
            mStartScrollX = mCurrentScrollX;
            mScrollAnimStartTime = 0;
            mFinalScrollX = -getWidth();
            
            mIsScrolling = true;
            mIsAnimating = true;
            
            if (mScrollWholeView) {
                scrollTo(mCurrentScrollX, 0);
            }
            else {
                scrollTo(mCurrentScrollX, 0);
            }
            
            invalidate();
        }
        
        /**
         * The row starts one list width to the right (negative scrollX) and slides to 0, so no
         * removal follows.
         */
        public void animateIn(long delay, boolean wholeView) {
            mScrollWholeView = wholeView;
            mScrollAnimDelay = delay;
            mCurrentScrollX = -mScanView.getWidth();
            mStartScrollX = mCurrentScrollX;
            mScrollAnimStartTime = 0;
            mFinalScrollX = 0;
            
            mIsScrolling = true;
            mIsAnimating = true;
            
            if (mScrollWholeView) {
                scrollTo(mCurrentScrollX, 0);
            }
            else {
                scrollTo(mCurrentScrollX, 0);
            }
            
            invalidate();
        }
        
        /**
         * The gesture detector sees events before the children; when onScroll or onFling handles
         * one, the row takes the gesture from its children.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (mGestureDetector.onTouchEvent(ev)) {
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }
        
        /**
         * On up or cancel, parents may intercept again. If the row was dragged and no slide runs,
         * it settles: a positive offset returns to 0, and a negative one beyond a sixth of the
         * width slides off. With a 600px row, -120 goes to -600 and the task is removed, while -90
         * returns to 0.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (mGestureDetector.onTouchEvent(ev)) {
                return true;
            }
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
                int scrollX = getScrollX();
                if (scrollX != 0 && !mIsScrolling) {
                    mCurrentScrollX = scrollX;
                    mStartScrollX = scrollX;
                    mScrollAnimStartTime = 0;
                    
                    if (scrollX > 0) {
                        mFinalScrollX = 0;
                        mIsScrolling = true;
                    }
                    else if (scrollX < 0) {
                        if (-scrollX > getWidth() / 6) {
                            mFinalScrollX = -getWidth();
                        }
                        else {
                            mFinalScrollX = 0;
                        }
                        mIsScrolling = true; // 这样就可以在下一桢被吹响
                    }
                    else {
                        mFinalScrollX = 0;
                        mIsScrolling = false;
                    }
                    
                    mScrollWholeView = false;
                    
                    invalidate();
                    
                    // Returns true when a settle animation was started, consuming the up or
                    // cancel.
                    return mIsScrolling;
                }
            }
            return super.onTouchEvent(ev);
        }
        
        /**
         * Each slide lasts 200ms, starting delay ms after the first frame; before that start the
         * progress is held at 0. For a move from -600 to 0 at 100ms, m = 0.5 eases to 1 - 0.5^4 =
         * 0.9375, giving an offset of -37.
         */
        private void doScroll() {
            if (mCurrentScrollX != mFinalScrollX) {
                long now = System.currentTimeMillis();
                if (mScrollAnimStartTime == 0) {
                    mScrollAnimStartTime = now + mScrollAnimDelay;
                }
                
                float m = (now - mScrollAnimStartTime) / 200.0f;
                if (m > 1.0f) {
                    m = 1.0f;
                }
                else if (m < 0f) {
                    m = 0;
                }
                
                m = mInterpolator.getInterpolation(m);
                mCurrentScrollX = (int) (mStartScrollX + (mFinalScrollX - mStartScrollX) * m);
                // Clamps to the target so rounding never overshoots in either direction.
                if (mStartScrollX > mFinalScrollX) {
                    if (mCurrentScrollX < mFinalScrollX) {
                        mCurrentScrollX = mFinalScrollX;
                    }
                }
                else {
                    if (mCurrentScrollX > mFinalScrollX) {
                        mCurrentScrollX = mFinalScrollX;
                    }
                }
                
                if (mScrollWholeView) {
                    scrollTo(mCurrentScrollX, 0);
                }
                else {
                    scrollTo(mCurrentScrollX, 0);
                }
            }
            else {
                // A nonzero final offset means the row left the view, so the task is removed with
                // notify. The removal is posted so the lists are not changed during the draw pass.
                if (mFinalScrollX != 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mScanView.removeTask(mTask, true);
                        }
                    });
                }
                mIsScrolling = false;
            }
        }
        
        /**
         * Phase one turns 0 to 90 degrees over 250ms after the delay; at 90 the timer restarts,
         * the row redraws from its task and phase two turns back to 0. For example, at 125ms m =
         * 0.5 eases to 0.9375, giving 84 degrees.
         */
        private void doFlip() {
            // The flip is only marked done on the frame after the reverse phase reaches 0, so the
            // last drawn frame is flat.
            if (mReverse && mFlipAngle == 0) { // Stay at the begining
                mIsFlipping = false;
                return;
            }
            long now = System.currentTimeMillis();
            if (mFlipAnimStartTime == 0) {
                mFlipAnimStartTime = now + mFlipAnimDelay;
            }
            
            float m = (now - mFlipAnimStartTime) / 250.0f;
            if (m > 1.0f) {
                m = 1.0f;
            }
            else if (m < 0f) {
                m = 0;
            }
            
            m = mInterpolator.getInterpolation(m);
            
            if (mReverse) {
                mFlipAngle = (int) (90.0f - m * 90.0f);
            }
            else {
                mFlipAngle = (int) (m * 90.0f);
            }
            // The int cast yields exactly 90 only once the eased progress reaches 1.0, at or after
            // 250ms.
            if (mFlipAngle == 90 && !mReverse) { // need reverse, reset time
                mReverse = true;
                mFlipAnimStartTime = now;
                
                // real refresh
                mTask.mJustFixed = false;
                refresh(mTask);
            }
            
            updateMatrix(mFlipAngle);
        }
        
        /**
         * Rotates about the X axis with the camera and moves the pivot to the row's centre; a 600
         * by 120 row turns around (300, 60).
         */
        private void updateMatrix(float degrees) {
            final float centerX = getWidth() / 2;
            final float centerY = getHeight() / 2;
            final Camera camera = mCamera;
            
            final Matrix matrix = mMatrix;
            camera.save();
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
        
        /**
         * The matrix starts as identity on each frame, so rows that are not flipping draw
         * unchanged. The animations advance and request another frame while either runs; the
         * matrix is applied only to the children drawn by super.dispatchDraw.
         */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            mMatrix.reset();
            if (mIsScrolling) {
                doScroll();
            }
            if (mIsFlipping) {
                doFlip();
            }
            mIsAnimating = mIsScrolling || mIsFlipping;
            if (mIsAnimating) {
                invalidate();
            }
            
            canvas.save();
            canvas.concat(mMatrix);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
        
        /**
         * Returning false leaves the down event to the children and to the default handling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        
        @Override
        public void onShowPress(MotionEvent e) {
            
        }
        
        /**
         * Parents may not intercept once an item drag starts. Only ignorable tasks follow the
         * finger, and only rightward drags: moving 80px right gives scrollX -80. Returning true
         * even for other tasks still lets the row take the gesture from its children.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            requestDisallowInterceptTouchEvent(true); // Once independent item scrolling begin, cannot allows parents intercept event;
            if (mTask.mCanIgnore) {
                // left passable
                int s = (int) (e2.getX() - e1.getX());
                if (!mIsAnimating && s >= 0) {
                    scrollTo(-s, 0);
                }
            }
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            
        }
        
        /**
         * For ignorable tasks, a rightward fling while idle slides the row away. For other tasks,
         * a fling in any direction reports onRemoveUnremovableTask when a listener is set.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mTask.mCanIgnore) {
                // right fling
                if (!mIsAnimating && velocityX > 0) {
                    animateAway(0, false);
                    return true;
                }
            }
            else if (mScanView.mTaskEventListener != null){
                mScanView.mTaskEventListener.onRemoveUnremovableTask(mTask);
                return true;
            }
            return false;
        }
    }
    
    /**
     * The layout animation methods here act on the inner content layout that holds the rows, not
     * on the scroll view.
     */
    public void setLayoutAnimation(LayoutAnimationController animation) {
        mContentView.setLayoutAnimation(animation);
    }
    
    public LayoutAnimationController getLayoutAnimation() {
        return mContentView.getLayoutAnimation();
    }
    
    public void startLayoutAnimation() {
        mContentView.startLayoutAnimation();
    }
    
    public void scheduleLayoutAnimation() {
        mContentView.scheduleLayoutAnimation();
    }
    
    public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
        mContentView.setLayoutAnimationListener(animationListener);
    }
    
    public Animation.AnimationListener getLayoutAnimationListener() {
        return mContentView.getLayoutAnimationListener();
    }
    
    /**
     * True only while a layout animation listener is set on the content layout.
     */
    protected boolean canAnimate() {
        return mContentView.getLayoutAnimationListener() != null;
    }
    
    /**
     * Visibility change takes effect on the next redraw, requested here.
     */
    public void setScanLineVisibility(boolean bEnable) {
        mLineVisible = bEnable;
        invalidate();
    }
    
    /**
     * Stored only; the header is attached on the next setTaskList call.
     */
    public void addTopView(View v) {
        mTopView = v;
    }
    
    /**
     * Same as setTaskList without animation: all rows are rebuilt.
     */
    public void refreshContent(List<TaskInfo> tasks) {
        setTaskList(tasks);
    }
    
    /**
     * Changes the insertion scroll distance at once, but row minimum height only for rows created
     * afterwards.
     */
    public void setMinimumItemHeight(int height) { // 用于计算动画高度
        mItemHeight = height;
    }
    
    /**
     * Rows in task order, including rows still queued and not yet attached.
     */
    public View[] getItemViews() {
        View[] items = new View[mTaskViewMap.size()];
        int i = 0;
        for (View v : mTaskViewMap) {
            items[i++] = v;
        }
        return items;
    }
    
    /** 用于内部动画，由于动画在View层面可以就差一帧，所以程序需要保证数据真是性 */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line runs from the top padding edge to the bottom padding edge in scrolled
        // coordinates, so it covers the visible area at any scroll position.
        if (mLineVisible) {
            canvas.drawLine(mLineX, getScrollY() - getPaddingTop(), // extends padding
                    mLineX, getScrollY() + getHeight() + getPaddingBottom(), mLinePaint);
        }
        super.dispatchDraw(canvas);
        // Insertion animation: m counts item heights scrolled, one per 200ms, with only the
        // fraction eased. With mInitialScrollY 120 and a 60px item at 300ms, m = 1.5 becomes about
        // 1.67, and 120 - 100 gives 20.
        if (mCurrentScrollY != 0) {
            long now = System.currentTimeMillis();
            if (mLastAnimateTime == 0) {
                mLastAnimateTime = now;
            }
            
            float m = (now - mLastAnimateTime) / 200.0f;
            int i = (int) m;
            float f = m - i;
            f = mScrollInterpolator.getInterpolation(f);
            m = i + f;
            mCurrentScrollY = mInitialScrollY - (int) (m * mItemHeight);
            // Clamps at 0; a value of 0 ends the loop on the next frame.
            if (mCurrentScrollY < 0) {
                mCurrentScrollY = 0;
            }
            mContentView.scrollTo(0, mCurrentScrollY);
            invalidate();
        }
        else if (mInitialScrollY != 0) { // 主要是因为前面需要做parent滚动动画
            mLastAnimateTime = 0;
            mInitialScrollY = 0;
            
            TaskItemView itemView = (TaskItemView) mContentView.getChildAt(0);
            final TaskInfo task = itemView != null ? itemView.mTask : null;
            if (task != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePendingActionIfNeeded(task);
                    }
                }, 200);
            }
        }
    }
}
