/*
 * Manages plug-ins from the foreground side. getPiManager creates the singleton once, registers
 * the MDozeController receiver, loads the installed parts and marks ForeEngine ready. Install,
 * update and uninstall run as tasks on the async handler; when done, each reports the change to
 * BackPiManager and replies through the callback. Plug-in pages open in QuickLoadActivity, and
 * callbacks for the host or other plug-ins pass on to MDozeController.
 */
package com.tencent.server.fore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.server.back.BackPiManager;
import com.tencent.server.back.MDozeController;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.NewPiInfoDB;
import com.tencent.server.base.PiCallbackShell;

import java.util.ArrayList;

import meri.pluginsdk.AFP;
import meri.pluginsdk.AbsPi;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.IPiInfo;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.pluginsdk.PluginIntent;

/**
 * The plug-in manager of the fore process: it installs plug-ins, loads their fore parts, and opens
 * their pages in the page host.
 */
public class ForePiManager extends BasePiManager {
	private static ForePiManager sFore;

	private ForePiManager() {
	}

	/** The fore manager; on its first use it loads the installed fore parts. */
	public static synchronized ForePiManager getPiManager() {
		if (sFore == null) {
			sFore = new ForePiManager();
			// The shared base instance becomes the fore manager when none is set yet, or always in
			// the foreground process, where it replaces one set earlier.
			if (sInstance == null || BasePiApplication.getCurrentProcessRuntype() == CommonConst.RunType.RUN_IN_FOREGROUND) {
				sInstance = sFore;
			}
			ForeIpcCenter.getInstance().regIpcReceiverEx(MDozeController.receiver(MDozeController.IPC_TO_FORE));
			sFore.loadInstalledPis();
			// Set only after loading returns, so isMeriReady is false throughout the first load.
			ForeEngine.getInstance().setMeriState(CommonConst.MeriState.PRE_LOAD_FINISH);
		}
		return sFore;
	}

	@Override
	protected int getPartRunType() {
		return CommonConst.RunType.RUN_IN_FOREGROUND;
	}

	/** The fore part that serves the view id ((plug-in id << 16) | index), or null. */
	public AFP getForePiByViewId(int viewId) {
		// The high 16 bits hold the plug-in id: view id 0x00050002 gives plug-in 5. The >>> keeps
		// a negative view id from giving a negative plug-in id.
		AbsPi pi = getLoadedPi(CommonConst.RunType.RUN_IN_FOREGROUND, viewId >>> 16);
		// Also null when the loaded fore part is not an AFP.
		return pi instanceof AFP ? (AFP) pi : null;
	}

	private void post(final PiInstallUtil.InstallInfo info, final PluginCallback callback, final int what) {
		getAsynHandler().post(new Runnable() {
			@Override
			public void run() {
				// Install and update both go through install. Only UNINSTALL takes the other path,
				// and it is then reported as not installed.
				int ret = what == PiInstallUtil.UNINSTALL ? uninstall(info) : install(info);
				BackPiManager.onPiChanged(info.mPiId, what != PiInstallUtil.UNINSTALL);
				// The reply, carrying the int result of install or uninstall, comes after the
				// change has been reported.
				BackPiManager.reply(callback, what, ret, info.mPiId);
			}
		});
	}

	public void postInstallPiTask(PiInstallUtil.InstallInfo info, PluginCallback callback) {
		post(info, callback, PiInstallUtil.INSTALL);
	}

	public void postUpdatePiTask(PiInstallUtil.InstallInfo info, PluginCallback callback) {
		post(info, callback, PiInstallUtil.UPDATE);
	}

	public void postUninstallPiTask(PiInstallUtil.InstallInfo info, PluginCallback callback) {
		post(info, callback, PiInstallUtil.UNINSTALL);
	}

	/** Uninstalls the plug-ins, one callback each, then loads the fore parts anew. */
	public void uninstallPisAndReboot(final ArrayList<Integer> piList, final PluginCallback callback) {
		getAsynHandler().post(new Runnable() {
			@Override
			public void run() {
				// Each plug-in is handled and answered on its own, so the callback fires once per
				// id in piList.
				for (int piId : piList) {
					PiInstallUtil.InstallInfo info = new PiInstallUtil.InstallInfo();
					info.mPiId = piId;
					int ret = uninstall(info);
					BackPiManager.onPiChanged(piId, false);
					BackPiManager.reply(callback, PiInstallUtil.UNINSTALL, ret, piId);
				}
				SparseArray<IPiInfo> infos = NewPiInfoDB.getInstance().getAllPiInfo();
				// Unloads every plug-in still recorded, then loads the installed fore parts again.
				for (int i = 0; i < infos.size(); i++) {
					unloadPi(infos.keyAt(i), false);
				}
				loadInstalledPis();
			}
		});
	}

	/** Loads or drops the fore part after the other process changed the plug-in. */
	public static void onPiChanged(int piId, boolean installed) {
		// Does nothing when the fore manager was never created in this process.
		if (sFore != null) {
			sFore.reloadPi(piId, installed);
		}
	}

	/**
	 * Opens a plug-in page (an intent with a view id) in the page host, or any other activity. With
	 * bLaunch, or without a page host showing, it starts in a new task and no result comes back.
	 */
	public static void startActivityForResult(PluginIntent intent, int requestCode, boolean bLaunch) {
		// An intent with a view id but no component is pointed at QuickLoadActivity.
		if (intent.hasExtra(CommonConst.ViewIdKey) && intent.getComponent() == null) {
			intent.setClass(BasePiApplication.getAppContext(), QuickLoadActivity.class);
		}
		Activity current = QuickLoadActivity.getCurrent();
		// Starting from the app context needs FLAG_ACTIVITY_NEW_TASK, and requestCode then goes
		// unused.
		if (bLaunch || current == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BasePiApplication.getAppContext().startActivity(intent);
		} else {
			current.startActivityForResult(intent, requestCode);
		}
	}

	/** The result of the page showing now. */
	public static void setResult(int resultCode, Intent data) {
		Activity current = QuickLoadActivity.getCurrent();
		// Does nothing when no page host is showing.
		if (current != null) {
			current.setResult(resultCode, data);
		}
	}

	/** Shows the plug-in's desktop view in the page host. */
	@Override
	public void showForePiDesktopView(int viewId, Bundle inBundle) {
		Context context = BasePiApplication.getAppContext();
		Intent intent = new Intent(context, QuickLoadActivity.class);
		intent.putExtra(CommonConst.ViewIdKey, viewId);
		intent.putExtra(QuickLoadActivity.EXTRA_DESKTOP_VIEW, true);
		if (inBundle != null) {
			// Extras from inBundle are added after the view id and the desktop flag, so keys of
			// the same name in it replace those.
			intent.putExtras(inBundle);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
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
