/*
 * LinearLayout subclass that keeps its Context in mContext for subclasses and passes every post()
 * action, with this view, through UILibSMUtil.getPostRunnable, queuing the runnable that call
 * returns.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import uilib.tools.sm.UILibSMUtil;

public class QLinearLayout extends LinearLayout {

	private static final String TAG = "QLinearLayout";

	protected Context mContext;

	public QLinearLayout(Context context) {
		super(context);
		mContext = context;
	}

	public QLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public boolean post(Runnable action) {
		Runnable runnable = UILibSMUtil.getPostRunnable(action, this);
		return super.post(runnable);
	}
}
