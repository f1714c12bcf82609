/*
 * Animates one layout dimension of a view from minSize to maxSize over a duration: width when
 * horizontal is true, height otherwise. startAnimation records the start time and size delta and
 * sends the first message to a main-looper Handler. Each message calls computeViewSize, which
 * turns elapsed time (optionally interpolated) into a whole pixel size and applies it, then
 * reposts after 20 ms until done. The listener then gets onStrechDone once.
 */
package uilib.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class StretchAnimation
{
    private static final int MSG_ANIMATION = 1;
    private Interpolator mInterpolator;
    private static final int  ANIMATE_INTERVAL = 20;
    private View mView;

    private int mCurrentValue;
    private long mStartTime;
    private long mDuration;
    private float mDurationReciprocal;
    /**
     * Set to maxSize - minSize at start; a negative value makes the view shrink.
     */
    private int mDSize;
    private boolean mStarted;
    private boolean mFinished;
    private int mMinSize;
    private int mMaxSize;
    private boolean mHorizontal;

    private StretchListener mListener;

    public interface StretchListener
    {
        public void onStrechDone(StretchAnimation scaleAnim);
    }


    public StretchAnimation(View view, int minSize, int maxSize, long duration, boolean horizontal)
    {
        mView = view;
        mHorizontal = horizontal;
        mMinSize = minSize;
        mMaxSize = maxSize;
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        mInterpolator = interpolator;
    }

    public void setStrechListener(StretchListener l)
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

    private void changeViewSize() {
        ViewGroup.LayoutParams layUotParams = mView.getLayoutParams();
        
        // Only the chosen axis is written; the other keeps its current layout value.
        if (mHorizontal)
        {
            layUotParams.width = mCurrentValue;
        }
        else
        {
            layUotParams.height = mCurrentValue;
        }
        mView.setLayoutParams(layUotParams);;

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
            // Equals maxSize, so the last frame lands exactly on the target regardless of
            // interpolation.
            mCurrentValue = mMinSize + mDSize;
            mFinished = true;
        }
        else
        {
            float time = (curTime - mStartTime) * mDurationReciprocal;
            if (mInterpolator != null)
            {
                time = mInterpolator.getInterpolation(time);
            }
            // Example: min 100, max 300, fraction 0.25 gives 100 + round(0.25*200) = 150.
            mCurrentValue = mMinSize + Math.round(time * mDSize);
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

        mCurrentValue = mMinSize;
        mDSize = mMaxSize - mMinSize;
        // Removing a pending message first keeps a restart from doubling the frame loop.
        mHandler.removeMessages(MSG_ANIMATION);
        mHandler.sendEmptyMessage(MSG_ANIMATION);
    }

    public void stopAnimation(boolean finish)
    {
        // Cancels all pending frames, so no onStrechDone is sent. finish=true sets maxSize; false
        // leaves the current size.
        mHandler.removeCallbacksAndMessages(null);
        mFinished = true;
        if (finish)
        {
            mCurrentValue = mMaxSize;
            changeViewSize();
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {

            if (!computeViewSize())
            {
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION, ANIMATE_INTERVAL);
            }
            else
            {
                if(mListener!=null)
                    mListener.onStrechDone(StretchAnimation.this);
            }
        }
    };

}
