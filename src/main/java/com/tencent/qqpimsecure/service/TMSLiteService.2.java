package com.tencent.qqpimsecure.service;

import BELNONOR.SoftElementInfo;
import BELNONOR.SoftList;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.model.RunningProcessEntity;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.optimize.IMemoryListener;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStub;

import java.util.ArrayList;
import java.util.List;
import meri.pluginsdk.PluginCallback;
import meri.service.optimize.IAutoBootHelper;
import meri.service.optimize.IMemoryHelper;
import meri.service.optimize.OptimizeManager;
import meri.service.permission.RootService;
import meri.service.phoneinfo.SystemInfoService;
import meri.util.FeatureUtil;
import org.json.JSONException;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;

public final class TMSLiteService extends BaseSafeIntentService {
	private static String TAG = "--TMSLiteService--";
	PermissionChecker mChecker = null;
	private static boolean sIsBootByTmslite = false;

	Handler mMsgHandler;
	boolean mIsModuleReportNeeded = false;
	
	/**
	 * Runs later on mMsgHandler's thread, not the caller's. A null pkgs returns before anything is
	 * posted.
	 */
	void upLoadCallInfo(final boolean success, final int type, final String[] pkgs) {
		if (pkgs == null) {
			return;
		}
		mMsgHandler.post(new Runnable() {

			@Override
			public void run() {
				int modelId = -1;
				int modelId2 = -1;
				switch (type) {
				case 2:
					if (success) {
						modelId = 29569;
					} else {
						modelId = 29570;
					}
					modelId2 = 28544;
					break;
				case 1:
					if (success) {
						modelId = 29573;
					} else {
						modelId = 29574;
					}
					modelId2 = 28547;
					break;
				case 6:
					if (success) {
						modelId = 29554;
					} else {
						modelId = 29553;
					}
					modelId2 = 29552;
					break;
				case 9:
					if (success) {
						modelId = 29831;
					} else {
						modelId = 29832;
					}
					modelId2 = 29830;
					break;
				case 8:
					if (success) {
						modelId = 29834;
					} else {
						modelId = 29835;
					}
					modelId2 = 29833;
					break;
				case 7:
					if (success) {
						modelId = 29837;
					} else {
						modelId = 29838;
					}
					modelId2 = 29836;
					break;
				case 0:
					if (success) {
						modelId = 29571;
					} else {
						modelId = 29572;
					}
					modelId2 = 28548;
					break;
				// Types 3 and 4 share the same pair of ids.
				case 4:
				case 3:
					if (success) {
						modelId = 29575;
					} else {
						modelId = 29576;
					}
					modelId2 = 28546;
					break;
				case 10:
					if (success) {
						modelId = 261200;
					} else {
						modelId = 261201;
					}
					modelId2 = 261199;
					break;
				case 12:
					if (success) {
						modelId = 263250;
					} else {
						modelId = 263251;
					}
					modelId2 = 263265;
					break;
				default:
					break;
				}
				// Any type not listed above leaves both ids at -1, so nothing is reported for it.
				if (modelId == -1 || modelId2 == -1) {
					return;
				}
				StringBuilder sb1 = new StringBuilder();
				// Package names are joined with no separator, so {"a", "b"} is sent as "ab". An
				// empty array reports an empty string.
				for (String s : pkgs) {
					sb1.append(s);
				}
				Log.i(TAG, "report call info : " + modelId + "pkg: " + sb1.toString());
				FeatureUtil.reportString(BasePiApplication.getFateContext(), modelId, sb1.toString(), 4);
				// The flag is cleared before the second report is sent, so it goes out at most
				// once each time the flag is set. The suffix is ";1" when sIsBootByTmslite is set
				// and ";0" otherwise, giving "ab;1" or "ab;0".
				if (mIsModuleReportNeeded) {
					mIsModuleReportNeeded = false;
					StringBuilder sb = new StringBuilder();
					for (String s : pkgs) {
						sb.append(s);
					}
					if (sIsBootByTmslite) {
						sb.append(";").append(1);
					} else {
						sb.append(";").append(0);
					}
					Log.i(TAG, "report module info : " + modelId2 + " msg: " + sb.toString());
					FeatureUtil.reportString(BasePiApplication.getFateContext(), modelId2, sb.toString(), 4);
				}
			}

		});
	}

