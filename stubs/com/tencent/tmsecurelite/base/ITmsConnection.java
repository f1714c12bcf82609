/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the common connection binder (use_common_interface).
 * The wire format (descriptor, transaction codes in the order below, parcel layout) is this project's
 * own.
 */
package com.tencent.tmsecurelite.base;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface ITmsConnection extends IInterface {

	boolean checkPermission(String pkg, int module) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	int sendTmsCallback(int cmd, Bundle in, ITmsCallbackEx callback) throws RemoteException;

	int sendTmsRequest(int cmd, Bundle in, Bundle out) throws RemoteException;

	int setProvider(ITmsProvider provider) throws RemoteException;
}
