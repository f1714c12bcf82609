/*
 * A linear layout that reads a layout id from its android:tag attribute and inflates that layout
 * into itself during construction. Only an XML constructor exists.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import uilib.frame.UIConfig;

/**
 * 相当于所加的对应的LayOut的标签
 * 
 */
public class QInclude extends QLinearLayout {
	public static final String ATTRBUTE_TYPE_KEY_LAYOUT = "layout";
	// 该属性为整形，标志标签
	private int mLayoutResource = 0;

	public QInclude(Context context, AttributeSet attrs) {
		super(context, attrs);
		attrs.getAttributeCount();
		String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
		// A tag written as a layout reference reads back as "@" plus the decimal id. A non-numeric
		// tag leaves the id at 0, so the constructor throws.
		if (value != null && value.startsWith("@")) {
			try {
				mLayoutResource = Integer.valueOf((String) value.subSequence(1, value.length()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		addIncludeView();
	}
	
	public void addIncludeView(){
		// This throws when no layout id is set or when children already exist. A second call after
		// a layout has added children therefore fails.
		if (mLayoutResource == 0 || getChildCount() != 0) {
			throw new IllegalArgumentException("QInclude must have a valid @layout");
		}
		UIConfig.inflate(getContext(), mLayoutResource, this, true);
	}

	public int getLayoutResource() {
		return mLayoutResource;
	}

	/**
	 * Only stores the id. Nothing is re-inflated until addIncludeView runs.
	 */
	public void setLayoutResource(int layoutResource) {
		mLayoutResource = layoutResource;
	}
}
