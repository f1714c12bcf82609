/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the payment environment check binder (service type 6).
 * The wire format (descriptor, transaction codes in the order below, parcel layout) is this project's
 * own.
 */
package com.tencent.tmsecurelite.paysecure;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface IPaySecure extends IInterface {

	void checkPaySecure(boolean activeScan, ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
