/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a file encryption, called by the service; Proxy calls
 * one in another process. The wire format (descriptor, transaction codes in the order below, parcel
 * layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEncryptListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IEncryptListener";

	int TRANSACTION_onEncryptStartedOk = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onEncryptStartedError = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onEncryptProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
	int TRANSACTION_onEncryptProgressOk = IBinder.FIRST_CALL_TRANSACTION + 3;
	int TRANSACTION_onEncryptProgressError = IBinder.FIRST_CALL_TRANSACTION + 4;
	int TRANSACTION_onEncryptFinished = IBinder.FIRST_CALL_TRANSACTION + 5;
	int TRANSACTION_onEncryptFinished_2 = IBinder.FIRST_CALL_TRANSACTION + 6;

	void onEncryptStartedOk(int totalCount) throws RemoteException;

	void onEncryptStartedError(int errorCode) throws RemoteException;

	void onEncryptProgress(int position) throws RemoteException;

	void onEncryptProgressOk(int position, String path) throws RemoteException;

	void onEncryptProgressError(int position, int errorCode, String path) throws RemoteException;

	void onEncryptFinished(int failCount, int successCount, int totalCount) throws RemoteException;

	void onEncryptFinished(int failCount, int successCount, int totalCount, int finishStatus) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IEncryptListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IEncryptListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IEncryptListener) {
				return (IEncryptListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onEncryptStartedOk(int totalCount) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(totalCount);
				mRemote.transact(TRANSACTION_onEncryptStartedOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptStartedError(int errorCode) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(errorCode);
				mRemote.transact(TRANSACTION_onEncryptStartedError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptProgress(int position) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				mRemote.transact(TRANSACTION_onEncryptProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptProgressOk(int position, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onEncryptProgressOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptProgressError(int position, int errorCode, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeInt(errorCode);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onEncryptProgressError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptFinished(int failCount, int successCount, int totalCount) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(failCount);
				_data.writeInt(successCount);
				_data.writeInt(totalCount);
				mRemote.transact(TRANSACTION_onEncryptFinished, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onEncryptFinished(int failCount, int successCount, int totalCount, int finishStatus) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(failCount);
				_data.writeInt(successCount);
				_data.writeInt(totalCount);
				_data.writeInt(finishStatus);
				mRemote.transact(TRANSACTION_onEncryptFinished_2, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
