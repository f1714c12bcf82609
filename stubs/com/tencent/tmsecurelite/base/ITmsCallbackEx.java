/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of the answer of a common-connection callback command,
 * called by the service; Proxy calls one in another process. The wire format (descriptor, transaction
 * codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITmsCallbackEx extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.base.ITmsCallbackEx";

	int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

	void onCallback(Message msg) throws RemoteException;

	/** A listener of another process, through its binder. */
	final class Proxy implements ITmsCallbackEx {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static ITmsCallbackEx asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ITmsCallbackEx) {
				return (ITmsCallbackEx) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public void onCallback(Message msg) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			try {
				_data.writeInterfaceToken(DESCRIPTOR);
				if (msg != null) {
					_data.writeInt(1);
					msg.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				mRemote.transact(TRANSACTION_onCallback, _data, _reply, 0);
				_reply.readException();
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
}
