package com.tencent.qqpimsecure.service;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.meri.service.permission.SuRootHelper;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.accountsc.AccountSecureStub;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.model.WifiInfoPublic;
import com.tencent.tmsecurelite.networkmgr.NetworkMgrServiceStub;
import com.tencent.tmsecurelite.paysecure.PaySecureStub;
import com.tencent.tmsecurelite.softwaremove.SoftMoveServiceStub;

import java.util.ArrayList;

import meri.pluginsdk.CommonConst;
import meri.service.permission.RootService;
import meri.service.viruskiller.entity.QScanResultEntity;
import meri.util.FLog;
import org.json.JSONException;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Log;

/**
 * Service exposing several AIDL binders. Each asynchronous method captures the caller's uid, posts
 * work to mMsgHandler, checks access, ensures the needed plugin is installed, and then forwards a
 * Bundle request to it.
 */
public final class TMSLiteService extends BaseSafeIntentService {

    private static String TAG = "--TMSLiteService--";
    Handler mMsgHandler;
    PermissionChecker mChecker = null;

    
	final class PaySecureBinder extends PaySecureStub {

		public void checkPaySecure(final boolean activeScan, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}
			
			// Binder.getCallingUid only reports the client while this binder call is running. It
			// must be read here, because inside the posted Runnable it would report this process's
			// own uid.
			final int uid = Binder.getCallingUid();					
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						// Result codes used across these binders: -1 means the caller lacks
						// access, -2 means the plugin is neither installed nor could be installed,
						// 0 means success, and -99 means a generic failure.
						if(!mChecker.canAccessable(uid, 6)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						// The install attempt runs only when the plugin is not already installed,
						// because the || short-circuits.
						if(!(BasePiManager.getPiManager().isPiInstalled(181) || installPiSync(181))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 11862019);
						inputBundle.putBoolean("PfUSFg", activeScan);
						BasePiManager.getPiManager().sendRequestToPlugin(1, 181, 1, inputBundle, outBundle);							
						
						// The class loader must be set before reading the parcelable list;
						// otherwise QScanResultEntity cannot be unmarshalled from the plugin's
						// reply.
						outBundle.setClassLoader(TMSLiteService.class.getClassLoader());
						boolean scanAlready = outBundle.getBoolean("CIgIOw", false);
						ArrayList<QScanResultEntity> result = outBundle.getParcelableArrayList("6UDphA");
						ArrayList<DataEntity> virnusList = new ArrayList<DataEntity>();
						// The array callback fires only for a non-empty result. The status
						// callback below always follows, so a client may receive one or two
						// callbacks.
						if(result != null && !result.isEmpty()) {
							for(QScanResultEntity q : result) {
								virnusList.add(scanResult2DataEntity(q));
							}
							callback.onArrayResultGot(0, virnusList);
						} 
						
						// 0: not scanned yet, 1: nothing found, 2: risks found
						int payStatus = 0;
						// A non-empty list still reports status 0 when the scan has not yet run.
						if(scanAlready) {
							if(virnusList.isEmpty()) {
								payStatus = 1;
							} else {
								payStatus = 2;
							}
						}
						
						
						DataEntity payResultData = new DataEntity();
						payResultData.put("paysecure.status", payStatus);
						callback.onResultGot(0, payResultData);
					} catch(Throwable t) {
						t.printStackTrace();
					}
				}
				
			});			
		}		
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);
		}	
		
		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 6);
		}		
	}
	
	/**
	 * Safe levels 1, 2 and 3 are accepted, and anything else, including a null entity, is not.
	 * Entries that are not accepted still go into the result, but with neutral virus fields.
	 */
	private static boolean isAcceptScanResultEntity(QScanResultEntity entity) {
		if(entity == null) {
			return false;
		}
		
		switch (entity.safeLevel) {
		case 1:
			return true;
		case 2:
		case 3:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Converts a plugin scan entry into the DataEntity sent to clients. Returns null if
	 * DataEntity.put throws JSONException.
	 */
	private static DataEntity scanResult2DataEntity(QScanResultEntity entity) {
		try {
			boolean isVirus = isAcceptScanResultEntity(entity);
			DataEntity result = new DataEntity();
			result.put("PackageName", entity.packageName);
			result.put("AppName", entity.softName);
			result.put("Version", entity.version);
			result.put("ApkType", entity.apkType);
			result.put("AppPath", entity.path);
			// Entries that are not accepted report VirusType 1 and VirusId 0 instead of the
			// entity's own values.
			if(!isVirus) {
				result.put("VirusType", 1);
			} else {
				result.put("VirusType", entity.type);
			}
			result.put("VirusAdvise", entity.advice);
			
			if(!isVirus) {
				result.put("VirusId", 0);
			} else {
				result.put("VirusId", entity.malwareid);
			}
			result.put("VirusName", entity.name);
			result.put("VirusLabel", entity.label);
			result.put("VirusDescribe", entity.discription);

			// Details are logged only for accepted entries, and only when logging is enabled.
			if(isVirus && Log.isEnable()) {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("PackageName: " + entity.packageName + "|");
				stringBuilder.append("AppName: " + entity.softName + "|");
				stringBuilder.append("Version: " + entity.version + "|");
				stringBuilder.append("ApkType: " + entity.apkType + "|");
				stringBuilder.append("AppPath: " + entity.path + "|");
				
				stringBuilder.append("VirusType: " + entity.type + "|");
				stringBuilder.append("VirusAdvise: " + entity.advice + "|");
				stringBuilder.append("VirusId: " + entity.malwareid + "|");
				stringBuilder.append("VirusName: " + entity.name + "|");
				stringBuilder.append("VirusLabel: " + entity.label + "|");
				stringBuilder.append("VirusDescribe: " + entity.discription);
				FLog.vk(TAG, "" + stringBuilder.toString());
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same flow as PaySecureBinder, but it is checked against access id 9 and sends one extra flag
	 * to the plugin.
	 */
	final class AccountSecureBinder extends AccountSecureStub {

		public void checkAccountSecure(final boolean activeScan, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}	
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {
				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 9)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(181) || installPiSync(181))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 11862019);
						inputBundle.putBoolean("PfUSFg", activeScan);
						inputBundle.putBoolean("9xfHkw", false);
						BasePiManager.getPiManager().sendRequestToPlugin(1, 181, 1, inputBundle, outBundle);							
						
						outBundle.setClassLoader(TMSLiteService.class.getClassLoader());
						boolean scanAlready = outBundle.getBoolean("CIgIOw", false);
						ArrayList<QScanResultEntity> result = outBundle.getParcelableArrayList("6UDphA");
						ArrayList<DataEntity> virnusList = new ArrayList<DataEntity>();
						if(result != null && !result.isEmpty()) {
							for(QScanResultEntity q : result) {
								virnusList.add(scanResult2DataEntity(q));
							}
							callback.onArrayResultGot(0, virnusList);
						} 
						
						// Same encoding as the pay check: 0 means not scanned, 1 means nothing
						// found, 2 means risks found. It is reported under the same
						// "paysecure.status" key.
						int payStatus = 0;
						if(scanAlready) {
							if(virnusList.isEmpty()) {
								payStatus = 1;
							} else {
								payStatus = 2;
							}
						}
						
						
						DataEntity payResultData = new DataEntity();
						payResultData.put("paysecure.status", payStatus);
						callback.onResultGot(0, payResultData);
					} catch(Throwable t) {
						t.printStackTrace();
					}
				}
				
			});
		}
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);							
		}

		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 9);
		}			
	}	
	
	
	final class SoftMoveBinder extends SoftMoveServiceStub {

		public void acquireRootAsync(final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						DataEntity resultData = new DataEntity();
						// The denial path reports -1 with an empty entity.
						if(!mChecker.canAccessable(uid, 7)) {
															
							callback.onResultGot(-1, resultData);
							return;
						}
													
						RootService rootService = (RootService) ServiceCenter.getHostUseService(11);
						// Anything other than a 0 return from acquireRootSync is reported to the
						// client as -99.
						int state = -99;
						if(rootService.acquireRootSync() == 0) {
							state = 0;
						}

						callback.onResultGot(state, new DataEntity());
					} catch (Throwable t) {
						// Unlike the scan methods, a failure here still answers the caller with
						// -99.
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});			
		}

		
		// 0: no su file, 1: su file present but root not granted, 2: root granted
		public int getRootStatus() throws RemoteException {
			int state = 0;
			if(SuRootHelper.hasSuFile()) {
				RootService rootService = (RootService) ServiceCenter.getHostUseService(11);
				if(rootService.isRootGot()) {
					state = 2;
				} else {
					state = 1;
				}
			}
			return state;
		}
		
		
		public void moveAppToExternalAsync(final String appPkg, final boolean needRoot, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}			
			final int uid = Binder.getCallingUid();
			
			// The reply arrives later through meriCallback, not when this Runnable returns.
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 7)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
												
						if(!(BasePiManager.getPiManager().isPiInstalled(171) || installPiSync(171))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						inputBundle.putInt("todo", 11206663);
						inputBundle.putString("myEMNw", appPkg);
						inputBundle.putBoolean("dSXWug", needRoot);
						CommonConst.MeriCallback meriCallback = new CommonConst.MeriCallback() {
							// The host could not deliver the request, which is reported as the
							// generic -99.
							public void onHostFail(int errCode, String errMsg, Bundle meriBundle) {
								try {
									callback.onResultGot(-99, new DataEntity());
								} catch (Throwable t) {}
							}
							
							public void onCallback(Bundle meriBundle, final Bundle outBundle) {
								try {
									// A missing success flag reads as false, so the client sees
									// -99.
									boolean moveSuccess = outBundle.getBoolean("JfviSw");
									int state = -99;
									if(moveSuccess) {
										state  = 0;
									}
									callback.onResultGot(state, new DataEntity());
								} catch (Throwable t) {
								}
							}			
						};						
						FakePi.getInstance().sendAsynRequestToBackPlugin(171, inputBundle, meriCallback);
					} catch (Throwable t) {
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {}
					}		
				}
				
			});	
		}

		
		/**
		 * Answers with one entry per package. Movable packages come first with isSuggestMove true,
		 * followed by the rest with isSuggestMove false.
		 */
		public void queryAppsCanMoveToSdAsync(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}	
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 7)) {
							callback.onArrayResultGot(-1, new ArrayList<DataEntity>());
							return;
						}
												
						if(!(BasePiManager.getPiManager().isPiInstalled(171) || installPiSync(171))) {
							callback.onArrayResultGot(-2, new ArrayList<DataEntity>());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						CommonConst.MeriCallback meriCallback = new CommonConst.MeriCallback() {
							public void onHostFail(int errCode, String errMsg, Bundle meriBundle) {
								try {
									callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
								} catch (Throwable t) {}
							}
							
							public void onCallback(Bundle meriBundle, final Bundle outBundle) {
								try {
									ArrayList<DataEntity> array = new ArrayList<DataEntity>();
									ArrayList<String> canPkgs = outBundle.getStringArrayList("YGiLMQ");
									ArrayList<String> cannotPkgs = outBundle.getStringArrayList("66J8pQ");
									// A missing list in the reply is skipped, so an empty reply
									// yields an empty array with code 0.
									if(canPkgs != null) {
										for(String canPkg : canPkgs) {
											DataEntity data = new DataEntity();
											data.put("PackageName", canPkg);
											data.put("isSuggestMove", true);
											array.add(data);											
										}
									} 									
									if(cannotPkgs != null) {
										for(String cannotPkg : cannotPkgs) {
											DataEntity data = new DataEntity();
											data.put("PackageName", cannotPkg);
											data.put("isSuggestMove", false);
											array.add(data);											
										}
									}
									callback.onArrayResultGot(0, array);		
								} catch (Throwable t) {}
							}			
						};	
						inputBundle.putInt("todo", 11206662);
						FakePi.getInstance().sendAsynRequestToBackPlugin(171, inputBundle, meriCallback);
					} catch (Throwable t) {
						try {
							callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
						} catch (Throwable t1) {}
					}						
				}	
				
			});					
		}
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);									
		}

		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 7);
		}			
	}	
	
	
    /**
     * Binder for network traffic queries, all routed to plugin 141 and checked against access id
     * 8.
     */
    final class NetworkMgrBinder extends NetworkMgrServiceStub {

    	/**
    	 * This runs synchronously on the binder thread, so the calling uid can be read directly.
    	 * Returns false when access is denied, when the plugin is unavailable, or when the
    	 * plugin's answer is false or missing.
    	 */
    	public boolean isSupportNetwokDual() throws RemoteException {
        	int uid = Binder.getCallingUid();
			if(!mChecker.canAccessable(uid, 8)) {
				return false;
			}    		
    		
			if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
				return false;
			}
			
			Bundle inputBundle = new Bundle();
			Bundle outBundle = new Bundle();
			inputBundle.putInt("todo", 9240588);							
			BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);							
			return outBundle.getBoolean("Blz+kg");
    	}

    	
        public void queryAllFlow(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}

			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 9240590);							
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						String indexResultJson = outBundle.getString("AZb8Gw");
						// "StringValue" is omitted when the plugin returns no string, and the call
						// still reports 0.
						if(indexResultJson != null) {
							resultData.put("StringValue", indexResultJson);
						}
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        }
        
        
        public void queryAppFlow(final String pkgName, final ITmsCallback callback) throws RemoteException {
	        if(callback == null) {
				return;
			}


			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 9240589);
						inputBundle.putString("dFihPg", pkgName);							
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						// Values missing from the plugin's reply are reported as 0.
						resultData.put("dul", outBundle.getLong("o4bioA", 0));
						resultData.put("mul", outBundle.getLong("vZvuPA", 0));
						resultData.put("msl", outBundle.getLong("9cYRow", 0));
						resultData.put("mel", outBundle.getLong("WLI2XA", 0));
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        }    	
        
        
        public void queryFlowBookUrl(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}

			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 9240591);	
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						String indexResultUrl = outBundle.getString("K+BGDw");
						// As in queryAllFlow, a missing URL leaves the entity empty but still
						// reports 0.
						if(indexResultUrl != null) {
							resultData.put("StringValue", indexResultUrl);
						}
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        	        	
        }
        

		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);									
		}


		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 8);
		}					
    }	    
	
	/**
	 * Returns -5 for null bundles or an unreadable Wi-Fi parcel, -1 when access is denied, -2 when
	 * the plugin is unavailable, and -99 for unknown action ids. A return of 0 only means the
	 * request was forwarded; the plugin's own code is placed in output under "key_result_code".
	 */
	int handleWifiRequest(int actionId, Bundle input, Bundle output) {
		if(input != null && output != null) {
			// This is read on the calling thread, so it reflects the binder client only when the
			// method is invoked directly from a binder call.
			int uid = Binder.getCallingUid();
			if(!mChecker.canAccessable(uid, 10)) {
				return -1;
			}			

			if(!(BasePiManager.getPiManager().isPiInstalled(183) || installPiSync(183))) {
				return -2;
			}
			
			switch (actionId) {
			case 655363:
				// Needed before getParcelable so that WifiInfoPublic can be unmarshalled from a
				// client-supplied Bundle.
				input.setClassLoader(WifiInfoPublic.class.getClassLoader());
				WifiInfoPublic wifiInfo = null;
				try {
					// A malformed parcel can throw here, and that is mapped to -5 rather than
					// letting it propagate.
					wifiInfo = (WifiInfoPublic) input.getParcelable("key_wifi_info");					
				} catch (Throwable t) {
					return -5;
				}
				
				if(wifiInfo == null) {
					return -5;
				}
				
				Bundle inputBundle = new Bundle();
				inputBundle.putInt("todo", 11993112);
				inputBundle.putParcelable("key_wifi_info", wifiInfo);
				
				Bundle outBundle = new Bundle();
				BasePiManager.getPiManager().sendRequestToPlugin(1, 183, 1, inputBundle, outBundle);
				int result = outBundle.getInt("key_start_result");
				output.putInt("key_result_code", result);
				return 0;
			default:
				break;
			}				
		} else {
			return -5;
		}
		return -99;
	}

    
}