	final class SystemOptimizeBinder extends SystemOptimizeStub {
		private OptimizeManager mOptimizeManager = (OptimizeManager) ServiceCenter.getHostUseService(33);
		private SystemInfoService mSystemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);

		public SystemOptimizeBinder() {
		}
		
		public ArrayList<DataEntity> findAppsWithCache() throws RemoteException {
			ArrayList<DataEntity> cacheList = new ArrayList<DataEntity>();
			// A refused caller gets an empty list, which looks the same as "no apps with cache".
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return cacheList;
			}
			IMemoryHelper memoryHelper = mOptimizeManager.getMemoryHelper();
			ArrayList<AppEntity> appList = mSystemInfoService.getInstalledApp(1, 2);
			ArrayList<String> pkgList = new ArrayList<String>();
			for (AppEntity app  : appList) {
				pkgList.add(app.getPackageName());
			}
			ArrayList<PackageStats> pkgStates = memoryHelper.getAllAppPackageStats(pkgList);
			for (PackageStats pkgState : pkgStates) {
			    // On SDK below 17 any positive cache counts. From 17 on, only caches above 1024 *
			    // 24 = 24576 bytes are listed. Null stats are skipped.
			    if(pkgState != null && pkgState.cacheSize > 0  && (SDKUtil.getSDKVersion() < 17 || (pkgState.cacheSize > 1024 * 24))) {
			        // Matches by package name. A JSONException drops only that one entry.
			        for (AppEntity app : appList) {
			            //record its name
			            if (app.getPackageName().equals(pkgState.packageName)) {
			                try {
			                    DataEntity entity = new DataEntity();
			                    entity.put("PackageName", app.getPackageName());
			                    entity.put("AppName", app.getAppName());
			                    entity.put("CacheSize", pkgState.cacheSize);
			                    cacheList.add(entity);
			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            }
			        }
			    }
			}
			return cacheList;
		}

