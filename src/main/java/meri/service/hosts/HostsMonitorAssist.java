/*
 * Decides when the hosts monitor runs. With root it starts at once; without root it registers for
 * message 1005 and starts when that message carries root state 0. Starting also schedules a
 * one-off alarm 60 seconds ahead, whose handler runs one check for each value of the current
 * version run time recorded through HostsDao.
 */
package meri.service.hosts;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.meri.service.hosts.HostsDao;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import meri.service.MessageService;
import meri.service.monitor.AlarmService;
import meri.service.permission.RootService;

import pelmelix.common.utils.Log;

public class HostsMonitorAssist {

	static final long FIRST_CHECK_TIME = 60 * 1000;

	public static void tryStartHostsMonitor() {
		RootService rs = (RootService) ServiceCenter.getHostUseService(11);
		Log.i(HostsMonitor.TAG, "tryStartHostsMonitor, isRoot? " + rs.isRootGot());
		if (rs.isRootGot()) {
			startHostsMonitor();
		} else {
			MessageService.IMessageReceiver msgReceiver = new MessageService.IMessageReceiver() {

				@Override
				public void onReceive(int msgId, Intent intent) {
					switch (msgId) {
					case 1005:
						// A missing extra reads as 2, which does not start the monitor.
						int rootState = intent.getIntExtra("rtstt", 2);
						if (rootState == 0) {
							Log.i(HostsMonitor.TAG, "root got, start hosts monitor");
							startHostsMonitor();
						}
					}
				}
			};

			MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
			ms.regMeriMsg(1005, msgReceiver);

		}
	}

	static void startHostsMonitor() {
		Log.i(HostsMonitor.TAG, "startHostsMonitor");
		HostsMonitor monitor = HostsMonitor.getInstance();
		monitor.startWatching();

		setCheckHostsTimer();
	}

	static void stopHostsMonitor() {
		Log.i(HostsMonitor.TAG, "stopHostsMonitor");
		HostsMonitor monitor = HostsMonitor.getInstance();
		monitor.stopWatching();
	}

	/**
	 * Only ever set to true in this class, so the alarm is requested at most once while this class
	 * stays loaded.
	 */
	static boolean isHostsTimerSet = false;

	static synchronized void setCheckHostsTimer() {
		if (!isHostsTimerSet) {
			isHostsTimerSet = true;
			long timestamp = NewConfigDao.getInstance().getCurrentVersionRunTime();
			long alarmedTime = HostsDao.getInstance().getTimerAlarmed();
			// Skips scheduling when the alarm has already fired for this run time, which
			// onCheckHostsTimerAlarmed stores.
			if (alarmedTime != timestamp) {
				long time = 0;
				time = System.currentTimeMillis() + FIRST_CHECK_TIME;
				Log.i(HostsMonitor.TAG, "set check hosts timer: " + time);
				Bundle data = new Bundle();
				data.putInt("todo", 5);

				AlarmService am = (AlarmService) ServiceCenter.getHostUseService(3);
				am.addAlarmManager(data, 5, PendingIntent.FLAG_UPDATE_CURRENT, 0,
						time);
			}
		}
	}

	public static void onCheckHostsTimerAlarmed() {
		Log.i(HostsMonitor.TAG, "check hosts timer alarmed");
		long timestamp = NewConfigDao.getInstance().getCurrentVersionRunTime();
		long alarmedTime = HostsDao.getInstance().getTimerAlarmed();
		if (alarmedTime != timestamp) {
			// Recorded before the check is queued, so a later alarm with the same run time does
			// nothing.
			HostsDao.getInstance().setTimerAlarmed(timestamp);
			HostsMonitor monitor = HostsMonitor.getInstance();
			monitor.asyncCheckHostsChange();
		}
	}
	
	public static void handleHostsSwitch(boolean isOpen) {
		// The closed flag is saved first because startWatching reads it and refuses to start while
		// it is set.
		HostsDao.getInstance().setCheckClosed(!isOpen);
		if (isOpen) {
			tryStartHostsMonitor();
		} else {
			stopHostsMonitor();
		}
	}
}
