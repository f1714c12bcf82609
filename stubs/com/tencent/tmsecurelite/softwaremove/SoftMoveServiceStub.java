/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the app-moving and root status binder (service type
 * 7); the service implements ISoftMoveService on it. The wire format (descriptor, transaction codes in
 * the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.softwaremove;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public abstract class SoftMoveServiceStub extends Binder implements ISoftMoveService {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.softwaremove.ISoftMoveService";

	static final int TRANSACTION_acquireRootAsync = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_getRootStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_moveAppToExternalAsync = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_queryAppsCanMoveToSdAsync = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 5;

	public SoftMoveServiceStub() {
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
			case TRANSACTION_acquireRootAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				acquireRootAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getRootStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getRootStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_moveAppToExternalAsync: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean needRoot = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				moveAppToExternalAsync(pkg, needRoot, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_queryAppsCanMoveToSdAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				queryAppsCanMoveToSdAsync(callback);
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
