/*
 * Provides a text field with library styling. Both constructors pick a background from a custom
 * bgtype attribute; when inflated from XML, the field also resolves android text, hint and color
 * attributes written as raw resource references through UIConfig, falling back to library colors
 * and 16sp text. showWarning and cleanWarning toggle a red end icon and a warning background, with
 * isWarningStatus making each call act only once. Gaining focus clears the warning when this
 * object is registered as the focus listener. Layout passes and pre-IME key events are forwarded
 * to optional listeners.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QEditText extends EditText implements View.OnFocusChangeListener{

	protected Context mContext;

	public static final float HEIGHT = 40;

	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";

	/**
	 * Values for the bgtype attribute: the first three choose the same selector background, and
	 * BG_TYPE_NONE removes the background.
	 */
	public static final int BG_TYPE_ALL = 0x00;
	public static final int BG_TYPE_RIGHT = 0x01;
	public static final int BG_TYPE_LEFT = 0x02;
	public static final int BG_TYPE_NONE = 0x03;
	
	private View.OnKeyListener mOnKeyPreImeListener;
	
	private boolean isWarningStatus = false;
	
	public QEditText(Context context)
	{
		super(context);
		mContext = context;
		init(null);
	}
	
	public QEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		
		init(attrs);
		
		// Each lookup reads the raw android-namespace attribute and yields 0 when it is absent or
		// is not an "@" reference.
		final int textResID = getResID(attrs, "text");
		final int hintResID = getResID(attrs, "hint");
		final int textColorResID = getResID(attrs, "textColor");
		final int textColorHintResID = getResID(attrs, "textColorHint");
		
		if (textResID > 0)
		{
			setText(UIConfig.getString(context, textResID));
		}
		
		if (hintResID > 0)
		{
			setHint(UIConfig.getString(context, hintResID));
		}
		
		// Without a color reference, library colors are used and the size is forced to 16sp. The
		// text size is set in either fallback branch, so it applies even when an explicit text
		// size was given in XML.
		if (textColorResID > 0)
		{
			setTextColor(UIConfig.getColor(context, textColorResID));
		}
		else
		{
			setTextColor(UIConfig.getUILibColor(context, R.color.uilib_text_black));
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		}
		
		if (textColorHintResID > 0)
		{
			setHintTextColor(UIConfig.getColor(context, textColorHintResID));
		}
		else
		{
			setHintTextColor(UIConfig.getUILibColor(context, R.color.uilib_text_silver));
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		}
	}
	
	private int getResID(AttributeSet attrs, String keyStr)
	{
		int resId = 0;
		// Only values starting with "@" are parsed. For example "@123" becomes 123, while a value
		// such as "@string/x" throws NumberFormatException, which is caught, leaving 0.
		String codeStr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", keyStr);
		if (codeStr != null && codeStr.startsWith("@"))
		{
			try 
			{
				resId = Integer.valueOf((String)codeStr.subSequence(1, codeStr.length()));
			} 
			catch (NumberFormatException e) 
			{
				e.printStackTrace();
			}
		}
		return resId;
	}
	
	private void init(AttributeSet attributes)
	{
		if (attributes != null)
		{
			// Reads bgtype from the app's custom namespace, defaulting to 0, BG_TYPE_ALL.
			int u32Value = attributes.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_BG_TYPE_KEY, 0);
			initBG(u32Value);
		}
		else
		{
			initBG(0);
		}
	}
	
	public void setText(long strID) {
		// Negative ids are ignored; other values are cast to int and looked up as string
		// resources.
		if (strID < 0) {
			return;
		}
		String value = UIConfig.getString(getContext(), (int)strID);
		setText(value);
	}
    
    private void initBG(int type) {
    	// An unknown type keeps the existing background, yet still gets the gravity and padding
    	// below.
    	switch(type)
    	{
    	case BG_TYPE_ALL:
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
    		break;
    	case BG_TYPE_RIGHT:
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
    		break;
    	case BG_TYPE_LEFT:
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
    		break;
    	case BG_TYPE_NONE:
    		setBackgroundDrawable(null);
    		break;
    	default:
    		break;
    	}
		
		setGravity(Gravity.BOTTOM);
		// Padding is set after the background because setting a background drawable can replace
		// padding with the drawable's own. The field ends with 4 dip sides, 7 dip bottom and no
		// top padding.
		setPadding(Tools.dip2px(mContext, 4), 0, Tools.dip2px(mContext, 4), Tools.dip2px(mContext, 7));
    }
    
    public void showWarning()
    {
    	// Swaps in the warning background and a red icon at the end of the field; repeated calls
    	// do nothing while already warning.
    	if (!isWarningStatus)
    	{
    		isWarningStatus = true;
    		Drawable dr = UIConfig.getUILibDrawable(mContext, R.drawable.common_tips_icon_red);
    		setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_warn));
		}
    }
    
    public void cleanWarning()
    {
    	// Restores the normal selector background and removes the icon, and only acts when a
    	// warning is showing.
    	if (isWarningStatus)
    	{
    		isWarningStatus = false;
    		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
		}
    }
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Called after every layout pass, not only ones caused by the keyboard.
		if (layoutChangedListener != null)	{
			layoutChangedListener.OnLayoutChangedByKeyboard();
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The superclass still handles the key first, but a listener's result replaces the
		// superclass's return value.
		boolean r = super.onKeyPreIme(keyCode, event);
		if (mOnKeyPreImeListener != null) {
			r = mOnKeyPreImeListener.onKey(this, keyCode, event);
		}
		return r;
	}
	
	public interface ILayoutChangedListener	{
		void OnLayoutChangedByKeyboard();
	}
	
	private ILayoutChangedListener layoutChangedListener = null;
	public void setLayoutChangedListener(ILayoutChangedListener listener)
	{
		layoutChangedListener = listener;
	}
	
	public void setOnKeyPreImeListener(View.OnKeyListener l) {
		mOnKeyPreImeListener = l;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only gaining focus clears the warning; losing focus leaves the state as it is.
		if (hasFocus && isWarningStatus)
    	{
    		isWarningStatus = false;
    		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.editext_selector));
		}
	}
}
