/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a file decryption, called by the service; Proxy calls
 * one in another process. The wire format (descriptor, transaction codes in the order below, parcel
 * layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDecryptListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IDecryptListener";

	int TRANSACTION_onDecryptStartedOk = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onDecryptStartedError = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onDecryptProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
	int TRANSACTION_onDecryptProgressOk = IBinder.FIRST_CALL_TRANSACTION + 3;
	int TRANSACTION_onDecryptProgressError = IBinder.FIRST_CALL_TRANSACTION + 4;
	int TRANSACTION_onDecryptFinished = IBinder.FIRST_CALL_TRANSACTION + 5;

	void onDecryptStartedOk(int totalCount) throws RemoteException;

	void onDecryptStartedError(int errorCode) throws RemoteException;

	void onDecryptProgress(int position) throws RemoteException;

	void onDecryptProgressOk(int position, String path) throws RemoteException;

	void onDecryptProgressError(int position, int errorCode, String path) throws RemoteException;

	void onDecryptFinished(int failCount, int successCount, int totalCount, int finishStatus) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IDecryptListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IDecryptListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IDecryptListener) {
				return (IDecryptListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onDecryptStartedOk(int totalCount) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(totalCount);
				mRemote.transact(TRANSACTION_onDecryptStartedOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDecryptStartedError(int errorCode) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(errorCode);
				mRemote.transact(TRANSACTION_onDecryptStartedError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDecryptProgress(int position) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				mRemote.transact(TRANSACTION_onDecryptProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDecryptProgressOk(int position, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onDecryptProgressOk, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDecryptProgressError(int position, int errorCode, String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(position);
				_data.writeInt(errorCode);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onDecryptProgressError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onDecryptFinished(int failCount, int successCount, int totalCount, int finishStatus) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(failCount);
				_data.writeInt(successCount);
				_data.writeInt(totalCount);
				_data.writeInt(finishStatus);
				mRemote.transact(TRANSACTION_onDecryptFinished, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
