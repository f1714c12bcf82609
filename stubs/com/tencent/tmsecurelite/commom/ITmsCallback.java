/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of the answer of an asynchronous call, called by the
 * service; Proxy calls one in another process. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.commom;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public interface ITmsCallback extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.commom.ITmsCallback";

	int TRANSACTION_onResultGot = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onArrayResultGot = IBinder.FIRST_CALL_TRANSACTION + 1;

	void onResultGot(int result, DataEntity data) throws RemoteException;

	void onArrayResultGot(int result, ArrayList<DataEntity> datas) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements ITmsCallback {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static ITmsCallback asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ITmsCallback) {
				return (ITmsCallback) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onResultGot(int result, DataEntity data) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(result);
				if (data != null) {
					_data.writeInt(1);
					data.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(TRANSACTION_onResultGot, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onArrayResultGot(int result, ArrayList<DataEntity> datas) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(result);
				_data.writeTypedList(datas);
				mRemote.transact(TRANSACTION_onArrayResultGot, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
