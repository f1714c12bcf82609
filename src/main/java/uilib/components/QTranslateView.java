/*
 * An image view that, while animating, draws its drawable sliding across the parent's full width
 * or height, again and again. The constructors load a default drawable and keep its bitmap.
 * onMeasure sizes the view to the parent and stretches that bitmap along the cross axis, if it is
 * smaller than the parent. onLayout works out the start and end offsets from the drawable's
 * intrinsic size, and onDraw interpolates between them. A main-looper Handler triggers invalidate
 * every mFrameInterval ms, and each animated onDraw queues the next message. That loop stops once
 * mAnim is false, because the next onDraw then takes the plain super path and queues nothing.
 */
package uilib.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

/**
 * 横向滑动 或者纵向滑动的视图
 * 
 */
public class QTranslateView extends QImageView {

	private static final String TAG = QTranslateView.class.getSimpleName();

	public static final int HORIZONTAL = 0;

	public static final int VERTICAL = 1;

	private static final long DEFAULT_FRAME = 20;

	private static final long DEFAULT_DURATION = 2000;

	/**
	 * Defaults to HORIZONTAL (0). Changing it triggers a new layout so that the offsets are
	 * recomputed for the new axis.
	 */
	private int mOrientation;

	private long mFrameInterval = DEFAULT_FRAME;

	private long mDuration = DEFAULT_DURATION;

	private Interpolator mInterpolator = new AccelerateInterpolator();
	/**
	 * 0 means "not started yet"; the next animated onDraw stamps the current time here.
	 */
	private long mStartTime = 0;

	private float mFromXDelta;
	private float mToXDelta;
	private float mFromYDelta;
	private float mToYDelta;

	private int mParentWidth;

	private int mParentHeight;

	private Bitmap mBitmap;

	private Matrix mMatrix = new Matrix();
	// 是否在动
	private boolean mAnim = false;

	private final int MSG_INVALIDATE = 0;

	public QTranslateView(Context context) {
		super(context);

		Drawable d = UIConfig.getUILibDrawable(context, R.drawable.translate_view_default);
		setImageDrawable(d);
		if (d instanceof BitmapDrawable) {
			mBitmap = ((BitmapDrawable) d).getBitmap();
		}
	}

