/*
 * Each scan entry point first builds a list of QScanResultEntity items, from installed packages,
 * apk archives, or given names or paths. It then runs them through scan(), which resets the pause
 * and cancel flags, asks VirusScanEngine for a verdict on each item and reports progress. Pause,
 * continue and cancel only set flags under mLock; the scanning thread checks them before each
 * item, so an item already in the engine finishes first. onCreate must run before any scan,
 * because every package lookup uses mContext.
 */
package com.meri.service.viruskiller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import meri.service.viruskiller.QScanListenerV2;
import meri.service.viruskiller.entity.QScanAdBehaviorInfo;
import meri.service.viruskiller.entity.QScanResultEntity;

import pelmelix.common.utils.Log;
import pelmelix.fg.creator.BaseManagerF;

/**
 * Scans apps and apk files with the virus engine (VirusScanEngine), on the caller's thread, one scan
 * at a time: the listener hears the start, each item's verdict, and the finish, or the cancel. Another
 * thread may pause, continue or cancel the scan that runs.
 */
public class QScannerManagerV2 extends BaseManagerF {
	private static final String TAG = "QScannerManagerV2";
	public static final int SCAN_TYPE_INSTALLED = 0;
	public static final int SCAN_TYPE_APK = 1;
	public static final int SCAN_TYPE_CLOUD = 2;
	/** How deep under the storage's root apk files are looked for. */
	private static final int APK_SEARCH_DEPTH = 4;

	private Context mContext;
	private final Object mLock = new Object();
	/**
	 * Both flags are guarded by mLock. Control calls on other threads write them, and the scanning
	 * thread reads them.
	 */
	private boolean mPaused;
	private boolean mCanceled;

	@Override
	public void onCreate(Context context) {
		mContext = context;
	}

