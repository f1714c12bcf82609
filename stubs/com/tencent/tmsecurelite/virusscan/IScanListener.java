/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a virus scan, called by the service; Proxy calls one in
 * another process. The wire format (descriptor, transaction codes in the order below, parcel layout)
 * is this project's own.
 */
package com.tencent.tmsecurelite.virusscan;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

import java.util.ArrayList;

public interface IScanListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.virusscan.IScanListener";

	int TRANSACTION_onScanStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
	int TRANSACTION_onCloudScan = IBinder.FIRST_CALL_TRANSACTION + 1;
	int TRANSACTION_onSdcardScanProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
	int TRANSACTION_onPackageScanProgress = IBinder.FIRST_CALL_TRANSACTION + 3;
	int TRANSACTION_onCloudScanError = IBinder.FIRST_CALL_TRANSACTION + 4;
	int TRANSACTION_onScanFinished = IBinder.FIRST_CALL_TRANSACTION + 5;
	int TRANSACTION_onScanPaused = IBinder.FIRST_CALL_TRANSACTION + 6;
	int TRANSACTION_onScanContinue = IBinder.FIRST_CALL_TRANSACTION + 7;
	int TRANSACTION_onScanCanceled = IBinder.FIRST_CALL_TRANSACTION + 8;

	void onScanStarted() throws RemoteException;

	void onCloudScan() throws RemoteException;

	void onSdcardScanProgress(int progress, DataEntity result) throws RemoteException;

	void onPackageScanProgress(int progress, DataEntity result) throws RemoteException;

	void onCloudScanError(int errCode) throws RemoteException;

	void onScanFinished(ArrayList<DataEntity> results) throws RemoteException;

	void onScanPaused() throws RemoteException;

	void onScanContinue() throws RemoteException;

	void onScanCanceled() throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IScanListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IScanListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IScanListener) {
				return (IScanListener) local;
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
		public void onCloudScan() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onCloudScan, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onSdcardScanProgress(int progress, DataEntity result) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(progress);
				if (result != null) {
					_data.writeInt(1);
					result.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(TRANSACTION_onSdcardScanProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onPackageScanProgress(int progress, DataEntity result) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(progress);
				if (result != null) {
					_data.writeInt(1);
					result.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(TRANSACTION_onPackageScanProgress, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onCloudScanError(int errCode) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(errCode);
				mRemote.transact(TRANSACTION_onCloudScanError, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanFinished(ArrayList<DataEntity> results) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeTypedList(results);
				mRemote.transact(TRANSACTION_onScanFinished, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanPaused() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onScanPaused, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void onScanContinue() throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_onScanContinue, _data, _reply, 0);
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
	}
}
