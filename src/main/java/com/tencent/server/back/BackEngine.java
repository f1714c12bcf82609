package com.tencent.server.back;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import meri.pluginsdk.CommonConst;

/**
 * The back process's engine service: it keeps the process up while the plug-ins' back parts run, and
 * tells their state (PRE_LOAD_FINISH once the back manager has loaded the installed parts).
 */
public class BackEngine extends Service {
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

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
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
