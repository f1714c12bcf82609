package com.tencent.server.back;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.PiCallbackShell;

import meri.pluginsdk.ABP;
import meri.pluginsdk.AbsPi;

import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PluginCallback;

import pelmelix.common.utils.Log;

/**
 * The back process's engine service: it keeps the process up while the plug-ins' back parts run, tells
 * their state (PRE_LOAD_FINISH once the back manager has loaded the installed parts), and takes the
 * requests of the task processes' plug-in services.
 */
public class BackEngine extends Service {
	private static final String TAG = "BackEngine";
	public static volatile boolean sIsMeriReady;
	private static BackEngine sInstance;

	public static BackEngine getBackEngine() {
		return sInstance;
	}

	public static boolean isEngineReady() {
		return sInstance != null && sIsMeriReady;
	}

	public int getMeriState() {
		return sIsMeriReady ? CommonConst.MeriState.PRE_LOAD_FINISH : CommonConst.MeriState.ORIGINAL;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		BackPiManager.getPiManager();
	}

	/**
	 * A task process's plug-in service asks its back part ("p.id") through an intent: a callback to pass
	 * on ("callback.shell"), an asynchronous request ("need.back", answered by the broadcast
	 * act_plugin_meri_task_callback under its "uid"), or a plain request ("in.data").
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && CommonConst.PLUGIN_TASK_TO_MERI_RQ_ACTION.equals(intent.getAction())) {
			final Bundle coach = intent.getExtras();
			AbsPi pi = BasePiManager.getLoadedPi(CommonConst.RunType.RUN_IN_BACKGROUND, coach.getInt("p.id"));
			if (!(pi instanceof ABP)) {
				Log.w(TAG, "task request to a back part not loaded: " + coach.getInt("p.id"));
				return START_STICKY;
			}
			ABP abp = (ABP) pi;
			Bundle in = coach.getBundle("in.data") == null ? new Bundle() : coach.getBundle("in.data");
			final PiCallbackShell shell = coach.getParcelable("callback.shell");
			if (shell != null) {
				abp.processMyTaskCallback(coach.getInt("callback.action"), new PluginCallback(0, in) {
					@Override
					public int getId() {
						return shell.mCallbackId;
					}
				});
			} else if (coach.getBoolean("need.back")) {
				abp.processMyTaskAsynRequest(in, new CommonConst.MeriRecvCallback() {
					@Override
					public void onCallback(Bundle callbackData) {
						Bundle out = new Bundle();
						out.putInt("uid", coach.getInt("uid"));
						out.putBundle("out.data", callbackData);
						BackPiManager.getPiManager().sendCallbackToPluginTaskService(out);
					}
				});
			} else {
				abp.processMyTaskRequest(in, coach.getBundle("out.data") == null ? new Bundle() : coach.getBundle("out.data"));
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		sInstance = null;
		super.onDestroy();
	}
}
