/*
 * Keeps the process's table of loaded plug-in parts and runs their life cycle. install reads a
 * plug-in file into records, saves them in NewPiInfoDB and calls loadPi. loadPi creates the part
 * through a class loader, creates its tables, calls onInstall on first run and then onCreate, and
 * lists the part; unloadPi and uninstall undo this. The parts a manager loads depend on
 * getPartRunType, which a subclass overrides; with the base's UNKNOW, load and unload do nothing.
 * Requests and callbacks go through MDozeController, which finds parts with getLoadedPi.
 */
package com.tencent.server.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.server.back.MDozeController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

import meri.pluginsdk.AbsPi;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.IDBCreator;
import meri.pluginsdk.IPiInfo;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PiUnloadState;
import meri.pluginsdk.PluginCallback;
import meri.pluginsdk.PluginContext;
import meri.service.IPreferenceService;
import meri.service.StorageService;
import meri.util.DBUtils;

import pelmelix.common.messageloop.IMessageLoop;
import pelmelix.common.messageloop.MessageLoop;
import pelmelix.common.messageloop.MessagePump;
import pelmelix.common.utils.Log;

/**
 * The plug-in manager of a process: it installs plug-ins (records in NewPiInfoDB), loads the parts that
 * run in this process (fore parts in the fore process, back parts in the back one), and serves the
 * plug-ins' files, preferences and async threads. getPiManager() is the manager of this process.
 */
public abstract class BasePiManager {
	private static final String TAG = "BasePiManager";

	/**
	 * Set by a subclass; getPiManager gives null until then.
	 */
	protected static BasePiManager sInstance;

	/** The parts loaded in this process: index 0 fore parts, 1 back parts, by id. */
	private static final SparseArray<AbsPi>[] sLoadedPis = newLoadedArrays();
	private static Handler sAsynHandler;
	private static IMessageLoop sAsynLoop;

	@SuppressWarnings("unchecked")
	private static SparseArray<AbsPi>[] newLoadedArrays() {
		return new SparseArray[] { new SparseArray<AbsPi>(), new SparseArray<AbsPi>() };
	}

	public static BasePiManager getPiManager() {
		return sInstance;
	}

	/**
	 * One handler thread for the process, made on first use and never quit; the async requests of
	 * MDozeController run on it one at a time.
	 */
	public synchronized Handler getAsynHandler() {
		if (sAsynHandler == null) {
			HandlerThread thread = new HandlerThread("pi_asyn_handler");
			thread.start();
			sAsynHandler = new Handler(thread.getLooper());
		}
		return sAsynHandler;
	}

	public synchronized IMessageLoop getAsynLoop() {
		if (sAsynLoop == null) {
			sAsynLoop = new MessageLoop("pi_asyn_loop", new MessagePump());
		}
		return sAsynLoop;
	}

	public boolean isPiInstalled(int piId) {
		IPiInfo info = NewPiInfoDB.getInstance().getPiInfoById(piId);
		return info != null && info.installState == CommonConst.PluginState.INSTALLED;
	}

	public IPreferenceService getPiPreferenceManager(int piId) {
		// Each plug-in gets its own preference store, named pi_<id>.
		return ((StorageService) ServiceCenter.getHostUseService(9)).getPreferenceService("pi_" + piId);
	}

	public String getPiFilesDir(int piId) {
		return BasePiApplication.getAppContext().getDir("pi_" + piId, Context.MODE_PRIVATE).getAbsolutePath();
	}

	public String makePiFileName(int piId, String name) {
		return getPiFilesDir(piId) + File.separator + name;
	}

