/*
 * Abstract clickable compound button that can run its click listener without flipping the checked
 * state, and that wraps every posted runnable through UILibSMUtil.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import uilib.tools.sm.UILibSMUtil;

/**
 * Base class for widgets used that need to inherit from both Button and
 * Checkable. Based on CompoundButton
 */
abstract public class QCompoundButton extends CompoundButton {

	private boolean mAutoToggleOnClick = true;
	private boolean mIgnoreToggle = false;

	public QCompoundButton(Context context) {
		super(context);
		setClickable(true);
	}

	public QCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isAutoToggleOnClick() {
		return mAutoToggleOnClick;
	}

	public void setAutoToggleOnClick(boolean autoToggleOnClick) {
		mAutoToggleOnClick = autoToggleOnClick;
	}

	@Override
	public void toggle() {
		if (!mIgnoreToggle) {
			super.toggle();
		}
	}

	/**
	 * mIgnoreToggle is raised only while super.performClick runs, which is where toggle is called.
	 * It is cleared afterwards so direct toggle calls still work.
	 */
	@Override
	public boolean performClick() {
		if (!mAutoToggleOnClick) {
			mIgnoreToggle = true;
		}
		boolean rc = super.performClick();
		mIgnoreToggle = false;
		return rc;
	}

	@Override
	public boolean post(Runnable action) {
		Runnable runnable = UILibSMUtil.getPostRunnable(action, this);
		return super.post(runnable);
	}
}
