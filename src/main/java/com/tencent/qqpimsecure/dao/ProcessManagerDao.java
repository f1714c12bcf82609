/*
 * Keeps two string values in the preference file "process_manager_dao", which is taken from the
 * host storage service. Each value has a getter and a setter on a lazily created singleton. Both
 * getters return "" for a key that was never written.
 */
package com.tencent.qqpimsecure.dao;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.QQSecureApplication;

import meri.service.IPreferenceService;
import meri.service.StorageService;

public class ProcessManagerDao {
	private static ProcessManagerDao mInstance = null;
	private IPreferenceService setting;
	private final String SETTING_INFOS= "process_manager_dao";
	private Context mContext;

	private ProcessManagerDao(Context context) {
		mContext = context;
        StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
		setting = ss.getPreferenceService(SETTING_INFOS);
	}

	/**
	 * Protected, so it can only be reached from this package or from subclasses. The first call
	 * builds the instance with the application context.
	 */
	protected static ProcessManagerDao getInstance() {
		if(mInstance == null) {
			synchronized (ProcessManagerDao.class) {
				if(mInstance == null)
					mInstance = new ProcessManagerDao(QQSecureApplication.getContext());
			}
		}
		return mInstance;
	}
	private final String TS_USEROPERATED_APP_LIST = "ts_useroperated_app_list";
	public String getTSUserOperatedAppList() {
		// An unset key yields "", so callers cannot tell "never stored" apart from an empty list.
		return setting.getString(TS_USEROPERATED_APP_LIST, "" );
	}
	public void setTSUserOperatedAppList(String applist) {
		setting.putString(TS_USEROPERATED_APP_LIST, applist);
	}
	private final String USEROPERATED_APP_LIST_OPER_RECORD="useroperated_app_list_oper_record";
	public String getUserOperatedAppListOperRecord() {
		return setting.getString(USEROPERATED_APP_LIST_OPER_RECORD, "");
	}
	public void setUserOperatedAppListOperRecord(String record) {
		setting.putString(USEROPERATED_APP_LIST_OPER_RECORD, record);
	}
}
