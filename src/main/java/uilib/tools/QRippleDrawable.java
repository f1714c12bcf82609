/*
 * Draws a filled circle that grows out from a touch point while its centre slides to the middle of
 * the area. A main-looper Handler invalidates the drawable every 10 ms while isAnim is set, and
 * each draw() moves radius and centre one step forward in drawRippleView. startRippleAnim computes
 * the radius and per-frame steps and starts that loop. stopRippleAnim, called on release, either
 * speeds up a running ripple or clears a finished one and notifies the listener. complete() resets
 * the step state once radius and centre have both arrived.
 */
package uilib.tools;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**点击时的水波纹背景
 */
public class QRippleDrawable extends Drawable {

    private int mRippleColor;//默认的设置水波的颜色
    private Paint mRipplePaint;//水波画笔

    private float mCenterX;//背景的中心点 x坐标
    private float mCenterY;//背景的中心点 y坐标

    //触摸点的属性
    private float pointX;//触摸点x坐标
    private float pointY;//触摸点y坐标
    private float mCurrentX;//当前圆心点x坐标
    private float mCurrentY;//当前圆心点y坐标
    private float mDisX;//两点间x轴距离
    private float mDisY;//两点间y轴距离
    /**
     * Per-frame centre steps are the offset times the radius step over the radius, so the centre
     * reaches the middle in about as many frames as the radius takes to reach full size.
     */
    private float mQuickDis_x;//快阶段x时间轴的距离
    private float mQuickDis_y;//快阶段y时间轴的距离
    private float mLowDis_x;//慢阶段x时间轴的距离
    private float mLowDis_y;//慢阶段y时间轴的距离

    //动画状态定义
    private static final int STATE_ANIM_ING = 0;//动画进行中
    private static final int STATE_ANIM_BUFFER = 1;//过度动画 圆心进行移动
    private static final int STATE_ANIM_DOWN = 2;//动画结束 进入静止状态
    private int mCurrentAnimState = STATE_ANIM_DOWN;//初始时的状态应该为最初状态

    private static final int DO_ANIM = 0;//执行动画的标识
    /**
     * TIME_INTERVAL is the delay between frames. drawRippleView uses the two FRAME_ values as
     * radius growth in pixels per frame: 10 while held and 30 after release.
     */
    private static final int TIME_INTERVAL = 10; //ms
    private static final int FRAME_LOW_DURATION = TIME_INTERVAL; //帧之间的时间间隔，ms
    private static final int FRAME_QUICK_DURATION = 30; //帧之间的时间间隔，ms

    /**
     * Gates both draw() and the Handler loop, so clearing it stops the invalidate cycle at the
     * next message.
     */
    private boolean isAnim;//表示是否正在进行动画
    private boolean mIsTouchCancel = false;//是否为取消触摸，取消时不回调监听

    private float mOuterRadius;//最大半径
    private int mCurrentRadius;//当前半径

    private boolean mIsXAnimFinished = false;//x动画是否完毕
    private boolean mIsYAnimFinished = false;//y动画是否完毕
    private boolean mIsRadiusAnimFinished = false;//半径变化是否完毕

    //画布大小
    private int mCanvasWidth;
    private int mCanvasHeight;

    public interface OnRippleAnimListener{
        /**当动画播放完毕的时候叫回
         * */
        public void OnRippleAnimFinished();
    }

    private OnRippleAnimListener mListener;

    public void setRippleListener(OnRippleAnimListener listener){
        mListener = listener;
    }

    public QRippleDrawable(int rippleColor){
        mRippleColor = rippleColor;
        mRipplePaint = new Paint();
        mRipplePaint.setColor(mRippleColor);
        mRipplePaint.setStyle(Paint.Style.FILL);
        mRipplePaint.setAntiAlias(true);
    }

    /**
     * Each message asks for one frame and reposts itself 10 ms later until isAnim is false;
     * running on the main looper keeps invalidateSelf on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case DO_ANIM:
                    if(isAnim){
                        invalidateSelf();
                        mHandler.sendEmptyMessageDelayed(DO_ANIM, TIME_INTERVAL);
                    }
                default:
                    break;
            }
        }
    };

	@Override
	public void draw(Canvas canvas) {
	    if (isAnim) {
	        drawRippleView(canvas);
        }
	}

    /**根据触摸点开始动画
     * */
	public void startRippleAnim(float x , float y, int width, int height){
        //获取触控点坐标
        pointX = x;
        pointY = y;
        //获取画布大小
        mCanvasWidth = width;
        mCanvasHeight = height;
        //半径是区域的对角线
        mOuterRadius = (int) Math.sqrt((mCanvasWidth/2)*(mCanvasWidth/2) + (mCanvasHeight/2)*(mCanvasHeight/2));
        mCenterX = mCanvasWidth/2;
        mCenterY =mCanvasHeight/2;
        //计算两点之间距离
        mDisX = pointX - mCenterX;
        mDisY = pointY - mCenterY;
        //计算快速阶段距离 速度*时间
        mQuickDis_x = mDisX*FRAME_QUICK_DURATION/mOuterRadius;
        mQuickDis_y = mDisY*FRAME_QUICK_DURATION/mOuterRadius;
        //计算慢速阶段距离
        mLowDis_x = mDisX*FRAME_LOW_DURATION/mOuterRadius;
        mLowDis_y = mDisY*FRAME_LOW_DURATION/mOuterRadius;

        // Added after the steps are computed, so the full circle overshoots by 10 px; in the
        // example it becomes 121.
        mOuterRadius += 10;

        // A repeat call while running only refreshes the point, size and steps; it does not
        // restart the loop or reset the radius.
        if (isAnim) {
            return ;
        }
        isAnim = true;
        mCurrentAnimState = STATE_ANIM_ING;
        mHandler.sendEmptyMessage(DO_ANIM);
	}

