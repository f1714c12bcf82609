/*
 * Abstract RelativeLayout for an advertising view that a host drives with activity-style lifecycle
 * calls. The view reports loading progress through a listener. Subclasses also take query data and
 * a switch for requesting data on their own.
 */
package uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public abstract class AbsAdvertiseView extends RelativeLayout {
	/**
	 * These codes are what onViewChanged receives as eventType.
	 */
	public static final int EVENT_LOADING_START = 1;
	public static final int EVENT_LOADING_FINISH = 2;
	public static final int EVENT_LOADING_FAILED = 3;

	public AbsAdvertiseView(Context context) {
		super(context);
	}

	public AbsAdvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsAdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	abstract public void onCreate(Bundle savedInstanceState);

	abstract public void onResume();

	abstract public void onPause();

	abstract public void onDestroy();

	abstract public void setViewChangListener(OnViewChangeListener listener);

	abstract public void setSilentData(ArrayList<Object> silentQueryList);

	abstract public void setAutoRequestDataEnable(boolean enable);

	/**
	 * The callback receives the reporting view, one of the EVENT_LOADING codes and a Bundle.
	 */
	public interface OnViewChangeListener {
		void onViewChanged(AbsAdvertiseView absAdvertiseView, int eventType, Bundle referenceIds);
	}
}
