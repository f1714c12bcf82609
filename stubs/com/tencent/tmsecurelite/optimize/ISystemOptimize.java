/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): the interface of the phone-optimisation binder (service type 0). The
 * wire format (descriptor, transaction codes in the order below, parcel layout) is this project's own.
 */
package com.tencent.tmsecurelite.optimize;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;

import java.util.ArrayList;
import java.util.List;

public interface ISystemOptimize extends IInterface {

	ArrayList<DataEntity> findAppsWithCache() throws RemoteException;

	boolean clearAppsCache() throws RemoteException;

	ArrayList<DataEntity> findAppsWithAutoboot(boolean filtered) throws RemoteException;

	boolean setAutobootState(String pkg, boolean state) throws RemoteException;

	boolean setAutobootStates(List<String> pkgs, boolean state) throws RemoteException;

	ArrayList<DataEntity> getAllRuningTask(boolean filtered) throws RemoteException;

	boolean killTask(String pkg) throws RemoteException;

	boolean killTasks(List<String> pkgs) throws RemoteException;

	int getMemoryUsage() throws RemoteException;

	boolean isMemoryReachWarning() throws RemoteException;

	boolean hasRoot() throws RemoteException;

	boolean askForRoot() throws RemoteException;

	void cleanSysRubbish() throws RemoteException;

	void getSysRubbishSize(IMemoryListener listener) throws RemoteException;

	void findAppsWithCacheAsync(ITmsCallback callback) throws RemoteException;

	void clearAppsCacheAsync(ITmsCallback callback) throws RemoteException;

	void findAppsWithAutobootAsync(boolean filtered, ITmsCallback callback) throws RemoteException;

	void setAutobootStateAsync(String pkg, boolean state, ITmsCallback callback) throws RemoteException;

	void setAutobootStatesAsync(List<String> pkgs, boolean state, ITmsCallback callback) throws RemoteException;

	void getAllRuningTaskAsync(boolean filtered, ITmsCallback callback) throws RemoteException;

	void killTaskAsync(String pkg, ITmsCallback callback) throws RemoteException;

	void killTasksAsync(List<String> pkgs, ITmsCallback callback) throws RemoteException;

	void getMemoryUsageAsync(ITmsCallback callback) throws RemoteException;

	void isMemoryReachWarningAsync(ITmsCallback callback) throws RemoteException;

	int getSysRubbishSizeAsync(IMemoryListener listener) throws RemoteException;

	void cleanSysRubbishAsync(ITmsCallback callback) throws RemoteException;

	void hasRootAsync(ITmsCallback callback) throws RemoteException;

	void askForRootAsync(ITmsCallback callback) throws RemoteException;

	void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException;

	int cancelScanRubbish() throws RemoteException;

	int startScanRubbish(IRubbishScanListener listener) throws RemoteException;

	void cleanRubbishAsync(ITmsCallback callback, ArrayList<String> paths) throws RemoteException;

	boolean checkPermission(String pkg) throws RemoteException;

	long cleanRubbishSync(ArrayList<String> paths) throws RemoteException;

	void cleanRubbishWithProgressSafely(IRubbishCleanObserver observer, ArrayList<String> paths, int flag) throws RemoteException;

	int startScanRubbishWithPath(IRubbishScanListenerEx listener) throws RemoteException;
}
