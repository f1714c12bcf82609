/*
 * Base for a plugin entry object: onCreate keeps the context and copies its plugin id, onDestroy
 * drops the context, and by default it reports no task and returns no page.
 */
package meri.pluginsdk;

import android.app.Activity;

import uilib.frame.BasePage;

public abstract class ATP {
	protected int mPiId = -1;
	protected PluginContext mPiContext;

	public void onCreate(PluginContext context) {
		mPiContext = context;
		mPiId = mPiContext.mPiId;

	}

	public boolean hasPiTask() {
		return false;
	}

	public void onDestroy() {
		mPiContext = null;

	}

	public PluginContext getPluginContext() {
		return mPiContext;
	}
	public BasePage getActivityView(int page, Activity activity){
		return null;
	}

}
