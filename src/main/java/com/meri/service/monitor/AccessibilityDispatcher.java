/*
 * Holds the running accessibility service in a static, which is set on connect and cleared on
 * unbind or destroy. Every event goes first to PuppetManager, then to a snapshot of the registered
 * monitors, each filtered by its PAction list. initGuideIpc registers, once per process, a
 * receiver for IPC 46. When the service connects while the guide flag is on, it closes the guide
 * window in this process, tells the other processes through IPC to close theirs, and relaunches
 * the app's launcher activity.
 */
package com.meri.service.monitor;

import Protocol.APuppet.PAction;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import com.meri.service.ServiceCenter;
import com.meri.service.access.PuppetManager;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.IpcCenter;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.ArrayList;
import java.util.List;

import meri.service.ThreadPoolManager;
import meri.service.usespermission.PermissionsFloatWindow;
import meri.util.AccessHelper;

import pelmelix.common.utils.Log;

/**
 * The app's accessibility service, named in the manifest. While the user has it turned on,
 * getInstance() gives it (else null): PuppetManager plays scripts through it, and it hands the UI
 * events that monitors asked for (startMonitorUiEvent) to their listeners.
 * <p>
 * IPC 46 ("flag") is the accessibility guide: AccessHelper turns it on when it sends the user to the
 * accessibility settings, and off when the user leaves. When the service is turned on while the
 * guide is on, the guide window closes and the app comes back to the front.
 */
public class AccessibilityDispatcher extends AccessibilityService {

	private static final String TAG = "AccessibilityDispatcher";

	/** IPC of the accessibility guide; its bundle carries boolean "flag". */
	public static final int IPC_ACCESS_GUIDE = 46;

	/**
	 * Volatile, so getInstance on other threads sees each connect and disconnect.
	 */
	private static volatile AccessibilityDispatcher sInstance;
	/** Background process: the user was sent to turn the service on. */
	private static volatile boolean sAutoGuide;
	/**
	 * Read and written only inside the synchronized initGuideIpc, so the receiver is registered at
	 * most once per process.
	 */
	private static boolean sGuideIpcInited;

	/**
	 * One registered listener together with its own copy of the action list.
	 */
	private static class Monitor {
		final AccessHelper.AccessEventListener listener;
		final List<PAction> actions;

		Monitor(AccessHelper.AccessEventListener listener, List<PAction> actions) {
			this.listener = listener;
			this.actions = actions;
		}
	}

	private final ArrayList<Monitor> mMonitors = new ArrayList<Monitor>();

	/** The service while it is turned on and connected, else null. */
	public static AccessibilityDispatcher getInstance() {
		return sInstance;
	}

