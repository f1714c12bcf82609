package com.tencent.qqpimsecure.service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import com.meri.service.ServiceCenter;
import com.meri.service.busipermission.SDKManager;
import com.meri.service.daemon.MeriDaemon;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.fore.OuterJumpHandler;
import com.tencent.tmsecurelite.base.ITmsCallbackEx;
import com.tencent.tmsecurelite.base.ITmsProvider;
import com.tencent.tmsecurelite.base.TmsConnectionStub;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.model.WifiInfoPublic;

import java.util.ArrayList;
import meri.pluginsdk.PluginCallback;
import meri.service.intelligentstrategy.IntelligentStrategyService;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.ICheckListener;
import pelmelix.common.module.update.IUpdateListener;
import pelmelix.common.module.update.UpdateInfo;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.utils.Log;

/**
 * Binder-facing service that routes caller commands to plugins. The upper 16 bits of a command
 * pick the module and the whole value picks the action. Return codes used here: 0 means the
 * command was accepted or dispatched, -1 means the caller lacks permission, -2 means the needed
 * plugin is missing, -5 means the input is bad, and -99 means the command is unknown.
 */
public final class TMSLiteService extends BaseSafeIntentService
{
	    private static String TAG = "--TMSLiteService--";
		/**
		 * Starts as null but is dereferenced by every permission check, so it must be assigned
		 * before any binder call arrives.
		 */
		PermissionChecker mChecker = null;
		/**
		 * Must be set before updateTmsConfigAsync is called, because postUpdate posts to it
		 * without a null check.
		 */
		Handler mMsgHandler;

