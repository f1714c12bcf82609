/*
 * Bare page template: content fills a PageView root. When UIConfig reports a transparent status
 * bar and the bar is enabled, a colored strip the height of the status bar sits at the top with
 * the content below it. setStatusBarShow and setStatusBarColor decide whether and how the strip is
 * built when they are called before addContentView, and they update the existing strip when called
 * after it.
 */
package uilib.templates;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import uilib.components.QView;
import uilib.frame.BaseTemplate;
import uilib.frame.UIConfig;

/**
 * 空白样式
 */
public class EmptyTemplate extends BaseTemplate {
    private Context mContext;
    protected PageView mPageView;
    private QView mStatusBarView;
    /**
     * Read by addContentView; if false before that call, no strip is created.
     */
    private boolean mShowStausBar = true;
    private int mStatusBarColor;

    
    public EmptyTemplate(Context context) {
        super(context);
        mContext = context;
        mType = 3;
        mPageView = new PageView(context);
    }

    @Override
    public void addContentView(View contentView) {
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if(UIConfig.IS_STATUSBAR_TRANSPARENT && mShowStausBar) {
        	mStatusBarView = new QView(mContext);

        	// The strip gets an id so the content's BELOW rule can reference it.
        	mStatusBarView.setId(4321);
        	mStatusBarView.setBackgroundColor(mStatusBarColor);
        	mPageView.addView(mStatusBarView, new RelativeLayout.LayoutParams(
        			RelativeLayout.LayoutParams.MATCH_PARENT,
        			UIConfig.getStatusBarHeight()));
        	bodyLayoutParams.addRule(RelativeLayout.BELOW, mStatusBarView.getId());
        }
        mPageView.addView(contentView, bodyLayoutParams);
    }
    
    @Override
	public void initByActivity(Activity activity) {
        // Hands any draw callback to the PageView so it fires after the first draw.
        if (mDrawCallBackListener != null) {
            mPageView.setDrawCallBackListener(mDrawCallBackListener);
        }
	}

    @Override
    public View getPageView() {
        return mPageView;
    }
    
    /**
     * 设置沉浸式状态栏颜色，传的颜色是ColorInt。ARGB的彩色值格式
     * @param color
     */
    public void setStatusBarColor(int color) {
    	mStatusBarColor = color;
    	// Before addContentView the color is only stored, and it is applied when the strip is
    	// created.
    	if(mStatusBarView != null) {
    		mStatusBarView.setBackgroundColor(color);
    	}
    }
    
    /**
     * 设置仿沉浸式状态栏颜色是否显示
     * @param show
     */
    public void setStatusBarShow(boolean show) {
    	mShowStausBar = show;
    	if(mStatusBarView != null) {
    		// Hiding uses GONE, so the strip takes no space.
    		if(show) {
    			mStatusBarView.setVisibility(View.VISIBLE);
    		} else {
    			mStatusBarView.setVisibility(View.GONE);
    		}
    	}
    }
}
