/*
 * Spinner view that draws a single bitmap, chosen by type, rotated about its centre.
 * startRotationAnimation sets mIsAnimation and invalidates. Each onDraw then advances the angle by
 * ROTATE_STEP degrees and calls postInvalidate, so frames continue until stopRotationAnimation
 * clears the flag. The view always measures to the bitmap's pixel size. If the bitmap has been
 * recycled during an animation, onDraw reloads it from mType.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QLoadingView extends QView {
	private Context mContext;
	public static final String ATTRBUTE_TYPE_KEY = "loadingtype";
	private boolean mIsAnimation;
	/**
	 * Angle in degrees passed to the matrix; it steps by ROTATE_STEP and wraps to 0 once it would
	 * pass 360.
	 */
	private int rotate;
	private final int ROTATE_STEP = 10;
	private int mWidth;
	private int mHeight;
	private int mType;
	public static final int TYPE_NOMAL = 1;
	public static final int TYPE_MINI = 2;
	public static final int TYPE_MINI_WHITE = 3;

	private static final String TAG = QLoadingView.class.getSimpleName();

	private Bitmap mForeBitmap;

	private Matrix mMatrix = new Matrix();
	private boolean mClockwise = true; // True means clockwise,false means
										// anti-clockwise
	public QLoadingView(Context context,int type) {
		super(context);
		mContext = context;
		setLoadingViewByType(type);

	}

	public QLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Reads the integer attribute named by ATTRBUTE_TYPE_KEY and falls back to TYPE_NOMAL when
		// it is absent.
		int loadingType = attrs.getAttributeIntValue(
				"com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, TYPE_NOMAL);
		setLoadingViewByType(loadingType);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored, and the size equals the bitmap's pixels, which needs
		// mForeBitmap set by a known type.
		mWidth = mForeBitmap.getWidth();
		mHeight = mForeBitmap.getHeight();
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mForeBitmap.isRecycled() && mIsAnimation) {
			setLoadingViewByType(mType);
		}

		if (!mForeBitmap.isRecycled()) {
			mMatrix.setRotate(rotate, mForeBitmap.getWidth() / 2,
					mForeBitmap.getHeight() / 2);
			// The filter turns on anti-aliasing and bitmap filtering, so rotated frames are
			// smoothed.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(mForeBitmap, mMatrix, null);
			if (mIsAnimation) {
				// Steps through 0, 10 … 360; from 360 the next value would be 370, which is above
				// 360, so it resets to 0.
				rotate = rotate + ROTATE_STEP > 360 ? 0 : rotate + ROTATE_STEP;
				rotate = mClockwise ? rotate : -rotate;
				// Queues the next frame; this self-scheduling is the whole animation loop.
				postInvalidate();
			}
		}
	}

	public void startRotationAnimation() {
		mIsAnimation = true;
		invalidate();
	}

	public void stopRotationAnimation() {
		// Only clears the flag. The current frame stays, and onDraw stops scheduling new ones.
		mIsAnimation = false;
	}

	protected void onDeAttachedToWindow() {
		stopRotationAnimation();
		super.onDetachedFromWindow();
	}

	public void setLoadingViewByType(int type) {
		mType = type;
		switch (type) {
		case TYPE_NOMAL:
			// The drawable must be a BitmapDrawable for this cast to succeed.
			mForeBitmap = ((BitmapDrawable) UIConfig.getUILibDrawable(
					getContext(), R.drawable.common_loading)).getBitmap();
			break;
		case TYPE_MINI:
			mForeBitmap = ((BitmapDrawable) UIConfig.getUILibDrawable(
					getContext(), R.drawable.content_loading_small)).getBitmap();
			break;
	    case TYPE_MINI_WHITE:
		    mForeBitmap = ((BitmapDrawable) UIConfig.getUILibDrawable(
				    getContext(), R.drawable.content_loading_small_white)).getBitmap();
		    break;
		// Any other type leaves mForeBitmap as it was, though mType still records the new value.
		default:
			break;
		}
		invalidate();
	}
}
