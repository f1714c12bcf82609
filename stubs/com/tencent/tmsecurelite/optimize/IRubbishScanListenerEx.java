/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a deep rubbish scan, with the path being scanned, called
 * by the service; Proxy calls one in another process. The wire format (descriptor, transaction codes
 * in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

public interface IRubbishScanListenerEx extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.IRubbishScanListenerEx";

	int TRANSACTION_onScanStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onScanProgressChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onScanFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
	int TRANSACTION_onScanCanceled = IBinder.FIRST_CALL_TRANSACTION + 3;
	int TRANSACTION_onRubbishFound = IBinder.FIRST_CALL_TRANSACTION + 4;
	int TRANSACTION_onScanPathChanged = IBinder.FIRST_CALL_TRANSACTION + 5;

	void onScanStarted() throws RemoteException;

	void onScanProgressChanged(int percent) throws RemoteException;

	void onScanFinished() throws RemoteException;

	void onScanCanceled() throws RemoteException;

	void onRubbishFound(int category, DataEntity info) throws RemoteException;

	void onScanPathChanged(String path) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IRubbishScanListenerEx {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IRubbishScanListenerEx asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRubbishScanListenerEx) {
				return (IRubbishScanListenerEx) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onScanStarted() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onScanStarted, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanProgressChanged(int percent) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(percent);
				mRemote.transact(TRANSACTION_onScanProgressChanged, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanFinished() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onScanFinished, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanCanceled() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onScanCanceled, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onRubbishFound(int category, DataEntity info) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(category);
				if (info != null) {
					_data.writeInt(1);
					info.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(TRANSACTION_onRubbishFound, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanPathChanged(String path) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeString(path);
				mRemote.transact(TRANSACTION_onScanPathChanged, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
