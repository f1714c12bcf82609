package com.meri.service.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meri.service.MessageServiceImpl;
import com.tencent.server.base.BasePiApplication;

import meri.service.MessageService;
import meri.service.hosts.HostsMonitorAssist;
import meri.service.monitor.AlarmService;

/**
 * The alarms (service id 3), set with the system's AlarmManager. An alarm wakes Receiver (in the
 * manifest), which sends host message 1010 (MSG_ALARM_GO_OFF) with the caller's bundle and its "todo";
 * the host's own todos are dispatched by the receiver that startDispatcher registers.
 */
public class AlarmServiceImpl implements AlarmService {
	/**
	 * The extra that every alarm intent carries, so receivers can tell which job fired.
	 */
	public static final String KEY_TODO = "todo";
	private static final String ACTION = "com.tencent.qqpimsecure.ALARM.";
	/** The hosts monitor's timed check (HostsMonitorAssist). */
	private static final int TODO_CHECK_HOSTS = 5;

	/** Sends an alarm that went off on to the host's receivers of MSG_ALARM_GO_OFF. */
	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MessageServiceImpl.getInstance().broadcastHostMsgAsync(MessageService.MSG_ALARM_GO_OFF, intent);
		}
	}

	/** Hands the host's own alarms to their jobs; in the background process, at its start. */
	public static void startDispatcher() {
		MessageServiceImpl.getInstance().regMeriMsg(MessageService.MSG_ALARM_GO_OFF, new MessageService.IMessageReceiver() {
			@Override
			public void onReceive(int messageKey, Intent intent) {
				if (intent.getIntExtra(KEY_TODO, -1) == TODO_CHECK_HOSTS) {
					HostsMonitorAssist.onCheckHostsTimerAlarmed();
				}
			}
		});
	}

	/** Repeats every sustain milliseconds when sustain is above 0. */
	@Override
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger, long sustain) {
		PendingIntent operation = operation(bundle, todo, reqCode, flag);
		if (sustain > 0) {
			// RTC_WAKEUP: trigger is wall-clock milliseconds, and the alarm wakes the device. Both
			// branches always answer 0.
			manager().setRepeating(AlarmManager.RTC_WAKEUP, trigger, sustain, operation);
		} else {
			manager().set(AlarmManager.RTC_WAKEUP, trigger, operation);
		}
		return 0;
	}

	@Override
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger) {
		return addAlarmManager(bundle, todo, flag, reqCode, trigger, 0);
	}

	/** With isExcuteCancle, the alarm of the same todo and request code is canceled first. */
	@Override
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger, boolean isExcuteCancle) {
		if (isExcuteCancle) {
			cancelAlarmManager(todo, reqCode);
		}
		return addAlarmManager(bundle, todo, flag, reqCode, trigger, 0);
	}

	@Override
	public int cancelAlarmManager(int todo, int requestCode) {
		// FLAG_NO_CREATE gives the existing PendingIntent or null. Extras do not take part in
		// matching, so the null bundle still finds it. Both the alarm and the PendingIntent itself
		// are canceled.
		PendingIntent operation = operation(null, todo, requestCode, PendingIntent.FLAG_NO_CREATE);
		if (operation != null) {
			manager().cancel(operation);
			operation.cancel();
		}
		return 0;
	}

	private static AlarmManager manager() {
		return (AlarmManager) BasePiApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
	}

	/** The broadcast of the alarm: one per todo and request code. */
	private static PendingIntent operation(Bundle bundle, int todo, int reqCode, int flag) {
		Context context = BasePiApplication.getAppContext();
		Intent intent = new Intent(ACTION + todo).setClass(context, Receiver.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra(KEY_TODO, todo);
		// The action, the class and reqCode identify the PendingIntent. The caller's flag, for
		// example FLAG_UPDATE_CURRENT, decides what happens to an existing one, and FLAG_IMMUTABLE
		// is always added.
		return PendingIntent.getBroadcast(context, reqCode, intent, flag | PendingIntent.FLAG_IMMUTABLE);
	}
}
