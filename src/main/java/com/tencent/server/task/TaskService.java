/*
 * Keeps one loaded task service per plug-in id in mServices. A start command with the load action
 * creates and starts it, and a later bind with the same id returns its binder. A bind before the
 * load, or after a failed load, gets null.
 */
package com.tencent.server.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.tencent.server.base.BasePiApplication;

import dalvik.system.DexClassLoader;

import meri.pluginsdk.BasePluginService;
import meri.pluginsdk.PluginContext;

import pelmelix.common.utils.Log;

/**
 * The service of the task process: "ac_load_task_pi" loads a plug-in's task service (p.id, the file in
 * commonkey01, the class in commonkey02) and starts it; a bind with p.id gives that service's binder.
 */
public class TaskService extends Service {
	private static final String TAG = "TaskService";
	/**
	 * Entries are only added, never removed, so the first instance loaded for an id lives as long
	 * as the service.
	 */
	private final SparseArray<BasePluginService> mServices = new SparseArray<BasePluginService>();

	/** The host's own loader where it has the class, else a loader over the plug-in's file. */
	static ClassLoader classLoaderOf(String jarPath, String className) {
		// Trying the host loader first means a class already in the app wins over the plug-in
		// file's copy.
		ClassLoader host = TaskService.class.getClassLoader();
		try {
			host.loadClass(className);
			return host;
		} catch (ClassNotFoundException e) {
			// Optimized dex output goes to the app's private pi_dex directory. The host loader is
			// the parent, so classes both sides share resolve to the host's.
			String optimized = BasePiApplication.getAppContext().getDir("pi_dex", Context.MODE_PRIVATE).getAbsolutePath();
			return new DexClassLoader(jarPath, optimized, null, host);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "ac_load_task_pi".equals(intent.getAction())) {
			int piId = intent.getIntExtra("p.id", -1);
			String className = intent.getStringExtra("commonkey02");
			// A repeated start for a loaded id does nothing. A failed load leaves no entry, so a
			// later start tries again.
			if (mServices.get(piId) == null) {
				try {
					ClassLoader loader = classLoaderOf(intent.getStringExtra("commonkey01"), className);
					BasePluginService service = (BasePluginService) loader.loadClass(className).newInstance();
					service.onTaskCreate(new PluginContext(piId, getApplicationContext(), loader));
					mServices.put(piId, service);
				} catch (Exception e) {
					Log.e(TAG, "cannot load task plug-in " + piId, e);
				}
			}
		}
		// The service is not restarted after the process is killed, so each plug-in must be loaded
		// again by a new start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		BasePluginService service = mServices.get(intent.getIntExtra("p.id", -1));
		return service == null ? null : service.getSerivceBinder();
	}
}
