/*
 * A FrameLayout that keeps its Context and passes every posted Runnable through
 * UILibSMUtil.getPostRunnable before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import uilib.tools.sm.UILibSMUtil;

public class QFrameLayout extends FrameLayout {
    private static final String TAG = "QFrameLayout";
    protected Context mContext;

    public QFrameLayout(Context context) {
        super(context);
        mContext = context;
    }

    public QFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public boolean post(Runnable action)  
    {
    	// The wrapper returned by UILibSMUtil is what gets queued, not the caller's action itself.
    	Runnable r = UILibSMUtil.getPostRunnable(action, this);
        return super.post(r);  
    }
}