        /**
         * Handles module 10 requests that answer asynchronously. A return of 0 only means the
         * request was handed to plugin 183; the result arrives later through callback.onCallback.
         */
        int handleWifiCallback(int cmd, Bundle params, final ITmsCallbackEx callback)
	    {
	        // Inputs are checked before the permission check, so a null argument yields -5 even
	        // for a caller without access.
	        if((params == null) || (callback == null))
	        {
	            return -5;
	        }
	        
	        if(!mChecker.canAccessable(Binder.getCallingUid(), 10))
	        {
	            return -1;
	        }
	        // Plugin 183 is installed synchronously on first use, so this call can block until
	        // installation finishes.
	        if(!BasePiManager.getPiManager().isPiInstalled(183))
	        {
	            if(!(installPiSync(183)))
	            {
	                return -2;
	            }
	        }
	        switch(cmd)
	        {
	        
	         //WiFi安全异步检查
	        case(655361):
	        {
	            // The class loader has to be set before any parcelable is read, or WifiInfoPublic
	            // objects in the bundle cannot be unmarshalled.
	            params.setClassLoader(WifiInfoPublic.class.getClassLoader());
	                        
	            String channelId = params.getString("key_channel_id");
	            
	            ArrayList<WifiInfoPublic> wifiInfoPublics = null;
	            
	            try
	            {
	                // A read failure is swallowed and leaves the list null, which the check below
	                // turns into -5.
	                wifiInfoPublics = params.getParcelableArrayList("key_wifi_infos");
	            }
	            catch(Throwable th)
	            {
	            }
	            
	            if(wifiInfoPublics == null)
	            {
	                return -5;
	            }
	            
	            //回调给调用者
	            PluginCallback tmsCallback = new PluginCallback(){
	            
	                    // Only message 1 carries a result; other codes are ignored. The method
	                    // always returns true.
	                    public boolean handleMessage(Message msg) 
	                    {
	                        //获取回调参数
	                        switch(msg.what)
	                        {
     
	                        case(1):
	                            {
	                                Bundle paramsWifiCheck = msg.getData();
    	                            if(paramsWifiCheck != null)
    	                            {
    	                                // getInt yields 0 if the plugin omitted result_code.
    	                                int resultCode = paramsWifiCheck.getInt("result_code");
    	                                ArrayList<WifiInfoPublic> checkResults = paramsWifiCheck.getParcelableArrayList("wifi_infos");
    	                                
    	                                
    	        	                   //通知回调者
    	        	                  try
    	        	                  {
    	        	                        Message msgCallback = Message.obtain();
    	        	                        
    	        	                        Bundle callbackRet = new Bundle();
    	        	                        callbackRet.putInt("key_result_code", resultCode);
    	        	                        callbackRet.putParcelableArrayList("key_wifi_infos", checkResults);
    	        	                        
    	        	                        msgCallback.setData(callbackRet);
    	        	        	            // Failures from the remote callback, such as a dead
    	        	        	            // caller, are caught here so they never propagate into
    	        	        	            // the plugin's handler.
    	        	        	            callback.onCallback(msgCallback);
    	        		                            }
    	        	                  catch(Throwable th)
    	        	                  {
    	        	                      th.printStackTrace();
    	        	                  }
    	                            
    	                              
    	                            }
	                            }
                                break;  	                               
	                             default:
	                                 break;
	                        }
	                       	
	                        return true;
	                    }             
	            };
	    
	            //给插件提供的参数
	            Bundle params2Plugin = new Bundle();
	    	    params2Plugin.putInt("todo", 11993109);
	    	    params2Plugin.putString("key_channel_id",channelId);
	    	    
	    	    // The plugin receives a fresh list rather than the list object read from the
	    	    // caller's bundle.
	    	    params2Plugin.putParcelableArrayList("key_wifi_infos", new ArrayList<>(wifiInfoPublics));
	    	    
	    	    tmsCallback.setBundle(params2Plugin);//内容回调给插件
	    	  
	    	   BasePiManager.getPiManager().sendHostCallbackToHandle(183, 1, 65537, tmsCallback);
	    	   return 0;
	        }
	            
	         //WiFi获取单个扫描结果建议
	        case(655362):
	        {
	            params.setClassLoader(WifiInfoPublic.class.getClassLoader());
	                        
	            WifiInfoPublic wifiInfoPublic = null;
	            
	            try
	            {
	                // A read failure is swallowed and treated the same as a missing key, so it
	                // returns -5.
	                wifiInfoPublic = params.getParcelable("key_wifi_info");
	            }
	            catch(Throwable th)
	            {
	            }
	            
	            if(wifiInfoPublic == null)
	            {
	                return -5;
	            }
	            
	            //回调给调用者
	            PluginCallback tmsCallback =new PluginCallback(){
	                    public boolean handleMessage(Message msg) 
	                    {
	                        //获取回调参数
	                        switch(msg.what)
	                        {
    	                        case(1):
    	                            {
    	                                Bundle paramsWifiCheck = msg.getData();
    	                                if(paramsWifiCheck != null)
    	                                {	        
    		                                WifiInfoPublic checkResult = paramsWifiCheck.getParcelable("wifi_info");
    		                                
    		                                int resultCode = paramsWifiCheck.getInt("result_code");

    		                                
    		        	                   //通知回调者
    		        	                  try
    		        	                  {
    		        	                        Message msgCallback = Message.obtain();
    		        	                        
    		        	                        Bundle callbackRet = new Bundle();
    		        	                        callbackRet.putInt("key_result_code", resultCode);
    		        	                        callbackRet.putParcelable("key_wifi_info", checkResult);
    		        	                        
    		        	                        msgCallback.setData(callbackRet);
    		        	        	            callback.onCallback(msgCallback);
    		        		                            }
    		        	                  catch(Throwable th)
    		        	                  {
    		        	                      th.printStackTrace();
    		        	                  }
    		        	                  
    		                               
    		                              
    	                                }
    	                            }
                                    break;
	                             default:
	                                 break;
	                        }
	                       	
	                        return true;
	                    }             
	            };
	    
	            //给插件提供的参数
	            Bundle params2Plugin = new Bundle();
	    	    params2Plugin.putInt("todo", 11993110);
	    	    
	    	    params2Plugin.putParcelable("key_wifi_info", wifiInfoPublic);
	    	    
	    	    tmsCallback.setBundle(params2Plugin);//内容回调给插件
	    	  
	    	    BasePiManager.getPiManager().sendHostCallbackToHandle(183, 1, 65537, tmsCallback);
	    	    return 0;
	        }
	        
	         //WiFi漏洞检查
	       case(655364):
	       {
	           // This runs before the plugin request is sent.
	           waitForForeProgressSync();
               params.setClassLoader(WifiInfoPublic.class.getClassLoader());
                           
               // getInt yields 0 when key_scan_item is absent. This command has no required input,
               // so there is no -5 path after the top-level check.
               int scanItem = params.getInt("key_scan_item");
               
               //回调给调用者
               PluginCallback tmsCallback =new PluginCallback(){
                       public boolean handleMessage(Message msg) 
                       {
                           //获取回调参数
                           switch(msg.what)
                           {
    
                           case(1):
                               {
                                   Bundle paramsWifiCheck = msg.getData();
                                   if(paramsWifiCheck != null)
                                   { 
                              
                                   int resultCode = paramsWifiCheck.getInt("result_code");
                                   // This local shadows the outer scanItem; the value reported
                                   // back is the one the plugin returns.
                                   int scanItem = paramsWifiCheck.getInt("scan_item");
                                   
                                 //通知回调者
                                   try
                                   {
                                       Message msgCallback = Message.obtain();
                                       
                                       Bundle callbackRet = new Bundle();
                                       callbackRet.putInt("key_result_code", resultCode);
                                       callbackRet.putInt("key_scan_item", scanItem);
                                       
                                       msgCallback.setData(callbackRet);
                                       callback.onCallback(msgCallback);
                                                   }
                                   catch(Throwable th)
                                   {
                                       th.printStackTrace();
                                   }
                                      
                                   }
                               }
                               break;                                  
                                default:
                                    break;
                           }
                          
                           return true;
                       }             
               };
       
               //给插件提供的参数
               Bundle params2Plugin = new Bundle();
               params2Plugin.putInt("todo", 11993111);
               params2Plugin.putInt("key_scan_item", scanItem);
               
               tmsCallback.setBundle(params2Plugin);//内容回调给插件
             
               // The second argument is 0 here, while the other two wifi commands pass 1.
               BasePiManager.getPiManager().sendHostCallbackToHandle(183, 0, 65537, tmsCallback);
               return 0;
           }
	        
	        default:
	            return -99;
	            
	        }
            
	    }
        
