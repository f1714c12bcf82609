/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the call and SMS interception binder (service type 2).
 * The wire format (descriptor, transaction codes in the order below, parcel layout) is this project's
 * own.
 */
package com.tencent.tmsecurelite.intercept;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;

public interface IDisturbIntercept extends IInterface {

	ArrayList<DataEntity> get(int type) throws RemoteException;

	boolean report(int type, int id) throws RemoteException;

	void delete(int type, int id, boolean allSameNumber) throws RemoteException;

	void restore(int type, int id, boolean allSameNumber) throws RemoteException;

	void setSmsRead(int id) throws RemoteException;

	ArrayList<DataEntity> getNamelist(int listType) throws RemoteException;

	void removeNamelist(int id, int listType) throws RemoteException;

	boolean addToNamelist(String name, String number, int listType) throws RemoteException;

	int getInterceptMode() throws RemoteException;

	int getCustomModeConfs() throws RemoteException;

	void setInterceptMode(int mode, int customModeConfs) throws RemoteException;

	int getHoldoffMode() throws RemoteException;

	void setHoldoffMode(int holdoffMode) throws RemoteException;

	void getAsync(int type, ITmsCallback callback) throws RemoteException;

	void reportAsync(int type, int id, ITmsCallback callback) throws RemoteException;

	void deleteAsync(int type, int id, boolean allSameNumber, ITmsCallback callback) throws RemoteException;

	void restoreAsync(int type, int id, boolean allSameNumber, ITmsCallback callback) throws RemoteException;

	void setSmsReadAsync(int id, ITmsCallback callback) throws RemoteException;

	void getNamelistAsync(int listType, ITmsCallback callback) throws RemoteException;

	void addToNamelistAsync(String name, String number, int listType, ITmsCallback callback) throws RemoteException;

	void removeNamelistAsync(int id, int listType, ITmsCallback callback) throws RemoteException;

	void getInterceptModeAsync(ITmsCallback callback) throws RemoteException;

	void getCustomModeConfsAsync(ITmsCallback callback) throws RemoteException;

	void setInterceptModeAsync(int mode, int customModeConfs, ITmsCallback callback) throws RemoteException;

	void getHoldoffModeAsync(ITmsCallback callback) throws RemoteException;

	void setHoldoffModeAsync(int holdoffMode, ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;
}
