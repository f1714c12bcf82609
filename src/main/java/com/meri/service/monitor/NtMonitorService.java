/*
 * Keeps the connected listener in a static that the static request methods read. startMonitor
 * stores each monitor's NtInfo list and callback under a new id, and can replay the notifications
 * already shown. Every posted or removed notification is copied out of the registry and offered to
 * each monitor through handOn. The cancel and list requests answer RET_CODE_SERVICE_NOT_READY
 * until the listener connects.
 */
package com.meri.service.monitor;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;

import java.util.ArrayList;

import meri.service.bg.ntmonitor.NtMonitorHelper;
import meri.service.bg.ntmonitor.NtMonitorHelper.INtEventCallback;
import meri.service.bg.ntmonitor.NtMonitorHelper.INtOperateCallback;
import meri.service.bg.ntmonitor.NtMonitorHelper.NtInfo;

import pelmelix.common.utils.Log;

/**
 * The notification listener, once the user lets the app read the notifications (NtMonitorUtil): it hands
 * each notification posted or removed to the monitors that NtMonitorHelper started (each for some
 * packages' and ids' notifications), cancels the ones a monitor asks to, and cancels or lists
 * notifications on request.
 */
public class NtMonitorService extends NotificationListenerService {
	private static final String TAG = "NtMonitorService";
	/** NtInfo.mMonitorType's bit: cancel the notification once it was handed on. */
	private static final int CANCEL_BIT = 4;

	/** Told when the listener connects (after the user enabled it, see NtMonitorHelper.openSetting). */
	public static NtMonitorHelper.INtServiceCreateCallback sCreateCallback;

	/**
	 * Each static method reads this once into a local, so a disconnect in the middle of a call
	 * does not change the instance that call uses.
	 */
	private static volatile NtMonitorService sConnected;
	/** The monitors by id, each its NtInfo list and callback. */
	private static final SparseArray<Object[]> sMonitors = new SparseArray<Object[]>();
	/**
	 * Ids start at 1 and are never reused. The counter is guarded by the lock on sMonitors.
	 */
	private static int sNextId = 1;

	/** Starts a monitor: its callback hears its id (onAdded), then the notifications it asks for. */
	public static void startMonitor(ArrayList<NtInfo> ntList, INtEventCallback callback, boolean dispatchExists) {
		if (ntList == null || callback == null) {
			return;
		}
		int id;
		synchronized (sMonitors) {
			id = sNextId++;
			sMonitors.put(id, new Object[] { ntList, callback });
		}
		// onAdded is called before any replay, so the callback already knows its id when the first
		// notification arrives.
		callback.onAdded(id);
		NtMonitorService service = sConnected;
		// Notifications already showing are offered as POSTED to this new monitor only.
		if (dispatchExists && service != null) {
			for (StatusBarNotification sbn : service.active()) {
				service.handOn(sbn, NtInfo.E_MONITOR_POSTED, ntList, callback);
			}
		}
	}

	public static void stopMonitor(int id) {
		synchronized (sMonitors) {
			sMonitors.remove(id);
		}
	}

	public static void cancelNotification(StatusBarNotification sbn, INtOperateCallback callback) {
		NtMonitorService service = sConnected;
		if (service == null) {
			// Callbacks are called without a null check, so callers must pass one.
			callback.onError(NtMonitorHelper.RET_CODE_SERVICE_NOT_READY);
			return;
		}
		try {
			// A failed cancel is reported through onCancel with RET_CODE_CANCEL_FAILD, not through
			// onError.
			service.cancelNotification(sbn.getKey());
			callback.onCancel(NtMonitorHelper.RET_CODE_CANCEL_SUCCESS);
		} catch (RuntimeException e) {
			Log.w(TAG, "cancel", e);
			callback.onCancel(NtMonitorHelper.RET_CODE_CANCEL_FAILD);
		}
	}

	public static void getAllNotification(INtOperateCallback callback) {
		NtMonitorService service = sConnected;
		if (service == null) {
			callback.onError(NtMonitorHelper.RET_CODE_SERVICE_NOT_READY);
			return;
		}
		try {
			// The array is handed over as the system returns it. active() is not used here.
			callback.onGetAll(service.getActiveNotifications());
		} catch (RuntimeException e) {
			Log.w(TAG, "getAll", e);
			callback.onError(NtMonitorHelper.RET_CODE_GET_ALL_ERROR);
		}
	}

	@Override
	public void onListenerConnected() {
		sConnected = this;
		if (sCreateCallback != null) {
			sCreateCallback.onCreate();
		}
	}

	@Override
	public void onListenerDisconnected() {
		sConnected = null;
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		dispatch(sbn, NtInfo.E_MONITOR_POSTED);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		dispatch(sbn, NtInfo.E_MONITOR_REMOVED);
	}

	@SuppressWarnings("unchecked")
	private void dispatch(StatusBarNotification sbn, int event) {
		ArrayList<Object[]> monitors = new ArrayList<Object[]>();
		// A snapshot is taken, so callbacks run outside the lock and may stop monitors while being
		// called.
		synchronized (sMonitors) {
			for (int i = 0; i < sMonitors.size(); i++) {
				monitors.add(sMonitors.valueAt(i));
			}
		}
		for (Object[] m : monitors) {
			handOn(sbn, event, (ArrayList<NtInfo>) m[0], (INtEventCallback) m[1]);
		}
	}

	/** Hands the event on to the monitor when one of its NtInfo asks for it. */
	private void handOn(StatusBarNotification sbn, int event, ArrayList<NtInfo> infos, INtEventCallback callback) {
		for (NtInfo info : infos) {
			// An NtInfo matches when mMonitorType has the event's bit, mNtPkg is null or equal to
			// the package, and mNtId is -1 or equal to the id. For example, POSTED|4 with package
			// "p" and id -1 matches every notification "p" posts, and cancels it.
			if ((info.mMonitorType & event) == 0 || (info.mNtPkg != null && !info.mNtPkg.equals(sbn.getPackageName()))
					|| (info.mNtId != -1 && info.mNtId != sbn.getId())) {
				continue;
			}
			if (event == NtInfo.E_MONITOR_REMOVED) {
				callback.onNtRemoved(sbn);
				// The first matching NtInfo wins, so a monitor hears each event at most once.
				return;
			}
			callback.onNtPosted(sbn);
			// The cancel comes only after onNtPosted. The system's removal then comes back through
			// onNotificationRemoved as a REMOVED event.
			if ((info.mMonitorType & CANCEL_BIT) != 0) {
				try {
					cancelNotification(sbn.getKey());
				} catch (RuntimeException e) {
					Log.w(TAG, "cancel after posted", e);
				}
			}
			return;
		}
	}

	private StatusBarNotification[] active() {
		try {
			StatusBarNotification[] all = getActiveNotifications();
			// Never null, so the replay loop in startMonitor needs no check.
			return all == null ? new StatusBarNotification[0] : all;
		} catch (RuntimeException e) {
			return new StatusBarNotification[0];
		}
	}
}
