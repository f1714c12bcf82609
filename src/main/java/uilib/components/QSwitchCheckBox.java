/*
 * Draws an on/off switch as a pill-shaped track with a circular thumb, at a fixed size built from
 * dp values. The checked state sets the thumb's resting left edge, 0 or mScrollRange, and the two
 * paint colors. A state change can slide the thumb over five frames: onDraw counts mAnimateStep
 * down and schedules each next frame through a main-looper Handler 20 ms apart. performClick arms
 * that animation and refuses clicks while disabled. stopDrag decides the new state from the fling
 * velocity or the thumb position, applies it, and notifies the click listener when the state
 * changed.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;

import uilib.tools.Tools;
import uilib.tools.sm.UILibSMUtil;

/**
 * 开关Button
 *
 * 这个控件的显示有两种方式，
 * 
 * 具体见{@link #TYPE_TEXT_ON_OFF}、{@link #TYPE_TEXT_ALLOW_DISABLE}
 * 
 */
public class QSwitchCheckBox extends QCompoundButton
{

    private static final String TAG = QSwitchCheckBox.class.getSimpleName();

    /** 依赖的自定义属性的信封 */
    public static final String ATTRBUTE_TYPE_KEY = "type";

    /** 显示样式1 打开和关闭 */
    public static final int TYPE_TEXT_ON_OFF = 0;

    /** 显示样式2 允许和禁止 */
    public static final int TYPE_TEXT_ALLOW_DISABLE = 1;

    @Deprecated
    public static final int TYPE_TEXT_SHOW_HIDE = 0;

    @Deprecated
    public static final int TYPE_TEXT_TRUST_UNTRUST = 0;

    @Deprecated
    public static final int TYPE_TEXT_MONITOR_OR_NOT = 0;


    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;
    // 一个动画的帧数
    private static final int MAX_STEP = 5;
    // 动画的帧间隔时间
    private static final int FRAME_DELAY = 20;

    private Context mContext;
    // 设置类型
    private int mType;
    // 是不是禁止的，默认不禁止
    private boolean mDisable = false;

    // 宽度高度
    private int mWidth;
    private int mHeight;

    // 圆画笔和线画笔
    private Paint mCyclePaint;
    private Paint mLinePaint;

    private int mTouchMode;// 触摸模式
    private int mTouchSlop;// 最小滑动距离
    private float mTouchX;
    private float mTouchY;
    // 速度追踪器
    private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    private int mMinFlingVelocity;// 最小滑动速度

    /**
     * The thumb's left edge moves between 0 (unchecked) and this value (checked).
     */
    private float mScrollRange;// 滑动范围大小
    // 中间的按钮的左值
    private float mThumbPosition;

    // 是不是需要动画
    private boolean mNeedAnimate = false;
    // 动画计数器
    private int mAnimateStep = -1;
    // 点击事件封装
    private OnClickListener mOnClickListener;

    // 圆的半径，线的宽度
    private int mRadius;
    private int mLineWidth;
    // 线最大高度
    private int mLineHeight;
    // 两侧的间距
    private int mPadding;

    private RectF mBackRectF;

    private static final int MSG_INVALIDATE = 0;

