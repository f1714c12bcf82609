/*
 * Draws a square circular gauge: a filled disc, a 270-degree track open at the bottom, a data arc
 * swept in proportion to a value, dots at the arc ends and up to two centred text lines in the
 * gap. onMeasure derives size, centre, radii and stroke from the smaller side. setRingValue turns
 * a value into a sweep angle, which setValue either applies at once or spreads over 20 steps. Each
 * draw with steps left posts a main-looper message that advances the sweep one increment and
 * invalidates, so the animation moves one step per frame.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.R;
import com.jalnenix.UILog;

import uilib.frame.UIConfig;

public class AnimateArc extends QView {

	private static final String TAG = "AnimateArc";
	private static final int DEFAULT_ANIMATE_STEP = 20;

	/**
	 * Steps still to run; onDraw keeps posting messages while this is positive.
	 */
	private int mAnimateStepCount; // 动画步数
	
	protected int mWidth;
	protected int mHeight;
	protected int mBgColor; // 背景色
	protected int mBgArcColor; // 底部背景色
	protected int mDataArcColor = Color.WHITE; // 画圈部分
	protected int mBottomTextColor = Color.WHITE; //底部文字颜色

	protected Paint mBgPaint; // 背景
	protected Paint mBgArcPaint; // 底部背景
	protected Paint mDataArcPaint; // 数据弧
	protected Paint mPointPaint; // 画点
	protected Paint mBgPointPaint; // 画底部点

	protected int mCenterX; // 圆心X
	protected int mCenterY; // 圆心Y
	protected int mBgRadius; // 背景半径
	protected int mBgArcRadius; // 底部弧半径
	/**
	 * The arc radius is 90% of half the side, keeping the stroke inside the background disc.
	 */
	protected static final float BG_ARC_SCALE = 0.9f;
	/**
	 * The stroke is 2.6% of the side: a 300px side gives 7.8px.
	 */
	protected static final float STROKE_SCALE = 0.026f;
	protected static final float PI = 360.0f;
	protected static final float INC_ANGLE = 45f;
	/**
	 * Canvas angles run clockwise from three o'clock, so 135 degrees is lower-left; the track
	 * spans 360-45-45 = 270 degrees, leaving a 90-degree gap centred at the bottom.
	 */
	protected static final float START_ANGLE = 90f + INC_ANGLE;
	protected static final float SWEEP_END_ANGLE = PI - INC_ANGLE - INC_ANGLE;
	/**
	 * Sweeps at or below this are treated as empty.
	 */
	protected static final float COUNT_THRESHOLD_VALUE = 0.0001f;

	protected float mSweepAngle; // 扫过角度
	protected float mStrokeWidth = 10f; // 圆弧宽度

	protected boolean mRingAnimate = true; // 圆环动画
	/**
	 * Used only with ring animation off: target changes larger than this many degrees follow the
	 * animate flag, and smaller ones jump.
	 */
	protected float mRingAnimateValue = 5f; // 圆环动画的突变值

	/**
	 * The last applied target, compared with the next one to skip repeats.
	 */
	protected float mLastRingValue = 0f; // 上一步的值
	
	protected boolean mRingRadiusBigger = false;  //加大圆环宽度，配合setRingRadiusBigger使用

	/**
	 * mTargetSweep is the goal angle, mNowSweep the animated position and mSweepInc the per-step
	 * change.
	 */
	private float mTargetSweep;
	private float mNowSweep;
	private float mSweepInc;

	public AnimateArc(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AnimateArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * mSweepAngle and mLastRingValue are left untouched, so the arc keeps its drawn angle until
	 * the next sweep update.
	 */
	public void reset() {
		mNowSweep = 0.0f;
		mTargetSweep = 0.0f;
	}

	private void init() {
		reset();
		mBgColor = UIConfig.getUILibColor(mContext, R.color.dark_blue_flow);
		mBgArcColor = UIConfig.getUILibColor(mContext, R.color.blue_flow);
		mBgPaint = new Paint();
		mBgPaint.setAntiAlias(true);
		mBgPaint.setColor(mBgColor);
		mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		mBgArcPaint = new Paint();
		mBgArcPaint.setAntiAlias(true);
		mBgArcPaint.setColor(mBgArcColor);
		// 10 is only a placeholder until onMeasure sets the size-based width.
		mBgArcPaint.setStrokeWidth(mStrokeWidth);
		mBgArcPaint.setStyle(Paint.Style.STROKE);

		mDataArcPaint = new Paint();
		mDataArcPaint.setAntiAlias(true);
		mDataArcPaint.setColor(mDataArcColor);
		mDataArcPaint.setStrokeWidth(mStrokeWidth);
		mDataArcPaint.setStyle(Paint.Style.STROKE);

		// The dot paints get no stroke width because dots are drawn as circles of radius half the
		// stroke.
		mPointPaint = new Paint();
		mPointPaint.setAntiAlias(true);
		mPointPaint.setColor(mDataArcColor);
		mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		mBgPointPaint = new Paint();
		mBgPointPaint.setAntiAlias(true);
		mBgPointPaint.setColor(mBgArcColor);
		mBgPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	public void setResource(int dataArcColor) {
		mDataArcColor = dataArcColor;
		mDataArcPaint.setColor(dataArcColor);
		mPointPaint.setColor(dataArcColor);

		initRingRectF(); // 初始化圆环区域
	}

	public void setRingValue(float showValue, float totalValue, boolean animate) {
		// Maps the ratio onto the 270-degree track: 30 of 120 gives 67.5 degrees. A zero total
		// yields Infinity or NaN by float division.
		float targetSweep = showValue * 270 / totalValue;
		setValue(targetSweep, animate);
	}

	private void setValue(float targetSweep, boolean animate) {
		UILog.i(TAG, "targetSweep = " + targetSweep + ", animate = " + animate + ", mTargetSweep = " + mTargetSweep + ", mLastRingValue = " + mLastRingValue);

		mTargetSweep = targetSweep;

		// With animation off, a positive target whose whole-degree part equals the last one is
		// ignored, e.g. 100.2 after 100.7.
		if (isCheckEqualValue()) {
			UILog.i(TAG, "mLastRingValue equal to mTargetSweep ");
			return;
		}

		// With ring animation on (the default), this branch is always taken, so the value is
		// applied at once and the animate flag has no effect.
		if (!isCheckBeyondValue()) {
			UILog.i(TAG, "mLastRingValue approximately equal to mTargetSweep ");
			mNowSweep = targetSweep;
			mAnimateStepCount = 0;
		} else {
			UILog.i(TAG, "according to animate, or beyond the value");
			if (animate) {
				mAnimateStepCount = DEFAULT_ANIMATE_STEP;
				// The step is measured from the current position, so a new value mid-animation
				// restarts 20 steps from where the arc is: now 40, target 100 gives 3 degrees per
				// step.
				mSweepInc = (targetSweep - mNowSweep) / mAnimateStepCount;
			} else {
				mNowSweep = targetSweep;
				mAnimateStepCount = 0;
			}
		}

		mLastRingValue = mTargetSweep;
		// Shows the current position now; the animation begins when onDraw sees the positive step
		// count.
		setRingSweep(mNowSweep);
	}

	/**
	 * True only with ring animation off and the target more than mRingAnimateValue degrees from
	 * the last: 100 to 130.4 qualifies with the default 5.
	 */
	private boolean isCheckBeyondValue() {
		if (!mRingAnimate && Math.abs(mTargetSweep - mLastRingValue) > mRingAnimateValue) {
			return true;
		}
		return false;
	}

	private boolean isCheckEqualValue() {
		if (!mRingAnimate && mTargetSweep > COUNT_THRESHOLD_VALUE && (int) mTargetSweep == (int) mLastRingValue) {
			return true;
		}
		return false;
	}

	public void setRingAnimate(boolean ringAnimate) {
		mRingAnimate = ringAnimate;
	}

	public void setRingAnimateValue(float ringAnimateValue) {
		mRingAnimateValue = ringAnimateValue;
	}

	private void setRingSweep(float sweep) {
		mSweepAngle = sweep;
		invalidate();
	}

	private RectF mRingRect;
	
	public void setRingRectFNull() {
		mRingRect = null;
	}
	
	public void setRingRadiusBigger() {
		mRingRadiusBigger = true;
	}

	/**
	 * Built only while null, so the rect keeps the centre and radius current at its first call.
	 * setRingRectFNull and each measure make the next draw rebuild it.
	 */
	private void initRingRectF() {
		if (mRingRect == null) {
			mRingRect = new RectF(mCenterX - mBgArcRadius, mCenterY - mBgArcRadius, mCenterX + mBgArcRadius, mCenterY + mBgArcRadius);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		UILog.i(TAG, "onDraw");
		initRingRectF();

		// 画背景
		canvas.drawCircle(mCenterX, mCenterY, mBgRadius, mBgPaint);

		// 画弧两端的点
		float startCenterRingX = (float) (mCenterX - Math.sin(Math.toRadians(INC_ANGLE)) * mBgArcRadius);
		// The start dot sits where the 135-degree start meets the circle: centre 150 and radius
		// 135 give about (54.5, 245.5).
		float startCenterRingY = (float) (mCenterY + Math.cos(Math.toRadians(INC_ANGLE)) * mBgArcRadius);
		
		// The start dot takes the data colour once any sweep shows, otherwise the track colour.
		if (mSweepAngle > COUNT_THRESHOLD_VALUE) {
			canvas.drawCircle(startCenterRingX, startCenterRingY, mStrokeWidth / 2, mPointPaint);
		} else {
			canvas.drawCircle(startCenterRingX, startCenterRingY, mStrokeWidth / 2, mBgPointPaint);
		}

		// The end dot mirrors the start across the vertical centre line.
		float endCenterRingX = mCenterX + (mCenterX - startCenterRingX);
		float endCenterRingY = startCenterRingY;
		canvas.drawCircle(endCenterRingX, endCenterRingY, mStrokeWidth / 2, mBgPointPaint);

		// 画底部弧和数据弧
		if (mRingRect != null) {
			// The track is drawn first so the data arc paints over it.
			canvas.drawArc(mRingRect, START_ANGLE, SWEEP_END_ANGLE, false, mBgArcPaint);
			canvas.drawArc(mRingRect, START_ANGLE, mSweepAngle, false, mDataArcPaint);
		}

		// 画数据的点
		if ((int) mSweepAngle == (int) mTargetSweep && mSweepAngle > COUNT_THRESHOLD_VALUE) {
			// The chord from the start point to the arc end is 2·r·sin(sweep/2) and points back
			// along 45+sweep/2 degrees. For a 90-degree sweep it gives length 1.414r straight up,
			// landing at 225 degrees.
			float temp = (float) (2.0 * Math.sin(Math.toRadians(mSweepAngle / 2)) * mBgArcRadius);
			float temEndCenterRingX = startCenterRingX - (float) (Math.cos(Math.toRadians(INC_ANGLE + mSweepAngle / 2)) * temp);
			float tempEndCenterRingY = startCenterRingY - (float) (Math.sin(Math.toRadians(INC_ANGLE + mSweepAngle / 2)) * temp);
			canvas.drawCircle(temEndCenterRingX, tempEndCenterRingY, mStrokeWidth / 2, mPointPaint);
		}
		
		// 画动画
		if (mAnimateStepCount > 0) {
			// One message per draw; handling it invalidates, which causes the next draw, so 20
			// steps take 20 frames.
			mHandler.sendEmptyMessage(0);
		}
		
		drawBottomText(canvas, (startCenterRingX + endCenterRingX) / 2, (startCenterRingY + endCenterRingY) / 2);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// After the last step the count is zero, posting stops, and the sweep equals the
			// target up to float rounding.
			mNowSweep += mSweepInc;
			mAnimateStepCount--;
			setRingSweep(mNowSweep);
		};
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		UILog.i(TAG, "onMeasure");
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Taking the smaller side keeps the view square: 400x300 gives side 300, centre 150, disc
		// radius 150 and arc radius 135.
		mWidth = (width > height) ? height : width;
		mHeight = mWidth;
		mCenterX = mWidth / 2;
		mCenterY = mHeight / 2;
		mBgRadius = mHeight / 2;
		mBgArcRadius = (int) (mHeight * BG_ARC_SCALE / 2);
		mStrokeWidth = mHeight * STROKE_SCALE;
		// The next draw rebuilds the rect with the new centre and radius.
		mRingRect = null; // 尺寸变化后重建圆环区域
		
		if (mRingRadiusBigger && mHeight < 200) {  //小尺寸时加大圆环
			// This enlarges the stroke by 20% on small views: a 150px side gives 3.9, which
			// becomes 4.68.
			mStrokeWidth *= 1.2;
		}

		mBgArcPaint.setStrokeWidth(mStrokeWidth);
		mDataArcPaint.setStrokeWidth(mStrokeWidth);

		setMeasuredDimension(mWidth, mHeight);
	}
	
	/**
	 * A new Paint is built on every draw that shows text.
	 */
	private Paint getTextPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(mBottomTextColor);
		return p;
	}

	/**
	 * x and y are the midpoint between the two end dots, inside the bottom gap.
	 */
	private void drawBottomText(Canvas canvas, float x, float y) {
		if (TextUtils.isEmpty(mBottomLine1Text)) {
			return; // 无文字直接返回
		}
		
		// The size follows the width: 300 × 0.0833 = 24.99, truncated to 24.
		int line1TextSize = (int) (mWidth * mBottomTextSizeRate);
		int line1Count = mBottomLine1Text.length();
		
		Paint tp = getTextPaint();
		tp.setTextSize(line1TextSize);
		tp.setTextAlign(Paint.Align.CENTER);
		
		if (TextUtils.isEmpty(mBottomLine2Text)) {  //画一行居中文字
			// The baseline moves down half the text size to centre one line roughly on y.
			canvas.drawText(mBottomLine1Text, 0, line1Count, x, y + line1TextSize / 2, tp);
			
		} else {  // 画两行居中文字
			int line2Count = mBottomLine2Text.length();
			canvas.drawText(mBottomLine1Text, 0, line1Count, x, y, tp);
			
			// The second line is 90% of the first's size, with its baseline one first-line size
			// lower.
			int line2TextSize = (int) (line1TextSize * 0.9);
			tp.setTextSize(line2TextSize);
			canvas.drawText(mBottomLine2Text, 0, line2Count, x, y + line1TextSize, tp);
		}
	}
	
	private float mBottomTextSizeRate = 0.0833f;
	private CharSequence mBottomLine1Text;
	private CharSequence mBottomLine2Text;
 
	public void setBottomTextSizeRate(float percent) {
		// Values outside (0, 1] are ignored and the previous rate is kept.
		if (percent > 0 && percent <= 1) {
			mBottomTextSizeRate = percent;
		}
	}
	
	public void setBottomText(CharSequence bottomtext) {
		mBottomLine1Text = bottomtext;
		postInvalidate();
	}
	
	public void setBottomText(CharSequence line1Text, CharSequence line2Text) {
		mBottomLine1Text = line1Text;
		mBottomLine2Text = line2Text;
		postInvalidate();
	}
	
	public void setBgColor(int color) {
		mBgColor = color;
		mBgPaint.setColor(mBgColor);
		postInvalidate();
	}
	
	public void setArcColor(int fgcolor, int bgcolor) {
		mDataArcColor = fgcolor;
		mDataArcPaint.setColor(mDataArcColor);
		mPointPaint.setColor(mDataArcColor);
		
		mBgArcColor = bgcolor;
		mBgArcPaint.setColor(mBgArcColor);
		mBgPointPaint.setColor(mBgArcColor);
		postInvalidate();
	}
	
	public void setBottomTextColor(int color) {
		mBottomTextColor = color;
		postInvalidate();
	}
}
