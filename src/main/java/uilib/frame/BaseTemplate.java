/*
 * Abstract base for page templates: a subclass sets itself up from the hosting Activity, returns
 * its root view from getPageView and receives page content through addContentView. The touch hooks
 * return false unless overridden, and the draw callback is only stored here for subclasses to use.
 */
package uilib.frame;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import uilib.templates.PageView;

public abstract class BaseTemplate {

    public static final int TYPE_COMMON = 1;// 普通模板
    public static final int TYPE_MAINPAGE = 2;// 如果这个页面是MainPage
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_DUL_TITLE = 4;// 双行标题
    public static final String INTENT_TITLE_DATA = "title";
    protected Context mContext;
    protected int mType;
    protected String mTitleText;
    protected PageView.DrawCallBackListener mDrawCallBackListener;

    protected BaseTemplate(Context context) {
        mContext = context;
    }

    public abstract void initByActivity(Activity activity);

    public abstract View getPageView();

    /**
     * Returning false means the template does not consume the event; subclasses override this to
     * take it.
     */
    protected boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    protected boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 加入content的view
     */
    public abstract void addContentView(View view);

    /**
     * 设置draw的回调函数
     */
    public void setmDrawCallBackListener(PageView.DrawCallBackListener mDrawCallBackListener) {
        this.mDrawCallBackListener = mDrawCallBackListener;
    }
}
