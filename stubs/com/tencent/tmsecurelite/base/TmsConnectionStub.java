/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the common connection binder (use_common_interface);
 * the service implements ITmsConnection on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public abstract class TmsConnectionStub extends Binder implements ITmsConnection {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.base.ITmsConnection";

	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_sendTmsCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_sendTmsRequest = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setProvider = IBinder.FIRST_CALL_TRANSACTION + 4;

	public TmsConnectionStub() {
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
			case TRANSACTION_checkPermission: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				int module = data.readInt();
				boolean _result = checkPermission(pkg, module);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_updateTmsConfigAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				updateTmsConfigAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendTmsCallback: {
				data.enforceInterface(DESCRIPTOR);
				int cmd = data.readInt();
				Bundle in = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				ITmsCallbackEx callback = ITmsCallbackEx.Proxy.asInterface(data.readStrongBinder());
				int _result = sendTmsCallback(cmd, in, callback);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_sendTmsRequest: {
				data.enforceInterface(DESCRIPTOR);
				int cmd = data.readInt();
				Bundle in = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				Bundle out = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				int _result = sendTmsRequest(cmd, in, out);
				reply.writeNoException();
				reply.writeInt(_result);
				if (out != null) {
					reply.writeInt(1);
					out.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setProvider: {
				data.enforceInterface(DESCRIPTOR);
				ITmsProvider provider = ITmsProvider.Proxy.asInterface(data.readStrongBinder());
				int _result = setProvider(provider);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
