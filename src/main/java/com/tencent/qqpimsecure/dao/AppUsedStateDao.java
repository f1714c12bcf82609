/*
 * Compares the running build's version code with the version codes recorded by the old and new
 * config DAOs, to tell whether the app now runs over a different earlier build. A stored value of
 * zero or below, such as the old DAO's default of -1, counts as no record.
 */
package com.tencent.qqpimsecure.dao;

import android.content.Context;

import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;

public class AppUsedStateDao {
	private Context mContext = QQSecureApplication.getContext();
	public final String MY_PACKAGE_NAME = mContext.getPackageName();

	private static int sVersionCode = -1;

    /**
     * 旧配置中记录的版本号有效且与当前版本号不同时返回true
     */
    public boolean isCoverLowOldVersion() {
    	int newVersionCode = BasePiApplication.getVersionCode();
    	int oldVersionCode = DaoCreator.createOldConfigDao().getAPP_CODE_VERSION();
    	// Example: stored 120 and running 130 gives true; stored -1 gives false whatever the
    	// running code is.
    	return oldVersionCode > 0 && newVersionCode != oldVersionCode;
    }
    
    /**
     * 新配置中记录的旧版本号有效且与当前版本号不同时返回true
     */
    public boolean isCoverLowNewVersion() {
    	int newVersionCode = BasePiApplication.getVersionCode();
    	int oldVersionCode = DaoCreator.createNewConfigDao().getAPP_CODE_OLD_VERSION();
    	return oldVersionCode > 0 && newVersionCode != oldVersionCode;
    }
}
