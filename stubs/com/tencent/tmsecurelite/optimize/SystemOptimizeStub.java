/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the phone-optimisation binder (service type 0); the
 * service implements ISystemOptimize on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class SystemOptimizeStub extends Binder implements ISystemOptimize {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.ISystemOptimize";

	static final int TRANSACTION_findAppsWithCache = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_clearAppsCache = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_findAppsWithAutoboot = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_setAutobootState = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setAutobootStates = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_getAllRuningTask = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_killTask = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_killTasks = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_getMemoryUsage = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_isMemoryReachWarning = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_hasRoot = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_askForRoot = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_cleanSysRubbish = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_getSysRubbishSize = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_findAppsWithCacheAsync = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_clearAppsCacheAsync = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_findAppsWithAutobootAsync = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_setAutobootStateAsync = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_setAutobootStatesAsync = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_getAllRuningTaskAsync = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_killTaskAsync = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int TRANSACTION_killTasksAsync = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int TRANSACTION_getMemoryUsageAsync = IBinder.FIRST_CALL_TRANSACTION + 22;
	static final int TRANSACTION_isMemoryReachWarningAsync = IBinder.FIRST_CALL_TRANSACTION + 23;
	static final int TRANSACTION_getSysRubbishSizeAsync = IBinder.FIRST_CALL_TRANSACTION + 24;
	static final int TRANSACTION_cleanSysRubbishAsync = IBinder.FIRST_CALL_TRANSACTION + 25;
	static final int TRANSACTION_hasRootAsync = IBinder.FIRST_CALL_TRANSACTION + 26;
	static final int TRANSACTION_askForRootAsync = IBinder.FIRST_CALL_TRANSACTION + 27;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 28;
	static final int TRANSACTION_cancelScanRubbish = IBinder.FIRST_CALL_TRANSACTION + 29;
	static final int TRANSACTION_startScanRubbish = IBinder.FIRST_CALL_TRANSACTION + 30;
	static final int TRANSACTION_cleanRubbishAsync = IBinder.FIRST_CALL_TRANSACTION + 31;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 32;
	static final int TRANSACTION_cleanRubbishSync = IBinder.FIRST_CALL_TRANSACTION + 33;
	static final int TRANSACTION_cleanRubbishWithProgressSafely = IBinder.FIRST_CALL_TRANSACTION + 34;
	static final int TRANSACTION_startScanRubbishWithPath = IBinder.FIRST_CALL_TRANSACTION + 35;

	public SystemOptimizeStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_findAppsWithCache: {
				data.enforceInterface(DESCRIPTOR);
				ArrayList<DataEntity> _result = findAppsWithCache();
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_clearAppsCache: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = clearAppsCache();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_findAppsWithAutoboot: {
				data.enforceInterface(DESCRIPTOR);
				boolean filtered = data.readInt() != 0;
				ArrayList<DataEntity> _result = findAppsWithAutoboot(filtered);
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_setAutobootState: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean state = data.readInt() != 0;
				boolean _result = setAutobootState(pkg, state);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setAutobootStates: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgs = data.createStringArrayList();
				boolean state = data.readInt() != 0;
				boolean _result = setAutobootStates(pkgs, state);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getAllRuningTask: {
				data.enforceInterface(DESCRIPTOR);
				boolean filtered = data.readInt() != 0;
				ArrayList<DataEntity> _result = getAllRuningTask(filtered);
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_killTask: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean _result = killTask(pkg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_killTasks: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgs = data.createStringArrayList();
				boolean _result = killTasks(pkgs);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getMemoryUsage: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getMemoryUsage();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isMemoryReachWarning: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = isMemoryReachWarning();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_hasRoot: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = hasRoot();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_askForRoot: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = askForRoot();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_cleanSysRubbish: {
				data.enforceInterface(DESCRIPTOR);
				cleanSysRubbish();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSysRubbishSize: {
				data.enforceInterface(DESCRIPTOR);
				IMemoryListener listener = IMemoryListener.Proxy.asInterface(data.readStrongBinder());
				getSysRubbishSize(listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_findAppsWithCacheAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				findAppsWithCacheAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearAppsCacheAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				clearAppsCacheAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_findAppsWithAutobootAsync: {
				data.enforceInterface(DESCRIPTOR);
				boolean filtered = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				findAppsWithAutobootAsync(filtered, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setAutobootStateAsync: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean state = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setAutobootStateAsync(pkg, state, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setAutobootStatesAsync: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgs = data.createStringArrayList();
				boolean state = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setAutobootStatesAsync(pkgs, state, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAllRuningTaskAsync: {
				data.enforceInterface(DESCRIPTOR);
				boolean filtered = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getAllRuningTaskAsync(filtered, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_killTaskAsync: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				killTaskAsync(pkg, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_killTasksAsync: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgs = data.createStringArrayList();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				killTasksAsync(pkgs, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getMemoryUsageAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getMemoryUsageAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isMemoryReachWarningAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				isMemoryReachWarningAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSysRubbishSizeAsync: {
				data.enforceInterface(DESCRIPTOR);
				IMemoryListener listener = IMemoryListener.Proxy.asInterface(data.readStrongBinder());
				int _result = getSysRubbishSizeAsync(listener);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cleanSysRubbishAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				cleanSysRubbishAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_hasRootAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				hasRootAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_askForRootAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				askForRootAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateTmsConfigAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				updateTmsConfigAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_cancelScanRubbish: {
				data.enforceInterface(DESCRIPTOR);
				int _result = cancelScanRubbish();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_startScanRubbish: {
				data.enforceInterface(DESCRIPTOR);
				IRubbishScanListener listener = IRubbishScanListener.Proxy.asInterface(data.readStrongBinder());
				int _result = startScanRubbish(listener);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cleanRubbishAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> paths = data.createStringArrayList();
				cleanRubbishAsync(callback, paths);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkPermission: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean _result = checkPermission(pkg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_cleanRubbishSync: {
				data.enforceInterface(DESCRIPTOR);
				ArrayList<String> paths = data.createStringArrayList();
				long _result = cleanRubbishSync(paths);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			case TRANSACTION_cleanRubbishWithProgressSafely: {
				data.enforceInterface(DESCRIPTOR);
				IRubbishCleanObserver observer = IRubbishCleanObserver.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> paths = data.createStringArrayList();
				int flag = data.readInt();
				cleanRubbishWithProgressSafely(observer, paths, flag);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startScanRubbishWithPath: {
				data.enforceInterface(DESCRIPTOR);
				IRubbishScanListenerEx listener = IRubbishScanListenerEx.Proxy.asInterface(data.readStrongBinder());
				int _result = startScanRubbishWithPath(listener);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