	public QTranslateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Drawable d = UIConfig.getUILibDrawable(context, R.drawable.translate_view_default);
		setImageDrawable(d);
		if (d instanceof BitmapDrawable) {
			mBitmap = ((BitmapDrawable) d).getBitmap();
		}
	}

	/**
	 * 移动的方向
	 */
	public void setOrientation(int orientation) {
		if (mOrientation != orientation) {
			mOrientation = orientation;
			requestLayout();
		}
	}

	/**
	 * 获取方向
	 */
	public int getOrientation() {
		return mOrientation;
	}

	/**
	 * 设置开始移动到完整的一个移动需要的时间 默认是2秒钟
	 */
	public void setDuration(long duration) {
		// Zero or negative durations are ignored, so the previous value stays.
		if (duration > 0) {
			mDuration = duration;
		}
	}

	/**
	 * 获取持续的时间
	 */
	public long getDuration() {
		return mDuration;
	}

	/**
	 * 设定每帧之间的间隔(毫秒)
	 */
	public void setFrameInterval(long frameInterval) {
		if (frameInterval > 0) {
			mFrameInterval = frameInterval;
		}
	}

	/**
	 * 获取每帧之间的间隔
	 */
	public long getFrameInterval() {
		return mFrameInterval;
	}

	/**
	 * 获取当前的插值器
	 */
	public Interpolator getInterpolator() {
		return mInterpolator;
	}

	/**
	 * 设置插值器 默认是 AccelerateInterpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	/**
	 * 开始动画
	 */
	public void startTranslateAnimation() {
		// The guard stops a second start from adding another message chain while one is already
		// running.
		if (!mAnim) {
			mAnim = true;
			mStartTime = 0;
			mHandler.sendEmptyMessage(MSG_INVALIDATE);
		}
	}

	/**
	 * 停止动画
	 */
	public void stopTranslateAnimation() {
		// Takes effect on the next onDraw, which draws the image normally and schedules no more
		// frames.
		mAnim = false;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes itself to the parent's current width and height. Until the parent has been laid out
		// once they are 0, and the size that the parent offers stands in for them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewParent parent = this.getParent();
		if (parent != null && parent instanceof View) {
			mParentWidth = ((View) parent).getWidth() > 0 ? ((View) parent).getWidth() : MeasureSpec.getSize(widthMeasureSpec);
			mParentHeight = ((View) parent).getHeight() > 0 ? ((View) parent).getHeight() : MeasureSpec.getSize(heightMeasureSpec);
			// 设置当前的显示高度
			setMeasuredDimension(mParentWidth, mParentHeight);

			if (mBitmap != null) {
				// 调整图片的缩放
				Bitmap bitmap = mBitmap;
				// Horizontal motion stretches only the height. For example, a 20 px tall bitmap in
				// a 60 px parent is scaled by 3 vertically, and the width is kept.
				if (mOrientation == HORIZONTAL) {
					if (bitmap.getHeight() > 0 && bitmap.getHeight() < mParentHeight) {
						Matrix matrix = mMatrix;
						matrix.reset();
						matrix.postScale(1, mParentHeight * 1f / bitmap.getHeight());
						Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
								bitmap.getHeight(), matrix, true);
						setImageBitmap(newbmp);
						// Replacing mBitmap with the stretched copy means later measures see a
						// height that is no longer smaller than the parent, so it is not stretched
						// again.
						mBitmap = newbmp;
					}
				} else if (mOrientation == VERTICAL) {
					if (bitmap.getWidth() > 0 && bitmap.getWidth() < mParentWidth) {
						Matrix matrix = mMatrix;
						matrix.reset();
						matrix.postScale(mParentWidth * 1f / bitmap.getWidth(), 1);
						Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
								bitmap.getHeight(), matrix, true);
						setImageBitmap(newbmp);
						mBitmap = newbmp;
					}
				}
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Drawable d = getDrawable();
		// 计算移动的长度
		if (d == null) {
			return;
		}

		if (mOrientation == HORIZONTAL) {
			// The image starts fully off the left edge and ends flush with the right edge. For
			// example, a 100 px drawable in a 500 px parent runs from -100 to 400.
			mFromXDelta = -d.getIntrinsicWidth();
			mToXDelta = mParentWidth + mFromXDelta;
		} else {
			// Vertical motion uses the same rule on heights, running from fully above the top edge
			// to touching the bottom edge.
			mFromYDelta = -d.getIntrinsicHeight();
			mToYDelta = mParentHeight + mFromYDelta;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		getBackground();

		if (mAnim) {
			long currentTime = System.currentTimeMillis();
			if (mStartTime == 0) {
				// 第一帧初始化 当前的时间
				mStartTime = currentTime;
			}

			long duration = mDuration;
			float normalizedTime;
			if (duration != 0) {
				// Example: 1000 ms into a 2000 ms pass gives 0.5. On the frame that ends a pass
				// this may be slightly above 1, such as 1.02, and that value is still drawn.
				normalizedTime = (float) (currentTime - mStartTime) / (float) duration;
			} else {
				normalizedTime = currentTime < mStartTime ? 0.0f : 1.0f;
			}

			// Resetting the start time makes the next frame begin a fresh pass, so the slide
			// repeats from the start offset.
			if (normalizedTime >= 1.0f) {
				// 一个完整的动作已经完成了 恢复第一帧的时间
				mStartTime = 0;
			}

			Drawable d = getDrawable();
			if (d != null) {

				canvas.save();
				// 进行曲线插值
				float interpolatedTime = mInterpolator.getInterpolation(normalizedTime);
				if (mOrientation == HORIZONTAL) {
					// 横向
					// 获取移动的值
					float x = 0;
					if (mFromXDelta != mToXDelta) {
						x = mFromXDelta + (mToXDelta - mFromXDelta) * interpolatedTime;
					}

					canvas.translate(x, 0);
					d.draw(canvas);

				} else {
					float y = 0;
					if (mFromYDelta != mToYDelta) {
						y = mFromYDelta + (mToYDelta - mFromYDelta) * interpolatedTime;
					}

					canvas.translate(0, y);
					d.draw(canvas);
				}
				canvas.restore();
			}

			// 注册下一帧的时间
			mHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, mFrameInterval);
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * Bound to the main looper, so invalidate is always called on the UI thread, whichever thread
	 * sent the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INVALIDATE:
				QTranslateView.this.invalidate();
				break;
			default:
				break;
			}
		}

	};
}
