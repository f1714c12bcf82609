/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the private file safe binder (service type 3). The wire
 * format (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;

public interface IFileSafeEncrypt extends IInterface {

	void encryptFiles(IEncryptListener listener, ArrayList<String> filePaths) throws RemoteException;

	void decryptFiles(IDecryptListener listener, ArrayList<String> filePaths) throws RemoteException;

	void deleteFiles(IDeleteListener listener, ArrayList<String> filePaths) throws RemoteException;

	int getPrivacySpaceStatus() throws RemoteException;

	void enterPrivacySpace(int type) throws RemoteException;

	boolean registerEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException;

	boolean unregisterEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException;

	boolean getCameraAssistantSwitchStatus() throws RemoteException;

	void setCameraAssistantSwitch(boolean status) throws RemoteException;

	boolean deleteOldData() throws RemoteException;

	boolean restoreOldData() throws RemoteException;

	int getEncrptFileCount(int fileType) throws RemoteException;

	ArrayList<DataEntity> getEncryptFileSet(int fileType) throws RemoteException;

	void getEncryptFileSet(int fileType, IGetEncryptFileSetListener listener) throws RemoteException;

	ArrayList<String> getLatestEncryptFileDestPathSet(int fileType, int count) throws RemoteException;

	DataEntity partialDecrypt(String filePath) throws RemoteException;

	int decryptInTemp(String filePath, String newFilePath, int fileType) throws RemoteException;

	int encryptForTempDecrypt(String filePath, String newFilePath, int fileType) throws RemoteException;

	void getPrivacySpaceStatusAsync(ITmsCallback callback) throws RemoteException;

	void enterPrivacySpaceAsync(int passwordType, ITmsCallback callback) throws RemoteException;

	int encryptFilesAsync(IEncryptListener listener, ArrayList<String> filePaths) throws RemoteException;

	int decryptFilesAsync(IDecryptListener listener, ArrayList<String> filePaths) throws RemoteException;

	int deleteFilesAsync(IDeleteListener listener, ArrayList<String> filePaths) throws RemoteException;

	void setCameraAssistantSwitchAsync(boolean status, ITmsCallback callback) throws RemoteException;

	void getCameraAssistantSwitchStatusAsync(ITmsCallback callback) throws RemoteException;

	void getEncryptFileSetAsync(int fileType, ITmsCallback callback) throws RemoteException;

	int registerEncryptDataChangeListenerAsync(IEncryptDataChangeListener listener) throws RemoteException;

	int unregisterEncryptDataChangeListenerAsync(IEncryptDataChangeListener listener) throws RemoteException;

	void deleteOldDataAsync(ITmsCallback callback) throws RemoteException;

	void restoreOldDataAsync(ITmsCallback callback) throws RemoteException;

	void getEncrptFileCountAsync(int fileType, ITmsCallback callback) throws RemoteException;

	void getLatestEncryptFileDestPathSetAsync(int fileType, int count, ITmsCallback callback) throws RemoteException;

	void partialDecryptAsync(String filePath, ITmsCallback callback) throws RemoteException;

	void encryptForTempDecryptAsync(String filePath, String newFilePath, int fileType, ITmsCallback callback) throws RemoteException;

	void decryptInTempAsync(String filePath, String newFilePath, int fileType, ITmsCallback callback) throws RemoteException;
}