	/**负责停止动画
	 * */
	public void stopRippleAnim(boolean isCancel){
	    // Kept for complete(), which also skips the callback when the stop was a cancel.
	    mIsTouchCancel = isCancel;
        switch (mCurrentAnimState) {
            case STATE_ANIM_ING:
                //如果动画正在进行中,暂时覆盖之前的一切状态
                mCurrentAnimState = STATE_ANIM_BUFFER;
                break;
            case STATE_ANIM_BUFFER:
                //过度动画 可不用处理
                break;
            case STATE_ANIM_DOWN:
                //若是执行完毕 可以直接初始化数据
                isAnim = false;
                invalidateSelf();
                // The listener is called directly, so one must be set before any stop that is not
                // a cancel.
                if (!mIsTouchCancel) {
                    mListener.OnRippleAnimFinished();
                }
                break;

            default:
                break;
        }
	}

	private void drawRippleView(Canvas canvas){
	    if (canvas == null) {
            return;
        }
	    if (pointX < 0 || pointY < 0) {
            return;
        }
	    //首先根据状态计算半径和两点位置
	    if (mCurrentAnimState == STATE_ANIM_BUFFER) {
            mCurrentRadius += FRAME_QUICK_DURATION;
            mCurrentX = mCurrentX + mQuickDis_x;
            mCurrentY = mCurrentY + mQuickDis_y;
        }else {
            mCurrentRadius += FRAME_LOW_DURATION;
            mCurrentX = mCurrentX + mLowDis_x;
            mCurrentY = mCurrentY + mLowDis_y;
        }
	    //判断两个动画是否结束
	    float newX;
        float newY;
	    if (mIsXAnimFinished) {
            newX = mCenterX;
        }else {
            newX = pointX - mCurrentX;
        }
        if (mIsYAnimFinished) {
            newY = mCenterY;
        }else {
            newY = pointY - mCurrentY;
        }
        // A centre that passes the middle is snapped there and held. In the example, newX drops
        // below 100 on frame 12 (160 - 12*5.4 = 95.1).
        if (!mIsXAnimFinished && (((pointX >= mCenterX && newX < mCenterX) || (pointX <= mCenterX && newX > mCenterX)))) {
            newX = mCenterX;
            mIsXAnimFinished = true;
        }
        if (!mIsYAnimFinished && (((pointY >= mCenterY && newY < mCenterY) || (pointY <= mCenterY && newY > mCenterY)))) {
            newY = mCenterY;
            mIsYAnimFinished = true;
        }
        // The frame that first exceeds the cap (130 > 121 on frame 13) draws at mOuterRadius and
        // marks the radius done.
        if (mCurrentRadius <= mOuterRadius) {
            canvas.drawCircle(newX, newY, mCurrentRadius, mRipplePaint);
        } else {
            canvas.drawCircle(newX, newY, mOuterRadius, mRipplePaint);
            mIsRadiusAnimFinished = true;
        }
        //半径和圆心动画都执行完动画才执行完毕
        if (mIsRadiusAnimFinished && mIsXAnimFinished && mIsYAnimFinished) {
            complete();
        }
	}

    /**
     * 初始化动画状态信息
     */
    private void complete() {
        // Only a ripple already sped up by a release notifies here. One that finishes while still
        // held just drops to DOWN, and stopRippleAnim notifies later on release.
        if (mCurrentAnimState == STATE_ANIM_BUFFER) {
            invalidateSelf();
            if (!mIsTouchCancel) {
                mListener.OnRippleAnimFinished();
            }
        }
        mCurrentAnimState = STATE_ANIM_DOWN;
        isAnim = false;
        //各种状态初始化
        mCurrentRadius = 0;
        mCurrentX = 0;
        mCurrentY = 0;
        mIsRadiusAnimFinished = false;
        mIsXAnimFinished = false;
        mIsYAnimFinished = false;
    }

	public void setAlpha(int alpha) {
	}

	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

}
