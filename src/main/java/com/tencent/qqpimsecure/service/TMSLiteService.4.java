package com.tencent.qqpimsecure.service;

import android.os.Binder;
import android.os.Handler;
import android.os.RemoteException;
import com.meri.service.viruskiller.QScannerManagerV2;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.intercept.DisturbInterceptStub;
import com.tencent.tmsecurelite.virusscan.IScanListener;
import com.tencent.tmsecurelite.virusscan.VirusScanStub;

import java.util.ArrayList;
import java.util.List;
import meri.service.viruskiller.QScanListenerV2;
import meri.service.viruskiller.entity.QScanResultEntity;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Log;
import pelmelix.fg.creator.ManagerCreatorF;

/**
 * Service holding the virus scan binder and the disturb intercept binder, which
 * serve scan and intercept requests after permission checks.
 */
public final class TMSLiteService extends BaseSafeIntentService {

	/**
	 * Prefix and suffix dashes make this service's lines easy to filter in the log.
	 */
	private static String TAG = "--" + TMSLiteService.class.getSimpleName() + "--";

	PermissionChecker mChecker = null;
	Handler mMsgHandler;

	final class VirusScanBinder extends VirusScanStub {

		private QScannerManagerV2 mQScannerManager = ManagerCreatorF.getManager(QScannerManagerV2.class);
		QScanListenerProxy mListenerProxy;
		/**
		 * A zero-length array serves only as the monitor for mLock.
		 */
		private byte[] mLock = new byte[0];

		/**
		 * Adapts scanner callbacks to one remote IScanListener for a single scan request. After a
		 * cancel, every callback except onScanFinished's flag reset is dropped.
		 */
		private class QScanListenerProxy extends QScanListenerV2 {

			private IScanListener mRemote;
			private boolean mDoCloudScan = false;
			private boolean mIsStarted = false;
			public boolean mIsCanceled = false;
			public boolean mIsOnCloudScan = false;
			List<QScanResultEntity> mLocalResults = new ArrayList<QScanResultEntity>();

			public QScanListenerProxy(IScanListener listener, boolean doCloutdScan) {
				this.mRemote = listener;
				this.mDoCloudScan = doCloutdScan;
			}

