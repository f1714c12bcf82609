/*
 * Forwards profile upload calls to the ProfileUpload singleton and mirrors full-upload
 * registration between the foreground and background processes. The choice depends on the process
 * run type, which is read once when the class loads. In the foreground, forced pushes return null,
 * and register or unregister calls are recorded locally and also sent through ForeIpcCenter with
 * plugin.request 22 or 23. The bundle-based handle methods read those same keys and rebuild a
 * registration whose callbacks call BackIpcCenter.ipcCall(4103, ...). They use request 21 to fetch
 * data and 23 to return enqueue results, keyed to what handleB2FGetFullUploadJce and
 * handleB2FEnqueueFullUploadResultCallback read and write.
 */
package com.tencent.qqpimsecure.sharknet;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForeIpcCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import meri.profile.service.IProfileService;
import meri.service.ISharkCallBack;
import meri.service.ISharkCallBackPro;
import meri.service.SharkHandler;

public class ProfileProcessProxy {

	public static final int RUN_IN_FOREGROUND = 0;
	public static final int RUN_IN_BACKGROUND = 1;
	
	/**
	 * Fixed for the life of the process; it is compared against RUN_IN_FOREGROUND and
	 * RUN_IN_BACKGROUND below.
	 */
	private static final int runType = BasePiApplication.getCurrentProcessRuntype();

	private static Object lock = new Object();
	
	private static ProfileProcessProxy instance;

