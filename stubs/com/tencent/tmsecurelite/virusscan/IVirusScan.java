/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the virus-scan binder (service type 1). The wire format
 * (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.virusscan;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.List;

public interface IVirusScan extends IInterface {

	void scanInstalledPackages(IScanListener listener, boolean doCloudScan) throws RemoteException;

	void scanSdcardApks(IScanListener listener, boolean doCloudScan) throws RemoteException;

	void scanGlobal(IScanListener listener, boolean doCloudScan) throws RemoteException;

	void scanPackages(List<String> pkgNames, IScanListener listener, boolean doCloudScan) throws RemoteException;

	void scanApks(List<String> apkPaths, IScanListener listener, boolean doCloudScan) throws RemoteException;

	void pauseScan() throws RemoteException;

	void continueScan() throws RemoteException;

	void cancelScan() throws RemoteException;

	void freeScanner() throws RemoteException;

	boolean checkVersion(int version) throws RemoteException;

	int scanInstalledPackagesAsync(IScanListener listener, boolean doCloudScan) throws RemoteException;

	int scanSdcardApksAsync(IScanListener listener, boolean doCloudScan) throws RemoteException;

	int scanGlobalAsync(IScanListener listener, boolean doCloudScan) throws RemoteException;

	int scanPackagesAsync(List<String> pkgNames, IScanListener listener, boolean doCloudScan) throws RemoteException;

	int scanApksAsync(List<String> apkPaths, IScanListener listener, boolean doCloudScan) throws RemoteException;

	int pauseScanAsync() throws RemoteException;

	int continueScanAsync() throws RemoteException;

	int cancelScanAsync() throws RemoteException;

	int freeScannerAsync() throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
