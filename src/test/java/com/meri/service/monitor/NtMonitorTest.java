/*
 * Drives NtMonitorHelper against an NtMonitorService run by Robolectric, recording every callback
 * in one list in arrival order. The listener is first left disabled, and startMonitor's answer
 * comes back on the helper's thread handler. Then the service is named in the secure setting,
 * connected, and fed posted and removed notifications directly to check filtering by package and
 * the effect of stopMonitor.
 */
package com.meri.service.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.service.bg.ntmonitor.NtMonitorHelper;
import meri.service.bg.ntmonitor.NtMonitorHelper.NtInfo;

/**
 * A notification that the system posts to the enabled listener reaches the monitor that asked for its
 * package; while the listener is not enabled, a monitor hears -52.
 */
@RunWith(RobolectricTestRunner.class)
public class NtMonitorTest {
	/**
	 * onAdded results go in as Integers and events as strings, so assertions tell them apart by
	 * type and order.
	 */
	private final List<Object> mHeard = new ArrayList<Object>();

	private final NtMonitorHelper.INtEventCallback mCallback = new NtMonitorHelper.INtEventCallback() {
		public void onAdded(int result) {
			mHeard.add(result);
		}

		public void onNtPosted(StatusBarNotification sbn) {
			mHeard.add("posted " + sbn.getPackageName() + " " + sbn.getId());
		}

		public void onNtRemoved(StatusBarNotification sbn) {
			mHeard.add("removed " + sbn.getPackageName());
		}
	};

	private static ArrayList<NtInfo> watch(String pkg) {
		NtInfo info = new NtInfo();
		info.mNtPkg = pkg;
		// Both flags are set, so the monitor asks for posts and removals alike.
		info.mMonitorType = NtInfo.E_MONITOR_POSTED | NtInfo.E_MONITOR_REMOVED;
		ArrayList<NtInfo> list = new ArrayList<NtInfo>();
		list.add(info);
		return list;
	}

	private static StatusBarNotification posted(String pkg, int id) {
		// Only package and id vary; the remaining fields are fixed since no assertion reads them.
		return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, 0, new Notification(), Process.myUserHandle(),
				System.currentTimeMillis());
	}

	@Test
	public void aPostedNotificationReachesTheMonitor() {
		Context context = RuntimeEnvironment.getApplication();
		NtMonitorHelper.startMonitor(watch("com.example.chat"), mCallback);
		// The answer for a disabled listener is posted to the helper's thread handler, so its
		// looper is drained before reading it.
		shadowOf(BasePiApplication.getThreadHandler().getLooper()).idle();
		assertEquals(-52, mHeard.remove(0));

		// Once this component is listed in the setting, isEnabled reports 0.
		Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(context, NtMonitorService.class).flattenToString());
		assertEquals(0, NtMonitorHelper.isEnabled());
		NtMonitorService service = Robolectric.setupService(NtMonitorService.class);
		service.onListenerConnected();
		// With the listener connected, onAdded runs without idling any handler and gives a
		// positive monitor id, used below to stop it.
		NtMonitorHelper.startMonitor(watch("com.example.chat"), mCallback);
		int id = (Integer) mHeard.remove(0);
		assertTrue(id > 0);

		// Of these four events only two reach the callback: the other package is filtered out and
		// the post after stopMonitor is not delivered.
		service.onNotificationPosted(posted("com.example.other", 1));
		service.onNotificationPosted(posted("com.example.chat", 7));
		service.onNotificationRemoved(posted("com.example.chat", 7));
		NtMonitorHelper.stopMonitor(id);
		service.onNotificationPosted(posted("com.example.chat", 8));
		assertEquals(2, mHeard.size());
		assertEquals("posted com.example.chat 7", mHeard.get(0));
		assertEquals("removed com.example.chat", mHeard.get(1));
	}
}
