/*
 * Changes only how the page is found: the page comes from a task part that the host instantiates
 * itself from the plug-in file. That part is destroyed after the host's own teardown.
 */
package com.tencent.server.task;

import android.net.Uri;

import com.tencent.server.fore.QuickLoadActivity;

import meri.pluginsdk.ATP;
import meri.pluginsdk.PluginContext;

import uilib.frame.BasePage;

/**
 * The page host of the task process: the intent's data names the view id, the plug-in file and the
 * task part's class (tcsecure://.../call_task_view?pivid=..&commonkey01=..&commonkey02=..).
 */
public class TaskPiActivity extends QuickLoadActivity {
	private ATP mTaskPi;

	@Override
	protected BasePage createPage(int viewId) {
		Uri data = getIntent().getData();
		if (data == null) {
			return null;
		}
		try {
			// A missing or bad parameter throws here and is caught below, so the host finishes.
			// The viewId argument is not used.
			int pageId = Integer.parseInt(data.getQueryParameter("pivid"));
			ClassLoader loader = TaskService.classLoaderOf(data.getQueryParameter("commonkey01"), data.getQueryParameter("commonkey02"));
			mTaskPi = (ATP) loader.loadClass(data.getQueryParameter("commonkey02")).newInstance();
			// The plug-in id is the page id's upper 16 bits; for example, 0x50003 gives 5.
			mTaskPi.onCreate(new PluginContext(pageId >>> 16, getApplicationContext(), loader));
			return mTaskPi.getActivityView(pageId, this);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTaskPi != null) {
			mTaskPi.onDestroy();
		}
	}
}
