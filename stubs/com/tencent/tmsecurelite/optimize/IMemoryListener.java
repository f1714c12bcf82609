/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of the system rubbish size, called by the service; Proxy
 * calls one in another process. The wire format (descriptor, transaction codes in the order below,
 * parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMemoryListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.IMemoryListener";

	int TRANSACTION_onSysRubbishGot = IBinder.FIRST_CALL_TRANSACTION + 0;

	void onSysRubbishGot(long size) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IMemoryListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IMemoryListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IMemoryListener) {
				return (IMemoryListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onSysRubbishGot(long size) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeLong(size);
				mRemote.transact(TRANSACTION_onSysRubbishGot, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
