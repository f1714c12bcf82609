/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a deletion of encrypted files, called by the service;
 * Proxy calls one in another process. The wire format (descriptor, transaction codes in the order
 * below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeleteListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IDeleteListener";

	int TRANSACTION_onDeleteStartedOk = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onDeleteStartedError = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onDeleteProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
	int TRANSACTION_onDeleteProgressOk = IBinder.FIRST_CALL_TRANSACTION + 3;
	int TRANSACTION_onDeleteProgressError = IBinder.FIRST_CALL_TRANSACTION + 4;
	int TRANSACTION_onDeleteFinished = IBinder.FIRST_CALL_TRANSACTION + 5;

	void onDeleteStartedOk(int totalCount) throws RemoteException;

	void onDeleteStartedError(int errorCode) throws RemoteException;

	void onDeleteProgress(int position) throws RemoteException;

	void onDeleteProgressOk(int position, String path) throws RemoteException;

	void onDeleteProgressError(int position, int errorCode, String path) throws RemoteException;

	void onDeleteFinished(int failCount, int successCount, int totalCount) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IDeleteListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IDeleteListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IDeleteListener) {
				return (IDeleteListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onDeleteStartedOk(int totalCount) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(totalCount);
				mRemote.transact(TRANSACTION_onDeleteStartedOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDeleteStartedError(int errorCode) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(errorCode);
				mRemote.transact(TRANSACTION_onDeleteStartedError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDeleteProgress(int position) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				mRemote.transact(TRANSACTION_onDeleteProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDeleteProgressOk(int position, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onDeleteProgressOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDeleteProgressError(int position, int errorCode, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeInt(errorCode);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onDeleteProgressError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDeleteFinished(int failCount, int successCount, int totalCount) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(failCount);
				_data.writeInt(successCount);
				_data.writeInt(totalCount);
				mRemote.transact(TRANSACTION_onDeleteFinished, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