	/** Deletes the plug-in's files; type 0 deletes them all, another type only the files of its name prefix "type_". */
	public void clearPiFiles(int piId, int type) {
		File[] files = new File(getPiFilesDir(piId)).listFiles();
		// listFiles gives null when the directory cannot be listed, and then nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// For type 3, files such as 3_cache are deleted, but 31_x is kept because the prefix
			// includes the underscore.
			if (type == 0 || file.getName().startsWith(type + "_")) {
				deleteAll(file);
			}
		}
	}

	private static void deleteAll(File file) {
		// Children are deleted first because File.delete fails on a directory that is not empty; a
		// file that cannot be deleted is left in place.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	public void showForePiDesktopView(int viewId, Bundle bundle) {
		MDozeController.getInstance().showForePiDesktopView(viewId, bundle);
	}

	public abstract void sendCallbackToHost(int callbackType, int callbackAction, PiCallbackShell callbackShell);

	public abstract void sendCallbackToPlugin(int srcPiId, int destPiId, int callbackType, int callbackAction,
			PiCallbackShell callbackShell);

	/** A request from plug-in srcId to the part of destId with that run type (0 fore, 1 back); 0 or an error code. */
	public int sendRequestToPlugin(int srcId, int destId, int destRunType, Bundle inBundle, Bundle outBundle) {
		return MDozeController.getInstance().sendRequestToPlugin(srcId, destId, destRunType, inBundle, outBundle);
	}

	/**
	 * The host hands a callback to the part of piId with the run type (0 fore, 1 back): with ADD_CALLBACK
	 * the part works on the callback's bundle and answers through it, with REMOVE_CALLBACK it lets it go.
	 * For id 1 the host's own table takes it. A callback added to a part that is not loaded is answered
	 * once with REMOVE_CALLBACK and MERI_ERR_NOT_FOUND, so its waiter ends.
	 */
	public int sendHostCallbackToHandle(int piId, int runType, int callbackAction, final PluginCallback callback) {
		PiCallbackShell shell = new PiCallbackShell(FakePi.HOST_SUPER_ID, callback, 0);
		// Host callbacks go to FakePi whether or not any part is loaded.
		if (piId == FakePi.HOST_SUPER_ID) {
			MDozeController.getInstance().sendCallbackToHost(runType, callbackAction, shell);
			return CommonConst.MeriErrCode.MERI_ERR_NONE;
		}
		if (getLoadedPi(runType, piId) == null) {
			// The answer is posted rather than called, so the caller gets MERI_ERR_NOT_FOUND back
			// before its callback sees the removal.
			if (callbackAction == CommonConst.CallbackAction.ADD_CALLBACK && callback != null) {
				final Message msg = Message.obtain();
				msg.what = CommonConst.CallbackAction.REMOVE_CALLBACK;
				msg.arg1 = CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
				getAsynHandler().post(new Runnable() {
					@Override
					public void run() {
						callback.handleMessage(msg);
					}
				});
			}
			return CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
		}
		MDozeController.getInstance().sendCallbackToPlugin(FakePi.HOST_SUPER_ID, piId, runType, callbackAction, shell);
		return CommonConst.MeriErrCode.MERI_ERR_NONE;
	}

	/** The part of the plug-in loaded in this process for the run type (0 fore, 1 back), or null. */
	public static AbsPi getLoadedPi(int runType, int piId) {
		// Any run type other than 0 and 1 gives null.
		if (runType != 0 && runType != 1) {
			return null;
		}
		synchronized (sLoadedPis) {
			return sLoadedPis[runType].get(piId);
		}
	}

	/** The run type of the parts that this manager loads: 0 fore, 1 back; other managers load none. */
	protected int getPartRunType() {
		return CommonConst.RunType.UNKNOW;
	}

	private static boolean hasPart(IPiInfo info, int partRunType) {
		if (partRunType != CommonConst.RunType.RUN_IN_FOREGROUND && partRunType != CommonConst.RunType.RUN_IN_BACKGROUND) {
			return false;
		}
		// A plug-in of both kinds has a part in each process.
		return info.runType == partRunType || info.runType == CommonConst.RunType.RUN_IN_BOTH;
	}

	/** Loads every installed part of this manager's run type that is loaded at start. */
	protected void loadInstalledPis() {
		SparseArray<IPiInfo> infos = NewPiInfoDB.getInstance().getAllPiInfo();
		for (int i = 0; i < infos.size(); i++) {
			IPiInfo info = infos.valueAt(i);
			// Only installed plug-ins whose core type is COMMON_PI or CORE_PI load at start;
			// others load only through install or reloadPi.
			if (info.installState == CommonConst.PluginState.INSTALLED && hasPart(info, getPartRunType())
					&& (info.corePiType == CommonConst.PiCoreType.COMMON_PI || info.corePiType == CommonConst.PiCoreType.CORE_PI)) {
				loadPi(info);
			}
		}
	}

	/**
	 * Creates the part, gives it its id and run type, creates its tables, runs onInstall where the record
	 * has no first run of the part yet (and records it), and onCreate.
	 */
	protected int loadPi(IPiInfo info) {
		int runType = getPartRunType();
		// An already loaded part is kept as it is; to get a fresh part, unload it first, as
		// install and reloadPi do.
		if (!hasPart(info, runType) || getLoadedPi(runType, info.id) != null) {
			return CommonConst.MeriErrCode.MERI_ERR_NONE;
		}
		String className = runType == 0 ? info.foreClass : info.backClass;
		try {
			ClassLoader loader = classLoaderOf(info, className);
			AbsPi pi = (AbsPi) loader.loadClass(className).newInstance();
			PluginContext context = new PluginContext(info.id, BasePiApplication.getAppContext(), loader);
			context.setPiInstance(pi);
			pi.setProperty("p.id", info.id);
			pi.setProperty("p.rt", info.runType);
			createDB(pi.getDBCreators(), info.id);
			// notFirstRun holds one bit per run type, bit 0 for fore and bit 1 for back. For
			// example, a value of 1 in the back process gives 1 & 2 = 0, so onInstall runs and the
			// value becomes 3.
			if ((info.notFirstRun & (1 << runType)) == 0) {
				pi.onInstall(context, false);
				info.notFirstRun |= 1 << runType;
				NewPiInfoDB.getInstance().save(info);
			}
			// The part is listed only after onCreate returns, so a part that throws never becomes
			// visible to requests.
			pi.onCreate(context);
			synchronized (sLoadedPis) {
				sLoadedPis[runType].put(info.id, pi);
			}
			Log.i(TAG, "loaded " + info.dispaly(TAG));
			return CommonConst.MeriErrCode.MERI_ERR_NONE;
		} catch (Throwable t) {
			Log.e(TAG, "load failed: " + info.dispaly(TAG), t);
			// Any throw, class loading included, gives the fore or back load error by run type;
			// the part's tables and first-run bit may already have been written.
			return runType == 0 ? CommonConst.MeriErrCode.MERI_ERR_FORE_INSTALL_LOAD_FAILED
					: CommonConst.MeriErrCode.MERI_ERR_BACK_INSTALL_LOAD_FAILED;
		}
	}

	/** The host's own loader where it has the class, else a loader over the plug-in's file. */
	private ClassLoader classLoaderOf(IPiInfo info, String className) {
		ClassLoader host = BasePiManager.class.getClassLoader();
		try {
			// A class the host itself has is loaded from the host, and no plug-in file is opened.
			host.loadClass(className);
			return host;
		} catch (ClassNotFoundException e) {
			File optimized = BasePiApplication.getAppContext().getDir("pi_dex", Context.MODE_PRIVATE);
			// A loader over the plug-in file, with the host loader as parent so shared classes
			// resolve to the host's; each load makes a new loader.
			return new DexClassLoader(info.filePath, optimized.getAbsolutePath(), null, host);
		}
	}

	private static void createDB(List<IDBCreator> creators, int piId) {
		if (creators == null || creators.isEmpty()) {
			return;
		}
		ArrayList<Pair<IDBCreator, Integer>> qqsecure = new ArrayList<Pair<IDBCreator, Integer>>();
		ArrayList<Pair<IDBCreator, Integer>> secureud = new ArrayList<Pair<IDBCreator, Integer>>();
		ArrayList<Pair<IDBCreator, Integer>> encrypt = new ArrayList<Pair<IDBCreator, Integer>>();
		// parseDBCreators sorts the creators into the three lists, and each list is then created
		// in its own database type.
		DBUtils.parseDBCreators(creators, piId, qqsecure, secureud, encrypt);
		DBUtils.createDB(qqsecure, IDBCreator.DBType.QQSECURE);
		DBUtils.createDB(secureud, IDBCreator.DBType.QQSECURE_UD);
		DBUtils.createDB(encrypt, IDBCreator.DBType.ENCRYPT_QQSECURE);
	}

	/** Asks the loaded part whether it can go, then destroys it; with uninstall also runs onUninstall. */
	protected int unloadPi(int piId, boolean uninstall) {
		int runType = getPartRunType();
		AbsPi pi = getLoadedPi(runType, piId);
		if (pi == null) {
			return CommonConst.MeriErrCode.MERI_ERR_NONE;
		}
		PiUnloadState state = pi.onPrepareUnload();
		// UNREMOVEABLE stops an unload but not an uninstall; a null state lets the unload go on.
		if (state != null && state.mUnloadState == PiUnloadState.UNREMOVEABLE && !uninstall) {
			return CommonConst.MeriErrCode.MERI_ERR_PI_CAN_NOT_UNLOAD;
		}
		try {
			// A throwing onDestroy is logged and the unload continues; onUninstall below is not
			// guarded the same way.
			pi.onDestroy();
		} catch (Exception e) {
			BasePiApplication.handleCatchException(e);
		}
		if (uninstall) {
			pi.onUninstall();
		}
		synchronized (sLoadedPis) {
			// The part is removed from the table last, so requests can still reach it during
			// onDestroy.
			sLoadedPis[runType].remove(piId);
		}
		return CommonConst.MeriErrCode.MERI_ERR_NONE;
	}

	/** Loads the part anew after the plug-in was installed or updated elsewhere, or drops it after an uninstall. */
	protected void reloadPi(int piId, boolean installed) {
		if (!installed) {
			unloadPi(piId, true);
			return;
		}
		// A refused unload is ignored here; loadPi then finds the part still loaded and keeps the
		// old one.
		unloadPi(piId, false);
		IPiInfo info = NewPiInfoDB.getInstance().getPiInfoById(piId);
		if (info != null) {
			loadPi(info);
		}
	}

	/**
	 * Installs the plug-in of the request (a file path, or the app's assets for a plug-in without a
	 * path), records it and loads its parts of this process; gives 0 or an error code.
	 */
	protected int install(PiInstallUtil.InstallInfo info) {
		String path = info.mPiPath;
		if (path == null || path.length() == 0) {
			path = PiInstallUtil.getAssetsJarPath(info.mPiId);
		}
		if (path == null || !new File(path).exists()) {
			return CommonConst.MeriErrCode.MERI_ERR_PI_FILE_NOT_FOUND;
		}
		List<IPiInfo> parts = PiFileParser.readPiInfos(path);
		if (parts == null || parts.isEmpty()) {
			return CommonConst.MeriErrCode.MERI_ERR_READ_MERI_PI_ERR;
		}
		int ret = CommonConst.MeriErrCode.MERI_ERR_NONE;
		for (IPiInfo part : parts) {
			IPiInfo old = NewPiInfoDB.getInstance().getPiInfoById(part.id);
			// The old record's first-run bits carry over, so an update does not run onInstall
			// again.
			part.notFirstRun = old != null ? old.notFirstRun : 0;
			part.filePath = path;
			part.installState = CommonConst.PluginState.INSTALLED;
			part.notFirstInstall = true;
			part.corePiDispalyLevel = info.mPiDisplayLevel;
			// A save failure returns at once, and parts already saved and loaded in this loop stay
			// as they are.
			if (!NewPiInfoDB.getInstance().save(part)) {
				return CommonConst.MeriErrCode.MERI_ERR_PARSE_FILE_SAVE_DB_FAILED;
			}
			if (old != null) {
				// If the old part refuses to go, it stays loaded, the error is kept and the loop
				// moves on to the next part.
				int unloaded = unloadPi(part.id, false);
				if (unloaded != CommonConst.MeriErrCode.MERI_ERR_NONE) {
					ret = unloaded;
					continue;
				}
			}
			int loaded = loadPi(part);
			if (loaded != CommonConst.MeriErrCode.MERI_ERR_NONE) {
				ret = loaded;
			}
		}
		// The last error met, or 0.
		return ret;
	}

	/** Unloads the plug-in's part of this process, runs onUninstall and removes its record. */
	protected int uninstall(PiInstallUtil.InstallInfo info) {
		IPiInfo old = NewPiInfoDB.getInstance().getPiInfoById(info.mPiId);
		if (old == null) {
			return CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
		}
		unloadPi(info.mPiId, true);
		NewPiInfoDB.getInstance().delete(info.mPiId);
		// The plug-in file is deleted only when the flag asks for it.
		if (info.mFlag > 0 && (info.mFlag & PiInstallUtil.FLAG_UNINSTALL_DEL_JAR) != 0 && old.filePath != null) {
			new File(old.filePath).delete();
		}
		// Type 0 removes all of the plug-in's files.
		clearPiFiles(info.mPiId, 0);
		return CommonConst.MeriErrCode.MERI_ERR_NONE;
	}
}
