/*
 * Sits in a layout as a gone, zero-size view until inflate is called. The constructor takes the
 * layout id from the tag attribute, and inflate builds that layout through UIConfig and swaps it
 * in at the stub's index in the parent.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import uilib.frame.UIConfig;

/**
 * Invisible placeholder that inflates its layout on demand and puts it in its own place. The
 * layout comes from android:tag="@layout/..." as in QInclude.
 */
public class QViewStub extends View {
	private int mLayoutResource = 0;

	public QViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
		// The tag must be "@" followed by a decimal id: "@123" gives 123. Any other text leaves
		// mLayoutResource at 0.
		if (value != null && value.startsWith("@")) {
			try {
				mLayoutResource = Integer.valueOf(value.substring(1));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Gone and not drawn, so while it waits the stub takes no space and costs no drawing.
		setVisibility(GONE);
		setWillNotDraw(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures as zero even if its visibility is changed.
		setMeasuredDimension(0, 0);
	}

	/**
	 * Replaces this stub in its parent with the inflated layout, keeping the stub's layout
	 * params. Works once, while the stub still has a parent.
	 */
	public View inflate() {
		ViewGroup parent = (ViewGroup) getParent();
		// The parent is passed with false, so the new view joins the parent only through the
		// addView below, at the stub's old index.
		View view = UIConfig.inflate(getContext(), mLayoutResource, parent, false);
		int index = parent.indexOfChild(this);
		// removeViewInLayout skips the layout request that removeView would make; the addView
		// right after requests one anyway.
		parent.removeViewInLayout(this);
		// The stub's own params, from its XML, go to the new view, so it takes the size and place
		// the stub was given.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			parent.addView(view, index, params);
		} else {
			parent.addView(view, index);
		}
		return view;
	}
}
