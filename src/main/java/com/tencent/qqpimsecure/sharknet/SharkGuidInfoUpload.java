/*
 * Queues a background task on the host thread pool that writes the MD5 of this package's APK and
 * the app version code into the shark key-value profile. The checksum step depends on finding the
 * package info, while the version code is written in every case.
 */
package com.tencent.qqpimsecure.sharknet;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import meri.service.SharkNetService;
import meri.service.ThreadPoolManager;
import meri.service.phoneinfo.SystemInfoService;

import pelmelix.common.module.software.AppEntity;
import pelmelix.common.tcc.TccDiff;
import pelmelix.common.utils.Log;

public class SharkGuidInfoUpload {
	public static final String TAG = "SharkGuidInfoUpload";
	public static void onCoverInstall(){
		ThreadPoolManager threadPool =(ThreadPoolManager)ServiceCenter.getHostUseService(4);
		threadPool.addTask(new Runnable() {
			
			@Override
			public void run() {
				SharkNetService sharknetService = (SharkNetService)ServiceCenter.getHostUseService(5);
				SystemInfoService sysInfoService = (SystemInfoService)ServiceCenter.getHostUseService(12);
				// When no package info is found, the checksum is skipped but the version code
				// below is still written.
				AppEntity entity = sysInfoService.getAppInfo(PKG_NAME, GETSIZE);
				if (entity != null){
					String apkPath = entity.getApkPath();
					// A failure while hashing or storing is only logged and does not stop the
					// version code step.
					try {
						String md5 = TccDiff.fileMd5(apkPath);
						// EKey.Key_CheckSum
						sharknetService.setKVProfileString(1015, md5);
						Log.d(TAG, "EKey.Key_CheckSum : "+md5);
					} catch (Throwable th) {
						Log.e(TAG, th);
					}
				}
				// The version code comes from NewConfigDao, not from the AppEntity, so it is
				// stored even when entity is null.
				int versionCode = NewConfigDao.getInstance().getAPP_CODE_VERSION();
				// EKey.Key_VersionCode
				sharknetService.setKVProfileInt(1017, versionCode);
				Log.d(TAG, "EKey.Key_VersionCode : "+versionCode);
			}
		}, "SharkGuidInfoUpload onCoverInstall");
	}
	
	public static final String PKG_NAME = "com.tencent.qqpimsecure";
	final static int GETSIZE = 64;

}
