/*
 * Draws a circular progress dial with a centred percentage label, measured as a square twice the
 * radius wide. Progress is held in degrees of arc: mScale is the target sweep and mNowScale is the
 * sweep currently drawn. When animation is on, each onDraw paints a background disc, a filled
 * wedge from the top, and an inner cover disc that leaves only a ring. It then moves mNowScale one
 * step toward mScale and posts another redraw until the two meet. Callers set a fraction with
 * setmScale, then call updateUi to pick the direction and start drawing; reset zeroes both values.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QCirProgressView extends QView {

	// 进度表示颜色
	private int mFillColor;
	// 百分比字色体
	private int mTextColor;
	// 补充背景色
	private int mCoverColor;
	// 进度背景颜色
	private int mBgColor;
	// 进度
	private float mScale;
	// 表盘大小
	private int mRadius;
	// 是否有动画
	private boolean mIsAnimate = true;
	// 填补色的半径
	private int mCoverRadius;
	// 动画的方向， 用于控制动画的行动
	private boolean mRotationDir = true;
	// 每次动画添加的步长
	private int DEFAULT_ADD_STEP = 6;
	// 现在的进度
	private float mNowScale;

	private int mTextSize;

	private int mPercentSize;

	/**
	 * Starts as 8, and each constructor replaces it with the pixel size of 8/1.5 dp; that value is
	 * the width of the visible ring.
	 */
	private float mRingThick = 8f;

	// 默认半径, dp
	public static final float DEFAULT_RADIUS_PX = 25;

	public static final float DEFAULT_TEXTSIZE_DP = 16;

	// 实现统一画笔
	Paint mPaint = null;

	Paint mPercentPaint = null;

	public QCirProgressView(Context context, int mRadius, float mScale,
			int mBgColor, int mFillColor, int mCoverColor, int mTextColor, boolean mAnimate, int mTextSize, int mPercentSize) {
		super(context);
		// Must be converted before mCoverRadius is derived from it on the next lines.
		mRingThick = Tools.dip2px(context, mRingThick / 1.5f);
		this.mRadius = Tools.dip2px(context, mRadius);
		// Inner disc radius: for example, a 50 px radius and a 16 px ring give 34 px.
		this.mCoverRadius = (int) (this.mRadius - mRingThick);
		this.mScale = mScale;
		this.mBgColor = mBgColor;
		this.mFillColor = mFillColor;
		this.mIsAnimate = mAnimate;
		this.mCoverColor = mCoverColor;
		this.mTextColor = mTextColor;
		// Both text sizes are scaled down by 1.3 and truncated, so 26 becomes 20.
		this.mTextSize = (int) (mTextSize / 1.3);
		this.mPercentSize = (int) (mPercentSize / 1.3);
		mNowScale = 0;
		init();
	}

	public QCirProgressView(Context context) {
		super(context);
		mRadius = Tools.dip2px(context, DEFAULT_RADIUS_PX);
		mRingThick = Tools.dip2px(context, mRingThick / 1.5f);
		mCoverRadius = (int) (mRadius - mRingThick);
		mScale = 0;
		mBgColor = UIConfig.getUILibColor(context, R.color.bgColor);
		mFillColor = UIConfig.getUILibColor(context, R.color.fillColor);
		mIsAnimate = true;
		mCoverColor = UIConfig.getUILibColor(context, R.color.coverColor);
		mTextColor = UIConfig.getUILibColor(context, R.color.textColor);
		mTextSize = Tools.dip2px(context, DEFAULT_TEXTSIZE_DP);
		mPercentSize = Tools.dip2px(context, DEFAULT_TEXTSIZE_DP);
		mNowScale = 0;
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size is always the diameter, whatever the parent's measure specs ask for.
		setMeasuredDimension(mRadius * 2, mRadius * 2);
	}

	public void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPercentPaint = new Paint();
		mPercentPaint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mIsAnimate) {

			// 底色
			mPaint.setColor(mBgColor);
			canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), 0, 360,
					true, mPaint);
			// 进度色
			mPaint.setColor(mFillColor);
			// A sweep starting at -90 degrees begins at twelve o'clock and runs clockwise by
			// mNowScale degrees.
			canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), -90,
					mNowScale, true, mPaint);
			// 补充色
			mPaint.setColor(mCoverColor);
			// The box runs from mRingThick to 2*mCoverRadius+mRingThick, which equals
			// 2*mRadius-mRingThick, so the cover disc is concentric and leaves a ring mRingThick
			// wide.
			canvas.drawArc(new RectF(mRingThick, mRingThick, mCoverRadius * 2
					+ mRingThick, mCoverRadius * 2 + mRingThick), 0, 360, true,
					mPaint);
			// 文字色
			mPaint.setColor(mTextColor);

			mPaint.setTextSize(mTextSize);

			mPercentPaint.setColor(mTextColor);
			mPercentPaint.setTextSize(mPercentSize);

			// Degrees become a truncated percentage: 180 gives 50, and 359 gives 99.
			String percentStr = String
					.valueOf((int) (mNowScale * (100.0 / 360.0)));
			int strNumWidth = getStringWidth(mPaint, percentStr);

			int strNumHeight = getStringHeight(mPaint);
			int strPreWidth = getStringWidth(mPercentPaint, "%");

			// The number and the "%" sign are centred together as one run, and the baseline sits
			// half a text height below the centre. Each part is measured with the paint that draws
			// it.
			canvas.drawText(percentStr, mRadius - (strNumWidth + strPreWidth)
					/ 2, mRadius + strNumHeight / 2, mPaint);
			canvas.drawText("%", mRadius - (strNumWidth + strPreWidth) / 2
					+ strNumWidth, mRadius + strNumHeight / 2, mPercentPaint);

			// Steps toward the target and clamps so it never overshoots: at 174 with a target of
			// 178, the step would give 180, so 178 is used. The loop of postInvalidate calls ends
			// once the two values are equal.
			if (mRotationDir) {
				if (mNowScale < mScale) {
					mNowScale = mNowScale + DEFAULT_ADD_STEP > mScale ? mScale
							: mNowScale + DEFAULT_ADD_STEP;
					postInvalidate();
				}
			} else {
				// In the shrinking direction the value is clamped the same way, so it stops
				// exactly at mScale.
				if (mNowScale > mScale) {
					mNowScale = mNowScale - DEFAULT_ADD_STEP > mScale ? mNowScale
							- DEFAULT_ADD_STEP
							: mScale;
					postInvalidate();
				}
			}
		} else {
			// Without animation, only the wedge at the target sweep is drawn: no background, cover
			// or text.
			canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), -90,
					mScale, true, mPaint);

		}

	}

	/**
	 * @return the mScale
	 */
	public float getmScale() {
		return mScale;
	}

	/**
	 * @param mScale
	 *            the mScale to set
	 */
	public void setmScale(float mScale) {
		// A fraction is stored as degrees, so 0.25 becomes 90.
		this.mScale = mScale * 360;
	}

	/**
	 * @return the mBgColor
	 */
	public int getmBgColor() {
		return mBgColor;
	}

	/**
	 * @param mBgColor
	 *            the mBgColor to set
	 */
	public void setmBgColor(int mBgColor) {
		this.mBgColor = mBgColor;
	}

	/**
	 * @return the mFillColor
	 */
	public int getmFillColor() {
		return mFillColor;
	}

	/**
	 * @param mFillColor
	 *            the mFillColor to set
	 */
	public void setmFillColor(int mFillColor) {
		this.mFillColor = mFillColor;
	}

	/**
	 * @return the mRadius
	 */
	public int getmRadius() {
		return mRadius;
	}

	/**
	 * @param mRadius
	 *            the mRadius to set
	 */
	public void setmRadius(int mRadius) {
		this.mRadius = mRadius;
	}

	/**
	 * @return the mIsAnimate
	 */
	public boolean ismAnimate() {
		return mIsAnimate;
	}

	/**
	 * @param mAnimate
	 *            the mIsAnimate to set
	 */
	public void setmAnimate(boolean mAnimate) {
		this.mIsAnimate = mAnimate;
	}

	/**
	 * Only clears the values; the view shows the change at its next draw.
	 */
	public void reset() {
		mNowScale = 0;
		mScale = 0;
	}

	/**
	 * Picks the animation direction from the current and target sweeps, then redraws to start the
	 * stepping in onDraw. When the two are equal, the direction is false and onDraw makes no step.
	 */
	public void updateUi() {
		if (mNowScale < mScale) {
			mRotationDir = true;
		} else {
			mRotationDir = false;
		}
		invalidate();
	}

	/**
	 * Sums each character's width rounded up, so the result never falls below the real width; null
	 * or empty input gives 0.
	 */
	private int getStringWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	/**
	 * Height from the font's top to its descent, rounded up, divided by 1.5 and truncated; onDraw
	 * uses it to place the baseline near the vertical centre.
	 */
	private int getStringHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) (Math.ceil(fm.descent - fm.top) / 1.5);
	}
}