        /**
         * Handles module 11 requests. The reply bundle is required non-null but is never filled.
         */
        int handleBelnoNorReq(int cmd, Bundle params, Bundle reply)
        {
        	// This logs the full request and reply bundles.
        	Log.i("belnonor_test", "cmdId = " + cmd + ", data = " + params + ", reply = " + reply);
        	if(params == null || reply == null)
        	{
        		Log.w("belnonor_test", "param wrong");
        		return -5;
        	}
            if(!mChecker.canAccessable(Binder.getCallingUid(), 11) )
            {
            	Log.w("belnonor_test", "can not access");
                return -1;
            }
            
            
            if(cmd == 720897)
            {
            	if(!BasePiManager.getPiManager().isPiInstalled(267))
            	{
            		Log.w("belnonor_test", "piAccount not installed");
            		// Plugin 267 is installed on demand, but plugin 139 in the next branch is not.
            		if(!(installPiSync(267)))
                    {
            			Log.w("belnonor_test", "piAccount installed failed");
                        return -2;
                    }
            	}
            	
            	waitForForeProgressSync();
            	Log.i("belnonor_test", "no error");
            	Bundle inBundle = new Bundle();
		        inBundle.putInt("todo", 17498424);
		        inBundle.putParcelable("account_info", params);
		        Bundle outBundle = new Bundle();
		        // The plugin's error code is only logged; the caller gets 0 whenever the request
		        // was sent.
		        int err = BasePiManager.getPiManager().sendRequestToPlugin(1, 267, 0, inBundle, outBundle);
            	Log.i("belnonor_test", "error " + err);
            	return 0;
            }
            else if(cmd == 720898)
            {
            	if(!BasePiManager.getPiManager().isPiInstalled(139))
                {
            		Log.w("belnonor_test", "PiPickproof not installed");
                	return -2;
                }
            	
            	waitForForeProgressSync();
            	Bundle inBundle = new Bundle();
		        inBundle.putInt("todo", 9109506);
		        // The caller's key is backup_internal, while the plugin's key is back_up_interval.
		        // getInt gives 0 if the caller omitted it.
		        int backUpInterval = params.getInt("backup_internal");
		        inBundle.putInt("back_up_interval", backUpInterval);
		        Bundle outBundle = new Bundle();
		        int err = BasePiManager.getPiManager().sendRequestToPlugin(1, 139, 0, inBundle, outBundle);
            	Log.i("belnonor_test", "error " + err);
            	return 0;
            }
        	Log.w("belnonor_test", "unkonwn error");
        	return -99;
        }
        
