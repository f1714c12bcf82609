/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the virus-scan binder (service type 1); the service
 * implements IVirusScan on it. The wire format (descriptor, transaction codes in the order below,
 * parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.virusscan;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.List;

public abstract class VirusScanStub extends Binder implements IVirusScan {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.virusscan.IVirusScan";
	/** The version of this interface that the service speaks. */
	public static final int VERSION = 1;

	static final int TRANSACTION_scanInstalledPackages = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_scanSdcardApks = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_scanGlobal = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_scanPackages = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_scanApks = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_pauseScan = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_continueScan = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_freeScanner = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_checkVersion = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_scanInstalledPackagesAsync = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_scanSdcardApksAsync = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_scanGlobalAsync = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_scanPackagesAsync = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_scanApksAsync = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_pauseScanAsync = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_continueScanAsync = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_cancelScanAsync = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_freeScannerAsync = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_updateTmsConfigAsync = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 20;

	public VirusScanStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/** Whether a client of that interface version can be served: any version up to this one. */
	@Override
	public boolean checkVersion(int version) {
		return version <= VERSION;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_scanInstalledPackages: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				scanInstalledPackages(listener, doCloudScan);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_scanSdcardApks: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				scanSdcardApks(listener, doCloudScan);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_scanGlobal: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				scanGlobal(listener, doCloudScan);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_scanPackages: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgNames = data.createStringArrayList();
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				scanPackages(pkgNames, listener, doCloudScan);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_scanApks: {
				data.enforceInterface(DESCRIPTOR);
				List<String> apkPaths = data.createStringArrayList();
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				scanApks(apkPaths, listener, doCloudScan);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pauseScan: {
				data.enforceInterface(DESCRIPTOR);
				pauseScan();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_continueScan: {
				data.enforceInterface(DESCRIPTOR);
				continueScan();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_cancelScan: {
				data.enforceInterface(DESCRIPTOR);
				cancelScan();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_freeScanner: {
				data.enforceInterface(DESCRIPTOR);
				freeScanner();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkVersion: {
				data.enforceInterface(DESCRIPTOR);
				int version = data.readInt();
				boolean _result = checkVersion(version);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_scanInstalledPackagesAsync: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				int _result = scanInstalledPackagesAsync(listener, doCloudScan);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_scanSdcardApksAsync: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				int _result = scanSdcardApksAsync(listener, doCloudScan);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_scanGlobalAsync: {
				data.enforceInterface(DESCRIPTOR);
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				int _result = scanGlobalAsync(listener, doCloudScan);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_scanPackagesAsync: {
				data.enforceInterface(DESCRIPTOR);
				List<String> pkgNames = data.createStringArrayList();
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				int _result = scanPackagesAsync(pkgNames, listener, doCloudScan);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_scanApksAsync: {
				data.enforceInterface(DESCRIPTOR);
				List<String> apkPaths = data.createStringArrayList();
				IScanListener listener = IScanListener.Proxy.asInterface(data.readStrongBinder());
				boolean doCloudScan = data.readInt() != 0;
				int _result = scanApksAsync(apkPaths, listener, doCloudScan);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_pauseScanAsync: {
				data.enforceInterface(DESCRIPTOR);
				int _result = pauseScanAsync();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_continueScanAsync: {
				data.enforceInterface(DESCRIPTOR);
				int _result = continueScanAsync();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cancelScanAsync: {
				data.enforceInterface(DESCRIPTOR);
				int _result = cancelScanAsync();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_freeScannerAsync: {
				data.enforceInterface(DESCRIPTOR);
				int _result = freeScannerAsync();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_updateTmsConfigAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				updateTmsConfigAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkPermission: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				boolean _result = checkPermission(pkg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
