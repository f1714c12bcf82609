/*
 * Reads installed packages from the PackageManager and turns them into SoftListProfile diffs for
 * the upload path. fullCheck compares all installed packages against SoftListProfileDB's image by
 * package name. monitorChange registers one package broadcast receiver whose events run on the app
 * thread handler and are diffed one package at a time against the same image. UpdateImage writes
 * accepted diffs to that table, which both comparisons read next.
 */
package meri.profile.service.softlistprofile;

import Protocol.MProfileServer.SoftListProfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileSharePref;
import com.tencent.qqpimsecure.sharknet.ProfileUpload;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meri.profile.service.IProfileService;

import pelmelix.common.CallerIdent;
import pelmelix.common.utils.Log;

/**
 * Profile service 2: the apps installed on the device (package, version code, version name) as
 * SoftListProfile items. A full check compares them with the image in SoftListProfileDB; once it
 * has run, apps added, replaced or removed are reported as the system announces them.
 */
public class SoftListProfileService implements IProfileService {
	public static final String TAG = "SoftListProfileService";

	private static final int PROFILE_ID = 2;

	private static SoftListProfileService instance = null;

	public static SoftListProfileService getInstance() {
		if (instance == null) {
			synchronized (SoftListProfileService.class) {
				if (instance == null) {
					instance = new SoftListProfileService();
				}
			}
		}
		return instance;
	}

	/**
	 * Volatile because the receiver's thread reads it while monitorChange may replace it; null
	 * stops reports but leaves the receiver registered.
	 */
	private volatile OnProfileChangeCallback mProfileChangeCallback = null;
	/**
	 * Set once under this object's lock and reused; later monitorChange calls only swap the
	 * callback.
	 */
	private BroadcastReceiver mPackageReceiver = null;

	private SoftListProfileService() {
	}

	@Override
	public void registerCallback(ProfileUploadCallback callBack) {
		int quantity = ProfileSharePref.getSingleton().getFullUploadQuantity(PROFILE_ID);
		Log.d(TAG, "fullUploadQuantity : " + quantity);
		ProfileUpload.getSingleton().registerProfileFullUpload(CallerIdent.getIdent(1, 0L), PROFILE_ID,
				new ProfileFullUploadCallBack() {
					@Override
					public ArrayList<JceStruct> onFullUpload() {
						// The installed packages are read at upload time, not at registration.
						return new ArrayList<JceStruct>(getAllSoftProfile());
					}
				}, callBack, quantity);
	}

	@Override
	public void updateFullUploadQuantity(int quantity) {
		ProfileSharePref.getSingleton().updateFullUploadQuantity(PROFILE_ID, quantity);
	}

	/**
	 * Without an image, every app goes as the full list (action 0); otherwise new apps as adds,
	 * other versions as modifies and apps gone as deletes.
	 */
	@Override
	public void fullCheck(OnProfileChangeCallback cb) {
		if (ProfileSharePref.getSingleton().isProfileException(PROFILE_ID)) {
			ProfileSharePref.getSingleton().setProfileException(PROFILE_ID, false);
		}
		ArrayList<DiffProfile> diffs = new ArrayList<DiffProfile>();
		ArrayList<SoftListProfile> real = getAllSoftProfile();
		ArrayList<SoftListProfile> image = SoftListProfileDB.getSingleton().getAllImage();
		// An empty image sends every app with action 0. If the package query failed and returned
		// nothing, an empty list still goes to cb.
		if (image.isEmpty()) {
			for (SoftListProfile soft : real) {
				diffs.add(diff(soft, EPAID_AddAll));
			}
			Log.i(TAG, "fullCheck|AllReport size:" + diffs.size());
			cb.onChange(diffs);
			return;
		}
		// Packages left in the map after the pass over installed apps become deletes carrying the
		// image's entry. For example, installed {a v2, b v1} against image {a v1, c v1} gives
		// modify a, add b and delete c.
		HashMap<String, SoftListProfile> imageByPackage = new HashMap<String, SoftListProfile>();
		for (SoftListProfile soft : image) {
			imageByPackage.put(soft.packageName, soft);
		}
		for (SoftListProfile soft : real) {
			SoftListProfile old = imageByPackage.remove(soft.packageName);
			if (old == null) {
				diffs.add(diff(soft, EPAID_Add));
			} else if (!sameVersion(old, soft)) {
				diffs.add(diff(soft, EPAID_Modify));
			}
		}
		for (SoftListProfile gone : imageByPackage.values()) {
			diffs.add(diff(gone, EPAID_Delete));
		}
		Log.i(TAG, "fullCheck|diff size:" + diffs.size());
		cb.onChange(diffs);
	}

