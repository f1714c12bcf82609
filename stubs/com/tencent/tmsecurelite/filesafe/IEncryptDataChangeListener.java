/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of changes of the encrypted files (0 encrypted, 1
 * decrypted, 2 deleted), called by the service; Proxy calls one in another process. The wire format
 * (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEncryptDataChangeListener extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IEncryptDataChangeListener";

	int TRANSACTION_onEncryptDataChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

	void onEncryptDataChanged(int kind) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements IEncryptDataChangeListener {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IEncryptDataChangeListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IEncryptDataChangeListener) {
				return (IEncryptDataChangeListener) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onEncryptDataChanged(int kind) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(kind);
				mRemote.transact(TRANSACTION_onEncryptDataChanged, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
