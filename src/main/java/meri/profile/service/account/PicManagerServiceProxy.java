/*
 * Client-side entry point for picture upload, deletion and audit notices. uploadPic checks the
 * file, builds a key from the current time and the file name, and stores the callback under that
 * key. It then calls PicManagerService directly when the run type is 1; otherwise it sends IPC
 * request 801, which handleIpc passes to the service. Results come back through notifyUploadRet,
 * called directly or through handleIpcBg request 802, and each callback fires once and is removed.
 * Request 804 starts a 30 s timeout that reports code 4 if no result arrives; delPic talks to the
 * server directly, and request 803 fans audit notices out to listeners.
 */
package meri.profile.service.account;

import Protocol.MPicManager.CSDelPic;
import Protocol.MPicManager.SCDelPic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForeIpcCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import meri.service.ISharkCallBack;

import pelmelix.common.utils.Log;

public class PicManagerServiceProxy implements
    IPicManagerService {

    public static final String TAG = "PicManagerServiceProxy";
    /**
     * Run type of this process, read once at construction; 1 means the service lives here and is
     * called in-process.
     */
    private int runType = 4;
    public final static int MSG_CHECK_PUSH_OUT_TIME = 0x00;
    public final static long PUSH_OUT_TIME = 30 * 1000;
    private Object mSyn = new Object();
    private List<PicAuditListener> listeners = new ArrayList<PicAuditListener>();
    /**
     * Pending upload callbacks by task key; an entry is removed when it fires, so each callback
     * runs at most once.
     */
    private Map<String, PicUploadCallback> mTasks = new ConcurrentHashMap<String, PicUploadCallback>();

    private PicManagerServiceProxy() {
        runType = BasePiApplication.getCurrentProcessRuntype();
    }

    public static PicManagerServiceProxy getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static PicManagerServiceProxy instance = new PicManagerServiceProxy();
    }

    private Handler mHandler = new Handler(AcProfileUtil.getHanderTHread().getLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_PUSH_OUT_TIME:
                    // Timeout armed by notifyWait: if the key's callback is still pending, it gets
                    // code 4 and is dropped, so a URL arriving later finds no callback.
                    if (msg.obj != null && msg.obj instanceof String) {
                        PicUploadCallback callback = mTasks.remove((String) msg.obj);
                        if (callback != null) {
                            callback.onCallback(4, null);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void uploadPic(String localPath, int type, PicUploadCallback callback) {
        uploadPic(localPath, type, false, callback);
    }

    @Override
    public void delPic(String url, final int type, final PicDelCallback callback) {
        CSDelPic del = new CSDelPic();
        del.type = type;
        del.url = url;
        SharkNetServiceProxy netProxy = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
        netProxy.sendShark(3802, del, new SCDelPic(), 2,
            new ISharkCallBack() {

                @Override
                public void onFinish(int seq, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
                    if (retCode == 0) {
                        SCDelPic result = (SCDelPic) resp;
                        if (callback != null) {
                            if (result.retCode == 0) {
                                callback.onCallback(0, null);
                            } else {
                                callback.onCallback(3, result.msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onCallback(4, null);
                        }
                    }
                }
            });
    }

    @Override
    public void registerPicAuditListener(PicAuditListener listener) {
        synchronized (mSyn) {
            // Duplicates are ignored, so each listener is told once per notice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void unRegisterPicAuditListener(PicAuditListener listener) {
        synchronized (mSyn) {
            listeners.remove(listener);
        }
    }

    public void notifyIllegal(String cloudUrl, String reason, int type) {
        // Notices with an empty URL are dropped; listeners are called in registration order while
        // mSyn is held.
        if (!TextUtils.isEmpty(cloudUrl)) {
            synchronized (mSyn) {
                for (PicAuditListener listener : listeners) {
                    listener.notifyIllegal(cloudUrl, reason, type);
                }
            }
        }
    }

    public void notifyUploadRet(String key, int ret, String cloudUrl) {
        // Only keys with a stored callback are reported. The entry is removed after the call, so a
        // later timeout or a repeated result is ignored.
        PicUploadCallback callback = mTasks.get(key);
        if (callback != null) {
            callback.onCallback(ret, cloudUrl);
            mTasks.remove(key);
        }
    }

    public void notifyWait(String key) {
        // The timeout is armed only for a pending callback; if the result arrives first, the
        // timeout finds nothing to remove.
        if (mTasks.containsKey(key)) {
            Message message = mHandler.obtainMessage(MSG_CHECK_PUSH_OUT_TIME, key);
            mHandler.sendMessageDelayed(message, PUSH_OUT_TIME);
        }
    }

    public void handleIpc(Bundle inBundle, Bundle outBundle) {
        if (inBundle == null) {
            return;
        }
        // A missing request key reads as -1 and falls to default. Only 801 is handled here; it
        // carries the upload fields to the service.
        int request = inBundle.getInt("ac_profile_request_key", -1);
        Log.i(TAG, "handleIpc " + request);
        switch (request) {
            case 801: {
                String key = inBundle.getString("pic_key");
                String path = inBundle.getString("pic_path");
                int type = inBundle.getInt("pic_type");
                boolean isShare = inBundle.getBoolean("pic_isShare");
                PicManagerService.getInstance().uploadPic(key, path, type, isShare);
                break;
            }
            default:
                break;
        }
    }

    public void handleIpcBg(Bundle inBundle, Bundle outBundle) {
        if (inBundle == null) {
            return;
        }
        // Handles what the service sends back: 802 is an upload result, 803 an illegal-picture
        // notice for listeners, and 804 a wait notice that arms the timeout.
        int request = inBundle.getInt("ac_profile_request_key", -1);
        Log.i(TAG, "handleIpc " + request);
        switch (request) {
            case 802: {
                String key = inBundle.getString("pic_key");
                int ret = inBundle.getInt("pic_ret");
                String url = inBundle.getString("pic_url");
                notifyUploadRet(key, ret, url);
                break;
            }
            case 803: {
                String url = inBundle.getString("pic_url");
                String reason = inBundle.getString("reason");
                int type = inBundle.getInt("pic_type");
                notifyIllegal(url, reason, type);
                break;
            }
            case 804: {
                String key = inBundle.getString("pic_key");
                notifyWait(key);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void uploadPic(String localPath, int type, boolean isShare, PicUploadCallback callback) {
        Log.i(TAG, "add Task" + localPath);
        try {
            File file = new File(localPath);
            // A missing, non-file or unreadable path, or any exception below, reports code 1 to
            // the callback without queueing anything.
            if (TextUtils.isEmpty(localPath) || !file.exists() || !file.isFile() || !file.canRead()) {
                if (callback != null) {
                    callback.onCallback(1, null);
                }
                return;
            }
            // The key is the millisecond time digits followed by the file name; the service
            // rejects a key it already holds with code 2.
            String key = System.currentTimeMillis() + file.getName();
            // Without a callback nothing is stored, so results for this upload are dropped here.
            if (callback != null) {
                mTasks.put(key, callback);
            }
            if (runType == 1) {
                PicManagerService.getInstance().uploadPic(key, localPath, type, isShare);
            } else {
                Bundle inBundle = new Bundle();
                inBundle.putInt("ac_profile_request_key", 801);
                inBundle.putString("pic_key", key);
                inBundle.putString("pic_path", localPath);
                inBundle.putInt("pic_type", type);
                inBundle.putBoolean("pic_isShare", isShare);
                ForeIpcCenter.getInstance().ipcCall(52, inBundle,
                    new Bundle());
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
            if (callback != null) {
                callback.onCallback(1, null);
            }
        }
    }
}
