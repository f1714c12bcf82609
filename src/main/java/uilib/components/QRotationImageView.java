/*
 * Rotates an ImageView's content around the view center while an animation flag is set. The angle
 * comes from the wall-clock time elapsed since startRotateAnim, wrapped to one turn per
 * mCircleDuration, so the speed does not depend on the frame rate. Each onDraw invalidates again
 * while the flag is set, and stopRotateAnim just clears the flag, which ends that loop on the next
 * frame.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView Rotation animation
 *
 */
public class QRotationImageView extends ImageView
{
    private final int CIRCLE_DEGREES = 360;

    private boolean mClockwise = true;
    /**
     * Time for one full turn, in milliseconds; it is the divisor in calculateRotateDegrees.
     */
    private int mCircleDuration = 2000;
    private long mStartTime;
    private boolean mAnimRunning;


    private int mCenterX;
    private int mCenterY;

    public QRotationImageView(Context context)
    {
        super(context);
    }

    public QRotationImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QRotationImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setCircleDuration(int circleDuration)
    {
        mCircleDuration = circleDuration;
    }

    public void startRotateAnim()
    {
        // The guard keeps a repeated start call from resetting mStartTime, which would make the
        // image jump back to angle 0.
        if (mAnimRunning == false)
        {
            mStartTime = System.currentTimeMillis();
            mAnimRunning = true;
            invalidate();
        }
    }

    public void stopRotateAnim()
    {
        // No invalidate is issued here; the next onDraw draws the image unrotated and does not
        // schedule another frame.
        mAnimRunning = false;
    }

    public boolean isAnimRunning()
    {
        return mAnimRunning;
    }

    private float calculateRotateDegrees()
    {
        // For example, with a 2000 ms duration and 3000 ms elapsed, multiple is 1.5; it wraps to
        // 0.5, which gives 180 degrees, or -180 when mClockwise is false.
        float multiple = (1.0f * (System.currentTimeMillis() - mStartTime))
                / mCircleDuration;
        if (multiple > 1.0f)
        {
            multiple = multiple - (int) multiple;
        }
        float degrees = multiple * CIRCLE_DEGREES;
        return mClockwise ? degrees : (-1.0f * degrees);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The center is cached at layout time so that onDraw can rotate around it without
        // recomputing it.
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable d = getDrawable();
        // Nothing is drawn when there is no drawable, or when the bitmap is null or recycled,
        // because a recycled bitmap cannot be drawn onto a canvas.
        if (d == null)
        {
            return;
        }
        if (d instanceof BitmapDrawable)
        {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b == null)
            {
                return;
            }
            if (b.isRecycled())
            {
                return;
            }
        }
        if (mAnimRunning)
        {
            // save and restore limit the rotation to this image draw, so later drawing on the same
            // canvas is not rotated.
            canvas.save();
            float rotateDegrees = calculateRotateDegrees();
            canvas.rotate(rotateDegrees, mCenterX, mCenterY);
            super.onDraw(canvas);
            canvas.restore();
        }
        else
        {
            super.onDraw(canvas);
        }
        // Keeps the frame loop going for as long as the animation flag stays set.
        if (mAnimRunning)
        {
            invalidate();
        }
    }
}
