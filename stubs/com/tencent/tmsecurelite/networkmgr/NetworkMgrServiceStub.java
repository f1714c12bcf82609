/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the traffic query binder (service type 8); the
 * service implements INetworkMgrService on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.networkmgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public abstract class NetworkMgrServiceStub extends Binder implements INetworkMgrService {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.networkmgr.INetworkMgrService";

	static final int TRANSACTION_isSupportNetwokDual = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_queryAllFlow = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_queryAppFlow = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_queryFlowBookUrl = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 5;

	public NetworkMgrServiceStub() {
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
			case TRANSACTION_isSupportNetwokDual: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = isSupportNetwokDual();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_queryAllFlow: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				queryAllFlow(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_queryAppFlow: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				queryAppFlow(pkg, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_queryFlowBookUrl: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				queryFlowBookUrl(callback);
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
