/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the privacy password binder (service type 4); the
 * service implements IPassWordSystem on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.password;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public abstract class PassWordSystemStub extends Binder implements IPassWordSystem {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.password.IPassWordSystem";

	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_getFileSafePassword = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_setFileSafePassword = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_getPrivacySafeQQ = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setPrivacySafeQQ = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_getPrivacyUnifiedPasswordType = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_setPrivacyUnifiedPasswordType = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_setSecureSpacePassWord = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_getSecureSpacePassWord = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_getPrivacySpaceStatus = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_getPrivacyEntranceStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_setPrivacyEntranceStatus = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_getPrivacySpaceStatusAsync = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_getFileSafePasswordAsync = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_setFileSafePasswordAsync = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_setPrivacyUnifiedPasswordTypeAsync = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_getPrivacyUnifiedPasswordTypeAsync = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_setPrivacySafeQQAsync = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_getPrivacySafeQQAsync = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_setSecureSpacePassWordAsync = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_getSecureSpacePassWordAsync = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int TRANSACTION_setPrivacyEntranceStatusAsync = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int TRANSACTION_getPrivacyEntranceStatusAsync = IBinder.FIRST_CALL_TRANSACTION + 22;

	public PassWordSystemStub() {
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
			case TRANSACTION_checkPermission: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean _result = checkPermission(pkg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getFileSafePassword: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getFileSafePassword();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setFileSafePassword: {
				data.enforceInterface(DESCRIPTOR);
				String password = data.readString();
				setFileSafePassword(password);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPrivacySafeQQ: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getPrivacySafeQQ();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setPrivacySafeQQ: {
				data.enforceInterface(DESCRIPTOR);
				String qq = data.readString();
				setPrivacySafeQQ(qq);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPrivacyUnifiedPasswordType: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getPrivacyUnifiedPasswordType();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setPrivacyUnifiedPasswordType: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				setPrivacyUnifiedPasswordType(type);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSecureSpacePassWord: {
				data.enforceInterface(DESCRIPTOR);
				String password = data.readString();
				setSecureSpacePassWord(password);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSecureSpacePassWord: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getSecureSpacePassWord();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getPrivacySpaceStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getPrivacySpaceStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivacyEntranceStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = getPrivacyEntranceStatus();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setPrivacyEntranceStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean hidden = data.readInt() != 0;
				setPrivacyEntranceStatus(hidden);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPrivacySpaceStatusAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getPrivacySpaceStatusAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getFileSafePasswordAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getFileSafePasswordAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setFileSafePasswordAsync: {
				data.enforceInterface(DESCRIPTOR);
				String password = data.readString();
				int _result = setFileSafePasswordAsync(password);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setPrivacyUnifiedPasswordTypeAsync: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int _result = setPrivacyUnifiedPasswordTypeAsync(type);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivacyUnifiedPasswordTypeAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getPrivacyUnifiedPasswordTypeAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPrivacySafeQQAsync: {
				data.enforceInterface(DESCRIPTOR);
				String qq = data.readString();
				int _result = setPrivacySafeQQAsync(qq);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivacySafeQQAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getPrivacySafeQQAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSecureSpacePassWordAsync: {
				data.enforceInterface(DESCRIPTOR);
				String password = data.readString();
				int _result = setSecureSpacePassWordAsync(password);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSecureSpacePassWordAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getSecureSpacePassWordAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPrivacyEntranceStatusAsync: {
				data.enforceInterface(DESCRIPTOR);
				boolean hidden = data.readInt() != 0;
				int _result = setPrivacyEntranceStatusAsync(hidden);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivacyEntranceStatusAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getPrivacyEntranceStatusAsync(callback);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
