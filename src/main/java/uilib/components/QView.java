package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uilib.tools.sm.UILibSMUtil;

/**
 * @className: QView
 * @packageName: uilib.components
 * @description: inherit from View, view class, this class changes the post(Runnable action)
 * method to wrap the runnable through UILibSMUtil.
 */

public class QView extends View {
    /**
     * Every constructor stores the context it is given in mContext so subclasses can use it.
     */
    private static final String TAG = "QView";

    protected Context mContext;

    public QView(Context context) {
        super(context);
        mContext = context;
    }

    public QView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public QView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Causes the Runnable to be added to the message queue. 
     * The runnable will be run on the user interface thread. 
     * 
     * The runnable is wrapped by UILibSMUtil before it is posted.
     * 
     * @param action  
     *       The Runnable that will be executed.
     * 
     * @return Returns true if the Runnable was successfully placed in to the message queue. 
     *         Returns false on failure, usually because the looper processing the message queue 
     *         is exiting.
     */
    @Override
	public boolean post(Runnable action) {
    	// What gets queued is whatever getPostRunnable returns for this action and view, not the
    	// caller's object. A later removeCallbacks(action) only matches it if getPostRunnable
    	// returns that same object.
    	Runnable postRunnable = UILibSMUtil.getPostRunnable(action, this);
    	return super.post(postRunnable);
	}

}