        /**
         * Handles module 12 requests coming from the SDK side.
         */
        int handleSDKReq(int cmd, Bundle params, Bundle reply)
        {
        	if(params == null || reply == null)
        	{
        		return -5;
        	}
        	
        	if(!mChecker.canAccessable(Binder.getCallingUid(), 12) )
            {
                Log.i(TAG, "tmssdk@handleSDKReq fail, no permission");
                return -1;
            }
        	// params and reply are known to be non-null here, so toString cannot throw.
        	Log.i(TAG, "tmssdk@handleSDKReq done, data is " + params.toString() + " reply is " + reply.toString());
        	switch(cmd)
        	{   
        	
        	//清楚插件缓存数据
        	case(786433):
        	{
        		SDKManager.getInstance().clearComponent();
        		break;
        	}
        	
        	case(786434):
        	{
        		// If t.pkg is absent, a null package name is passed on as it is.
        		String packageName = params.getString("t.pkg");
                Log.i(TAG , "topPkgName: "+ packageName);
                SDKManager.getInstance().notifyTopPkgChange(packageName);
                return 0;
        	}
        	default:
        		return -99;
        	}
        	return -99;
        }
        
        final class TmsConnectionBinder extends TmsConnectionStub
        {
    		/**
    		 * This check goes by package name, whereas the request paths check
    		 * Binder.getCallingUid.
    		 */
    		public boolean checkPermission(String packageName, int module) throws RemoteException
    		{
    		    return mChecker.canAccessable(packageName, module);
    		}
    		
    		/**
    		 * A new updater is created per call, so error and cancel state never leak between
    		 * requests.
    		 */
    		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException
    		{
    		    new PermissionListUpdater().postUpdate(callback);
    		}
    		
    		public int sendTmsCallback(int cmd, Bundle in, ITmsCallbackEx callback) throws RemoteException
    		{
    		    // The module comes from an arithmetic shift, so a negative cmd gives a negative
    		    // module and ends in -99. Example: 655361 >> 16 = 10.
    		    int module = cmd >> 16;
    		    
    		    switch(module)
    		    {
                // Only module 10 supports callback-style commands.
                case 10:
                    return handleWifiCallback(cmd, in, callback);
                       
                    default:
                        return -99;
    		    }
    		}
    		
    		/**
    		 * Example: 720897 >> 16 = 11, which goes to handleBelnoNorReq, and 786434 >> 16 = 12,
    		 * which goes to handleSDKReq.
    		 */
    		public int sendTmsRequest(int cmd, Bundle in, Bundle out) throws RemoteException
    		{
    		    int module = cmd >> 16;
    		    
    		    switch(module)
    		    {    		       
    		    case 10:
    		        return handleWifiRequest(cmd, in, out);
    		    case 11: 
    		        return handleBelnoNorReq(cmd, in, out);
    		    case 12:
    		    	return handleSDKReq(cmd, in, out);
    		    	default:
    		    	return -99;
    		    }
    		}
    		
    		public int setProvider(ITmsProvider provider) throws RemoteException
    		{
    			Log.i(TAG, "setProvider: " + provider);
    			// The null check comes before the permission check, so a null provider yields -5
    			// for any caller.
    			if(provider == null)
    			{
    				return -5;
    			}
    			if(!mChecker.canAccessable(Binder.getCallingUid(), 12) )
                {
                    Log.w(TAG, "tmssdk@setProvider fail, no permission");
                    return -1;
                }
    			SDKManager.getInstance().setProvider(provider);
    			return 0;
    		}
        }
    
