/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the shared root command binder (service type 5); the
 * service implements IRootService on it. The wire format (descriptor, transaction codes in the order
 * below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.root;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RootServiceStub extends Binder implements IRootService {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.root.IRootService";

	static final int TRANSACTION_shareRootRunCmd = IBinder.FIRST_CALL_TRANSACTION + 0;

	public RootServiceStub() {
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
			case TRANSACTION_shareRootRunCmd: {
				data.enforceInterface(DESCRIPTOR);
				String cmd = data.readString();
				shareRootRunCmd(cmd);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