    // 收到消息时刷新界面，用于动画的逐帧绘制
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(android.os.Message msg)
        {
            invalidate();
        }
    };

    /**
     * Constructs an instance of QSwitchCheckBox .
     * <p>
     * Default using type {@link #TYPE_TEXT_ON_OFF 开关 方式}
     * 
     */
    public QSwitchCheckBox(Context context)
    {
        super(context);
        init(context, TYPE_TEXT_ON_OFF);
    }

    /**
     * 创建一个{@link QSwitchCheckBox}对象，显示类型是
     * {@link #TYPE_TEXT_ON_OFF} ，{@link #TYPE_TEXT_ALLOW_DISABLE}
     * 
     * @param type
     *            指定CheckBox的显示风格
     */
    public QSwitchCheckBox(Context context, int type)
    {
        super(context);
        init(context, type);
    }

    /**
     * Constructs an instance of QSwitchCheckBox from an XML layout file.
     */
    public QSwitchCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // 通过自定义的属性信封对view进行初始化
        int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure",
                ATTRBUTE_TYPE_KEY, TYPE_TEXT_ON_OFF);
        init(context, type);
    }

    private void init(Context context, int type)
    {
        mContext = context;
        mType = type;
        //设置两个画笔
        mCyclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //获取最小滑动距离和最小滑动速度
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();

        //一些矩形的尺寸的设定
        mRadius = Tools.dip2px(mContext, 10);
        mLineWidth = Tools.dip2px(mContext, 30);
        mPadding = Tools.dip2px(mContext, 4);

        // Sizes are fixed at creation: with 1 dp equal to 1 px, the width is 30 + 2*4 = 38, the
        // height is 4*10 = 40, and the thumb travels 38 - 20 = 18.
        mWidth = mLineWidth + mPadding * 2;
        mHeight = mRadius * 4;

        mScrollRange = mWidth - mRadius * 2;

        mLineHeight = Tools.dip2px(mContext, 12);

        // Sets the unchecked colors as the starting look, to match the initial thumb position of
        // 0.
        updateColor(false);

        mBackRectF = new RectF();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Forces exactly mWidth by mHeight, whatever the parent proposes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight,
                MeasureSpec.EXACTLY));
    }

    //布局区域尺寸改变时，需要重新设置线的绘制矩形
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The track is inset by mPadding on both sides and centered vertically with height
        // mLineHeight; drawing it with a corner radius of half that height gives it round ends.
        mBackRectF
                .set(mPadding, (getHeight() - mLineHeight) / 2f, getWidth()
                                - mPadding,
                        (getHeight() + mLineHeight) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float drawPosition = mScrollRange; // 圆的绘制位置
        int step = mAnimateStep;
        float thumbPosition = 0;//动画的逻辑设计为，计数器标记每次整个时间的比例，动画的位移为，剩余的时间占比累加
        // Outside an animation the thumb is drawn at its stored resting position.
        if (step < 0)
        {
            // 如果处于非动画状态，直接使用存储的值
            drawPosition = mThumbPosition;
        }
        else
        {
            // 如果处于动画状态，分 关闭动画、打开动画 ，关闭动画就是起始值是mScrollRange，打开动画就是起始值是0
            thumbPosition = mThumbPosition == 0 ? step : MAX_STEP - step;
            // 求出当前帧在滑动范围内的比例，再求出圆的绘制位置
            drawPosition = thumbPosition * mScrollRange / MAX_STEP;
            // 动画计数器减
            mAnimateStep--;
        }

        //画线
        canvas.drawRoundRect(mBackRectF, mLineHeight / 2f, mLineHeight / 2f,
                mLinePaint);

        //画圆
        canvas.save();
        // Shifts by the radius so that a left edge of 0 puts the whole circle inside the view,
        // with its center at mRadius.
        canvas.translate(drawPosition + mRadius, getHeight() / 2);
        canvas.drawCircle(0, 0, mRadius, mCyclePaint);
        canvas.restore();

        //设置动画的帧计时,动画计数器大于0的时候，继续延迟的调用invalidate
        if (step > 0)
        {
            // A new frame is scheduled only while step is above 0, so the frame drawn at step 0 is
            // the last one.
            mHandler.sendEmptyMessageDelayed(0, FRAME_DELAY);
        }
    }

    //判定当前按下的位置是不是点在了圆上面
    private boolean hitThumb(float x, float y)
    {
        // Accepts a touch inside a box around the thumb that is enlarged by the touch slop on
        // every side, so a touch slightly off the thumb still counts.
        final float contentTop = -mTouchSlop;
        final float contentLeft = mThumbPosition - mTouchSlop;
        final float contentRight = contentLeft + mWidth + mTouchSlop;
        final float contentBottom = getHeight() + mTouchSlop;
        return x > contentLeft && x < contentRight && y > contentTop
                && y < contentBottom;
    }


    // 结束拖动
    private void stopDrag(MotionEvent ev)
    {
        //修改触摸状态
        mTouchMode = TOUCH_MODE_IDLE;

        // The state is changed only on ACTION_UP while the view is enabled; a cancel or a disabled
        // view keeps the current state, and the thumb just snaps back to it.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

        //取消系统的事件派发，使用自定义的动画。
        cancelSuperTouch(ev);
        //获取当前的选中状态
        boolean isChecked = isChecked();
        boolean newState = isChecked;

        //如果需要提交状态变化，根据滑动计算新的状态
        if (commitChange)
        {
            //单位是 1000毫秒。
            mVelocityTracker.computeCurrentVelocity(1000);
            // 移动的速度
            final float xVelocity = mVelocityTracker.getXVelocity();
            // 判定移动的速度
            if (Math.abs(xVelocity) > mMinFlingVelocity)
            {
                // 如果存在速度
                newState = xVelocity > 0;
            }
            else
            {
                //否则根据按钮位置决定状态
                newState = getTargetCheckedState();
            }
        }

        animateThumbToCheckedState(newState);
        //根据动画后的状态判定
        if (newState != isChecked)
        {
            //发送辅助的可访问性的事件
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            // 播放点击音效
            if (mOnClickListener != null)
            {
                playSoundEffect(SoundEffectConstants.CLICK);
                mOnClickListener.onClick(this);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        super.setOnClickListener(l);
        // The listener is also kept here, because stopDrag calls it directly instead of going
        // through the superclass click path.
        mOnClickListener = l;
    }

    //向父类发送取消事件
    private void cancelSuperTouch(MotionEvent ev)
    {
        // The cancel event is a copy of the original, so the caller's event is left untouched; the
        // copy is recycled once the superclass has handled it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        //回收创建的临时event
        cancel.recycle();
    }

    private boolean getTargetCheckedState()
    {
        return mThumbPosition * 2 >= mScrollRange;
    }

    private void animateThumbToCheckedState(boolean newCheckedState)
    {
        //保存状态
        super.setChecked(newCheckedState);
        //根据状态设置目标位置
        float targetPosition = newCheckedState ? mScrollRange : 0;
        //如果需要动画，就设定好动画需要的信息
        if (mNeedAnimate)
        {
            // The flag only applies once, so the next state change without a new request is
            // instant.
            mNeedAnimate = false; // 防止连续
            //开始动画为4
            mAnimateStep = MAX_STEP - 1;
        }
        else
        {
            // 直接设置状态，不需要开始动画
            mAnimateStep = -1;
        }
        // 位移，重新绘制
        mThumbPosition = targetPosition;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked)
    {
        // Only a real change triggers the thumb move and the color update; setting the same value
        // again does nothing.
        if (isChecked() != checked)
        {
            //如果状态发生了变化，需要刷新和绘制
            animateThumbToCheckedState(checked);
            // 同时刷新颜色
            updateColor(checked);
        }
    }

    //设置颜色状态的代码逻辑
    private void updateColor(boolean checked)
    {
        if (checked)
        {
            mCyclePaint.setColor(Color.parseColor("#19C572"));
            mLinePaint.setColor(Color.parseColor("#9FD8BB"));
        }
        else
        {
            mCyclePaint.setColor(Color.parseColor("#E3E3E3"));
            mLinePaint.setColor(Color.parseColor("#AAAAAA"));
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        //如果状态发生了改变，需要重新绘制
        invalidate();
    }

    /**
     * 获取该QSwitchCheckBox的显示风格，即构造函数中的type值
     * 
     * @return 该QSwitchCheckBox的显示风格
     */
    public int getType()
    {
        return mType;
    }

    /**
     * @deprecated 不再使用
     */
    @Deprecated
    public CharSequence getTextOn()
    {
        return "";
    }

    /**
     * @deprecated 不再使用
     */
    @Deprecated
    public CharSequence getTextOff()
    {
        return "";
    }

    /**
     * 判断当前状态切换是不是带有过度动画
     * 
     * @return 如果需要过度动画，返回值为true，否则为false
     * 
     */
    public boolean isNeedAnimate()
    {
        return mNeedAnimate;
    }

    /**
     * 设置下一次状态切换是不是带有过度动画。
     * <p>
     * 默认情况下没有过度动画，点击时会自动开启。
     * 
     * @param needAnimate
     *            true 需要过度动画，false不需要过渡动画
     */
    public void setNeedAnimate(boolean needAnimate)
    {
        this.mNeedAnimate = needAnimate;
    }

    /**
     * 判断当前开关是不是禁止状态，默认情况下不是禁止状态。
     * <p>
     * 可以使用
     * {@link QSwitchCheckBox#setDisable(boolean)}
     * 设置true禁止状态，该状态下点击按钮不会触发状态切换。
     * 
     * @return true代表当前是禁止状态，false代表正常的可用状态
     */
    public boolean isDisable()
    {
        return mDisable;
    }

    /**
     * 设置当前按钮的禁止使用状态。
     * <p>
     * true 代表禁止使用， false 代表正常。
     * 
     * @param disable
     */
    public void setDisable(boolean disable)
    {
        if (disable != this.mDisable)
        {
            this.mDisable = disable;
            this.invalidate();
        }
    }

    @Override
    public boolean performClick()
    {
        // 禁止状态下，不能点击
        if (mDisable)
        {
            // While disabled, the superclass click handling never runs, so a click changes no
            // state.
            return false;
        }
        // 不是禁止状态，可以响应
        mNeedAnimate = true;
        return super.performClick();
    }

    @Override
    public boolean post(Runnable action)
    {
        // 包装Runnable后再交给super的post方法
        Runnable wrappedRunnable = UILibSMUtil
                .getPostRunnable(action, this);
        return super.post(wrappedRunnable);
    }
}
