/*
 * Builds a dialog anchored to the bottom of the screen on top of QBaseDialog. The constructor
 * inflates its layout and caches the title, content, button and divider views, setters fill them
 * in, and onCreate installs the layout into the window. Visibility of the title, divider, buttons
 * and button gap is worked out only in onShow, from whether the title and button texts are empty,
 * so setter calls made later have no visible effect until onShow runs again. A touch listener on
 * the root layout cancels the dialog when both the local cancelable and cancel-on-touch-outside
 * flags are true; the overridden setters keep these flags in sync.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QDialog extends QBaseDialog
{
	protected Context mContext;
	
    private QLinearLayout mDialogLayout;
    
	private QTextView mTtitleText;
	
    private QLinearLayout mContentViewLayout;
    
	private QTextView mMessageView;
	
	private QLinearLayout mButtonLayout;
	
	private QButton mButtonOne;
	
	private QButton mButtonTwo;
	
	private QView mButtonGap;

	private QView mDivider;

	/**
	 * Mirrors setCancelable, because the root touch listener needs the value and reads this field.
	 */
	private boolean mCanCancel = true;
	
	/**
	 * Read once in onCreate to choose between pan and resize soft-input modes.
	 */
	private boolean mUseSoftInputModePan = false;
	
	private boolean mCancelOnTouchOutside = true;
	
	public QDialog(Context context)
	{
		super(context);
		
		mContext = context;
		
		mDialogLayout = (QLinearLayout)UIConfig.inflateUILibResource(R.layout.layout_dialog, null);
		
		//-----------------------------------------------
		// touching the root layout cancels the dialog
		//-----------------------------------------------
		mDialogLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// A touch reaching the root layout is consumed and cancels the dialog only when
				// both flags allow it. Otherwise it returns false, so the touch passes on
				// unhandled.
				if (mCanCancel && mCancelOnTouchOutside)
				{
					cancel();
					return true;
				}
				else
				{
					return false;
				}
			}
		});
		
		mTtitleText = (QTextView)mDialogLayout.findViewById(R.id.dialog_title_text);
		mContentViewLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_content_layout);
		mButtonOne = (QButton)mDialogLayout.findViewById(R.id.dialog_button_one);
		mButtonTwo = (QButton)mDialogLayout.findViewById(R.id.dialog_button_two);
		mButtonLayout = (QLinearLayout)mDialogLayout.findViewById(R.id.dialog_button_layout);
		mButtonGap = (QView) mDialogLayout.findViewById(R.id.dialog_button_gap);
		mDivider = (QView) mDialogLayout.findViewById(R.id.dialog_title_divider);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The window is animated and pinned to the bottom edge before the content is attached.
		getWindow().setWindowAnimations(R.style.q_dialog_anim_style);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        
        // Because this is decided in onCreate, setSoftInputModePan takes effect only if it is
        // called before the dialog is first created.
        if (mUseSoftInputModePan) 
        {
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
        else
        {
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
		
        @SuppressWarnings("deprecation")
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIConfig.canvasWidth, LinearLayout.LayoutParams.FILL_PARENT);
        // Calls the superclass method because this class's own setContentView overloads put views
        // into the content area rather than into the window.
        super.setContentView(mDialogLayout, params);
	}

	public void setSoftInputModePan()
	{
		mUseSoftInputModePan = true;
	}

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  set the title and the content of dialog
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Deprecated
    public void setIcon(int nResID)
    {
        
    }

    /**
     * Icons are not supported in this dialog; both setIcon overloads do nothing.
     */
    @Deprecated
    public void setIcon(Drawable titleImg)
    {
        
    }

	public void setTitle(CharSequence title)
	{
		// Sets only the text; whether the title and divider show is decided later in onShow.
		mTtitleText.setText(title);
	}

	public void setTitle(int titleID)
	{
		mTtitleText.setText(UIConfig.getString(mContext, titleID));
	}
	
	public void setMessage(int nResID)
    {
        final String messageStr = UIConfig.getString(mContext, nResID);
        setMessage(messageStr);
    }
	
	public void setMessage(CharSequence message)
	{
        // Created once and placed through setContentView, which clears the content area. A later
        // custom content view therefore replaces the message, while this field keeps pointing at
        // the removed view.
        if (mMessageView == null)
        {
            mMessageView = new QTextView(mContext, "F_Pop_Up_Detail");
            UIConfig.setTextAppearanceByUILib(mContext, mMessageView, R.style.F_Pop_Up_Detail);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            setContentView(mMessageView, params);
        }

        mMessageView.setText(message);
	}

    /**
     * Returns null until setMessage has been called at least once.
     */
    public TextView getMessageView() {
        return mMessageView;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//          The callback will be triggered after the buttons are clicked
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void setPositiveButton(int strID, android.view.View.OnClickListener onClickListener)
	{
		final String str = UIConfig.getString(mContext, strID);
		setPositiveButton(str, onClickListener);
	}
	
	public void setPositiveButton(String str, android.view.View.OnClickListener onClickListener)
	{
		mButtonOne.setText(str);
		mButtonOne.setOnClickListener(onClickListener);
	}
	
    public void setNegativeButton(int strID, android.view.View.OnClickListener onClickListener)
    {
		final String str = UIConfig.getString(mContext, strID);
		setNegativeButton(str, onClickListener);
    }
	
	public void setNegativeButton(String str, android.view.View.OnClickListener onClickListener)
	{
		mButtonTwo.setText(str);
		mButtonTwo.setOnClickListener(onClickListener);
	}
    
	public void setNeutralButton(int strID, android.view.View.OnClickListener onClickListener)
    {
        final String str = UIConfig.getString(mContext, strID);
        setNeutralButton(str, onClickListener);
    }
	
	public void setNeutralButton(String str, android.view.View.OnClickListener onClickListener)
	{
	    // Neutral maps to button two, so it overwrites any negative button label and listener.
	    setNegativeButton(str, onClickListener);
	}
	
	public void setContentView(View view)
    {
	    @SuppressWarnings("deprecation")
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
    }

	public void setContentView(View view, LinearLayout.LayoutParams params)
	{
	    setContentView(view, params, false);
	}
	
	/**
	 * Every call removes all previous content, so only the last view set remains. Passing true
	 * also zeroes the content padding before the view is added.
	 */
	public void setContentView(View view, LinearLayout.LayoutParams params, boolean bNeedClearPadding)
	{
		if (bNeedClearPadding)
		{
			mContentViewLayout.setPadding(0, 0, 0, 0);
		}
	    mContentViewLayout.removeAllViews();
		mContentViewLayout.addView(view, params);
	}

    public void setNeedDefaultContentBg(boolean isNeed)
    {
        // Passing false strips the background and padding. Passing true leaves whatever is
        // currently set.
        if (!isNeed)
        {
            mContentViewLayout.setBackgroundDrawable(null);
            mContentViewLayout.setPadding(0, 0, 0, 0);
        }
    }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                     Display the layout according to the current status
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onShow()
	{
		// A title counts as present when its text is non-null and not equal to the empty string,
		// and the divider always follows the title's visibility.
		if (mTtitleText.getText() != null && !mTtitleText.getText().equals(""))
		{
			mTtitleText.setVisibility(View.VISIBLE);
			mDivider.setVisibility(View.VISIBLE);
		}
		else
		{
			mTtitleText.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		}
		
		int buttonNum = 0;
		
		// A button with text is counted but not made visible here. It keeps whatever visibility it
		// already had, so a button hidden by an earlier onShow stays hidden.
		if (mButtonOne.getText() != null && !mButtonOne.getText().equals(""))
		{
			buttonNum++;
		}
		else
		{
			mButtonOne.setVisibility(View.GONE);
		}
		
		if (mButtonTwo.getText() != null && !mButtonTwo.getText().equals(""))
		{
			buttonNum++;
		}
		else
		{
			mButtonTwo.setVisibility(View.GONE);
		}
		
		// Example: negative text only gives buttonNum 1, so the button row shows without the gap.
		// With no texts, the whole row is hidden.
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

	public QButton getNegativeButton() {
		return mButtonTwo;
	}

	public void setPositiveButtonStyle(int buttonType) {
		mButtonOne.setButtonByType(buttonType);
	}

	public void setNegativeButtonStyle(int buttonType) {
		mButtonTwo.setButtonByType(buttonType);
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		// Stored after the superclass call so the root touch listener sees the same cancelable
		// state.
		mCanCancel = flag;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		mCancelOnTouchOutside = cancel;
	}

	public View findViewById(int id)
	{
	    // Searches only the inflated dialog layout, so it works from the constructor onward,
	    // before onCreate has attached anything to the window.
	    return mDialogLayout.findViewById(id);
	}
}
