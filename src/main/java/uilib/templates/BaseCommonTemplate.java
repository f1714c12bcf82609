/*
 * Builds the standard secondary page: a PageView root holding an inflated title bar with a title,
 * a left return image, a right image and a frame for a badge over the right image. Subclasses add
 * content below the title bar. The left image finishes the activity by default only if no handler
 * was set before initByActivity runs. Each overlay (empty-state view, right badge, info strip
 * under the title) is kept in one field, so showing a new one first removes the old one. The touch
 * lock and the first-draw callback are handed to the PageView.
 */
package uilib.templates;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;
import uilib.components.QTipsInfoView;
import uilib.frame.BaseTemplate;
import uilib.frame.UIConfig;
import uilib.tools.Tools;

/**
 * 样式 | 模版 用于统一普通二级页面的样式
 */
public abstract class BaseCommonTemplate extends BaseTemplate {

    /**
     * Root view returned by getPageView; the overlays and subclass content are added to it, while
     * the badge goes into the title layout's right-top frame.
     */
    protected PageView mPageView;
    protected QLinearLayout mTitleLayout;
    protected QTextView mTitleTextView;
    
    protected QFrameLayout mRightTopLayout; //用于放置rightTopTips的布局
    protected QImageView mLeftTopImageView;
    protected QImageView mRightTopImageView;

    /**
     * Badge styles for addRightTopTips; only TIPS_TYPE_YELLOW is tested, so any other value draws
     * the red badge.
     */
    public static final int TIPS_TYPE_YELLOW = 0;
    public static final int TIPS_TYPE_RED = 1;

    /**
     * Badge offsets in dip, converted to pixels with Tools.dip2px each time a badge is added.
     */
    private static final float RIGHTTIPS_MARGIN_LEFT_DIP = 20.0f;
    private static final float RIGHTTIPS_MARGIN_TOP_DIP = 4.0f;

    protected View nullTipsView;// 展示空View
    /**
     * Badge currently in mRightTopLayout, or null; each addRightTop call replaces it.
     */
    protected View mRightTopTipsView;

    /**
     * Passes null text and a null listener, so the right image starts invisible and has no click
     * action.
     */
    protected BaseCommonTemplate(Context context, String titleText) {
        this(context, titleText, null, null);
    }

