/*
 * Ripple-layout button holding one centred, single-line text view whose style and background
 * depend on its type: left, right or single. The text comes from android:text, either literal or
 * "@id", or from setText. Changing the type builds a new text view, replaces the old one and
 * copies the current text into it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;

public class QDeskTopButton extends QRippleLayout {
	public static final String ATTRBUTE_TYPE_KEY = "buttontype";
	/**
	 * 内容页面左边按钮
	 */
	public static final int TYPE_CONTENT_BUTTON_LEFT = 1;
	/**
	 * 内容页面右边按钮
	 */
	public static final int TYPE_CONTENT_BUTTON_RIGHT = 2;
	/**
	 * 内容页面一个按钮
	 */
	public static final int TYPE_CONTENT_BUTTON_ONE = 3;

	public static final int H_MIN_DIP_BUTTON_NOMAL = 30;
	public static final float H_PADDING_DIP_BUTTON_NOMAL = 6.5f;
	public static float W_PADDING_DIP_BUTTON_NOMAL = 14f;

	public static final int H_MIN_DIP_BUTTON_LARGE = 44;
	public static int W_PADDING_DIP_BUTTON_LARGE = 16;

	/** 最低按钮(常规型)高度dp */
	public static final float CONTENT_BUTTON_MINI_HEIGHT_DIP = 30f;
	/** 最低按钮高度非通用 */
	public static final float BAR_BUTTON_MINI_HEIGHT_DIP = 45f;

	private int mType;
	private TextView mTextView;
	private TextView newTextView;
	private CharSequence mText;
	private Context mContext;

	public QDeskTopButton(Context context) {
		super(context);
		mContext = context;
		setButtonByType(TYPE_CONTENT_BUTTON_ONE);
	}

	public QDeskTopButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		final String text = attrs
				.getAttributeValue(
						"http://schemas.android.com/apk/res/android", "text");
		// A "@" value is resolved as a resource id; an id of 0 or below gives empty text, and a
		// non-numeric id leaves mText null.
		if (text != null && text.startsWith("@")) {
			try {
				final int id = Integer.valueOf((String) text.subSequence(1,
						text.length()));
				if (id > 0) {
					mText = UIConfig.getString(context, id);
				} else {
					mText = "";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			mText = text;
		}

		// When buttontype is absent, the button uses the single-button style.
		final int buttonType = attrs.getAttributeIntValue(
				"com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY,
				TYPE_CONTENT_BUTTON_ONE);
		setButtonByType(buttonType);
	}

	public QDeskTopButton(Context context, int type) {
		super(context);
		mContext = context;
		setButtonByType(type);
	}

	/**
	 * Builds a fresh text view on every call; an unknown type is stored as
	 * TYPE_CONTENT_BUTTON_ONE. Passing that unknown value again therefore rebuilds the view,
	 * because it never equals mType.
	 */
	private void setButtonByTypeUncheck(int type) {
		mType = type;
		switch (type) {
		case TYPE_CONTENT_BUTTON_LEFT:
			newTextView = TextViewUtil.createTextViewByStyleName("c_black");
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.dialog_button_white_bg_left));
			break;
		case TYPE_CONTENT_BUTTON_RIGHT:
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.dialog_button_white_bg_right));
			// The right button is styled directly as 16 sp green text rather than through a named
			// style.
			newTextView = new QTextView(UIConfig.getUILibContext());
			newTextView.setTextSize(16);
			newTextView.setTextColor(UIConfig.getUILibColor(mContext, R.color.uilib_text_green));
			break;
		case TYPE_CONTENT_BUTTON_ONE:
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.dialog_button_white_bg_one));
			newTextView = TextViewUtil.createTextViewByStyleName("c_black");
			break;

		default:
			mType = TYPE_CONTENT_BUTTON_ONE;
			setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.dialog_button_white_bg_one));
			newTextView = TextViewUtil.createTextViewByStyleName("c_black");
			break;
		}

		setPaddingAndText();
	}

	/**
	 * Removes the previous text view before adding the new one, so the button holds a single
	 * centred label that carries the current mText.
	 */
	protected void setPaddingAndText() {
		if (newTextView != null) {
			newTextView.setSingleLine(true);
			newTextView.setText(mText);
			if (mTextView != null) {
				removeView(mTextView);
			}
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(newTextView, layoutParams);
			mTextView = newTextView;
		}
	}

	public void setButtonByType(int type) {
		// 应对刷新，减少不必要的设置
		if (mType == type) {
			return;
		}

		setButtonByTypeUncheck(type);
	}

	public int getButtonType() {
		return mType;
	}

	public void setText(int strId) {
		if (strId > 0) {
			setText(UIConfig.getString(mContext, strId));
		}
	}

	public void setText(CharSequence str) {
		// Equal text is skipped; null is always applied.
		if (str != null && str.equals(mText)) {
			return;
		}

		mText = str;
		if (mTextView != null) {
			mTextView.setText(str);
		}
	}

	public CharSequence getText() {
		return mText;
	}

	public void setButtonTextColor(int color) {
		// Changes only the current text view; a later type change builds a new view with that
		// type's colour.
		mTextView.setTextColor(color);
	}
}
