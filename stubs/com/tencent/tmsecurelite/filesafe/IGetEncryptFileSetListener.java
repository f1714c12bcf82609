/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of the list of encrypted files, in batches, called by the
 * service; Proxy calls one in another process. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

import java.util.ArrayList;

public interface IGetEncryptFileSetListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IGetEncryptFileSetListener";

	int TRANSACTION_onGetEncryptStart = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onGetEncryptProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onGetEncryptFinish = IBinder.FIRST_CALL_TRANSACTION + 2;

	void onGetEncryptStart(int result) throws RemoteException;

	void onGetEncryptProgress(int result, ArrayList<DataEntity> files) throws RemoteException;

	void onGetEncryptFinish(int result, int total) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IGetEncryptFileSetListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IGetEncryptFileSetListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IGetEncryptFileSetListener) {
				return (IGetEncryptFileSetListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onGetEncryptStart(int result) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(result);
				mRemote.transact(TRANSACTION_onGetEncryptStart, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onGetEncryptProgress(int result, ArrayList<DataEntity> files) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(result);
				_data.writeTypedList(files);
				mRemote.transact(TRANSACTION_onGetEncryptProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onGetEncryptFinish(int result, int total) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(result);
				_data.writeInt(total);
				mRemote.transact(TRANSACTION_onGetEncryptFinish, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
