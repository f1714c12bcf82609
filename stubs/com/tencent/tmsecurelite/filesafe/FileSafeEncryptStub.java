/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the Binder base of the private file safe binder (service type 3); the
 * service implements IFileSafeEncrypt on it. The wire format (descriptor, transaction codes in the
 * order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;

public abstract class FileSafeEncryptStub extends Binder implements IFileSafeEncrypt {
	public static final String DESCRIPTOR = "com.tencent.tmsecurelite.filesafe.IFileSafeEncrypt";

	static final int TRANSACTION_encryptFiles = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_decryptFiles = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_deleteFiles = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_getPrivacySpaceStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_enterPrivacySpace = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_registerEncryptDataChangeListener = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_unregisterEncryptDataChangeListener = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_getCameraAssistantSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_setCameraAssistantSwitch = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_deleteOldData = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_restoreOldData = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_getEncrptFileCount = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_getEncryptFileSet = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_getEncryptFileSet_2 = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_getLatestEncryptFileDestPathSet = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_partialDecrypt = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_decryptInTemp = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_encryptForTempDecrypt = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_getPrivacySpaceStatusAsync = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_enterPrivacySpaceAsync = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_encryptFilesAsync = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int TRANSACTION_decryptFilesAsync = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int TRANSACTION_deleteFilesAsync = IBinder.FIRST_CALL_TRANSACTION + 22;
	static final int TRANSACTION_setCameraAssistantSwitchAsync = IBinder.FIRST_CALL_TRANSACTION + 23;
	static final int TRANSACTION_getCameraAssistantSwitchStatusAsync = IBinder.FIRST_CALL_TRANSACTION + 24;
	static final int TRANSACTION_getEncryptFileSetAsync = IBinder.FIRST_CALL_TRANSACTION + 25;
	static final int TRANSACTION_registerEncryptDataChangeListenerAsync = IBinder.FIRST_CALL_TRANSACTION + 26;
	static final int TRANSACTION_unregisterEncryptDataChangeListenerAsync = IBinder.FIRST_CALL_TRANSACTION + 27;
	static final int TRANSACTION_deleteOldDataAsync = IBinder.FIRST_CALL_TRANSACTION + 28;
	static final int TRANSACTION_restoreOldDataAsync = IBinder.FIRST_CALL_TRANSACTION + 29;
	static final int TRANSACTION_getEncrptFileCountAsync = IBinder.FIRST_CALL_TRANSACTION + 30;
	static final int TRANSACTION_getLatestEncryptFileDestPathSetAsync = IBinder.FIRST_CALL_TRANSACTION + 31;
	static final int TRANSACTION_partialDecryptAsync = IBinder.FIRST_CALL_TRANSACTION + 32;
	static final int TRANSACTION_encryptForTempDecryptAsync = IBinder.FIRST_CALL_TRANSACTION + 33;
	static final int TRANSACTION_decryptInTempAsync = IBinder.FIRST_CALL_TRANSACTION + 34;

	public FileSafeEncryptStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/** Called when the service hands this binder out the first time. */
	public abstract void bind();

	/** Called when the service lets the binder go. */
	public abstract void unBind();

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_encryptFiles: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptListener listener = IEncryptListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				encryptFiles(listener, filePaths);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_decryptFiles: {
				data.enforceInterface(DESCRIPTOR);
				IDecryptListener listener = IDecryptListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				decryptFiles(listener, filePaths);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_deleteFiles: {
				data.enforceInterface(DESCRIPTOR);
				IDeleteListener listener = IDeleteListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				deleteFiles(listener, filePaths);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPrivacySpaceStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getPrivacySpaceStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_enterPrivacySpace: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				enterPrivacySpace(type);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerEncryptDataChangeListener: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptDataChangeListener listener = IEncryptDataChangeListener.Proxy.asInterface(data.readStrongBinder());
				boolean _result = registerEncryptDataChangeListener(listener);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_unregisterEncryptDataChangeListener: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptDataChangeListener listener = IEncryptDataChangeListener.Proxy.asInterface(data.readStrongBinder());
				boolean _result = unregisterEncryptDataChangeListener(listener);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getCameraAssistantSwitchStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = getCameraAssistantSwitchStatus();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setCameraAssistantSwitch: {
				data.enforceInterface(DESCRIPTOR);
				boolean status = data.readInt() != 0;
				setCameraAssistantSwitch(status);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_deleteOldData: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = deleteOldData();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_restoreOldData: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = restoreOldData();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getEncrptFileCount: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				int _result = getEncrptFileCount(fileType);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getEncryptFileSet: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				ArrayList<DataEntity> _result = getEncryptFileSet(fileType);
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_getEncryptFileSet_2: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				IGetEncryptFileSetListener listener = IGetEncryptFileSetListener.Proxy.asInterface(data.readStrongBinder());
				getEncryptFileSet(fileType, listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLatestEncryptFileDestPathSet: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				int count = data.readInt();
				ArrayList<String> _result = getLatestEncryptFileDestPathSet(fileType, count);
				reply.writeNoException();
				reply.writeStringList(_result);
				return true;
			}
			case TRANSACTION_partialDecrypt: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				DataEntity _result = partialDecrypt(filePath);
				reply.writeNoException();
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_decryptInTemp: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				String newFilePath = data.readString();
				int fileType = data.readInt();
				int _result = decryptInTemp(filePath, newFilePath, fileType);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_encryptForTempDecrypt: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				String newFilePath = data.readString();
				int fileType = data.readInt();
				int _result = encryptForTempDecrypt(filePath, newFilePath, fileType);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getPrivacySpaceStatusAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getPrivacySpaceStatusAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_enterPrivacySpaceAsync: {
				data.enforceInterface(DESCRIPTOR);
				int passwordType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				enterPrivacySpaceAsync(passwordType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_encryptFilesAsync: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptListener listener = IEncryptListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				int _result = encryptFilesAsync(listener, filePaths);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_decryptFilesAsync: {
				data.enforceInterface(DESCRIPTOR);
				IDecryptListener listener = IDecryptListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				int _result = decryptFilesAsync(listener, filePaths);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteFilesAsync: {
				data.enforceInterface(DESCRIPTOR);
				IDeleteListener listener = IDeleteListener.Proxy.asInterface(data.readStrongBinder());
				ArrayList<String> filePaths = data.createStringArrayList();
				int _result = deleteFilesAsync(listener, filePaths);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setCameraAssistantSwitchAsync: {
				data.enforceInterface(DESCRIPTOR);
				boolean status = data.readInt() != 0;
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				setCameraAssistantSwitchAsync(status, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCameraAssistantSwitchStatusAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getCameraAssistantSwitchStatusAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getEncryptFileSetAsync: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getEncryptFileSetAsync(fileType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerEncryptDataChangeListenerAsync: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptDataChangeListener listener = IEncryptDataChangeListener.Proxy.asInterface(data.readStrongBinder());
				int _result = registerEncryptDataChangeListenerAsync(listener);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_unregisterEncryptDataChangeListenerAsync: {
				data.enforceInterface(DESCRIPTOR);
				IEncryptDataChangeListener listener = IEncryptDataChangeListener.Proxy.asInterface(data.readStrongBinder());
				int _result = unregisterEncryptDataChangeListenerAsync(listener);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteOldDataAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				deleteOldDataAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_restoreOldDataAsync: {
				data.enforceInterface(DESCRIPTOR);
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				restoreOldDataAsync(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getEncrptFileCountAsync: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getEncrptFileCountAsync(fileType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLatestEncryptFileDestPathSetAsync: {
				data.enforceInterface(DESCRIPTOR);
				int fileType = data.readInt();
				int count = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				getLatestEncryptFileDestPathSetAsync(fileType, count, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_partialDecryptAsync: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				partialDecryptAsync(filePath, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_encryptForTempDecryptAsync: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				String newFilePath = data.readString();
				int fileType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				encryptForTempDecryptAsync(filePath, newFilePath, fileType, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_decryptInTempAsync: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				String newFilePath = data.readString();
				int fileType = data.readInt();
				ITmsCallback callback = ITmsCallback.Proxy.asInterface(data.readStrongBinder());
				decryptInTempAsync(filePath, newFilePath, fileType, callback);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