	/** Scans the installed apps, the system's too when withSystemApps; null when canceled. */
	public List<QScanResultEntity> nativeScanInstalledPackages(QScanListenerV2 listener, boolean withSystemApps) {
		List<QScanResultEntity> items = new ArrayList<QScanResultEntity>();
		for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
			// A package without applicationInfo is kept even when system apps are left out; its
			// path is null.
			if (withSystemApps || info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				items.add(entityOf(info, info.applicationInfo != null ? info.applicationInfo.sourceDir : null));
			}
		}
		return scan(SCAN_TYPE_INSTALLED, items, listener);
	}

	/** Scans the apk files on the shared storage; null when canceled. */
	public List<QScanResultEntity> nativeScanUninstalledApks(QScanListenerV2 listener) {
		List<String> paths = new ArrayList<String>();
		// A depth of 4 reaches files in directories up to four levels below the root, such as
		// root/a/b/c/d/x.apk, but not one level deeper.
		findApks(Environment.getExternalStorageDirectory(), APK_SEARCH_DEPTH, paths);
		return nativeScanSelectedApks(paths, listener);
	}

	/** Scans the installed apps of these packages (others are left out); null when canceled. */
	public List<QScanResultEntity> nativeScanSelectedPackages(List<String> packageNames, QScanListenerV2 listener) {
		List<QScanResultEntity> items = new ArrayList<QScanResultEntity>();
		for (String pkg : packageNames) {
			try {
				// A name that is not installed is only logged, so the result can be shorter than
				// the list given.
				PackageInfo info = mContext.getPackageManager().getPackageInfo(pkg, 0);
				items.add(entityOf(info, info.applicationInfo != null ? info.applicationInfo.sourceDir : null));
			} catch (PackageManager.NameNotFoundException e) {
				Log.w(TAG, "not installed: " + pkg);
			}
		}
		return scan(SCAN_TYPE_INSTALLED, items, listener);
	}

	/** Scans these apk files; null when canceled. */
	public List<QScanResultEntity> nativeScanSelectedApks(List<String> apkPaths, QScanListenerV2 listener) {
		List<QScanResultEntity> items = new ArrayList<QScanResultEntity>();
		for (String path : apkPaths) {
			PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(path, 0);
			// An archive that cannot be parsed still gets an entry, carrying only its path, so
			// every path given yields one result.
			QScanResultEntity entity = info != null ? entityOf(info, path) : new QScanResultEntity();
			entity.path = path;
			items.add(entity);
		}
		return scan(SCAN_TYPE_APK, items, listener);
	}

	/**
	 * Asks the cloud about the local verdicts (scan type 2): the listener hears the start and then the
	 * finish with the updated verdicts, or an error.
	 *
	 * @param scene who asks (9: an outside app)
	 * @param timeout how long the cloud may take, in milliseconds
	 * @param extra further arguments for the cloud; none here
	 * @param useWhiteList whether the cloud's white list of safe apps applies
	 */
	public void cloudScanV2(List<QScanResultEntity> localResults, QScanListenerV2 listener, int scene, long timeout,
			Bundle extra, boolean useWhiteList) {
		// Runs on the caller's thread, and pause and cancel do not affect it. onScanFinished
		// receives the same list object that was passed in.
		listener.onScanStarted(SCAN_TYPE_CLOUD);
		int err = VirusScanEngine.cloudScan(localResults, timeout);
		// Any non-zero engine code goes to onScanError, and onScanFinished is then not called.
		if (err != 0) {
			listener.onScanError(SCAN_TYPE_CLOUD, err);
			return;
		}
		listener.onScanFinished(SCAN_TYPE_CLOUD, localResults);
	}

	/** The ad behaviours that scans look for. */
	public List<QScanAdBehaviorInfo> loadBehaviorConfig() {
		return VirusScanEngine.adBehaviors();
	}

	/** Repairs the system flaw that the verdict names; whether it was repaired. */
	public boolean handleSystemFlaw(QScanResultEntity entity) {
		return VirusScanEngine.repairSystemFlaw(entity);
	}

	public static int getVirusBaseIntVersion(Context context) {
		return VirusScanEngine.BASE_VERSION;
	}

	public static String getVirusBaseVersion(Context context) {
		return String.valueOf(VirusScanEngine.BASE_VERSION);
	}

	public void pauseScan() {
		synchronized (mLock) {
			// Takes effect before the next item; the scanning thread is not woken for it.
			mPaused = true;
		}
	}

	public void continueScan() {
		synchronized (mLock) {
			mPaused = false;
			// Wakes a scanner that waits in waitWhilePaused.
			mLock.notifyAll();
		}
	}

	public void cancelScan() {
		synchronized (mLock) {
			mCanceled = true;
			// Cancel wins over pause: a paused scanner wakes and stops.
			mLock.notifyAll();
		}
	}

	/** Ends the scan that runs; the engine keeps nothing else. */
	public void freeScanner() {
		cancelScan();
	}

	private List<QScanResultEntity> scan(int scanType, List<QScanResultEntity> items, QScanListenerV2 listener) {
		synchronized (mLock) {
			// Clears state left from the previous scan, so a pause or cancel sent between scans
			// has no effect on this one.
			mPaused = false;
			mCanceled = false;
		}
		listener.onScanStarted(scanType);
		int total = items.size();
		for (int i = 0; i < total; i++) {
			// Checked before each item, never during an engine call. On cancel the listener gets
			// onScanCanceled, and the items already scanned are not returned.
			if (!waitWhilePaused(scanType, listener)) {
				listener.onScanCanceled(scanType);
				return null;
			}
			QScanResultEntity entity = items.get(i);
			VirusScanEngine.scan(entity);
			// The percentage multiplies before the integer division, so item 1 of 3 gives 33 and
			// item 3 of 3 gives 100. An empty list skips the loop, so there is no division by
			// zero.
			listener.onScanProgress(scanType, (i + 1) * 100 / total, i + 1, total, entity);
		}
		listener.onScanFinished(scanType, items);
		return items;
	}

	/** False when the scan was canceled. */
	private boolean waitWhilePaused(int scanType, QScanListenerV2 listener) {
		synchronized (mLock) {
			if (mPaused && !mCanceled) {
				// onScanPaused fires once per pause, even when the lock wakes several times.
				listener.onScanPaused(scanType);
				while (mPaused && !mCanceled) {
					try {
						// wait releases mLock so that continueScan and cancelScan can take it; the
						// loop covers spurious wakeups.
						mLock.wait();
					} catch (InterruptedException e) {
						// An interrupt is turned into a cancel, which ends the scan.
						mCanceled = true;
					}
				}
				// A cancel during the pause skips onScanContinue; the caller then reports the
				// cancel.
				if (!mCanceled) {
					listener.onScanContinue(scanType);
				}
			}
			return !mCanceled;
		}
	}

	private QScanResultEntity entityOf(PackageInfo info, String path) {
		QScanResultEntity entity = new QScanResultEntity();
		entity.packageName = info.packageName;
		entity.version = info.versionName;
		entity.path = path;
		try {
			// getApplicationLabel fails on a null applicationInfo, and the package name then
			// stands in as the name.
			entity.softName = String.valueOf(mContext.getPackageManager().getApplicationLabel(info.applicationInfo));
		} catch (RuntimeException e) {
			entity.softName = info.packageName;
		}
		return entity;
	}

	private static void findApks(File dir, int depth, List<String> paths) {
		// A null dir, a depth below zero, or a directory that cannot be listed ends this branch.
		File[] files = dir == null || depth < 0 ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findApks(file, depth - 1, paths);
			} else if (file.getName().toLowerCase().endsWith(".apk")) {
				paths.add(file.getPath());
			}
		}
	}
}
