/*
 * RelativeLayout that keeps its Context and routes every posted Runnable through UILibSMUtil
 * before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import uilib.tools.sm.UILibSMUtil;

public class QRelativeLayout extends RelativeLayout
{
    private static final String TAG = "QRelativeLayout";
    protected Context mContext;

    public QRelativeLayout(Context context)
    {
        super(context);
        mContext = context;
    }

    public QRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public QRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void setBackgroundDrawable(Drawable d)
    {
        super.setBackgroundDrawable(d);
    }

    /**
     * The view is passed along with the action, and the Runnable returned by getPostRunnable is
     * queued in place of the original one.
     */
    @Override
    public boolean post(Runnable action)
    {
        Runnable runnable = UILibSMUtil.getPostRunnable(action, this);
        return super.post(runnable);
    }
}
