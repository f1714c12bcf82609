/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of a listener of a deep rubbish scan, with the path
 * being scanned. The wire format (descriptor, transaction codes in the order below, parcel layout) is
 * this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

public abstract class RubbishScanListenerExStub extends Binder implements IRubbishScanListenerEx {

	public RubbishScanListenerExStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onScanStarted: {
				data.enforceInterface(DESCRIPTOR);
				onScanStarted();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onScanProgressChanged: {
				data.enforceInterface(DESCRIPTOR);
				int percent = data.readInt();
				onScanProgressChanged(percent);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onScanFinished: {
				data.enforceInterface(DESCRIPTOR);
				onScanFinished();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onScanCanceled: {
				data.enforceInterface(DESCRIPTOR);
				onScanCanceled();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onRubbishFound: {
				data.enforceInterface(DESCRIPTOR);
				int category = data.readInt();
				DataEntity info = data.readInt() != 0 ? DataEntity.CREATOR.createFromParcel(data) : null;
				onRubbishFound(category, info);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onScanPathChanged: {
				data.enforceInterface(DESCRIPTOR);
				String path = data.readString();
				onScanPathChanged(path);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
