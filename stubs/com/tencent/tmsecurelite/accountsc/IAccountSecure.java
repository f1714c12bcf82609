/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the account environment check binder (service type 9).
 * The wire format (descriptor, transaction codes in the order below, parcel layout) is this project's
 * own.
 */
package com.tencent.tmsecurelite.accountsc;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface IAccountSecure extends IInterface {

	void checkAccountSecure(boolean activeScan, ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