			@Override
			public void onScanStarted(int scanType) {
				Log.i(TAG, "onScanStarted scanType:" + scanType);
				// Once canceled, nothing more reaches the remote listener, even if the scanner
				// keeps calling back.
				if (mIsCanceled) {
					return;
				}
				// scan type 2 is the cloud scan
				if (scanType == 2) {
					mIsOnCloudScan = true;
					try {
						Log.i(TAG, "mRemote.onCloudScan");
						mRemote.onCloudScan();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					mIsOnCloudScan = false;
					try {
						// Local and cloud phases each report a start, but the remote listener must
						// see onScanStarted only once per proxy.
						if (!mIsStarted) {
							mIsStarted = true;
							Log.i(TAG, "mRemote.onScanStarted");
							mRemote.onScanStarted();
						} else {
							Log.i(TAG, "already callback onStarted()");
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanProgress(int scanType, int progress, int curr, int total, QScanResultEntity result) {
				// Null results are dropped. Progress from the cloud phase (type 2) is not
				// forwarded at all.
				if (mIsCanceled || result == null) {
					return;
				}
				// scan type 1 is the sdcard scan, 0 the installed package scan
				if (scanType == 1) {
					try {
						Log.i(TAG, "onSdcardScanProgress scanType:" + scanType + " path:" + result.path);
						mRemote.onSdcardScanProgress(progress, scanResult2DataEntity(result));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else if (scanType == 0) {
					try {
						Log.i(TAG, "onPackageScanProgress scanType:" + scanType + " pkg:" + result.packageName);
						mRemote.onPackageScanProgress(progress, scanResult2DataEntity(result));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanError(int scanType, int errorCode) {
				
				Log.i(TAG, "onScanError scanType:" + scanType + " errCode:" + errorCode);

				if (mIsCanceled) {
					return;
				}
				if (scanType == 2) {
					try {
						Log.i(TAG, "mRemote.onCloudScanError, errCode:" + errorCode);
						mRemote.onCloudScanError(errorCode);
						// cloud scan error, then call local result
						try {
							Log.i(TAG, "cloud scan error, return local results");

							ArrayList<DataEntity> entitys = new ArrayList<DataEntity>(mLocalResults.size());
							for (QScanResultEntity result : mLocalResults) {
								if (isAcceptScanResultEntity(result)) {
									entitys.add(scanResult2DataEntity(result));
									Log.i(TAG, "add: " + result.softName + " " + result.packageName + " " + "type = "
											+ result.type + " malwareid = " + result.malwareid);
								}
							}
							mRemote.onScanFinished(entitys);

							mLocalResults.clear();
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					try {
						mRemote.onScanFinished(new ArrayList<DataEntity>());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanPaused(int scanType) {
				Log.i(TAG, "onScanPaused scanType:" + scanType);
				if (mIsCanceled) {
					return;
				}
				try {
					mRemote.onScanPaused();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanContinue(int scanType) {
				if (mIsCanceled) {
					return;
				}
				Log.i(TAG, "onScanContinue scanType:" + scanType);
				try {
					mRemote.onScanContinue();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanCanceled(int scanType) {
				if (mIsCanceled) {
					return;
				}
				Log.i(TAG, "onScanCanceled scanType:" + scanType);
				mIsCanceled = true;
				try {
					mRemote.onScanCanceled();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanFinished(int scanType, List<QScanResultEntity> softEntityList) {
				Log.i(TAG, "onScanFinished scanType：" + scanType);
				// This is cleared before the cancel check so that a cancelScan arriving after the
				// finish does not force a second cancel callback.
				mIsOnCloudScan = false;
				if (mIsCanceled) {
					return;
				}
				// With a cloud scan requested, the local phase's finish is not forwarded. Its
				// results are parked in mLocalResults and the listener gets a single
				// onScanFinished, from the cloud phase or from the cloud error path.
				if (mDoCloudScan && scanType != 2) {
					// we need cloud results!
					Log.i(TAG, "onScanFinished, save local result temply");
					// Cleared first so results from an earlier phase of this proxy never mix with
					// this one.
					mLocalResults.clear();
					if (softEntityList != null && softEntityList.size() > 0) {
						mLocalResults.addAll(softEntityList);
					}
					return;
				}

				Log.i(TAG, "onScanFinished, using results");

				// return the results
				try {

					ArrayList<DataEntity> entitys = new ArrayList<DataEntity>();
					if (softEntityList != null && softEntityList.size() > 0) {
						for (QScanResultEntity result : softEntityList) {
							if (isAcceptScanResultEntity(result)) {
								entitys.add(scanResult2DataEntity(result));

								Log.i(TAG, "add: " + result.softName + " " + result.packageName + " " + "type = "
										+ result.type + " malwareid = " + result.malwareid);
							}
						}
					}
					mRemote.onScanFinished(entitys);

					mLocalResults.clear();

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		public void scanInstalledPackages(IScanListener listener, boolean doCloudScan) throws RemoteException {

			// A denied caller still gets a complete start-then-empty-finish sequence instead of
			// silence. A null listener is simply ignored.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanInstalledPackages");

			// Scans are serialized on mLock. mListenerProxy always points at the proxy of the most
			// recent scan, which cancelScan relies on.
			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				List<QScanResultEntity> localResults = mQScannerManager.nativeScanInstalledPackages(listenerProxy,
						false);

				// The cloud phase runs only for a non-null local result, a cloud request and a
				// scan not canceled during the local phase.
				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				// All scan entry points pass the same 9 and 180000L arguments to cloudScanV2.
				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void scanSdcardApks(IScanListener listener, boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanSdcardApks");

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				List<QScanResultEntity> localResults = mQScannerManager.nativeScanUninstalledApks(listenerProxy);

				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void scanGlobal(IScanListener listener, boolean doCloudScan) throws RemoteException {

			Log.i(TAG, "scanGlobal");

			// Unlike the other scans, the log line comes before the permission check.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				// * 1. 首先扫描本地安装的包

				List<QScanResultEntity> localPkgResults = mQScannerManager.nativeScanInstalledPackages(listenerProxy,
						false);

				// * 2. 云端扫描
				if (localPkgResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					Log.i(TAG, "scanGlobal, canceled or no need pkgs cloud scan");
				} else {
					mQScannerManager.cloudScanV2(localPkgResults, listenerProxy, 9,
							180000L, null, isWlEnableOut());
				}
			}
		}

		@Override
		public void scanPackages(List<String> pkgNames, IScanListener listener, boolean doCloudScan)
				throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanPackages pkgNames：" + pkgNames + "mDoCloudScan:" + doCloudScan);

			synchronized (mLock) {

				Log.i(TAG, "scanPackages local scan");
				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanSelectedPackages(pkgNames,
						listenerProxy);

				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				Log.i(TAG, "scanPackages cloudScan");
				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());

				Log.i(TAG, "scanPackages cloudScan finished");
			}
		}

		@Override
		public void scanApks(List<String> apkPathes, IScanListener listener, boolean doCloudscan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudscan);
				mListenerProxy = listenerProxy;
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanSelectedApks(apkPathes, listenerProxy);

				if (localResults == null || !doCloudscan || listenerProxy.mIsCanceled) {
					return;
				}

				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void pauseScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			mQScannerManager.pauseScan();
		}

		@Override
		public void continueScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			mQScannerManager.continueScan();
		}

		@Override
		public void cancelScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}

			mQScannerManager.cancelScan();

			// callback in QScanListProxy
			// cancel moment may listen failed
			if (mListenerProxy != null) {
				// During the cloud phase the cancel is reported here rather than waiting for the
				// scanner. The mIsCanceled guard in onScanCanceled turns any later cancel callback
				// into a no-op, so the listener hears it once.
				if (mListenerProxy.mIsOnCloudScan) {
					Log.i(TAG, "onCloudScan, force cancel");
					mListenerProxy.onScanCanceled(2);
				} else {
					Log.i(TAG, "not onCloudScan, let scanner to callback");
				}
			}
		}

		@Override
		public void freeScanner() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			mQScannerManager.freeScanner();
		}

		@Override
		public boolean checkVersion(int version) {
			return super.checkVersion(version);
		}

		@Override
		public int scanInstalledPackagesAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			// The check runs here on the binder thread. Binder.getCallingUid() inside the posted
			// runnable would no longer report the remote caller.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			
			// The scan itself runs later on mMsgHandler's thread. The return value 0 only means
			// the request was queued, and -1 means it was denied.
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The nested call repeats the canAccessable check, so it is wrapped in
						// setChecked(true) and setChecked(false).
						mChecker.setChecked(true);
						scanInstalledPackages(scanListener, doCloudScan);
						mChecker.setChecked(false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanSdcardApksAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						scanSdcardApks(scanListener, doCloudScan);
						mChecker.setChecked(false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanGlobalAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						scanGlobal(scanListener, doCloudScan);
						mChecker.setChecked(false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanPackagesAsync(final List<String> packageNames, final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						scanPackages(packageNames, scanListener, doCloudScan);
						mChecker.setChecked(false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanApksAsync(final List<String> apkPathes, final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						scanApks(apkPathes, scanListener, doCloudScan);
						mChecker.setChecked(false);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int pauseScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mChecker.setChecked(true);
			pauseScan();
			mChecker.setChecked(false);
			return 0;
		}

		@Override
		public int continueScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mChecker.setChecked(true);
			continueScan();
			mChecker.setChecked(false);
			return 0;
		}

		@Override
		public int cancelScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mChecker.setChecked(true);
			cancelScan();
			mChecker.setChecked(false);
			return 0;
		}

		@Override
		public int freeScannerAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mChecker.setChecked(true);
			freeScanner();
			mChecker.setChecked(false);
			return 0;
		}

		@Override
		public void updateTmsConfigAsync(ITmsCallback callBack) throws RemoteException {
			// No permission check guards the config update.
			new PermissionListUpdater().postUpdate(callBack);
		}

		@Override
		public boolean checkPermission(String packageName) throws RemoteException {
			// Checks by package name rather than by the calling uid, so any caller can ask about
			// any package.
			return mChecker.canAccessable(packageName, 1);
		}
	}

	final class DisturbIntercetBinder extends DisturbInterceptStub {

		@Override
		public ArrayList<DataEntity> get(int id) throws RemoteException {

			// Every intercept call is checked with code 2, the scan calls with code 1.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return new ArrayList<DataEntity>();
			}

			// plugin 131 is the disturb intercept plugin
			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return new ArrayList<DataEntity>();
				}
			}

			return null;
		}

		@Override
		public boolean report(int type, int readId) throws RemoteException {

			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return false;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return false;
				}
			}

			return true;
		}

		@Override
		public void delete(int id, int date, boolean b) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public void restore(int id, int date, boolean b) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public void setSmsRead(int readId) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public ArrayList<DataEntity> getNamelist(int namelistCode) {

			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return new ArrayList<DataEntity>();
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return new ArrayList<DataEntity>();
				}
			}

			return null;
		}

		@Override
		public void removeNamelist(int id, int namelistCode) {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public boolean addToNamelist(String nameOrNums, String strPhones, int nametypeCode) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return false;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return false;
				}
			}

			return true;
		}

		@Override
		public int getInterceptMode() {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return 0;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return 0;
				}
			}

			return 0;
		}

		@Override
		public int getCustomModeConfs() {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return 0;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return 0;
				}
			}

			return 0;
		}

		@Override
		public void setInterceptMode(int interceptMode, int satisfyWhichTypes) {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}
		}
	}
}
