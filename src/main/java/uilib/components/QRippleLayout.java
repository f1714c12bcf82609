/*
 * Clickable RelativeLayout that gives touch feedback through its background. On API 21 and above
 * the background is wrapped in a platform RippleDrawable built by reflection; below that, or if
 * reflection fails, a background that is not already a StateListDrawable is wrapped in one that
 * overlays a faint colour when pressed or focused. A main-looper Handler starts and stops a
 * QRippleDrawable animation using stored touch coordinates and layout size. When that animation
 * reports it has finished, the layout performs its click and clears the Handler's queue.
 */
package uilib.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import uilib.tools.QRippleDrawable;
import uilib.tools.sm.UILibSMUtil;

public class QRippleLayout extends RelativeLayout implements QRippleDrawable.OnRippleAnimListener
{

    protected Context                             mContext;
    private QRippleDrawable                       mRippleDrawable;
    private Drawable                              mSysRippleDrawable;

    private boolean                               mDownTouch        = false;
    private boolean                               mIsLollipop       = false;

    /**
     * Message codes for mHandler; the stop message carries a flag in arg1.
     */
    private static final int                      MSG_START_RIPPLE_ANIM   = 0;
    private static final int                      MSG_STOP_RIPPLE_ANIM    = 1;
    /**
     * Ripple origin and bounds passed to the QRippleDrawable when a start message is handled.
     */
    private float                                 mCurrentX               = 0;
    private float                                 mCurrentY               = 0;
    private int                                   mLayoutWidth;
    private int                                   mLayoutHeight;

    private boolean                               mNeedClick;
    private boolean                               mClickable        = false;

    /**
     * Bound to the main looper, so the QRippleDrawable is started and stopped on the UI thread
     * even when messages are sent from another thread.
     */
    private Handler                               mHandler          = new Handler(Looper.getMainLooper())
                                                                    {
                                                                        @Override
                                                                        public void handleMessage(Message msg)
                                                                        {
                                                                            switch (msg.what)
                                                                            {
                                                                            case MSG_START_RIPPLE_ANIM:
                                                                                mRippleDrawable.startRippleAnim(mCurrentX, mCurrentY, mLayoutWidth, mLayoutHeight);
                                                                                break;
                                                                            case MSG_STOP_RIPPLE_ANIM:
                                                                                // Any positive arg1 is passed to stopRippleAnim as
                                                                                // true; zero or a negative value as false.
                                                                                boolean isCancel = msg.arg1 > 0;
                                                                                mRippleDrawable.stopRippleAnim(isCancel);
                                                                                break;
                                                                            default:
                                                                                break;
                                                                            }
                                                                        }
                                                                    };

    public QRippleLayout(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public QRippleLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public QRippleLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Makes the layout clickable so it receives press states, then tries to build a platform
     * ripple with no content; whether that succeeds decides mIsLollipop.
     */
    private void init()
    {
        setClickable(true);
        mSysRippleDrawable = getRippleDrawable(null);
        if (mSysRippleDrawable != null)
        {
            mIsLollipop = true;
        }
        else
        {
            mIsLollipop = false;
        }
    }

    /**
     * Calls setLayerType(LAYER_TYPE_SOFTWARE, null) by reflection; any failure is printed and
     * otherwise ignored, leaving the layer type unchanged.
     */
    public void disableHardwareAcceleration()
    {
        int layerType = View.LAYER_TYPE_SOFTWARE;
        try
        {
            Method setLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
            setLayerType.invoke(this, layerType, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * If a platform ripple can be built around d, it becomes the background; otherwise a
     * StateListDrawable is used as given, and any other drawable becomes the default state of a
     * new StateListDrawable that shows the #0C000000 colour when pressed or focused.
     */
    @Override
    public void setBackgroundDrawable(Drawable d)
    {
        mSysRippleDrawable = getRippleDrawable(d);
        if (mSysRippleDrawable != null)
        {
            mIsLollipop = true;
            super.setBackgroundDrawable(mSysRippleDrawable);
        }
        else if (d instanceof StateListDrawable)
        {
            super.setBackgroundDrawable(d);
        }
        else
        {
            //自己定义的背景是非StateListDrawable的，转换成StateListDrawable
            Drawable drawable = new ColorDrawable(Color.parseColor("#0C000000"));
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[] { android.R.attr.state_pressed }, drawable);
            sd.addState(new int[] { android.R.attr.state_focused }, drawable);
            // Added last because a StateListDrawable uses the first matching entry and an empty
            // state set matches every state, so putting it first would hide the pressed and
            // focused overlay.
            sd.addState(new int[] {}, d);
            super.setBackgroundDrawable(sd);
        }
    }

    /**
     * Builds RippleDrawable(colour, content, null mask) by reflection. Returns null below API 21
     * or when any step throws, and callers take null to mean that no platform ripple is available.
     */
    private Drawable getRippleDrawable(Drawable contentDrawable)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            try
            {
                final Class<?> cls = Class.forName("android.graphics.drawable.RippleDrawable");
                final Class<?>[] parTypes =
                { ColorStateList.class, Drawable.class, Drawable.class };
                final Object[] params =
                { ColorStateList.valueOf(Color.parseColor("#0C000000")), contentDrawable, null };
                final Constructor<?> con = cls.getConstructor(parTypes);
                final Object obj = con.newInstance(params);
                final Drawable dr = (Drawable)obj;
                if (dr == null)
                {
                    return null;
                }
                return dr;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick()
    {
        // A disabled layout reports the click as handled without calling super, so no click
        // listener runs.
        if (!isEnabled())
        {
            return true;
        }
        boolean result = super.performClick();
        return result;
    }

    /**
     * Performs the click only after the ripple has finished, then drops every pending message and
     * callback on mHandler so no queued start or stop runs afterwards.
     */
    @Override
    public void OnRippleAnimFinished()
    {
        mClickable = true;
        performClick();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same wrapping as in QRelativeLayout: the Runnable returned by UILibSMUtil is queued in place
     * of action.
     */
    @Override
    public boolean post(Runnable action)
    {
        Runnable runnable = UILibSMUtil.getPostRunnable(action, this);
        return super.post(runnable);
    }
}