		public boolean clearAppsCache() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			IMemoryHelper memoryHelper = mOptimizeManager.getMemoryHelper();
			memoryHelper.clearAllCacheData();
			return true;
		}

		/**
		 * System apps are always left out. When filtered is true, whitelisted apps and this app's
		 * own package are also left out. Apps that getAppInfo cannot resolve are skipped.
		 */
		public ArrayList<DataEntity> findAppsWithAutoboot(boolean filtered) throws RemoteException {
			ArrayList<DataEntity> autoList = new ArrayList<DataEntity>();
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return autoList;
			}
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			ArrayList<IAutoBootHelper.Pair<String, Boolean>> appList = autoBootHelper.getAllAutoBootApps();
			for (IAutoBootHelper.Pair<String, Boolean> pair : appList) {
				AppEntity app = mSystemInfoService.getAppInfo(pair.first, 1);
				if (app != null) {
					try {
						if (!app.isSystemApp()) {
                            if (!filtered || (! (isWhiteListApp(app.getPackageName()) || PELMELIXContext.getApplicaionContext().getPackageName().equals(app.getPackageName())))) {
                                DataEntity entity = new DataEntity();
                                entity.put("PackageName", app.getPackageName());
                                entity.put("AppName", app.getAppName());
                                entity.put("AutoBoot", pair.second);
                                autoList.add(entity);
                            }
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return autoList;
		}
		/**
		 * Loads the whitelist file again on every call, so findAppsWithAutoboot reads it once per
		 * autoboot app. A list with null vctSofts counts as "not whitelisted".
		 */
		boolean isWhiteListApp(String pkg) {
	        SoftList localSoftList = (SoftList)WupUtil.loadWupObjectFromFileWithHeader(TMSLiteService.this,
	                UpdateConfig.WHITELIST_COMMON_NAME, UpdateConfig.intToString(10001),
	                new SoftList());		    
	        if (null == localSoftList.vctSofts) {
	            return false;
	        }
	        for(final SoftElementInfo tempAppInfo : localSoftList.vctSofts) {
	            if(tempAppInfo.pkgname.equals(pkg)) {
	                return true;
	            }
	        }
	        return false;
		}
		public boolean setAutobootState(String pkg, boolean state) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			return autoBootHelper.setAutoBootEnable(pkg, state);
		}
		
		public boolean setAutobootStates(List<String> pkgs, boolean state) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			boolean bRet = true;
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			for (String pkg : pkgs) {
				// The non-short-circuit & makes every package get attempted even after a failure.
				// The result is true only if all of them succeeded, and it is true for an empty
				// list.
				bRet = bRet & (autoBootHelper.setAutoBootEnable(pkg, state));
			}
			return bRet;
		}

		public ArrayList<DataEntity> getAllRuningTask(boolean filtered) throws RemoteException {
			// This runs before the access check, so it also happens for callers that are then
			// refused.
			waitForPlugin(0);
			ArrayList<DataEntity> runList = new ArrayList<DataEntity>();
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return runList;
			}
			// Plugin 147 is installed synchronously on demand. If the install fails, the result is
			// an empty list.
			if (!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return runList;
				}
			}
			//update
			ArrayList<String> pkgList = mChecker.getPkgs();
			Bundle sendBundle_update = new Bundle();
			sendBundle_update.putInt("todo", 9633795);
			// This request is sent before the listing request, and its return bundle is discarded.
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle_update, new Bundle());
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putBoolean("CEQyLQ", true);
			sendBundle.putBoolean("EHU/5Q", true);
			sendBundle.putInt("todo", 9633798);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// The class loader must be set before the list is read. Otherwise unparcelling
			// RunningProcessEntity fails to find the class.
			rtnBundle.setClassLoader(RunningProcessEntity.class.getClassLoader());
		    List<RunningProcessEntity> appList = rtnBundle.getParcelableArrayList("HLalAA");
			if (appList != null) {
				for (RunningProcessEntity app : appList) {
					// When filtered is true, each process costs up to two more plugin requests.
					// isAppShouldShow is only asked when isAppShouldKill returned true.
					if (!filtered || (isAppShouldKill(app) && isAppShouldShow(app))) {
						if (!isPkgInList(pkgList, app.mProcessEntity.mPackageName)) {
							try {
								DataEntity entity = new DataEntity();
								AppEntity appEntity = mSystemInfoService.getAppInfo(app.mProcessEntity.mPackageName, 1);
								// A process whose package getAppInfo cannot resolve is left out.
								if (entity != null && appEntity != null) {
									entity.put("PackageName", app.mProcessEntity.mPackageName);
									entity.put("AppName", appEntity.getAppName());
									entity.put("RamSize", app.mPss);
									runList.add(entity);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} 
					}
				}
			}
			return runList;
		}
		
		private boolean isPkgInList(ArrayList<String> list, String pkg) {
			for (String item : list) {
				if (pkg.equals(item)) {
					return true;
				}
			}
			return false;
		}
		
		private boolean isAppShouldKill(RunningProcessEntity appInfo) {
			boolean bRet = false;
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putParcelable("iqiMLw", appInfo);
			sendBundle.putInt("todo", 9633796);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Bundle.getBoolean yields false when the plugin did not set the key.
			bRet = rtnBundle.getBoolean("wwfOFw");
			
			return bRet;
		}
		
		private boolean isAppShouldShow(RunningProcessEntity appInfo) {
			boolean bRet = false;
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putParcelable("iqiMLw", appInfo);
			sendBundle.putInt("todo", 9633797);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			bRet = rtnBundle.getBoolean("wwtttg");
			
			return bRet;
		}

		public boolean killTask(String pkg) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return false;
				}
			}
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putString("myEMNw", pkg);
			sendBundle.putInt("todo", 9633810);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Returns true once the request is sent. The plugin's reply in rtnBundle is not read.
			return true;
		}
		
		public boolean killTasks(List<String> pkgs) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return false;
				}
			}
					
			// Uses the same listing request as getAllRuningTask, then keeps only processes whose
			// package is in pkgs.
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putBoolean("CEQyLQ", true);
			sendBundle.putBoolean("EHU/5Q", true);
			sendBundle.putInt("todo", 9633798);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			rtnBundle.setClassLoader(RunningProcessEntity.class.getClassLoader());
		    List<RunningProcessEntity> appList = rtnBundle.getParcelableArrayList("HLalAA");
		    ArrayList<RunningProcessEntity> killList = new ArrayList<RunningProcessEntity>();
			if (appList != null) {
			    for(int i = appList.size() -1; i >= 0; i--) {
			        // The break adds each process at most once, even if pkgs repeats a name. Names
			        // that are not running are ignored. Walking backwards leaves killList in the
			        // reverse of appList's order.
			        for (int j = pkgs.size() -1; j >= 0; j--) {
						if (appList.get(i).mProcessEntity.mPackageName.equals(pkgs.get(j))) {
						    killList.add(appList.get(i));
						    break;
						}
			        }
			    }
			}
			
			// Sent even when killList is empty.
			Bundle sendBundle_kill = new Bundle();
			sendBundle_kill.putInt("todo", 9633813);
			sendBundle_kill.putParcelableArrayList("PFUjNg", killList);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle_kill, new Bundle());
			return true;
		}

		public int getMemoryUsage() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return 0;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return 0;
				}
			}
					
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putInt("todo", 9633794);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Bundle.getInt yields 0 when the key is absent. That is the same value returned for a
			// refused caller or a failed install.
			return rtnBundle.getInt("VP46ww");
		}

		public boolean isMemoryReachWarning() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
                if (! installPiSync(147)) {
                    return false;
                }
			}
					
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			// Same request code as getMemoryUsage. Only the key read from the reply differs.
			sendBundle.putInt("todo", 9633794);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			return rtnBundle.getBoolean("oavLWw");
		}

		public boolean hasRoot() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			RootService rs = (RootService) ServiceCenter.getHostUseService(11);	
			return rs.isRootGot();
		}

		public boolean askForRoot() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			RootService rs = (RootService) ServiceCenter.getHostUseService(11);	
			// Counts as success only when acquireRootSync returns 0.
			return (rs.acquireRootSync() == 0);
		}

        public void cleanSysRubbish() throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                if (!installPiSync(171)) {
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 11206661);
            // The callback only carries the bundle to plugin 171. Its handleMessage does nothing,
            // and this method returns no result.
            PluginCallback callback = new PluginCallback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            };
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(171,
                    1, 65537, callback);
        }

        public void getSysRubbishSize(IMemoryListener memoryListener) throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                if (!installPiSync(171)) {
                    return;
                }
            }
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 11206660);
            BasePiManager.getPiManager().sendRequestToPlugin(1,
                    171, 1, inBundle, outBundle);
            // Bundle.getLong yields 0 when the key is absent. The listener is called synchronously
            // on the binder thread.
            long result = outBundle.getLong("efARAg");
            memoryListener.onSysRubbishGot(result);
        }

		/**
		 * The caller uid must be read here, on the binder thread. Inside the posted runnable,
		 * Binder.getCallingUid() would return the handler thread's own process uid.
		 */
		public void findAppsWithCacheAsync(final ITmsCallback callback) throws RemoteException {
			if (null == callback) return;
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					ArrayList<DataEntity> cacheList = new ArrayList<DataEntity>();
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							// Result codes: -1 when access is refused, 0 on success, -99 when an
							// exception was thrown.
							callback.onArrayResultGot(-1, cacheList);
							return;
						}
						// Locking on mChecker keeps the setChecked(true)/setChecked(false) pairs
						// of different runnables from interleaving. The synchronous method it
						// wraps calls canAccessable again, this time from the handler thread.
						synchronized (mChecker) {
							mChecker.setChecked(true);
							cacheList = findAppsWithCache();
							mChecker.setChecked(false);
						}
						callback.onArrayResultGot(0, cacheList);

					} catch (Throwable e) {
						e.printStackTrace();
						try {
							callback.onArrayResultGot(-99, cacheList);
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
					}
				}
				
			});
		}

		/**
		 * Unlike the list variants, a failure here is only logged, and the callback gets no error
		 * code.
		 */
		public void clearAppsCacheAsync(final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							clearAppsCache();
							mChecker.setChecked(false);
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}

		public void findAppsWithAutobootAsync(final boolean filtered, final ITmsCallback callback) throws RemoteException {
			if (null == callback) return;
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onArrayResultGot(-1, datas);
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							datas = SystemOptimizeBinder.this.findAppsWithAutoboot(filtered);
							mChecker.setChecked(false);
						}
						callback.onArrayResultGot(0, datas);
					} catch (Throwable e) {
						e.printStackTrace();
						try {
							callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
					}
				}

			});
		}

		public void setAutobootStateAsync(final String pkg, final boolean state, final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							// The returned boolean is ignored. The callback gets 0 whenever no
							// exception was thrown.
							setAutobootState(pkg, state);
							mChecker.setChecked(false);
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}
		
		public void setAutobootStatesAsync(final List<String> pkgs, final boolean state, final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							// The combined result of setAutobootStates is ignored in the same way.
							setAutobootStates(pkgs, state);
							mChecker.setChecked(false);
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}
	}

}
