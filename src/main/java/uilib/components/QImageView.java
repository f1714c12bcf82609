/*
 * An ImageView that keeps its Context and passes every posted Runnable through
 * UILibSMUtil.getPostRunnable before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import uilib.tools.sm.UILibSMUtil;

public class QImageView extends ImageView {
    protected Context mContext;
	public QImageView(Context context) {
		super(context);
        mContext = context;
	}
    public QImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public boolean post(Runnable action)  
    {
    	// The wrapped runnable from UILibSMUtil is queued in place of the caller's action.
    	Runnable r = UILibSMUtil.getPostRunnable(action, this);
        return super.post(r);  
    }
}
