/*
 * Draws a circular loading indicator as a square view whose side is twice the converted radius. A
 * background circle takes one of 100 precomputed gradient colors, picked by the current progress.
 * While progress is below 99, each onDraw advances animateStart and posts another invalidate, so
 * the view redraws itself continuously: the logo fades and shrinks as the rotating dot grows, and
 * then the dot spins. At progress 99, animateEnd shrinks the dot while the done icon fades and
 * grows in, and it stops requesting frames once the dot is back at half scale. A false loading
 * status replaces everything with a plain error-colored circle.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

/**
 * 旋转的进度View
 *
 */
public class QRotateProgressView extends QView
{
    private Paint mPaint = null;
    private Paint mLogoPaint = null;
    private Paint mRotatePaint = null;
    private Paint mDonePaint = null;
    private int mStartColor, mEndColor; // 起始颜色渐变背景色
    private int[] mGradientColors; // 背景渐变色的颜色数组
    private Bitmap mLogo, mRotateBitmp, mDoneBitmp; // Logo、旋转的点和完成图标
    // Logo、旋转点和完成图标的 left 和 top，用于绘制
    private int mLeft, mTop, mRotateLeft, mRotateTop, mDoneLeft, mDoneTop;
    // Logo、旋转点和完成图标的 Matrix，用于做变换
    private Matrix mLogoMatrix, mRotateMatrix, mDoneMatrix;
    // Logo 与旋转点的透明度
    private int mLogoAlpha = 0xFF, mRotateAlpha = 0x00;
    private float mLogoScale = 1, mRotateScale = 0.5f; // Logo与旋转点的缩放比例
    private int mDoneAlpha = 0x00;
    private float mDoneScale = 0.5f;
    private int mDegrees; // 旋转角度，
    private int mProgress; // 进度
    private int mRadius; // 半径 动态计算
    private boolean mStatus = true; // 进度条的一些状态 true 代表正在执行，false代表执行出错
    private int errColor;
    // 播放第一帧的间隔
    private final int FIRST_FRAME_TIME = 12;
    // Logo 和 旋转点的缩放比例的修改值
    private final float FIRST_SCALE_DELAY = 12 / 288f;
    // 修改 alpha 的值
    private final int FIRST_ALPHA_DELAY = 21;
    // 每一次旋转的角度
    private final int DEGREES_DELAY = 12;

    /**
     * Radius in dp; initData converts it to pixels into mRadius, and both the measured size and
     * every drawing coordinate are based on that pixel value.
     */
    public final int MRADIUS = 24;

    public QRotateProgressView(Context context)
    {
        super(context);
        mStartColor = UIConfig.getUILibColor(getContext(), R.color.dialog_bg_blue);
        mEndColor = UIConfig.getUILibColor(getContext(), R.color.dialog_bg_green);
        errColor = UIConfig.getUILibColor(getContext(), R.color.dialog_bg_err);

        // All three bitmaps must be decoded before initData runs, because initData centers each
        // one using its width and height.
        mLogo = BitmapFactory.decodeResource(UIConfig.getUILibContext()
                .getResources(), R.drawable.img_common_load_pre);
        mRotateBitmp = BitmapFactory.decodeResource(UIConfig.getUILibContext()
                .getResources(), R.drawable.img_common_load_process);
        mDoneBitmp = BitmapFactory.decodeResource(UIConfig.getUILibContext()
                .getResources(), R.drawable.img_common_load_done);
        mLogoMatrix = new Matrix();
        mRotateMatrix = new Matrix();
        mDoneMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mLogoPaint = new Paint();
        mLogoPaint.setAntiAlias(true);
        mRotatePaint = new Paint();
        mRotatePaint.setAntiAlias(true);
        mDonePaint = new Paint();
        mDonePaint.setAntiAlias(true);
        // Runs last because it reads both the colors and the bitmaps assigned above.
        initData();
    }

    /**
     * 初始化一些变量
     */
    private void initData()
    {
        mRadius = Tools.dip2px(mContext, MRADIUS);
        // Each left/top offset centers a bitmap in the 2*mRadius square; for example, with mRadius
        // 48 px and a 60 px wide logo, mLeft = (96 - 60) / 2 = 18.
        mLeft = (mRadius * 2 - mLogo.getWidth()) / 2;
        mTop = (mRadius * 2 - mLogo.getHeight()) / 2;
        mRotateLeft = (mRadius * 2 - mRotateBitmp.getWidth()) / 2;
        mRotateTop = (mRadius * 2 - mRotateBitmp.getHeight()) / 2;
        mDoneLeft = (mRadius * 2 - mDoneBitmp.getWidth()) / 2;
        mDoneTop = (mRadius * 2 - mDoneBitmp.getHeight()) / 2;

        // Index 0 holds the start color and index 99 the end color; setProgress keeps progress
        // within 99, so it can be used directly as an index into this array.
        mGradientColors = new int[100]; // 计算出所有的渐变色 100 种渐变色
        float sr = Color.red(mStartColor); // 起始颜色的 rgb
        float sg = Color.green(mStartColor);
        float sb = Color.blue(mStartColor);

        float er = Color.red(mEndColor); // 结束颜色的 rgb
        float eg = Color.green(mEndColor);
        float eb = Color.blue(mEndColor);


        // The difference is split into 98 steps, so index i gets start + i*step for i from 1 to
        // 98; for example, a red channel going from 0 to 196 gives a step of 2, so index 50 has
        // red 100 and index 98 has red 196.
        float drr = (er - sr) / 98;// 取结束色与初始色差的1/98作为循环变化量
        float dgg = (eg - sg) / 98;
        float dbb = (eb - sb) / 98;
        for (int i = 0; i < 100; i++)
        {
            if (i == 0)
            {
                mGradientColors[i] = mStartColor;
            }
            else
            {
                sr += drr;
                sg += dgg;
                sb += dbb;
                mGradientColors[i] = Color.argb(255, Math.round(sr), Math.round(sg), Math
                        .round(sb));
                // The last slot is set to the exact end color, so float rounding in the loop
                // cannot leave it slightly off.
                if (i == 99)
                    mGradientColors[i] = mEndColor;
            }
        }
    }

