/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the payment environment check binder (service type
 * 6); the service implements IPaySecure on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.paysecure;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public abstract class PaySecureStub extends Binder implements IPaySecure {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.paysecure.IPaySecure";

	static final int TRANSACTION_checkPaySecure = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 2;

	public PaySecureStub() {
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
			case TRANSACTION_checkPaySecure: {
				data.enforceInterface(DESCRIPTOR);
				boolean activeScan = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				checkPaySecure(activeScan, callback);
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