	/** Starts watching the installs and removals of apps (once) and reports them to cb. */
	@Override
	public void monitorChange(OnProfileChangeCallback cb) {
		// The callback is set before the receiver check, so a repeat call redirects reports
		// without registering a second receiver.
		mProfileChangeCallback = cb;
		synchronized (this) {
			if (mPackageReceiver != null) {
				return;
			}
			mPackageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onPackageChanged(intent);
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			// Broadcasts are delivered on the app's thread handler, and no sender permission is
			// required.
			BasePiApplication.getAppContext().registerReceiver(mPackageReceiver, filter, null, BasePiApplication.getThreadHandler());
		}
	}

	private void onPackageChanged(Intent intent) {
		Uri data = intent.getData();
		// Package broadcasts carry data of the form package:<name>, so the scheme-specific part is
		// the package name.
		String packageName = data == null ? null : data.getSchemeSpecificPart();
		OnProfileChangeCallback cb = mProfileChangeCallback;
		if (packageName == null || cb == null) {
			return;
		}
		String action = intent.getAction();
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		Log.d(TAG, "onPackageChanged|" + action + " " + packageName + " replacing " + replacing);
		SoftListProfile known = SoftListProfileDB.getSingleton().get(packageName);
		DiffProfile change = null;
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// a removal that comes with a replacement is followed by ACTION_PACKAGE_REPLACED
			if (!replacing && known != null) {
				// The time is in seconds and is set on the image's entry, which is the object sent
				// as the delete.
				known.updateTime = System.currentTimeMillis() / 1000;
				change = diff(known, EPAID_Delete);
			}
		} else {
			// Both added and replaced events read the package's current info; if the package is
			// already gone, the lookup gives null and nothing is reported.
			SoftListProfile soft = createSoftProfile(packageName);
			// A known package with the same version, such as a reinstall of that version, changes
			// nothing the server has and is not reported.
			if (soft != null && (known == null || !sameVersion(known, soft))) {
				soft.updateTime = System.currentTimeMillis() / 1000;
				// The action comes from the image: a package the server has never received is an
				// add, even on a REPLACED event.
				change = diff(soft, known == null ? EPAID_Add : EPAID_Modify);
			}
		}
		if (change != null) {
			ArrayList<DiffProfile> changes = new ArrayList<DiffProfile>();
			changes.add(change);
			cb.onChange(changes);
		}
	}

	@Override
	public boolean isMonitoringChange() {
		return mProfileChangeCallback != null;
	}

	@Override
	public boolean UpdateImage(ArrayList<DiffProfile> diffs) {
		boolean ret = SoftListProfileDB.getSingleton().applyBatchOperation(diffs);
		Log.i(TAG, "UpdateImage : " + ret);
		return ret;
	}

	/** One upload per action present, in the order full list, modify, delete, add. */
	@Override
	public void profileUpload(ArrayList<DiffProfile> diffs, int uploadWay) {
		ProfileUpload.getSingleton().profileUpload(PROFILE_ID, diffs, uploadWay);
	}

	@Override
	public int getProfileServiceID() {
		return PROFILE_ID;
	}

	@Override
	public void logAll() {
		Log.i(TAG, "logAll|" + getAllSoftProfile().size() + " apps");
	}

	private ArrayList<SoftListProfile> getAllSoftProfile() {
		ArrayList<SoftListProfile> all = new ArrayList<SoftListProfile>();
		try {
			// Flags 0 asks only for basic package info. Any exception is logged, and the apps
			// collected so far are returned.
			List<PackageInfo> packages = BasePiApplication.getAppContext().getPackageManager().getInstalledPackages(0);
			for (PackageInfo info : packages) {
				all.add(toProfile(info));
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllSoftProfile " + e);
		}
		return all;
	}

	private SoftListProfile createSoftProfile(String packageName) {
		try {
			return toProfile(BasePiApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private static SoftListProfile toProfile(PackageInfo info) {
		SoftListProfile soft = new SoftListProfile();
		soft.packageName = info.packageName;
		soft.versionCode = info.versionCode;
		// A null version name becomes "", so current entries never carry null, and images stored
		// from them read back as "" and compare equal.
		soft.versionName = info.versionName == null ? "" : info.versionName;
		return soft;
	}

	private static boolean sameVersion(SoftListProfile a, SoftListProfile b) {
		// Both code and name must match, so a new name with the same code is still a modify.
		return a.versionCode == b.versionCode && (a.versionName == null ? b.versionName == null : a.versionName.equals(b.versionName));
	}

	private static DiffProfile diff(SoftListProfile soft, int action) {
		DiffProfile diff = new DiffProfile();
		diff.diffjce = soft;
		diff.action = action;
		return diff;
	}
}
