/*
 * Serves as the base for the background side of a plugin. It forwards service start, stop and bind
 * calls to BackPiManager and routes requests and callbacks coming from the plugin's task service.
 * Routing reads "real_destid" and "real_destproc" from the bundle: a positive id sends the message
 * to this plugin's fore part, to another fore plugin or to a back plugin, while a missing or
 * non-positive id lets the overridable handleMy* hooks handle it here. It also offers a blocking
 * request to the plugin's own task process, built on an asynchronous send plus a wait with a
 * timeout.
 */
package meri.pluginsdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;

import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackEngine;
import com.tencent.server.back.BackPiManager;
import com.tencent.server.back.MDozeController;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.MeriCallbackShell;
import com.tencent.server.base.PiCallbackShell;

import meri.service.ThreadPoolManager;

import pelmelix.common.BaseService;
import pelmelix.common.utils.Log;

public abstract class ABP extends AbsPi{
	public Integer mPiState = 3;
	
	/**
	 * The static manager is cast to BackPiManager to reach this method, and the call passes this
	 * plugin's id.
	 */
	public final void AlertAsyncInitFinish(){
		((BackPiManager)BackPiManager.getPiManager()).AlertAsyncInitFinish(mPiId);
	}
	public final BaseService startService(BaseService service) {
		return BackPiManager.startService(service);
	}

	public final BaseService startService(BaseService service, Intent intent) {
		return BackPiManager.startService(service, intent);
	}

	public final void stopService(Class<?extends BaseService> clazz) {
		BackPiManager.stopService(clazz);
	}

	public final void stopService(BaseService service) {
		BackPiManager.stopService(service);
	}

	public final IBinder bindService(Class<?extends BaseService> serviceClass) {		
		return BackPiManager.getPiManager().bindService(serviceClass);
	}

	public final void unBindService(Class<?extends BaseService> serviceClass) {
		BackPiManager.getPiManager().unBindService(serviceClass);
	}
	
	/**
	 * The caller's intent is modified in place: it is tagged with this plugin's id under "p.id"
	 * before being handed on. stopTaskService below adds the same tag.
	 */
	public final void startTaskService(Intent intent) {
		intent.putExtra("p.id",mPiId);
		BackPiManager.getPiManager().startTaskService(mPiId,intent);
	}
	
	public final void stopTaskService(Intent intent) {
		intent.putExtra("p.id",mPiId);
		BackPiManager.getPiManager().stopTaskService(intent);
	}
	

	/**
	 * Default hook that returns 0. It runs only when processMyTaskRequest finds no positive
	 * destination id.
	 */
	public int handleMyTaskRequest(Bundle inBundle,Bundle outBundle){
		return 0;
	}
	@Deprecated
	public int handleMyForeRequest(Bundle inBundle,Bundle outBundle){
		return 0;
	}
	@Deprecated
	public int handleMyForeCallback(int callbackAction,PluginCallback callback){
		return 0;
	}
	@Deprecated
	public int handleMyTaskCallback(int callbackAction,PluginCallback callback){
		return 0;
	}
	
	/**
	 * When the callback has no bundle, destId stays -1 and the local hook handles it. A bundle
	 * without the keys gives 0 from getInt, with the same result. For example, real_destid equal
	 * to mPiId with real_destproc 0 goes to this plugin's fore part, and real_destproc 1 goes to
	 * the back plugin with that id.
	 */
	public final int processMyTaskCallback(int callbackAction,final PluginCallback callback)
	{
		int ret = -1;
		int destId = -1;
		int destProc = -1;
		if(callback.mBundle != null)
		{
			destId = callback.mBundle.getInt("real_destid");
			destProc = callback.mBundle.getInt("real_destproc");
		}
		// forwards every message of the callback back to the plugin's task service
		PluginCallback callbackProxy = new PluginCallback(callback.mType,callback.mBundle){
			@Override
			public boolean handleMessage(Message msg){
				// only parcelable payloads can cross the process boundary
				if(msg.obj != null && !(msg.obj instanceof Parcelable))
				{
					// A non-parcelable payload is logged and dropped, so the message still goes on
					// without it.
					Log.i("BasePluginService","msg.obj = " + msg.obj);
					msg.obj = null;
				}
				Bundle outBundle = new Bundle();
				// The original callback's id travels under "uid" next to the message, so the
				// receiving side can match the reply.
				outBundle.putInt("uid", callback.getId());
				outBundle.putParcelable("callback_msg", msg);
				BackPiManager.getPiManager().sendCallbackToPluginTaskService(outBundle);
				return true;
			}
		};
		if(destId>0)
		{
			if(destProc == 0)
			{
				if(destId == mPiId)
				{
					ret = sendCallbackToMyFore(callbackAction,callbackProxy);
				}else
				{
					ret = sendCallbackToHandleByForePlugin(destId,callbackAction,callbackProxy);
				}
			}else
			{
				ret = sendCallbackToHandleByBackPlugin(destId,callbackAction,callbackProxy);
			}
		}else{
			ret = handleMyTaskCallback(callbackAction,callbackProxy);
		}
		return ret;
	}
	
