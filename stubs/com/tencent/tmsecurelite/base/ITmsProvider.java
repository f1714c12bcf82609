/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the listener of the provider an outside SDK app hands to the service,
 * called by the service; Proxy calls one in another process. The wire format (descriptor, transaction
 * codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITmsProvider extends IInterface {
	String DESCRIPTOR = "com.tencent.tmsecurelite.base.ITmsProvider";

	/** A listener of another process, through its binder. */
	final class Proxy implements ITmsProvider {
		private final IBinder mRemote;

		private Proxy(IBinder remote) {
			mRemote = remote;
		}

		/** The listener of the binder: the local one when it is in this process. */
		public static ITmsProvider asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ITmsProvider) {
				return (ITmsProvider) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}
	}
}