	public static ProfileProcessProxy getInstance() {
		if (null == instance) {
			synchronized (lock) {
				if (null == instance) {
					instance = new ProfileProcessProxy();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 强制发起一个请求，前台进程中直接返回null.
	 * 
	 * @param pid
	 *            调用端进程号
	 * @param ipcSeqNo
	 *            调用端进程内IPC执行序列号
	 * @param pushSeqNo
	 *            该push在调用端的序列号
	 * @param pushId
	 *            本次Push对应的标识Id
	 * @param callerIdent
	 *            调用端对应的SHARK开启时的标识
	 * @param cmdId
	 *            命令字
	 * @param req
	 *            请求
	 * @param reqData
	 *            请求的二进制串
	 * @param resp
	 *            应答输出对象
	 * @param flag
	 *            标志位
	 * @param callback
	 *            请求完毕后的回调方法
	 * @param callbackPro
	 *            请求完毕后的回调方法(支持升级协议)
	 * @param callBackTimeout
	 *            回调超时等待时间
	 * @param pushHoldTimeMillis
	 *            进入SHARK的时间戳
	 */
	public WeakReference<SharkHandler> forceProfilePush(int pid, int ipcSeqNo, int pushSeqNo, long pushId, long callerIdent, int cmdId, JceStruct req, byte[] reqData, JceStruct resp, int flag,
			ISharkCallBack callback, ISharkCallBackPro callbackPro, long callBackTimeout,
			long pushHoldTimeMillis) {

		// In the foreground ProfileUpload is never called, so callers must accept a null result.
		if (runType == RUN_IN_FOREGROUND) {
			return null;
		}

		return ProfileUpload.getSingleton().forceProfilePush(
				pid,
				ipcSeqNo,
				pushSeqNo,
				pushId,
				callerIdent,
				cmdId,
				req,
				reqData,
				resp,
				flag,
				callback,
				callbackPro,
				callBackTimeout,
				pushHoldTimeMillis);
	}
	
	public boolean profileUpload(long ident, int profileID,
			int profileActionID, JceStruct jce) {
		return ProfileUpload.getSingleton().profileUpload(
				ident,
				profileID,
				profileActionID,
				jce);
	}
	
	public boolean profileUpload(long ident, int profileID,
			int profileActionID, ArrayList<JceStruct> jces) {
		// Same as the single-item upload, but for a list, passing a fixed trailing argument of 0.
		return ProfileUpload.getSingleton().profileUpload(
				ident,
				profileID,
				profileActionID,
				jces, 0);
	}
    
    public void registerProfileFullUpload(long ident, int profileID,
            IProfileService.ProfileFullUploadCallBack callback, 
            ProfileUploadCallback uploadCallback,
            int fullUploadDataSize) {
    	// The registration is stored locally in either process type before any foreground
    	// mirroring.
    	ProfileUpload.getSingleton()
    			.registerProfileFullUpload(
    					ident,
    					profileID,
    					callback,
    					uploadCallback,
    					fullUploadDataSize);
    	
    	if (runType == RUN_IN_FOREGROUND) {
        	// Callback objects cannot be placed in the bundle, so only ident, id and data size are
        	// sent; the receiver must build its own callbacks.
        	Bundle inBundle = new Bundle();
        	inBundle.putInt("plugin.request", 22);
        	inBundle.putLong("profile.ci", ident);
        	inBundle.putInt("profile.id", profileID);
        	inBundle.putInt("profile.full_upload_jce_size", fullUploadDataSize);
        	
        	// The output bundle is discarded, so the mirrored registration returns nothing to this
        	// caller.
        	ForeIpcCenter.getInstance().ipcCall(18, inBundle, new Bundle());
    	}
    }
    
    public void unregisterProfileFullUpload(long ident, int profileID) {
    	ProfileUpload.getSingleton().unregisterProfileFullUpload(ident, profileID);
    	
    	if (runType == RUN_IN_FOREGROUND) {
        	Bundle inBundle = new Bundle();
        	inBundle.putInt("plugin.request", 23);
        	inBundle.putLong("profile.ci", ident);
        	inBundle.putInt("profile.id", profileID);
        	ForeIpcCenter.getInstance().ipcCall(18, inBundle, new Bundle());
    	}
    }
    
    public void handleUpload(int profileId) {
    	// In the foreground this call does nothing.
    	if (runType == RUN_IN_BACKGROUND) {
    		ProfileUpload.getSingleton().uploadIpc(profileId);
    	}
    }
    
    public void handleB2FEnqueueFullUploadResultCallback(Bundle inBundle, Bundle outBundle) {
    	int profileID = inBundle.getInt("profile.id", 0);
    	// If no callback is registered for the id, the result is dropped silently.
    	ProfileUploadCallback cb = ProfileUpload.getSingleton().getEnqueueFullUploadResultCallback(profileID);
    	if (cb == null) {
    		return;
    	}
    	
    	// Missing keys fall back to action 5, retcode -5 and quantity 0, and jces may be null.
    	int profileActionID = inBundle.getInt("profile.action_id", 5);
    	@SuppressWarnings("unchecked")
		ArrayList<JceStruct> jces = (ArrayList<JceStruct>) inBundle.getSerializable("profile.jces");
    	int ret = inBundle.getInt("profile.enqueue_retcode", -5);
    	int quantity = inBundle.getInt("profile.quantity", 0);
    	
    	cb.onFinish(profileActionID, jces, ret, quantity);
    }
	
	public void handleB2FGetFullUploadJce(Bundle inBundle, Bundle outBundle) {
		int profileID = inBundle.getInt("profile.id", 0);
		// An id of 0 counts as absent; outBundle stays empty, so the requester reads null jces.
		if (profileID == 0) {
			return;
		}
		
		ProfileUpload.Callback cb = ProfileUpload.getSingleton().getProfileCallback(profileID);
		if (cb != null && cb.fullCallback != null) {
			ArrayList<JceStruct> jces = cb.fullCallback.onFullUpload();
			if (jces != null) {
				// A null result leaves the key unset, which the requesting side treats as empty.
				outBundle.putSerializable("profile.jces", jces);
			}
		}
	}
    
    public void handleUnregsterProfileFullUpload(Bundle inBundle) {
    	if (inBundle == null) {
    		return;
    	}
    	long callIdent = inBundle.getLong("profile.ci", -1);
    	int profileID = inBundle.getInt("profile.id", 0);
    	if (profileID == 0) {
    		return;
    	}
    	unregisterProfileFullUpload(callIdent, profileID);
    }
    
    public void handleReisterProfileFullUpload(Bundle inBundle) {
    	if (inBundle == null) {
    		return;
    	}
    	final long callIdent = inBundle.getLong("profile.ci", -1);
    	final int profileID = inBundle.getInt("profile.id", 0);
    	// A missing size reads as -1, so no registration happens at the check below.
    	int size = inBundle.getInt("profile.full_upload_jce_size", -1);
    	if (profileID == 0) {
    		return;
    	}
    	// Every call fetches fresh data over IPC. A null or empty answer removes the registration
    	// so the profile is not asked again, and that empty answer is still returned.
    	IProfileService.ProfileFullUploadCallBack profileCallback = new IProfileService.ProfileFullUploadCallBack() {
			@Override
			public ArrayList<JceStruct> onFullUpload() {
				Bundle inBundle = new Bundle();
	        	inBundle.putInt("plugin.request", 21);
	        	inBundle.putInt("profile.id", profileID);
	        	Bundle outBundle = new Bundle();
	        	BackIpcCenter.getInstance().ipcCall(4103, inBundle, outBundle);
	        	@SuppressWarnings("unchecked")
				ArrayList<JceStruct> jces = (ArrayList<JceStruct>) outBundle.getSerializable("profile.jces");
	        	if (jces == null || jces.size() <= 0) {
	        		unregisterProfileFullUpload(callIdent, profileID);
	        	}
				return jces;
			}
        };
        // Forwards the enqueue result under the same keys that
        // handleB2FEnqueueFullUploadResultCallback reads.
        ProfileUploadCallback uploadCallback = new ProfileUploadCallback() {
			@Override
			public void onFinish(int profileActionID, ArrayList<JceStruct> jces, int ret, int quantity) {
				Bundle inBundle = new Bundle();
	        	inBundle.putInt("plugin.request", 23);
	        	inBundle.putInt("profile.id", profileID);
	        	inBundle.putInt("profile.action_id", profileActionID);
	        	inBundle.putSerializable("profile.jces", jces);
	        	inBundle.putInt("profile.enqueue_retcode", ret);
	        	inBundle.putInt("profile.quantity", quantity);
	        	BackIpcCenter.getInstance().ipcCall(4103, inBundle, new Bundle());
			}
        };
        
    	// When size is 0 or less, both callbacks are built but never registered.
    	if (size > 0) {
    		registerProfileFullUpload(
        			callIdent, 
        			profileID, 
        			profileCallback, 
        			uploadCallback,
        			size);
    	}
    }
}