    /**
     * 若要使用，请使用 {@link #setRightTopButtonEvent(android.view.View.OnClickListener)}
     * @param context
     * @param titleText 标题 文本
     * @param rightTopButtonText 弃用，该参数请传null
     * @param rightTopButtonOnClickListener 弃用，该参数请传null
     */
    @Deprecated
    protected BaseCommonTemplate(Context context, String titleText,
            String rightTopButtonText,
            View.OnClickListener rightTopButtonOnClickListener) {
        super(context);
        mType = 1;
        mPageView = new PageView(context);
        
        // A null title becomes empty, so both mTitleText and the text view hold a non-null string.
        if(titleText == null){
            titleText = "";
        }
        mTitleText = titleText;
        mPageView.setBackgroundColor(UIConfig.getUILibColor(context, R.color.body_bg));
        // Inflated without a parent, so its layout params come from the addView call below; they
        // must exist before the status-bar branch edits their height.
        mTitleLayout = (QLinearLayout) UIConfig.inflateUILibResource(
                R.layout.layout_template_common_title_image, null);
        mPageView.addView(mTitleLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // With a transparent status bar the title layout grows by the status bar height and pads
        // its top by the same amount, so the title row keeps its normal height below the bar; e.g.
        // a 48px title and a 24px bar give a 72px layout with 24px top padding.
        if(UIConfig.IS_STATUSBAR_TRANSPARENT){
        	mTitleLayout.getLayoutParams().height =  
        			UIConfig.getUILibResources(context).getDimensionPixelSize(R.dimen.uilib_template_title_height) 
        			+ UIConfig.getStatusBarHeight();
        	mTitleLayout.setPadding(0, UIConfig.getStatusBarHeight(), 0, 0);
        }
        
        mTitleTextView = (QTextView) mTitleLayout.findViewById(R.id.title_text);
        mTitleTextView.setText(titleText);

        mRightTopLayout = (QFrameLayout) mTitleLayout.findViewById(R.id.right_top_button_layout);
        
        mLeftTopImageView = (QImageView) mTitleLayout.findViewById(R.id.left_top_return);
        mRightTopImageView = (QImageView) mTitleLayout.findViewById(R.id.right_top_imagebutton);

        mRightTopImageView.setOnClickListener(rightTopButtonOnClickListener);

        // Null text hides the right image (INVISIBLE, so it still takes its space); any non-null
        // string, even an empty one, shows it.
        setRightTopButtonText(rightTopButtonText);
    }

    void setTitleBarBg(int color) {
        mTitleLayout.setBackgroundColor(color);
    }

    void setTitleTextStyle(String style) {
        mTitleTextView.setTextStyleByName(style);
    }

    /**
     * 该接口将被弃用，该参数传null
     * @param drawable
     */
    @Deprecated
    public void setRightTopImageView(Drawable drawable) {
    }

    /**
     * 设置左上角Button的背景图片
     * <P>若传进来的是int原生类型的图片，则在原图外添加一个背景drawable</P>
     * <P>若传进来的是StateListDrawable的xml类型图片，则直接设置在ImageView上</P>
     *
     * @param drawable
     */
    public void setLeftTopDrawable(Drawable drawable){
    	// A StateListDrawable is used as is; any other drawable becomes the normal state, while
    	// pressed and focused show it layered over the titlebar_bg_shape background.
    	if(drawable instanceof StateListDrawable) {
    		mLeftTopImageView.setImageDrawable(drawable);
    	} else {
    		Drawable dr = UIConfig.getUILibDrawable(mContext, R.drawable.titlebar_bg_shape);
			LayerDrawable ld  = new LayerDrawable(new Drawable[] { dr, drawable });

			StateListDrawable stateDrawable = getStateDrawable(drawable, ld, ld);
			mLeftTopImageView.setImageDrawable(stateDrawable);
    	}
    }
    
    /**
     * 设置左上角Button的背景图片
     * <P>添加了int的原生类型图片，添加一个背景</P>
     * <P>添加了StateListDrawable的xml类型图片，直接设置在ImageView上</P>
     *
     * @param resId
     */
    public void setLeftTopDrawable(int resId){
    	// Loads the resource and applies the same StateListDrawable check as the Drawable
    	// overload.
    	Drawable dr = UIConfig.getDrawable(mContext, resId);
    	setLeftTopDrawable(dr);
    }
    
    /**
     * 设置右上角Button的背景图片
     * <P>若传进来的是int原生类型的图片，则在原图外添加一个背景drawable</P>
     * <P>若传进来的是StateListDrawable的xml类型图片，则直接设置在ImageView上</P>
     *
     * @param drawable
     */
    public void setRightTopDrawable(Drawable drawable){
    	// Same state handling as setLeftTopDrawable, applied to the right image.
    	if(drawable instanceof StateListDrawable) {
    		mRightTopImageView.setImageDrawable(drawable);
    	} else {
    		Drawable dr = UIConfig.getUILibDrawable(mContext, R.drawable.titlebar_bg_shape);
			LayerDrawable ld  = new LayerDrawable(new Drawable[] { dr, drawable });

			StateListDrawable stateDrawable = getStateDrawable(drawable, ld, ld);
			mRightTopImageView.setImageDrawable(stateDrawable);
    	}
    }

    /**
     * 设置右上角Button的背景图片
     * <P>添加了int的原生类型图片，添加一个背景</P>
     * <P>添加了StateListDrawable的xml类型图片，直接设置在ImageView上</P>
     *
     * @param resId
     */
    public void setRightTopDrawable(int resId){
    	Drawable dr = UIConfig.getDrawable(mContext, resId);
    	setRightTopDrawable(dr);
    }
    
    /**
     * Hiding uses INVISIBLE rather than GONE, so the image keeps its space in the title bar;
     * visibility is changed only when it differs from the current value.
     */
    public void setLeftTopImageVisible(boolean isVisible){
    	if(isVisible){
    		if(mLeftTopImageView.getVisibility() != View.VISIBLE){
    			mLeftTopImageView.setVisibility(View.VISIBLE);
    		}
    	} else {
    		if(mLeftTopImageView.getVisibility() != View.INVISIBLE){
    			mLeftTopImageView.setVisibility(View.INVISIBLE);
    		}
    	}
    }

    /**
     * Same rules as setLeftTopImageVisible, for the right image.
     */
    public void setRightTopImageVisible(boolean isVisible){
    	if(isVisible){
    		if(mRightTopImageView.getVisibility() != View.VISIBLE){
    			mRightTopImageView.setVisibility(View.VISIBLE);
    		}
    	} else {
    		if(mRightTopImageView.getVisibility() != View.INVISIBLE){
    			mRightTopImageView.setVisibility(View.INVISIBLE);
    		}
    	}
    }

    /**
     * 设置标题的文字
     * @param text 标题
     */
    public void setTitleText(String text) {
        // Unlike the constructor, a null title is stored as is.
        mTitleText = text;
        mTitleTextView.setText(text);
    }

    /**
     * 即将弃用目前没有实现，该方法不提供功能
     * @return
     */
    @Deprecated
    public String getLeftTopButtonText() {
        return "";
    }

    /**
     * 即将弃用目前没有实现，该方法不提供功能
     * @param text
     */
    @Deprecated
    public void setLeftTopButtonText(String text) {
    }

    /**
     * 该方法将被弃用，目前并没有显示文字，仅用于是否显示ImageView的设置
     * <P>若需要设置点击事件，请使用 {@link #setRightTopButtonEvent(android.view.View.OnClickListener)}</P>
     * @param text 如果为null，则右上角Image不显示
     */
    @Deprecated
    public void setRightTopButtonText(String text) {
    	if(text != null){
    		setRightTopImageVisible(true);
    	} else {
    	    setRightTopImageVisible(false);
    	}
    }

    /**
     * Set by setLeftTopButtonEvent, even with a null listener, so initByActivity keeps the
     * caller's choice instead of installing the finish handler.
     */
    private boolean isLeftTopButtonEventHasInit;
    /**
     * <P>若不调用该方法，则会默认左上角点击事件退出Activity。</P>
     * <P>若调用该方法，则点击事件由该方法接管</P>
     * @param onClickListener 要设置的点击事件
     */
    public void setLeftTopButtonEvent(View.OnClickListener onClickListener) {
    	isLeftTopButtonEventHasInit = true;
        mLeftTopImageView.setOnClickListener(onClickListener);
    }

    /**
     * 右上角Button没有默认的点击事件
     * @param onClickListener 要设置的点击事件
     */
    public void setRightTopButtonEvent(View.OnClickListener onClickListener){
    	mRightTopImageView.setOnClickListener(onClickListener);
    }

    /**
     * 设置Right top 背景是否可用
     * @param isEnable
     */
    public void setRightTopButtonEnable(boolean isEnable){
        mRightTopImageView.setEnabled(isEnable);
    }

    /**
     * 未设置左上角点击事件时，默认点击关闭Activity
     * @param activity
     */
    @Override
	public void initByActivity(final Activity activity) {
    	// The draw callback is copied to the PageView here, so a listener assigned after this call
    	// is not passed on by it.
    	autoInitLeftTopTextView(activity);
        if (mDrawCallBackListener != null) {
            mPageView.setDrawCallBackListener(mDrawCallBackListener);
        }
	}

	private void autoInitLeftTopTextView(final Activity activity) {
		// Only when no handler was set before this call; calling setLeftTopButtonEvent later still
		// replaces the finish listener.
		if (!isLeftTopButtonEventHasInit) {
			mLeftTopImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}

    @Override
    public View getPageView() {
        return mPageView;
    }

    /**
     * Replaces any current empty-state view and centers the new one; adding at the last index
     * draws it above the other children.
     */
    public void showEmptyTipsView(View view) {
        dismissEmptyTipsView();
        nullTipsView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPageView.addView(view, mPageView.getChildCount(), params);
    }

    /**
     * Same as above, but with caller-supplied layout params.
     */
    public void showEmptyTipsView(View view, RelativeLayout.LayoutParams params) {
        dismissEmptyTipsView();
        nullTipsView = view;
        mPageView.addView(view, mPageView.getChildCount(), params);
    }

    /**
     * Does nothing when no empty-state view is shown.
     */
    public void dismissEmptyTipsView() {
        if (nullTipsView != null) {
            mPageView.removeView(nullTipsView);
            nullTipsView = null;
        }
    }

    /**
     * Replaces any current badge with the given view and params inside the right-top frame.
     */
    public void addRightTopTipsView(View view, FrameLayout.LayoutParams params) {
        dismissRightTopTipsView();
        mRightTopTipsView = view;
        mRightTopLayout.addView(view, mRightTopLayout.getChildCount(), params);
    }

    /**
     * tips位于Icon右上角
     *
     * @param view
     */
    public void addRightTopTipsView(View view) {
        dismissRightTopTipsView();

        mRightTopTipsView = view;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The 20dip left and 4dip top margins, with top-right gravity, place the badge over the
        // upper right of the icon.
        layoutParams.leftMargin = Tools.dip2px(mContext, RIGHTTIPS_MARGIN_LEFT_DIP);
        layoutParams.topMargin = Tools.dip2px(mContext, RIGHTTIPS_MARGIN_TOP_DIP);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mRightTopLayout.addView(view, mRightTopLayout.getChildCount(), layoutParams);
    }

    /**
     * tips位于Icon右上角
     *
     * @param type     tips类型
     * @param tipsText tips内容
     */
    public void addRightTopTips(int type, String tipsText) {
        dismissRightTopTipsView();
        // Non-empty text gives a text badge; null or "" gives a plain image without text. Type 0
        // picks the yellow drawables and any other value, such as 1 or 5, the red ones.
        if (tipsText != null && tipsText.length() != 0) {
            QTextView tipsView = new QTextView(mContext,"F_Icon_Text");
            tipsView.setBackgroundDrawable(UIConfig.getUILibDrawable(mContext,type==TIPS_TYPE_YELLOW?R.drawable.tips_yellow_text:R.drawable.tips_red_text));
            tipsView.setText(tipsText);
            tipsView.setGravity(Gravity.CENTER);
            mRightTopTipsView = tipsView;
        } else {
            ImageView tipsView = new ImageView(mContext);
            tipsView.setImageDrawable(UIConfig.getUILibDrawable(mContext,type==TIPS_TYPE_YELLOW?R.drawable.tips_yellow_no_text:R.drawable.tips_red_no_text));
            mRightTopTipsView = tipsView;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = Tools.dip2px(mContext, RIGHTTIPS_MARGIN_LEFT_DIP);
        layoutParams.topMargin = Tools.dip2px(mContext, RIGHTTIPS_MARGIN_TOP_DIP);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mRightTopLayout.addView(mRightTopTipsView, layoutParams);
    }

    public void dismissRightTopTipsView() {
        if (mRightTopTipsView != null) {
            mRightTopLayout.removeView(mRightTopTipsView);
            mRightTopTipsView = null;
        }
    }

    /**
     * Unlocks touches: the PageView stops intercepting and its children receive events again.
     */
    public void releseTouchEvent() {
        mPageView.setPageInitDone(true);
    }

    /**
     * Locks touches: the PageView intercepts every event, so its children get none until
     * releseTouchEvent.
     */
    public void lockTouchEvent() {
        mPageView.setPageInitDone(false);
    }

    private int mStartHeight = 0;
    private int mNewHeight = 0;
    /**
     * Returns true while the page height equals a baseline, the first nonzero height this method
     * sees; while the height is still 0 both values are 0 and the result is true. A later change,
     * e.g. from 1800 to 1200, makes it return false.
     */
    public boolean isNullTipsViewShow() {
        mNewHeight = mPageView.getHeight();
        if (mStartHeight == 0) {
            mStartHeight = mPageView.getHeight();
        }
        return (mNewHeight == mStartHeight ? true : false);
    }

    /**
     * Does nothing when no empty-state view is shown.
     */
    public void setNullTipsViewVisibility(int visibility) {
        if (null != nullTipsView) {
            nullTipsView.setVisibility(visibility);
        }
    }

    //========== for tips view begin ==========
    private QTipsInfoView mTipsInfoView;

    /**
     * 在标题栏下方显示提示条，已显示的提示条会被替换
     */
    public void showTipsInfoView(int type, String title, View.OnClickListener clickListener) {
        // Only one strip is kept; the old one is removed before the new one is built.
        if (null != mTipsInfoView) {
            mPageView.removeView(mTipsInfoView);
        }

        mTipsInfoView = new QTipsInfoView(mContext, type, title, clickListener);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored below the title layout's id and added last, so it draws over views added before
        // it, such as content placed under the title.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
        mPageView.addView(mTipsInfoView, bodyLayoutParams);
        mTipsInfoView.startShowAnimation();
    }
    //========== for tips view end ==========

    public View getLeftTopView() {
    	return mLeftTopImageView;
    }

    public View getRightTopView() {
    	return mRightTopImageView;
    }

	/**
	 * Order matters: StateListDrawable uses the first matching entry, and the empty state set
	 * matches every state, so it must come last as the fallback.
	 */
	private StateListDrawable getStateDrawable(Drawable normal, Drawable pressed, Drawable focus) {
		StateListDrawable sd = new StateListDrawable();

		sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
		sd.addState(new int[]{android.R.attr.state_focused}, focus);
		sd.addState(new int[]{}, normal);
		return sd;
	}
}
