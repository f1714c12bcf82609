/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the traffic query binder (service type 8). The wire
 * format (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.networkmgr;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface INetworkMgrService extends IInterface {

	boolean isSupportNetwokDual() throws RemoteException;

	void queryAllFlow(ITmsCallback callback) throws RemoteException;

	void queryAppFlow(String pkg, ITmsCallback callback) throws RemoteException;

	void queryFlowBookUrl(ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
