/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the shared root command binder (service type 5). The
 * wire format (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.root;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRootService extends IInterface {

	void shareRootRunCmd(String cmd) throws RemoteException;
}