    	/**
    	 * Records why the service was bound. A negative startedFrom records nothing.
    	 */
    	private void markOnBind(int startedFrom, Intent data) 
		{
			String uin = null;
			try
			{
			    // A RuntimeException from token parsing is ignored, and uin stays null.
			    uin = OuterJumpHandler.getTokenShowChannel(data);
			}
			catch(RuntimeException ingnored)
			{
			}

			if(startedFrom >= 0)
			{
				MeriDaemon.markBootReason(0x600000, 0, "TmsLite", startedFrom, "", uin, true);
			}
		}
    	
    	/**
    	 * Runs a check-then-update cycle and reports the outcome to one ITmsCallback. Success (0)
    	 * is sent only if no check or update event set an error and nothing was cancelled.
    	 */
    	class PermissionListUpdater
    	{
    		 private static final String TAG_UPDATE = "TMSLite_update";
    		 
    		 /**
    		  * Any nonzero code from onCheckEvent or onUpdateEvent stops the finished callbacks
    		  * from reporting 0.
    		  */
    		 private int mErrorCode = 0;
    		 
    		 /**
    		  * 是否取消更新
    		  */
    		 private boolean isCanceld = false;
    		 
    		 /**
    		  * The update runs on mMsgHandler's thread, not on the binder thread that called in.
    		  */
    		 public void postUpdate(final ITmsCallback callback)
    		 {
    		     mMsgHandler.post(
    		             new Runnable()
    		             {
    		                 public void run()
    		                 {
    		                     update(callback);
    		                 }
    		             }
    		     );
    		 }
    		 
    		 public void update(final ITmsCallback callback)
    		 {
        	     // This listener is built before the check starts because onCheckFinished hands it
        	     // to UpdateManager.update.
        	     IUpdateListener updateListener = new IUpdateListener()
    	         {
    					
    					public void onUpdateStarted() 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateStarted()" );
    					}
    					
    					public void onProgressChanged(UpdateInfo arg0, int arg1) 
    					{
    					}
    					
    					public void onUpdateFinished() 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateFinished()" );
    					    // Cancellation only sets a flag, so a cancelled update sends the
    					    // caller no result at all.
    					    if(mErrorCode == 0 && !isCanceld)
    					    {
    					        try
    					        {
                                    if(callback != null)
                                    {
                                        // callback may be null, in which case the update still
                                        // runs but nobody is told.
                                        callback.onResultGot(0, new DataEntity());
                                    }
    					        }
    					        catch (Throwable th)
    					        {
    					            th.printStackTrace();
    					        }
    					    }
    					}
    					
    					public void onUpdateEvent(UpdateInfo updateinfo,int errCode) 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateEvent()-- errCode|" + errCode );
    					    
    					    // The error is recorded before -99 is sent, so a later
    					    // onUpdateFinished will not also report 0.
    					    mErrorCode = errCode;
    						try
    						{
    	     				     if(callback != null)
    	     				     {
                                   callback.onResultGot(-99, new DataEntity());
    	     				     }
    						}
    						 catch (Throwable th)
    				        {
    				            th.printStackTrace();
    				        }
    					}
    					
