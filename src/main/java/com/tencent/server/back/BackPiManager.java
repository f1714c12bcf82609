package com.tencent.server.back;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.PiCallbackShell;
import com.tencent.server.fore.ForePiManager;
import com.tencent.server.task.TaskService;

import java.util.HashMap;

import meri.pluginsdk.ABP;
import meri.pluginsdk.AbsPi;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.service.WorkQueue;

import pelmelix.common.BaseService;
import pelmelix.common.messageloop.AsyncTask;

/**
 * The plug-in manager of the back process: it installs plug-ins, loads their back parts and runs their
 * services.
 */
public class BackPiManager extends BasePiManager {
	private static BackPiManager sBack;
	private static final HashMap<Class<?>, BaseService> sServices = new HashMap<Class<?>, BaseService>();

	private BackPiManager() {
	}

	/** The back manager; on its first use it loads the installed back parts. */
	public static synchronized BackPiManager getPiManager() {
		if (sBack == null) {
			sBack = new BackPiManager();
			if (sInstance == null || BasePiApplication.getCurrentProcessRuntype() == CommonConst.RunType.RUN_IN_BACKGROUND) {
				sInstance = sBack;
			}
			BackIpcCenter.getInstance().regIpcReceiverEx(MDozeController.receiver(MDozeController.IPC_TO_BACK));
			sBack.loadInstalledPis();
			BackEngine.sIsMeriReady = true;
		}
		return sBack;
	}

	@Override
	protected int getPartRunType() {
		return CommonConst.RunType.RUN_IN_BACKGROUND;
	}

	/** Installs (type 5), updates (7) or uninstalls (6) on the async thread; the callback gets what, ret, id. */
	public void postPiInstallation(final PiInstallUtil.InstallInfo info, final PluginCallback callback, final int type) {
		getAsynHandler().post(new Runnable() {
			@Override
			public void run() {
				int ret;
				int what;
				if (type == CommonConst.CallbackType.BG_PI_UNINSTALL_CALLBACK) {
					what = PiInstallUtil.UNINSTALL;
					ret = uninstall(info);
					ForePiManager.onPiChanged(info.mPiId, false);
				} else {
					what = type == CommonConst.CallbackType.BG_PI_UPDATE_CALLBACK ? PiInstallUtil.UPDATE : PiInstallUtil.INSTALL;
					ret = install(info);
					ForePiManager.onPiChanged(info.mPiId, true);
				}
				reply(callback, what, ret, info.mPiId);
			}
		});
	}

	/** Hands the result to the callback on the work queue, as the batch install does. */
	public static void reply(final PluginCallback callback, int what, int ret, int piId) {
		if (callback == null) {
			return;
		}
		final Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = ret;
		msg.arg2 = piId;
		msg.obj = callback.getBundle() != null ? callback.getBundle() : new Bundle();
		((WorkQueue) ServiceCenter.getHostUseService(7)).postTask(new AsyncTask() {
			public void run() {
				callback.handleMessage(msg);
			}

			public String getName() {
				return "pi_install_msg_callback, " + callback.getClass().getName();
			}
		}, 1);
	}

	/** Loads or drops the back part after the other process changed the plug-in. */
	public static void onPiChanged(int piId, boolean installed) {
		if (sBack != null) {
			sBack.reloadPi(piId, installed);
		}
	}

	/** A back part that initialises asynchronously says it is done. */
	public void AlertAsyncInitFinish(int piId) {
		AbsPi pi = getLoadedPi(CommonConst.RunType.RUN_IN_BACKGROUND, piId);
		if (pi instanceof ABP) {
			((ABP) pi).mPiState = CommonConst.PiState.INITED;
		}
	}

	/** Whether the back part is loaded and done initialising. */
	public static boolean isPiInitFinish(int piId) {
		AbsPi pi = getLoadedPi(CommonConst.RunType.RUN_IN_BACKGROUND, piId);
		return pi instanceof ABP && ((ABP) pi).mPiState == CommonConst.PiState.INITED;
	}

	public static BaseService startService(BaseService service) {
		return startService(service, null);
	}

	/** Creates the service once (by class) and starts it with the intent. */
	public static BaseService startService(BaseService service, Intent intent) {
		BaseService running;
		synchronized (sServices) {
			running = sServices.get(service.getClass());
			if (running == null) {
				running = service;
				sServices.put(service.getClass(), service);
				service.onCreate(BasePiApplication.getAppContext());
			}
		}
		running.onStart(intent);
		return running;
	}

	public static void stopService(Class<? extends BaseService> clazz) {
		BaseService service;
		synchronized (sServices) {
			service = sServices.remove(clazz);
		}
		if (service != null) {
			service.onDestroy();
		}
	}

	public static void stopService(BaseService service) {
		stopService(service.getClass());
	}

	/** The binder of the running service of that class, or null. */
	public IBinder bindService(Class<? extends BaseService> serviceClass) {
		BaseService service;
		synchronized (sServices) {
			service = sServices.get(serviceClass);
		}
		return service == null ? null : service.onBind(new Intent());
	}

	public void unBindService(Class<? extends BaseService> serviceClass) {
		BaseService service;
		synchronized (sServices) {
			service = sServices.get(serviceClass);
		}
		if (service != null) {
			service.onUnbind(new Intent());
		}
	}

	/** Starts the task process's service of the plug-in ("p.id") with the intent. */
	public void startTaskService(int piId, Intent intent) {
		intent.setClass(BasePiApplication.getAppContext(), TaskService.class);
		intent.putExtra("p.id", piId);
		BasePiApplication.getAppContext().startService(intent);
	}

	public void stopTaskService(Intent intent) {
		intent.setClass(BasePiApplication.getAppContext(), TaskService.class);
		BasePiApplication.getAppContext().stopService(intent);
	}

	/** Hands a callback message to the task process's plug-in service. */
	public void sendCallbackToPluginTaskService(Bundle outBundle) {
		Intent intent = new Intent("act_plugin_meri_task_callback");
		intent.setPackage(BasePiApplication.getAppContext().getPackageName());
		intent.putExtras(outBundle);
		BasePiApplication.getAppContext().sendBroadcast(intent);
	}

	/** The answer of an asynchronous request, to the part that asked. */
	public void onRequestCallback(int srcId, int srcProc, int destId, int destProc, int uid, boolean isFail, Bundle bundle) {
		MDozeController.getInstance().onRequestCallback(srcId, srcProc, uid, isFail, bundle);
	}

	@Override
	public void sendCallbackToHost(int callbackType, int callbackAction, PiCallbackShell callbackShell) {
		MDozeController.getInstance().sendCallbackToHost(callbackType, callbackAction, callbackShell);
	}

	@Override
	public void sendCallbackToPlugin(int srcPiId, int destPiId, int callbackType, int callbackAction,
			PiCallbackShell callbackShell) {
		MDozeController.getInstance().sendCallbackToPlugin(srcPiId, destPiId, callbackType, callbackAction, callbackShell);
	}
}