	/**
	 * Follows the same routing as processMyTaskCallback but has no null check, so inBundle must
	 * not be null or getInt throws a NullPointerException. A missing "real_destid" reads as 0 and
	 * falls through to handleMyTaskRequest.
	 */
	public final int processMyTaskRequest(Bundle inBundle,Bundle outBundle)
	{
		int ret = -1;
		int destId = inBundle.getInt("real_destid");
		int destProc = inBundle.getInt("real_destproc");
		if(destId>0)
		{
			if(destProc == 0)
			{
				if(destId == mPiId)
				{
					ret = sendRequestToMyFore(inBundle,outBundle);
				}else
				{
					ret = sendRequestToHandleByForePlugin(destId,inBundle,outBundle);
				}
			}else
			{
				ret = sendRequestToHandleByBackPlugin(destId,inBundle,outBundle);
			}
		}else{
			ret = handleMyTaskRequest(inBundle,outBundle);
		}
		return ret;
	}
	
	@Deprecated
	public final int sendRequestToMyFore(Bundle inBundle,Bundle outBundle){
		if(outBundle == null)
			outBundle = new Bundle();
		outBundle.putInt("plugin.request.tp", 1);
		return sendRequestToHandleByForePlugin(getMyForeId(),inBundle,outBundle);
	}
	@Deprecated
	public final int sendCallbackToMyFore(int callbackAction,PluginCallback callback){
		PiCallbackShell reportResultcallback= new PiCallbackShell(getMyForeId(),callback,1);
		doSendCallbackToHandle(getMyForeId(),callbackAction,callback,reportResultcallback,0);
		return 0;
	}
	@Deprecated
	public final int sendStrongRequestToMyFore(Bundle inBundle){
		if(inBundle == null)
			inBundle = new Bundle();
		inBundle.putInt("plugin.request.tp", 1);
		return sendStrongRequestToForePlugin(getMyForeId(),inBundle);
	}
	
	public void handleMyTaskAsynRequest(Bundle inBundle,CommonConst.MeriRecvCallback requestn){
	}
	public void handleMyForeAsynRequest(Bundle inBundle,CommonConst.MeriRecvCallback requestn){
		
	}
	

	
	/**
	 * returnVale starts at -1 and only onCallback sets it to 0. A failure or a timeout therefore
	 * leaves -1 as the result of sendRequestToMyTask.
	 */
	private abstract class SynCallBack implements CommonConst.MeriCallback{
		public int returnVale = -1;
	}
	
	/**
	 * When requestn is null no wrapper is built and a null callback is passed on. The wrapper
	 * reports failures only if requestn is a MeriCallbackShell, reusing its source, destination
	 * and uid. On success it passes on only the out bundle.
	 */
	public final void processMyTaskAsynRequest(Bundle inBundle,final CommonConst.MeriRecvCallback requestn)
	{
		int destId = inBundle.getInt("real_destid");
		int destProc = inBundle.getInt("real_destproc");
		if(destId>0)
		{
			CommonConst.MeriCallback reqcallback = null;
			if(requestn!=null)
			{
				reqcallback = new CommonConst.MeriCallback(){
					@Override
					public void onHostFail(int errCode,String errMsg,Bundle failBundle){
						if(requestn instanceof MeriCallbackShell)
						{
							MeriCallbackShell shell = (MeriCallbackShell)requestn;
							BackPiManager.getPiManager().onRequestCallback(shell.mSrcId,shell.mSrcProc,shell.mDestId,shell.mDestProc,shell.mUid,true,failBundle);
						}
					}
					@Override
					public void onCallback(Bundle inBundle1,Bundle outBundle){
						requestn.onCallback(outBundle);
					}
				};
			}
			if(destProc == 0)
			{
				if(destId == mPiId)
				{
					sendAsynRequestToMyFore(inBundle,reqcallback);
				}else
				{
					sendAsynRequestToForePlugin(destId,inBundle,reqcallback);
				}
			}else
			{
				sendAsynRequestToBackPlugin(destId,inBundle,reqcallback);
			}
		}else{
			handleMyTaskAsynRequest(inBundle,requestn);
		}
	}
	public int cancelAsynRequestToForePlugin(int guid){	
		return MDozeController.getInstance().cancelAsynRequestToForePlugin(guid);
	}

	// the fore part uses the preceding id unless both parts share one id
	int getMyForeId() {
		return (mRunType == 2) ? mPiId : mPiId - 1;
	}
	
