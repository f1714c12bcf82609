/*
 * Root RelativeLayout for the templates: it blocks touches to its children while the page is
 * locked and notifies a listener once, after its first draw; measure and layout also walk the view
 * tree with UILibSMUtil.traverseView.
 */
package uilib.templates;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import uilib.tools.sm.UILibSMUtil;

/* root layout of a template page; draw, layout and touch calls are timed through UILibSMUtil */
public class PageView extends RelativeLayout {
    /**
     * Gets one call, after the first draw that finds it set.
     */
    public interface DrawCallBackListener {
        public void dispatchDraw();
    }

    private DrawCallBackListener mCallBackListener;
    /**
     * True by default, so touches pass through until the page is locked.
     */
    private boolean mIsPageInitDone = true;
    private boolean mIsFirstShowDone;
    
    public PageView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	long time = UILibSMUtil.methodStart();
    	
        super.dispatchDraw(canvas);
        // Fires after super has drawn the children; the flag is set only when a listener is
        // present, so a listener set later still gets one call.
        if(!mIsFirstShowDone && mCallBackListener != null) {
            mIsFirstShowDone = true;
            mCallBackListener.dispatchDraw();
        }
        
        UILibSMUtil.methodEnd(this, "dispatchDraw()", time, true, 1);
    }
    
    public void setDrawCallBackListener(DrawCallBackListener listener) {
        mCallBackListener = listener;
    }
    
    
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, returning true takes every event away from the children; the timing is
        // skipped in that case.
        if(!mIsPageInitDone) {
            return true;
        }
        
        long time = UILibSMUtil.methodStart();

        boolean result = super.onInterceptTouchEvent(ev);
        
        UILibSMUtil.methodEnd(this, "onInterceptTouchEvent(), action=" + ev.getAction(), time, true, 1);
        return result;
    }
    
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	
        long time = UILibSMUtil.methodStart();
        
    	boolean result = super.dispatchTouchEvent(ev);
        
        UILibSMUtil.methodEnd(this, "dispatchTouchEvent(), action=" + ev.getAction(), time, true, 1);
		return result;
    }

    public void setPageInitDone(boolean value) {
        mIsPageInitDone = value;
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	long time = UILibSMUtil.methodStart();
    	
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// Taken right after super, so the span from time to endTime covers only the measure pass
    	// and not traverseView.
    	long endTime = UILibSMUtil.methodStart();
    	
    	UILibSMUtil.traverseView(this);

        UILibSMUtil.methodEnd(toString(), "onMeasure()", time, endTime, true, 1);
    }
    
    
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	long time = UILibSMUtil.methodStart();
    	
        super.onLayout(changed, l, t, r, b);
        // Same split as in onMeasure: endTime leaves out traverseView.
        long endTime = UILibSMUtil.methodStart();
        
    	UILibSMUtil.traverseView(this);
    	
        UILibSMUtil.methodEnd(toString(), "onLayout()", time, endTime, true, 1);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	long time = UILibSMUtil.methodStart();
    	super.onDraw(canvas);
        UILibSMUtil.methodEnd(toString(), "onDraw()", time, true, 1);
    }
}
