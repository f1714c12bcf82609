/*
 * Finds the package of the last ACTIVITY_RESUMED usage event in the past hour and compares it with
 * every package that handles the HOME intent. Any error, or no such event, gives -1.
 */
package com.meri.service.monitor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import pelmelix.common.utils.Log;

/**
 * Which app is in front, from the usage events (the app needs usage access for them).
 */
public class StackTopMonitor {
	private static final String TAG = "StackTopMonitor";
	/** How far back the last resumed activity is looked for. */
	private static final long LOOK_BACK = 60 * 60 * 1000L;

	private final Context mContext;

	public StackTopMonitor(Context context) {
		mContext = context;
	}

	/** @return 0 when a home screen is in front, 1 when another app is, -1 when it cannot be told */
	public int isOnDesktop() {
		String top = getTopPackage();
		if (top == null) {
			return -1;
		}
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// Any package that can handle HOME counts as a home screen, not only the default one.
		for (ResolveInfo ri : mContext.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)) {
			if (ri.activityInfo != null && top.equals(ri.activityInfo.packageName)) {
				return 0;
			}
		}
		return 1;
	}

	private String getTopPackage() {
		try {
			UsageStatsManager usm = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
			long now = System.currentTimeMillis();
			UsageEvents events = usm.queryEvents(now - LOOK_BACK, now);
			UsageEvents.Event event = new UsageEvents.Event();
			String top = null;
			// Events come in time order, so the last resumed activity is kept. One Event object is
			// reused for every read.
			while (events != null && events.hasNextEvent()) {
				events.getNextEvent(event);
				if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
					top = event.getPackageName();
				}
			}
			return top;
		} catch (RuntimeException e) {
			Log.w(TAG, "no usage events: " + e);
			return null;
		}
	}
}
