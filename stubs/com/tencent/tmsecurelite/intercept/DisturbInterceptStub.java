/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the call and SMS interception binder (service type
 * 2); the service implements IDisturbIntercept on it. The wire format (descriptor, transaction codes
 * in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.intercept;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;

public abstract class DisturbInterceptStub extends Binder implements IDisturbIntercept {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.intercept.IDisturbIntercept";

	static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_report = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_delete = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_restore = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setSmsRead = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_getNamelist = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_removeNamelist = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_addToNamelist = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_getInterceptMode = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_getCustomModeConfs = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_setInterceptMode = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_getHoldoffMode = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_setHoldoffMode = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_getAsync = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_reportAsync = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_deleteAsync = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_restoreAsync = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_setSmsReadAsync = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_getNamelistAsync = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_addToNamelistAsync = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_removeNamelistAsync = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int TRANSACTION_getInterceptModeAsync = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int TRANSACTION_getCustomModeConfsAsync = IBinder.FIRST_CALL_TRANSACTION + 22;
	static final int TRANSACTION_setInterceptModeAsync = IBinder.FIRST_CALL_TRANSACTION + 23;
	static final int TRANSACTION_getHoldoffModeAsync = IBinder.FIRST_CALL_TRANSACTION + 24;
	static final int TRANSACTION_setHoldoffModeAsync = IBinder.FIRST_CALL_TRANSACTION + 25;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 26;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 27;

	public DisturbInterceptStub() {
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
			case TRANSACTION_get: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				ArrayList<DataEntity> _result = get(type);
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_report: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				boolean _result = report(type, id);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_delete: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				boolean allSameNumber = data.readInt() != 0;
				delete(type, id, allSameNumber);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_restore: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				boolean allSameNumber = data.readInt() != 0;
				restore(type, id, allSameNumber);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSmsRead: {
				data.enforceInterface(DESCRIPTOR);
				int id = data.readInt();
				setSmsRead(id);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getNamelist: {
				data.enforceInterface(DESCRIPTOR);
				int listType = data.readInt();
				ArrayList<DataEntity> _result = getNamelist(listType);
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_removeNamelist: {
				data.enforceInterface(DESCRIPTOR);
				int id = data.readInt();
				int listType = data.readInt();
				removeNamelist(id, listType);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_addToNamelist: {
				data.enforceInterface(DESCRIPTOR);
				String name = data.readString();
				String number = data.readString();
				int listType = data.readInt();
				boolean _result = addToNamelist(name, number, listType);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getInterceptMode: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getInterceptMode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCustomModeConfs: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getCustomModeConfs();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setInterceptMode: {
				data.enforceInterface(DESCRIPTOR);
				int mode = data.readInt();
				int customModeConfs = data.readInt();
				setInterceptMode(mode, customModeConfs);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getHoldoffMode: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getHoldoffMode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setHoldoffMode: {
				data.enforceInterface(DESCRIPTOR);
				int holdoffMode = data.readInt();
				setHoldoffMode(holdoffMode);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAsync: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getAsync(type, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_reportAsync: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				reportAsync(type, id, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_deleteAsync: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				boolean allSameNumber = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				deleteAsync(type, id, allSameNumber, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_restoreAsync: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int id = data.readInt();
				boolean allSameNumber = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				restoreAsync(type, id, allSameNumber, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSmsReadAsync: {
				data.enforceInterface(DESCRIPTOR);
				int id = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setSmsReadAsync(id, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getNamelistAsync: {
				data.enforceInterface(DESCRIPTOR);
				int listType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getNamelistAsync(listType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_addToNamelistAsync: {
				data.enforceInterface(DESCRIPTOR);
				String name = data.readString();
				String number = data.readString();
				int listType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				addToNamelistAsync(name, number, listType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeNamelistAsync: {
				data.enforceInterface(DESCRIPTOR);
				int id = data.readInt();
				int listType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				removeNamelistAsync(id, listType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getInterceptModeAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getInterceptModeAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCustomModeConfsAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getCustomModeConfsAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setInterceptModeAsync: {
				data.enforceInterface(DESCRIPTOR);
				int mode = data.readInt();
				int customModeConfs = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setInterceptModeAsync(mode, customModeConfs, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getHoldoffModeAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getHoldoffModeAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setHoldoffModeAsync: {
				data.enforceInterface(DESCRIPTOR);
				int holdoffMode = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setHoldoffModeAsync(holdoffMode, callback);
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
			case TRANSACTION_checkPermission: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean _result = checkPermission(pkg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