    					public void onUpdateCanceled() 
    					{
    					    isCanceld = true;
    					}
    	         };
    	         
    	         ICheckListener checkListener = new ICheckListener()
    	         {
    					public void onCheckStarted() 
    					{
    					    Log.i(TAG_UPDATE, "onCheckStarted()" );
    					}
    							
    					public void onCheckEvent(int errCode) 
    					{
    					    Log.i(TAG_UPDATE, "onCheckEvent()-- errCode|" + errCode );
    					    
    					    // The error is recorded before -99 is sent, so onCheckFinished will
    					    // not start an update or report 0 afterwards.
    					    mErrorCode = errCode;
    					    try
                            {
                                 if(callback != null)
                                 {
                                   callback.onResultGot(-99, new DataEntity());
                                 }
                            }
                             catch (Throwable th)
                            {
                                th.printStackTrace();
                            }
    					}
    					
    					public void onCheckCanceled() 
    					{
    					    isCanceld = true;
    					}
    					
    					public void onCheckFinished(CheckResult checkresult) 
    					{
    					    Log.i(TAG_UPDATE, "onCheckFinished()-- mErrorCode|" + mErrorCode );
    					    
    					    if(mErrorCode == 0 && !isCanceld)
    					    {
    					    	// An update runs only if the check returned at least one item. An
    					    	// empty or null list means everything is current, and the caller
    					    	// gets 0 directly.
    					    	if(checkresult != null && checkresult.mUpdateInfoList != null && checkresult.mUpdateInfoList.size() > 0)
    					        {
    					    	    ManagerCreatorC.getManager( UpdateManager.class ).update(checkresult.mUpdateInfoList, updateListener, 1);
    					        }
    					        else
    					        {
    					            Log.i(TAG_UPDATE, "callback newest end" );
    					            try
                                    {
                                        if(callback != null)
                                        {
                                            callback.onResultGot(0, new DataEntity());
                                        }
                                    }
                                     catch (Throwable th)
                                    {
                                        th.printStackTrace();
                                    }
    					        }
    					    }
    					}
    	         };
    			 // The first argument is a single-bit value, 1L << 43.
    			 ManagerCreatorC.getManager( UpdateManager.class ).check( 8796093022208L, 1, checkListener );
    		 }
    	}
        
    	/**
    	 * Defaults to true. The value comes from the strategy service only when service 39 exists
    	 * and reports that strategy 1 is in use.
    	 */
    	public boolean isWlEnableOut(){
    		boolean isWlEnabled=true;
    		IntelligentStrategyService strategyService = (IntelligentStrategyService)ServiceCenter.getHostUseService(39);        		
            if(strategyService != null){
                Log.i(TAG,"devuser_bigdata 智能策略service不是null，获取成功");
                boolean isInNeedLevel=strategyService.needUseStrategy(1);
                Log.i(TAG,"devuser_bigdata 检查智能策略状态为："+isInNeedLevel);
                if(isInNeedLevel){
                	isWlEnabled=strategyService.getBoolValueStrategy(1);
                	Log.i(TAG,"devuser_bigdata 智能策略现在的白名单开启状态是："+isWlEnabled);
                }
            }else{
                Log.i(TAG,"devuser_bigdata 智能策略service是null");
            }
            return isWlEnabled;
    	}

        public interface IFileSafeActionDone
        {
            public void onDecryptDoneBroadcast();

            public void onDeleteDoneBroadcast();

            public void onMoveDoneBroadcast();

            public void onEncryptDoneBroadcast();
        }
        
        public interface IEncryptListenerInner
         {
             public void onEncryptStartedOk(int taskId);
             
             public void onEncryptStartedError(int errorCode);
             
             public void onEncryptProgress(int progress);
             
             public void onEncryptProgressOK(int index,String info);
             
             public void onEncryptProgressError(int index, int errorCode, String info);
             
             public void onEncryptFinished(int total, int succeeded, int failed, int extra);
             
         }
        
        public interface IDecryptListenerInner
         {
             public void onDecryptStartedOk(int taskId);
             
             public void onDecryptStartedError(int errorCode);
             
             public void onDecryptProgress(int progress);
             
             public void onDecryptProgressOk(int index,String info);
             
             public void onDecryptProgressError(int index, int errorCode, String info);
             
             public void onDecryptFinished(int total, int succeeded, int failed, int extra);
         }
        
        public interface IDeleteListenerInner
         {
             public void onDeleteStartedOk(int taskId);
             
             public void onDeleteStartedError(int errorCode);
             
             public void onDeleteProgress(int progress);
             
             public void onDeleteProgressOk(int index,String info);
             
             public void onDeleteProgressError(int index, int errorCode, String info);
             
             public void onDeleteFinished(int total, int succeeded, int failed);
         }
        
        public interface IMoveListenerInner
         {
             public void onMoveStartedOk(int taskId,Messenger messenger);
             
             public void onMoveStartedError(int errorCode);
             
             public void onMoveProgress(int progress);
             
             public void onMoveProgressOk(int index,String info);
             
             public void onMoveProgressError(int index, int errorCode, String info);
             
             public void onMoveFinished(int total, int succeeded, int failed);
         }

}
