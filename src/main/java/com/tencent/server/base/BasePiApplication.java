/*
 * Application base that publishes the context and works out this process's run type from its name,
 * both before onCreate. The rest of the host reads these through static getters, which give null
 * or UNKNOW if called before attachBaseContext. The shared handlers are made on first use and kept
 * for the life of the process.
 */
package com.tencent.server.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meri.common.FakePi;

import java.util.concurrent.atomic.AtomicInteger;

import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PluginContext;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;

/**
 * The host's Application base: publishes the application context, works out what kind of process this
 * is from its name, and holds the process-wide handlers.
 */
public class BasePiApplication extends Application {
	private static final String TAG = "BasePiApplication";

	static Context sAppContext;
	/**
	 * Stays UNKNOW for any process name that runTypeOf does not match.
	 */
	private static int sRunType = CommonConst.RunType.UNKNOW;
	private static long sBootTime;
	private static Handler sMainHandler;
	private static Handler sThreadHandler;
	private static Handler sKeyMsgHandler;
	/**
	 * Starts at 0, so the first id is 1; after Integer.MAX_VALUE ids the counter wraps to negative
	 * values.
	 */
	private static final AtomicInteger sNextId = new AtomicInteger();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Static initialisers of other classes read the context, so it is published before anything else.
		sAppContext = this;
		sBootTime = System.currentTimeMillis();
		// Fixed once per process here and never changed afterwards.
		sRunType = runTypeOf(Application.getProcessName());
		PELMELIXContext.setApplicaionContext(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "process " + Application.getProcessName() + " runtype " + sRunType);
	}

	/** The package's own process is the background one (1), ":fore" the foreground UI one (0). */
	static int runTypeOf(String processName) {
		if (CommonConst.AppProcess.BACKGROUND_PROCESS.equals(processName)) {
			return CommonConst.RunType.RUN_IN_BACKGROUND;
		}
		if (CommonConst.AppProcess.FOREGROUND_PROCESS.equals(processName)) {
			return CommonConst.RunType.RUN_IN_FOREGROUND;
		}
		if (CommonConst.AppProcess.TASK_PROCESS.equals(processName)) {
			return CommonConst.RunType.TASK;
		}
		if (CommonConst.AppProcess.DAEMON_PROCESS.equals(processName)) {
			return CommonConst.RunType.DAEMON;
		}
		return CommonConst.RunType.UNKNOW;
	}

	public static Context getAppContext() {
		return sAppContext;
	}

	public static int getCurrentProcessRuntype() {
		return sRunType;
	}

	public static long getCurrentProcessBootTime() {
		return sBootTime;
	}

	/** A new id, unique in this process (async request uids, cursor ids). */
	public static int getAllocatedId() {
		return sNextId.incrementAndGet();
	}

	/** The host's plug-in context, which names the host in feature reports. */
	public static PluginContext getFateContext() {
		return FakePi.getInstance().getPluginContext();
	}

	/**
	 * Made lazily under the class lock, so all callers share one handler.
	 */
	public static synchronized Handler getMainHandler() {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		return sMainHandler;
	}

	/** A handler on the process's general background thread. */
	public static synchronized Handler getThreadHandler() {
		if (sThreadHandler == null) {
			sThreadHandler = newThreadHandler("BasePiApplication_thread");
		}
		return sThreadHandler;
	}

	/** A handler on the thread that takes the key messages between processes. */
	public static synchronized Handler getKeyMsgHandler() {
		if (sKeyMsgHandler == null) {
			sKeyMsgHandler = newThreadHandler("BasePiApplication_keymsg");
		}
		return sKeyMsgHandler;
	}

	private static Handler newThreadHandler(String name) {
		// The thread is started first because getLooper waits for the looper only on a started
		// thread; the thread is never quit.
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		return new Handler(thread.getLooper());
	}

	/** A caught exception that the code does not expect: logged, the process goes on. */
	public static void handleCatchException(Throwable t) {
		Log.e(TAG, "caught", t);
	}

	public static boolean isDebuggable() {
		// Reads sAppContext, so attachBaseContext must have run first.
		return (sAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static int getVersionCode() {
		try {
			PackageInfo info = sAppContext.getPackageManager().getPackageInfo(sAppContext.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName() {
		try {
			PackageInfo info = sAppContext.getPackageManager().getPackageInfo(sAppContext.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			// Any failure gives an empty name.
			return "";
		}
	}
}