	@Override
	public int getMeriState(){
		return BackEngine.getBackEngine().getMeriState();
	}
	@Override
	public final boolean isMeriReady()
	{
		return BackEngine.sIsMeriReady;
	}
	@Deprecated
	public final int sendStrongRequestToForePlugin(int destId,Bundle inBundle){
		if(inBundle == null)
			inBundle = new Bundle();
		if(inBundle.containsKey("plugin.request.tp") == false)
			inBundle.putInt("plugin.request.tp", 0);
		return MDozeController.getInstance().sendStrongRequestToForePlugin(destId,inBundle);
	}
	/**
	 * Blocks the calling thread for up to 5000 ms while the request runs on the thread pool. It
	 * returns 0 only if onCallback fires in that window; otherwise it returns -1. A non-null
	 * inBundle is changed in place with three routing entries.
	 */
	public final int sendRequestToMyTask(final Bundle inBundle,final Bundle outBundle){		
		final Object waiklock = new Object();
		final SynCallBack callback = new SynCallBack(){
					@Override
					public void onHostFail(int guid, String info,Bundle outBundle1) {
						synchronized(waiklock){
							waiklock.notify();
						}
					}
					@Override
					public void onCallback(Bundle inBundle1,Bundle outBundle1) {
						Log.i("BasePluginService","on back SynCallBack, notify ");
						returnVale = 0;
						if(outBundle != null)
						{
							// The reply replaces the caller's outBundle contents instead of being
							// merged into them.
							outBundle.clear();
							outBundle.putAll(outBundle1);
						}
						synchronized(waiklock){
							waiklock.notify();
						}
					}
		};			    
		ThreadPoolManager manager = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
		manager.addTask(new Runnable(){
			public void run() {
				Bundle myinBundle = inBundle;
				if(inBundle == null)
					myinBundle = new Bundle();
				myinBundle.putInt("source.request.process", 1);
				myinBundle.putInt("plugin.request.tp",1);
				myinBundle.putInt("rq_interface", 10);
				Log.i("BasePluginService","sendSyncRequestToMyTask start");
				sendAsynRequestToMyTask(myinBundle,callback);
			}
		}, "sendAsynRequestToMyTask");
			
		// waits at most 5 seconds for the task process to answer
		synchronized (waiklock) {
			try {
				waiklock.wait(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}			
		int rtVal = callback.returnVale;
		Log.i("BasePluginService","sendSyncRequestToMyTask return err = " + rtVal);
		return rtVal;
	}
	public void sendAsynRequestToMyFore(final Bundle inBundle,final CommonConst.MeriCallback callback) 
	{
		// Both *MyFore and *MyTask address this plugin's own id and differ only in the second
		// argument: 0 here, 6 for the task.
		sendAsynRequestToPlugin(mPiId,0,1,inBundle,callback);
	}
	public void sendAsynRequestToMyTask(final Bundle inBundle,final CommonConst.MeriCallback callback) 
	{
		sendAsynRequestToPlugin(mPiId,6,1,inBundle,callback);
	}
	/**
	 * The work runs on the asynchronous handler, not on the caller's thread. A fresh uid is
	 * allocated each time, and the callback and bundle are stored under it only when a callback is
	 * given; that choice is also passed as the final flag. inBundle must not be null because
	 * setClassLoader is called on it.
	 */
	public void sendStrongRequestToForePlugin(final int destId,final Bundle inBundle,final CommonConst.MeriCallback callback)
	{
		BasePiManager.getPiManager().getAsynHandler().post(new Runnable(){
			@Override
			public void run() {
				int uid = BasePiApplication.getAllocatedId();
				if(callback != null)
				{
					mAsynCallbackMap.put(uid, callback);
					mAsynBundleMap.put(uid, inBundle);
				}
				// The plugin's class loader lets the bundle read back any parcelables whose
				// classes come from this plugin.
				inBundle.setClassLoader(getClass().getClassLoader());
				MDozeController.getInstance().sendStrongRequestToForePlugin(mPiId,destId,inBundle,0,uid,callback != null);
			}
		});
	}
	/**
	 * Same as the method above except that the destination is mPiId and the fourth argument is 1
	 * instead of 0.
	 */
	public void sendStrongRequestToMyFore(final Bundle inBundle,final CommonConst.MeriCallback callback)
	{
		BasePiManager.getPiManager().getAsynHandler().post(new Runnable(){
			@Override
			public void run() {
				int uid = BasePiApplication.getAllocatedId();
				if(callback != null)
				{
					mAsynCallbackMap.put(uid, callback);
					mAsynBundleMap.put(uid, inBundle);
				}
				inBundle.setClassLoader(getClass().getClassLoader());
				MDozeController.getInstance().sendStrongRequestToForePlugin(mPiId,mPiId,inBundle,1,uid,callback != null);
			}
		});
	}
}
