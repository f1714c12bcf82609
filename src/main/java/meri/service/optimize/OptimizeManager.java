/*
 * Holds one implementation of each helper interface, handed out by getMemoryHelper and
 * getAutoBootHelper. Both fetch the application context through context() on every call. The
 * memory helper asks ActivityManager, StorageStatsManager and the cache folders. The boot helper
 * asks PackageManager for the receivers of BOOT_COMPLETED through bootReceivers and judges each
 * one with isEnabled. Neither keeps state between calls.
 */
package meri.service.optimize;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.os.Process;
import android.os.storage.StorageManager;

import com.tencent.server.base.BasePiApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.utils.Log;

/**
 * The phone's optimisation helpers (service id 33).
 */
public class OptimizeManager {
	private static final String TAG = "OptimizeManager";

	private static Context context() {
		return BasePiApplication.getAppContext();
	}

	private final IMemoryHelper mMemoryHelper = new IMemoryHelper() {
		@Override
		public long getTotalMemery() {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
			// totalMem is in bytes, so dividing by 1024 gives KB: 4294967296 bytes become 4194304.
			return info.totalMem / 1024;
		}

		/** From StorageStatsManager, which tells other apps' sizes only with usage access. */
		@Override
		public ArrayList<PackageStats> getAllAppPackageStats(ArrayList<String> packageNames) {
			ArrayList<PackageStats> list = new ArrayList<PackageStats>();
			StorageStatsManager ssm = (StorageStatsManager) context().getSystemService(Context.STORAGE_STATS_SERVICE);
			// Each package is queried on its own, so a failure drops only that package after a log
			// line.
			for (String pkg : packageNames) {
				try {
					// Only the default internal volume and the calling user are counted.
					StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle());
					PackageStats ps = new PackageStats(pkg);
					ps.codeSize = stats.getAppBytes();
					ps.dataSize = stats.getDataBytes();
					ps.cacheSize = stats.getCacheBytes();
					list.add(ps);
				} catch (Exception e) {
					Log.w(TAG, "no storage stats of " + pkg + ": " + e);
				}
			}
			return list;
		}

		/** Other apps' caches need a system permission; this app clears its own. */
		@Override
		public void clearAllCacheData() {
			// deleteChildren ignores a null folder, which covers a missing external cache; the
			// folders themselves stay.
			deleteChildren(context().getCacheDir());
			deleteChildren(context().getExternalCacheDir());
		}

		@Override
		public MemoryInfo[] getRamSize(int[] pids) {
			Debug.MemoryInfo[] infos = ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getProcessMemoryInfo(pids);
			// A null answer from the system gives an empty array.
			MemoryInfo[] result = new MemoryInfo[infos == null ? 0 : infos.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = new MemoryInfo();
				result[i].mInfo = infos[i];
			}
			return result;
		}
	};

	private final IAutoBootHelper mAutoBootHelper = new IAutoBootHelper() {
		@Override
		public ArrayList<Pair<String, Boolean>> getAllAutoBootApps() {
			// LinkedHashMap holds one entry per package, in the order its first receiver was
			// found.
			Map<String, Boolean> apps = new LinkedHashMap<String, Boolean>();
			PackageManager pm = context().getPackageManager();
			for (ResolveInfo ri : bootReceivers(null)) {
				ActivityInfo ai = ri.activityInfo;
				boolean enabled = isEnabled(pm, ai);
				Boolean before = apps.get(ai.packageName);
				// A package with several boot receivers counts as enabled when any one of them is:
				// receivers judged false and then true give true.
				apps.put(ai.packageName, (before != null && before) || enabled);
			}
			ArrayList<Pair<String, Boolean>> list = new ArrayList<Pair<String, Boolean>>();
			for (Map.Entry<String, Boolean> e : apps.entrySet()) {
				list.add(new Pair<String, Boolean>(e.getKey(), e.getValue()));
			}
			return list;
		}

		/** Turns the app's boot receivers on or off; another app's need a system permission. */
		@Override
		public boolean setAutoBootEnable(String packageName, boolean enable) {
			PackageManager pm = context().getPackageManager();
			List<ResolveInfo> receivers = bootReceivers(packageName);
			try {
				for (ResolveInfo ri : receivers) {
					// Enabling restores the manifest's default state rather than forcing enabled,
					// so a receiver disabled in its manifest stays off. DONT_KILL_APP keeps the
					// target app running while its components change.
					pm.setComponentEnabledSetting(new ComponentName(packageName, ri.activityInfo.name),
							enable ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
				}
			} catch (SecurityException e) {
				Log.w(TAG, "setAutoBootEnable " + packageName + ": " + e);
				return false;
			}
			// A package without boot receivers gives false, since nothing was changed.
			return !receivers.isEmpty();
		}
	};

	private static List<ResolveInfo> bootReceivers(String packageName) {
		Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
		intent.setPackage(packageName);
		// MATCH_DISABLED_COMPONENTS lists disabled receivers too, so switched-off apps appear as
		// false and can be turned back on. A null package searches all apps.
		return context().getPackageManager().queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS);
	}

	private static boolean isEnabled(PackageManager pm, ActivityInfo ai) {
		int state = pm.getComponentEnabledSetting(new ComponentName(ai.packageName, ai.name));
		// DEFAULT means no override was set, so the manifest's enabled flag decides. Any other
		// state but ENABLED, such as a user disable, counts as off.
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			return ai.enabled;
		}
		return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}

	private static void deleteChildren(File dir) {
		// listFiles gives null for a plain file or a folder it cannot list, which ends the
		// recursion.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first, because a folder can be deleted only when it is empty.
			deleteChildren(child);
			child.delete();
		}
	}

	public IMemoryHelper getMemoryHelper() {
		return mMemoryHelper;
	}

	public IAutoBootHelper getAutoBootHelper() {
		return mAutoBootHelper;
	}
}
