/*
 * A plain ScrollView that only keeps the Context it was built with in mContext for subclasses;
 * scrolling is left entirely to ScrollView.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QScrollView extends ScrollView {
	protected Context mContext;

	public QScrollView(Context context) {
		super(context);
		mContext = context;
	}

	public QScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
}
