/*
 * Builds a desktop-style dialog as a view by inflating a dialog layout and keeping references to
 * its title, content area and two buttons, which callers fill in before it is shown. The title and
 * full button setters each end by calling changeLayout, which works out the visibility of the
 * title bar, buttons and gap, and the card background, from whether those texts are empty. The
 * content area can hold a lazily created message view alongside other content views, since nothing
 * here clears it. In the full-screen layout, taps on the outer layout finish the hosting activity
 * when auto-dismiss is on. setCurrentLevel recolors the title and content for the normal, danger
 * or warning levels.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QDesktopDialogView extends DesktopBaseView implements View.OnClickListener
{
    private Context mContext;

    private QRelativeLayout mDialogLayout;
    private QLinearLayout mTitleLayout;
    private QImageView mTitleIcon;
    private QTextView mTtitleText;
    private QLinearLayout mMainContentLayout;
    private QLinearLayout mContentViewLayout;
    private QTextView mMessageView;
    private QLinearLayout mButtonLayout;
    protected QDeskTopButton mButtonOne;
    protected QDeskTopButton mButtonTwo;
    private QView mButtonGap;

    /**
     * Margin in dip applied on every side of the message view and of non-list content views.
     */
    private static final int CONTENT_VIEW_MARGIN_DIP = 20;

    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_DANGER = 1;
    public static final int LEVEL_WARNING = 2;
    /**
     * Starts at LEVEL_NORMAL, so setCurrentLevel(LEVEL_NORMAL) right after construction returns
     * early and applies no backgrounds.
     */
    private int mCurLevel = LEVEL_NORMAL;

    /**
     * Read only in onClick, where it decides whether a tap on the outer layout finishes mActivity.
     */
    private boolean mAutoDismiss = false;

    public QDesktopDialogView(Bundle bundle, Activity activity)
    {
        this(bundle, activity, false);
    }

    /**
     * When bInternalDialogLayout is true, the dialog is a fixed-width centered card; when false,
     * it fills its parent and handles outside taps.
     */
    public QDesktopDialogView(Bundle bundle, Activity activity, boolean bInternalDialogLayout)
    {
        super(bundle, activity);

        mContext = activity;
        init(bInternalDialogLayout);
    }

    /**
     * Always uses the full-screen (non-internal) layout mode.
     */
    public QDesktopDialogView(Context context)
    {
        super(context);
        mContext = context;
        init(false);
    }

    public static QDesktopDialogView getContentView(Context context)
    {
        return new QDesktopDialogView(context);
    }

    private void init(boolean bInternalDialogLayout)
    {
        //------------------------------------------------------------------
        // Create dialog layout
        //------------------------------------------------------------------
        mDialogLayout = (QRelativeLayout)UIConfig.inflateUILibResource(R.layout.layout_desktop_dialog, null);
        mTitleLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_title_layout);
        mTitleIcon = (QImageView)mDialogLayout.findViewById(R.id.dialog_title_icon);
        mTtitleText = (QTextView)mDialogLayout.findViewById(R.id.dialog_title_text);
        
        mMainContentLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_main_content_layout);
        mContentViewLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_content_layout);
        
        mButtonOne = (QDeskTopButton)mDialogLayout.findViewById(R.id.dialog_button_one);
        mButtonTwo = (QDeskTopButton)mDialogLayout.findViewById(R.id.dialog_button_two);
        mButtonLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_button_layout);
        mButtonGap = (QView) mDialogLayout.findViewById(R.id.dialog_button_gap);

        if (!bInternalDialogLayout)
        {
            // The inner card gets 10 dip side margins and its own click listener, so taps inside
            // it reach onClick with v equal to the card, never to mDialogLayout, and do not
            // trigger auto-dismiss.
            final View realContent = mDialogLayout.findViewById(R.id.real_content);
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)realContent.getLayoutParams();
            l.leftMargin = Tools.dip2px(mContext, 10.0F);
            l.rightMargin = Tools.dip2px(mContext, 10.0F);
            realContent.setOnClickListener(this);
            
            @SuppressWarnings("deprecation")
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            // Fills the parent both ways, so the area around the card belongs to mDialogLayout and
            // can receive outside taps.
            addView(mDialogLayout, lp);
            mDialogLayout.setOnClickListener(this);
        }
        else
        {
            changeToInternalDialogStyle();
            
            // The card is the canvas width minus 30 dip and as tall as its content, centered. No
            // click listener is set on mDialogLayout in this branch, so auto-dismiss never fires
            // in this mode.
            @SuppressWarnings("deprecation")
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    UIConfig.canvasWidth - Tools.dip2px(mContext, 30),
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(mDialogLayout, lp);
            
            // Content in the internal style is left-aligned and vertically centered.
            mContentViewLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        changeToInternalDialogStyle();
    }

    private void changeToInternalDialogStyle()
    {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  set the title and the content of dialog
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setIcon(int nResID)
    {
        // A resource id of zero or below hides the icon instead of loading it.
        if (nResID <= 0)
        {
        	mTitleIcon.setVisibility(View.GONE);
            return;
        }
        
        mTitleIcon.setVisibility(View.VISIBLE);
        mTitleIcon.setImageDrawable(UIConfig.getDrawable(mContext, nResID));
    }

    public void setIcon(Drawable titleImg)
    {
        // A null drawable hides the icon, matching the id overload's behavior for ids of zero or
        // below.
        if (titleImg == null)
        {
        	mTitleIcon.setVisibility(View.GONE);
            return;
        }
        
        mTitleIcon.setVisibility(View.VISIBLE);
        mTitleIcon.setImageDrawable(titleImg);
    }

    /**
     * Calls changeLayout, so an empty or null title hides the title bar and switches the card to
     * the rounded background.
     */
    public void setTitle(CharSequence title)
    {
    	mTtitleText.setText(title);
        changeLayout();
    }

    public void setTitle(int titleID)
    {
        setTitle(UIConfig.getString(mContext, titleID));
    }
    
	public void setMessage(int nResID)
    {
        final String messageStr = UIConfig.getString(mContext, nResID);
        setMessage(messageStr);
    }
	
	public void setMessage(CharSequence message)
	{
        // The message view is created and added once; later calls only replace its text. Its
        // bottom margin is CONTENT_VIEW_MARGIN_DIP + 10.5, that is 30.5 dip against 20 dip on the
        // other sides.
        if (mMessageView == null)
        {
            mMessageView = new QTextView(mContext, "c_white");
        	
            @SuppressWarnings("deprecation")
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.leftMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            params.rightMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            params.topMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP); 
            params.bottomMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP + 10.5f);
            mContentViewLayout.addView(mMessageView, params);
        }

        mMessageView.setText(message);
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//          The callback will be triggered after the buttons are clicked
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void setPositiveButton(int strID, android.view.View.OnClickListener onClickListener)
	{
		final String str = UIConfig.getString(mContext, strID);
		setPositiveButton(str, onClickListener);
	}
	
	/**
	 * Setting the text and then calling changeLayout recounts the visible buttons, so an empty
	 * string hides button one again.
	 */
	public void setPositiveButton(CharSequence str, android.view.View.OnClickListener onClickListener)
	{
		mButtonOne.setText(str);
		mButtonOne.setOnClickListener(onClickListener);
		changeLayout();
	}
	
	/**
	 * Changes only the label and skips changeLayout, so visibility stays as the last changeLayout
	 * left it. A button hidden for empty text stays hidden until a title or button setter runs.
	 */
	public void setPositiveButtonText(CharSequence str)
	{
		mButtonOne.setText(str);
	}
	
    public void setNegativeButton(int strID, android.view.View.OnClickListener onClickListener)
    {
		final String str = UIConfig.getString(mContext, strID);
		setNegativeButton(str, onClickListener);
    }
	
	public void setNegativeButton(CharSequence str, android.view.View.OnClickListener onClickListener)
	{
		mButtonTwo.setText(str);
		mButtonTwo.setOnClickListener(onClickListener);
		changeLayout();
	}
    
	public void setNegativeButtonText(CharSequence str)
	{
		mButtonTwo.setText(str);
	}
	
	/**
	 * The neutral setters all route to button two, so neutral and negative share one button and
	 * the later call wins.
	 */
	@Deprecated
    public void setNeutralButton(int strID, android.view.View.OnClickListener onClickListener)
    {
		setNegativeButton(strID, onClickListener);
    }
	
	@Deprecated
	public void setNeutralButton(CharSequence str, android.view.View.OnClickListener onClickListener)
	{
		setNegativeButton(str, onClickListener);
	}
	
	@Deprecated
	public void setNeutralButtonText(CharSequence str)
	{
		setNegativeButtonText(str);
	}

    /**
     * A null view is ignored. Removing the view first lets a view already in this layout be added
     * again with fresh parameters. Other children, such as the message view, are kept.
     */
    public void setContentView(View view)
    {
        if (view == null)
        {
            return;
        }
        
        mContentViewLayout.removeView(view);
        
        // A ListView spans the full width with no margins. Any other view gets
        // CONTENT_VIEW_MARGIN_DIP on all four sides.
        if (view instanceof ListView)
        {
            @SuppressWarnings("deprecation")
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mContentViewLayout.addView(view, params);
        }
        else
        {
            @SuppressWarnings("deprecation")
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            params.rightMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            params.topMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            params.bottomMargin = Tools.dip2px(mContext, CONTENT_VIEW_MARGIN_DIP);
            mContentViewLayout.addView(view, params);
        }
    }

    /**
     * Caller-supplied parameters are used as given, with no default margins.
     */
    public void setContentView(View view, LinearLayout.LayoutParams params)
    {
        if (view == null)
        {
            return;
        }

        mContentViewLayout.removeView(view);
        mContentViewLayout.addView(view, params);
    }

    private void changeLayout()
    {
        // A title counts as present when its text is non-null and not equal to the empty string.
        // That shows the title bar with the dialog_white_bg body; otherwise the body uses the
        // rounded white background.
        if (mTtitleText.getText() != null && !mTtitleText.getText().equals(""))
        {
            mTitleLayout.setVisibility(View.VISIBLE);
            mMainContentLayout.setBackgroundResource(R.drawable.dialog_white_bg);
        }
        else
        {
            mTitleLayout.setVisibility(View.GONE);
            mMainContentLayout.setBackgroundResource(R.drawable.uilib_white_round_rect_bg);
        }

        // Example: positive text "OK" and empty negative text gives buttonNum 1, so the button row
        // shows without the gap. With both texts set, buttonNum is 2 and the gap appears between
        // the buttons.
        int buttonNum = 0;

        if (mButtonOne.getText() != null && !mButtonOne.getText().equals(""))
        {
            mButtonOne.setVisibility(View.VISIBLE);
            buttonNum++;
        }
        else
        {
            mButtonOne.setVisibility(View.GONE);
        }

        if (mButtonTwo.getText() != null && !mButtonTwo.getText().equals(""))
        {
            mButtonTwo.setVisibility(View.VISIBLE);
            buttonNum++;
        }
        else
        {
            mButtonTwo.setVisibility(View.GONE);
            // When button two is hidden, button one is restyled with setButtonByType(3) whether or
            // not it has text itself.
            mButtonOne.setButtonByType(3);
        }

        if (buttonNum == 0)
        {
            mButtonLayout.setVisibility(View.GONE);
        }
        else if (buttonNum == 1)
        {
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonGap.setVisibility(View.GONE);
        }
        else if (buttonNum == 2)
        {
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonGap.setVisibility(View.VISIBLE);
        }
    }
    
    public void setCurrentLevel(int level)
    {
        // A repeated level returns without restyling. An unknown level is stored but changes no
        // backgrounds through the default branch.
        if (mCurLevel == level)
        {
            return;
        }

        mCurLevel = level;

        switch(level)
        {
        case LEVEL_NORMAL:
            mTitleLayout.setBackgroundResource(R.drawable.dialog_title_blue_bg);
            mContentViewLayout.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.dialog_bg_blue));
            break;
        case LEVEL_DANGER:
            mTitleLayout.setBackgroundResource(R.drawable.dialog_title_red_bg);
            mContentViewLayout.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.dialog_bg_red));
            break;
        case LEVEL_WARNING:
            mTitleLayout.setBackgroundResource(R.drawable.dialog_title_yellow_bg);
            mContentViewLayout.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.dialog_bg_yellow));
            break;
        default:
            break;
        }
    }
    
    public void setAutoDismiss(boolean autoDismiss)
    {
        mAutoDismiss = autoDismiss;
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles every click first. Only a tap that lands directly on
        // mDialogLayout, outside the card, can finish the activity, and only when auto-dismiss is
        // on and mActivity is non-null.
        super.onClick(v);
        
        if (v == mDialogLayout)
        {
            if (mAutoDismiss && mActivity != null)
            {
                mActivity.finish();
            }
        }
    }
}
