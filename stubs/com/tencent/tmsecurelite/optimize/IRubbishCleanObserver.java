/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of a rubbish clean, called by the service; Proxy calls one
 * in another process. The wire format (descriptor, transaction codes in the order below, parcel
 * layout) is this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRubbishCleanObserver extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.IRubbishCleanObserver";

	/** A listener of another process, through its binder. */
	final class Proxy implements IRubbishCleanObserver {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static IRubbishCleanObserver asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRubbishCleanObserver) {
				return (IRubbishCleanObserver) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}
	}
}
