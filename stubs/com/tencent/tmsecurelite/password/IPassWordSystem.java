/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the privacy password binder (service type 4). The wire
 * format (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.password;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

public interface IPassWordSystem extends IInterface {

	boolean checkPermission(String pkg) throws RemoteException;

	String getFileSafePassword() throws RemoteException;

	void setFileSafePassword(String password) throws RemoteException;

	String getPrivacySafeQQ() throws RemoteException;

	void setPrivacySafeQQ(String qq) throws RemoteException;

	int getPrivacyUnifiedPasswordType() throws RemoteException;

	void setPrivacyUnifiedPasswordType(int type) throws RemoteException;

	void setSecureSpacePassWord(String password) throws RemoteException;

	String getSecureSpacePassWord() throws RemoteException;

	int getPrivacySpaceStatus() throws RemoteException;

	boolean getPrivacyEntranceStatus() throws RemoteException;

	void setPrivacyEntranceStatus(boolean hidden) throws RemoteException;

	void getPrivacySpaceStatusAsync(ITmsCallback callback) throws RemoteException;

	void getFileSafePasswordAsync(ITmsCallback callback) throws RemoteException;

	int setFileSafePasswordAsync(String password) throws RemoteException;

	int setPrivacyUnifiedPasswordTypeAsync(int type) throws RemoteException;

	void getPrivacyUnifiedPasswordTypeAsync(ITmsCallback callback) throws RemoteException;

	int setPrivacySafeQQAsync(String qq) throws RemoteException;

	void getPrivacySafeQQAsync(ITmsCallback callback) throws RemoteException;

	int setSecureSpacePassWordAsync(String password) throws RemoteException;

	void getSecureSpacePassWordAsync(ITmsCallback callback) throws RemoteException;

	int setPrivacyEntranceStatusAsync(boolean hidden) throws RemoteException;

	void getPrivacyEntranceStatusAsync(ITmsCallback callback) throws RemoteException;
}
