/*
 * Animates a view's layout size from fromScale to toScale times the given real width and height
 * over a set duration. startAnimation records the start time and scale delta and sends the first
 * message to a main-looper Handler. Each message calls computeViewSize, which maps elapsed time
 * (optionally through the Interpolator) to a scale, applies it and reposts after 20 ms until the
 * duration is over. At the end the scale is exactly toScale and the listener gets onScaleDone
 * once. An ImageView also has its alpha follow the scale.
 */
package uilib.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 缩放动画
 */
public class ScaleAnimation {
    private static final int MSG_ANIMATION = 1;
    private Interpolator mInterpolator;
    private static final int  ANIMATE_INTERVAL = 20;
    private View mView;
    private int mRealWidth;
    private int mRealHeight;

    private float mCurrentScale;
    private long mStartTime;
    private long mDuration;
    private float mDurationReciprocal;
    private float mDScale;
    private boolean mStarted;
    private boolean mFinished;
    private float mFromScale;
    private float mToScale;

    private ScaleListener mListener;

    public interface ScaleListener
    {
        public void onScaleDone(ScaleAnimation scaleAnim);
    }


    public ScaleAnimation(View view, float fromScale, float toScale,  int realW, int realH, long duration)
    {
        mView = view;
        mRealWidth = realW;
        mRealHeight = realH;
        mFromScale = fromScale;
        mToScale = toScale;
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        mInterpolator = interpolator;
    }

    public void setScaleListener(ScaleListener l)
    {
        mListener = l;
    }

    public boolean isRunning() {
        return mStarted && !mFinished;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isFinished() {
        return mFinished;
    }

    /**
     * At scale 0.5 with a real size of 200 by 100, the layout becomes 100 by 50; an ImageView gets
     * alpha (int)(0.5*255) = 127.
     */
    private void changeViewSize() {
        ViewGroup.LayoutParams layUotParams = mView.getLayoutParams();
        layUotParams.width = (int) (mCurrentScale * mRealWidth);
        layUotParams.height = (int) (mCurrentScale * mRealHeight);

        mView.setLayoutParams(layUotParams);;

        if ( mView instanceof ImageView )
        {
            ((ImageView)mView).setAlpha( (int)(mCurrentScale * 255.0f) );
        }
    }

    private boolean computeViewSize()
    {
        if (mFinished)
        {
            return true;
        }
        long curTime = AnimationUtils.currentAnimationTimeMillis();
        // over time
        if (curTime - mStartTime > mDuration)
        {
            mCurrentScale = mToScale;
            mFinished = true;
        }
        else
        {
            // The fraction comes from a multiply by the cached reciprocal. With a duration of 300
            // and 150 ms elapsed it is 0.5, so 0 to 1 gives a scale of 0.5 without an
            // interpolator.
            float time = (curTime - mStartTime) * mDurationReciprocal;
            if (mInterpolator != null)
            {
                time = mInterpolator.getInterpolation(time);
            }
            mCurrentScale = mFromScale + time * mDScale;
            mFinished = false;
        }

        changeViewSize();

        return mFinished;
    }

    public void startAnimation()
    {
        mFinished = false;
        mStarted = true;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mDurationReciprocal = 1.0f / mDuration;

        mCurrentScale = mFromScale;
        mDScale = mToScale - mFromScale;

        // Clearing a pending message first keeps a restart from running two loops at once.
        mHandler.removeMessages(MSG_ANIMATION);
        mHandler.sendEmptyMessage(MSG_ANIMATION);
    }

    public void stopAnimation(boolean finish)
    {
        // Drops every pending frame, so no onScaleDone follows. finish=true jumps straight to
        // toScale; false leaves the size where it is.
        mHandler.removeCallbacksAndMessages(null);
        mFinished = true;
        if (finish)
        {
            mCurrentScale = mToScale;
            changeViewSize();
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {

            // Repeats until computeViewSize reports finished, then calls the listener once if one
            // is set.
            if (!computeViewSize())
            {
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION, ANIMATE_INTERVAL);
            }
            else
            {
                if(mListener!=null)
                    mListener.onScaleDone(ScaleAnimation.this);
            }
        }
    };
}
