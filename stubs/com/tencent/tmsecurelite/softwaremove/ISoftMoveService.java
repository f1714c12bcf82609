/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the app-moving and root status binder (service type 7).
 * The wire format (descriptor, transaction codes in the order below, parcel layout) is this project's
 * own.
 */
package com.tencent.tmsecurelite.softwaremove;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface ISoftMoveService extends IInterface {

	void acquireRootAsync(ITmsCallback callback) throws RemoteException;

	int getRootStatus() throws RemoteException;

	void moveAppToExternalAsync(String pkg, boolean needRoot, ITmsCallback callback) throws RemoteException;

	void queryAppsCanMoveToSdAsync(ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