	/**
	 * Registers the receiver of IPC 46 in this process: in the background process it keeps the guide
	 * state, in the others it closes their guide window when the background process says so.
	 */
	public static synchronized void initGuideIpc() {
		if (sGuideIpcInited) {
			return;
		}
		sGuideIpcInited = true;
		IpcCenter.IIpcReceiverEx receiver = new IpcCenter.IIpcReceiverEx() {
			@Override
			public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
				// A bundle without "flag" reads as false, so a bare call counts as "guide off".
				boolean flag = inBundle.getBoolean("flag", false);
				// The process of runtype 1 only records the flag. The other processes act only on
				// "off", by closing their window.
				if (BasePiApplication.getCurrentProcessRuntype() == 1) {
					Log.i(TAG, "auto guide " + flag);
					sAutoGuide = flag;
				} else if (!flag) {
					closeGuideWindow();
				}
				return 0;
			}

			@Override
			public ArrayList<Integer> getRegisterMsgIds() {
				ArrayList<Integer> ids = new ArrayList<Integer>();
				ids.add(IPC_ACCESS_GUIDE);
				return ids;
			}
		};
		// The receiver is registered with the IPC center of whichever side this process runs on.
		if (BasePiApplication.getCurrentProcessRuntype() == 1) {
			BackIpcCenter.getInstance().regIpcReceiverEx(receiver);
		} else {
			ForeIpcCenter.getInstance().regIpcReceiverEx(receiver);
		}
	}

	/** Whether the accessibility guide is on (background process). */
	public static boolean isAutoGuide() {
		return sAutoGuide;
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		Log.i(TAG, "connected");
		// Set before the guide check, so getInstance already answers while the guide is being
		// closed.
		sInstance = this;
		if (sAutoGuide) {
			// Cleared before acting, so a later reconnect does not close the guide and relaunch
			// the app a second time.
			sAutoGuide = false;
			onTurnedOnByGuide();
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		disconnect();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}

	private void disconnect() {
		// Both onUnbind and onDestroy come here. The second call finds the static already cleared,
		// so cancelPlay runs only once, and an older instance can never clear a newer one.
		if (sInstance == this) {
			Log.i(TAG, "disconnected");
			sInstance = null;
			PuppetManager.getInstance().cancelPlay();
		}
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event == null) {
			return;
		}
		// PuppetManager sees every event, whether or not any monitor wants it.
		PuppetManager.getInstance().onAccessibilityEvent(event);

		ArrayList<Monitor> monitors;
		synchronized (mMonitors) {
			// The copy lets listeners run without the lock held, so a listener may start or stop
			// monitors from inside onUiEvent without disturbing the loop.
			monitors = new ArrayList<Monitor>(mMonitors);
		}
		String pkg = event.getPackageName() == null ? null : event.getPackageName().toString();
		for (Monitor monitor : monitors) {
			if (wanted(monitor.actions, event.getEventType(), pkg)) {
				try {
					monitor.listener.onUiEvent(event);
				} catch (Throwable t) {
					BasePiApplication.handleCatchException(t);
				}
			}
		}
	}

	private static boolean wanted(List<PAction> actions, int eventType, String pkg) {
		for (PAction action : actions) {
			// monitorEvent is a bit mask: TYPE_WINDOW_STATE_CHANGED | TYPE_WINDOW_CONTENT_CHANGED
			// (32 | 2048) matches an event of type 32. An event without a package name never
			// matches.
			if ((action.monitorEvent & eventType) != 0 && action.monitorPkg != null
					&& pkg != null && action.monitorPkg.contains(pkg)) {
				return true;
			}
		}
		return false;
	}

	/** Hands the listener the events of the actions' types (monitorEvent) from their packages (monitorPkg). */
	public void startMonitorUiEvent(AccessHelper.AccessEventListener listener, List<PAction> actions) {
		synchronized (mMonitors) {
			// Removing first keeps at most one monitor per listener, so a second call replaces the
			// earlier actions. The list is copied, so the caller's later edits to it do not change
			// matching.
			removeMonitor(listener);
			mMonitors.add(new Monitor(listener, new ArrayList<PAction>(actions)));
		}
	}

	public void stopMonitorUiEvent(AccessHelper.AccessEventListener listener) {
		synchronized (mMonitors) {
			removeMonitor(listener);
		}
	}

	private void removeMonitor(AccessHelper.AccessEventListener listener) {
		// Walks backwards so that removing an entry does not skip the next one. Listeners are
		// compared by identity.
		for (int i = mMonitors.size() - 1; i >= 0; i--) {
			if (mMonitors.get(i).listener == listener) {
				mMonitors.remove(i);
			}
		}
	}

	/** The user turned the service on from the guide: close the guide and bring the app back. */
	private void onTurnedOnByGuide() {
		Log.i(TAG, "turned on from the guide");
		// This closes the window in this process only. The pool task sends flag=false over IPC so
		// that the receivers in the other processes close theirs.
		closeGuideWindow();
		((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(new Runnable() {
			@Override
			public void run() {
				Bundle inBundle = new Bundle();
				inBundle.putBoolean("flag", false);
				BackIpcCenter.getInstance().ipcCall(IPC_ACCESS_GUIDE, inBundle, new Bundle());
			}
		}, "AccessGuideClose");
		// Null when the package has no launcher activity, in which case nothing is started.
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			// NEW_TASK is needed because the activity is started from a service context, not an
			// activity.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			try {
				startActivity(launch);
			} catch (Throwable t) {
				BasePiApplication.handleCatchException(t);
			}
		}
	}

	private static void closeGuideWindow() {
		// Posted to the main thread because the window is closed from the UI thread, while this
		// method is also called from IPC receiver threads.
		BasePiApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					PermissionsFloatWindow.closeWindow();
				} catch (Throwable t) {
					BasePiApplication.handleCatchException(t);
				}
			}
		});
	}
}
