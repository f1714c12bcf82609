/*
 * Answers every injection request with a refusal and keeps no state. The init and permission
 * states are always FAIL with MERI_ERR_REFUSE, and callbacks get onError with that code. The calls
 * without a callback only log or do nothing.
 */
package com.meri.service.injection;

import com.tencent.permissionfw.permission.adapter.system.ActivityManagerEntity;
import com.tencent.qqpimsecure.model.InjectTask;

import meri.pluginsdk.CommonConst;
import meri.service.InjectionService;

import pelmelix.common.utils.Log;

/**
 * Loading code into other processes (service id 36), the permission framework's way in. That needs root
 * and the framework's native injector, which this phone does not give (see RootService): the service
 * stays uninitialised, and every request is refused (MERI_ERR_REFUSE).
 */
public class InjectionServiceImpl implements InjectionService {
	private static final String TAG = "InjectionService";

	/**
	 * A new object on every call, so no caller shares a result with another.
	 */
	private static InitResult failed() {
		InitResult result = new InitResult();
		result.mInitState = InitState.FAIL;
		result.mErrCode = CommonConst.MeriErrCode.MERI_ERR_REFUSE;
		return result;
	}

	@Override
	public void startPermissionService(InitPermissionCallback callback) {
		Log.i(TAG, "no injection without root");
		// The callback hears the error at once, on the caller's thread.
		callback.onError(CommonConst.MeriErrCode.MERI_ERR_REFUSE);
	}

	@Override
	public InitResult getInitState() {
		return failed();
	}

	@Override
	public InitResult getPermissionState() {
		return failed();
	}

	@Override
	public void loadSoInTargetPro(InjectTask task, InjectCallback callback) {
		callback.onError(CommonConst.MeriErrCode.MERI_ERR_REFUSE, "no root");
	}

	@Override
	public void cancelLoadSoTask(String taskName) {
	}

	@Override
	public void loadDexOnTargetProcess(InjectTask task, InjectCallback callback) {
		callback.onError(CommonConst.MeriErrCode.MERI_ERR_REFUSE, "no root");
	}

	@Override
	public void loadDexOnDaemon(InjectTask task) {
		Log.i(TAG, "no injection without root");
	}

	@Override
	public void setActivityIntentFilterMatcher(ActivityManagerEntity.FuncStartActivity.IActivityIntentFilterMatcher matcher) {
	}
}
