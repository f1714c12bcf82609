/*
 * Composite form row: it inflates a layout holding a header text view and an edit field, then adds
 * it at full width. When built from XML, it reads android:text and android:hint as resource
 * references and a custom bgtype integer that chooses the mode. In TYPE_ARROW mode the field
 * cannot take focus and shows an arrow drawable, so the row acts as a clickable item. The focus
 * listener installed by the XML constructor swaps the row background between focused and default
 * drawables.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

/**
 * 组合类控件，包括表头，一个文本编辑框 也可以为可点击的LinearLayout样式
 */
public class QComplexEditextTable extends QLinearLayout {
	/**
	 * Attribute name read from the app's own XML namespace to choose TYPE_NORMAL or TYPE_ARROW.
	 */
	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ARROW = 1;

	private QLinearLayout mRootLayout;
	private QTextView mTipView;
	private QEditText mContentView;

	public QComplexEditextTable(Context context) {
		super(context);
		// Only the XML constructor installs the focus listener; rows built in code keep their
		// background when focus changes.
		initView(context, null);
	}

	public QComplexEditextTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
		initEvent();
	}

	private void initView(Context context, AttributeSet attrs) {
		// Inflated without a parent; the layout params are supplied when it is added below.
		mRootLayout = (QLinearLayout) UIConfig.inflateUILibResource(
				R.layout.layout_complex_table, null);

		mTipView = (QTextView) mRootLayout.findViewById(R.id.comEditTextTip);
		mContentView = (QEditText) mRootLayout
				.findViewById(R.id.comEditTextContent);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		addView(mRootLayout, params);

		if (attrs != null) {
			final int textResID = getResID(attrs, "text");
			final int hintResID = getResID(attrs, "hint");

			if (textResID > 0) {
				mTipView.setText(UIConfig.getString(context, textResID));
			}
			if (hintResID > 0) {
				mContentView.setHint(UIConfig.getString(context, hintResID));
			}

			// When bgtype is absent, the row stays in TYPE_NORMAL.
			final int bgType = attrs.getAttributeIntValue(
					"com.tencent.qqpimsecure", ATTRBUTE_BG_TYPE_KEY,
					TYPE_NORMAL);
			setInputType(bgType);
		}
	}

	private int getResID(AttributeSet attrs, String keyStr) {

		int resId = 0;
		String codeStr = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", keyStr);

		if (codeStr != null && codeStr.startsWith("@")) {
			try {
				resId = Integer.valueOf((String) codeStr.subSequence(1,
						codeStr.length()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return resId;
	}

	/**
	 * TYPE_NORMAL restores focus and clears the field's drawables but leaves the row background as
	 * it is; any other value is ignored.
	 */
	public void setInputType(int type) {
		Drawable dr = null;
		switch (type) {
		case TYPE_NORMAL:
			mContentView.setFocusable(true);
			mContentView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			break;

		case TYPE_ARROW:
			mContentView.setFocusable(false);
			mRootLayout.setBackgroundDrawable(UIConfig.getUILibDrawable(
					mContext, R.drawable.editext_selector));
			dr = UIConfig.getUILibDrawable(mContext,
					R.drawable.textview_arrow_selector);
			mContentView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					dr, null);
			break;

		default:
			break;
		}
	}

	private void initEvent() {
		mContentView
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focusability is checked as well, so a field in arrow mode never takes
						// the focused background.
						if (hasFocus && v.isFocusable()) {
							// 获取到焦点
							mRootLayout.setBackgroundDrawable(UIConfig
									.getUILibDrawable(mContext,
											R.drawable.editext_focus));
						} else {
							mRootLayout.setBackgroundDrawable(UIConfig
									.getUILibDrawable(mContext,
											R.drawable.editext_default));
						}
					}
				});
	}

	public QTextView getHeaderView() {
		return mTipView;
	}

	public QEditText getEditText() {
		return mContentView;
	}

	public String getHeaderValue() {
		return mTipView.getText().toString();
	}

	public String getEditTextValue() {
		return mContentView.getText().toString();
	}

	public void setHeaderValue(CharSequence text) {
		mTipView.setText(text);
	}

	/**
	 * Ids of 0 or below are ignored, matching the 0 that getResID returns when there is no
	 * resource.
	 */
	public void setHeaderValue(int resId) {
		if (resId > 0) {
			setHeaderValue(UIConfig.getString(mContext, resId));
		}
	}

	public void setEditTextHint(CharSequence hint) {
		mContentView.setHint(hint);
	}

	public void setEditTextHint(int resId) {
		if (resId > 0) {
			setEditTextHint(UIConfig.getString(mContext, resId));
		}
	}

	public void setEditTextValue(CharSequence text) {
		mContentView.setText(text);
	}

	public void setEditTextValue(int resId) {
		if (resId > 0) {
			setEditTextValue(UIConfig.getString(mContext, resId));
		}
	}
}