    /**
     * 播放动画
     */
    private void animateStart()
    {
        // Intro phase: each frame adds 12/288 (one 24th) to the dot scale and 21 to its alpha, and
        // takes the same amounts from the logo, so the dot goes from 0.5 to 1 in about 12 frames;
        // the dot only starts spinning, 12 degrees per frame, once its scale reaches 1.
        if (mRotateScale < 1)
        {
            this.mRotateScale += FIRST_SCALE_DELAY;
            this.mLogoScale -= FIRST_SCALE_DELAY;
            this.mLogoAlpha -= FIRST_ALPHA_DELAY;
            this.mRotateAlpha += FIRST_ALPHA_DELAY;
            if (this.mRotateAlpha > 255)
            {
                this.mRotateAlpha = 255;
            }
            if (this.mLogoAlpha < 0)
            {
                this.mLogoAlpha = 0;
            }
            if (mRotateScale > 1)
            {
                mRotateScale = 1;
            }
        }
        else
        {
            mDegrees += DEGREES_DELAY;
        }

        // The order matters: the bitmap is first moved to its centered spot, then rotated and
        // scaled around the view center (mRadius, mRadius), so it spins and grows in place rather
        // than around its own corner.
        this.mRotateMatrix.setTranslate(mRotateLeft, mRotateTop);
        this.mRotateMatrix.postRotate(mDegrees, mRadius, mRadius);
        this.mRotateMatrix.postScale(mRotateScale, mRotateScale, mRadius, mRadius);
        this.mRotatePaint.setAlpha(mRotateAlpha);

        this.mLogoMatrix.setTranslate(mLeft, mTop);
        this.mLogoMatrix.postScale(mLogoScale, mLogoScale, mRadius, mRadius);
        this.mLogoPaint.setAlpha(mLogoAlpha);
        // The done icon is kept centered here so that animateEnd starts from a valid position.
        mDoneMatrix.setTranslate(mDoneLeft, mDoneTop);
    }

    private void animateEnd()
    {
        // Exit phase, the reverse of the intro: the dot shrinks and fades by the same amounts
        // while still spinning, and the done icon grows from 0.5 to 1 and fades in, with alpha
        // clamped to the range 0 to 255.
        if (mRotateScale > 0.5f)
        {
            mRotateScale -= FIRST_SCALE_DELAY;
            mRotateAlpha -= FIRST_ALPHA_DELAY;
            mDoneAlpha += FIRST_ALPHA_DELAY;
            mDoneScale += FIRST_SCALE_DELAY;
            if (mRotateAlpha < 0)
            {
                mRotateAlpha = 0;
            }
            if (mDoneScale > 1)
            {
                mDoneScale = 1;
            }

            if (mDoneAlpha > 0xFF)
            {
                mDoneAlpha = 0xFF;
            }
            mDegrees += DEGREES_DELAY;
            this.mRotateMatrix.setTranslate(mRotateLeft, mRotateTop);
            this.mRotateMatrix.postRotate(mDegrees, mRadius, mRadius);
            this.mRotateMatrix.postScale(mRotateScale, mRotateScale, mRadius, mRadius);
            this.mRotatePaint.setAlpha(mRotateAlpha);

            mDoneMatrix.setTranslate(mDoneLeft, mDoneTop);
            mDonePaint.setAlpha(mDoneAlpha);
            mDoneMatrix.postScale(mDoneScale, mDoneScale, mRadius, mRadius);
            // The redraw is requested only inside this branch, so the animation stops by itself
            // once the dot scale is back at 0.5.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The error state draws only the error circle and posts no invalidate, so any running
        // animation stays frozen until the status is set back to true.
        if (!mStatus)
        {
            mPaint.setColor(errColor);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            return;
        }
        mPaint.setColor(mGradientColors[mProgress]);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        if (mProgress < 99)
        {
            // Enables antialiasing and bitmap filtering on the canvas, so the rotated and scaled
            // bitmaps are drawn smoothly.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            animateStart();
            if (mLogoAlpha != 0)
            {
                canvas.drawBitmap(mLogo, mLogoMatrix, mLogoPaint);
            }
            canvas.drawBitmap(mRotateBitmp, mRotateMatrix, mRotatePaint);
            // Requesting the next frame from inside onDraw keeps the spinner running as long as
            // progress stays below 99.
            postInvalidate();
        }
        else
        {
            animateEnd();
            canvas.drawBitmap(mRotateBitmp, mRotateMatrix, mRotatePaint);
            canvas.drawBitmap(mDoneBitmp, mDoneMatrix, mDonePaint);
        }
    }

    public void setProgress(int progress)
    {
        // Values of 100 or more are clamped to 99, the last gradient index, which also switches
        // onDraw to the finishing animation; the new value is only drawn on the next redraw.
        if (progress >= 100)
        {
            progress = 99;
        }
        this.mProgress = progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size the parent proposes is ignored; the view always measures 2*mRadius square.
        this.setMeasuredDimension(mRadius * 2, mRadius * 2);
    }

    public void setLoadingStatus(boolean status)
    {
        this.mStatus = status;
        this.postInvalidate();
    }

    /**
     * Only progress and status are cleared; the scales, alphas and rotation angle keep their
     * current values, and no redraw is requested here.
     */
    public void reset()
    {
        this.mProgress = 0;
        this.mStatus = true;
    }

}
