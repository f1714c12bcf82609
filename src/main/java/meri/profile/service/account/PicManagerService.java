/*
 * Uploads local pictures to a server one at a time, in fixed-size chunks, queued by task key and
 * driven by messages on one handler thread. uploadPic queues a task and posts MSG_CHECK_TASK. The
 * handler then picks the oldest task and copies its fields into the m-prefixed fields; checkSize
 * asks the server for a chunk size, beginUpload reads the whole file, and each MSG_UPLOAD sends
 * one chunk until the last. The result goes through notifyUploadRet, whose MSG_UPLOAD_END frees
 * the service for the next task. If the last chunk returns no URL, notifyWait frees the service
 * early and pullUploadInfo polls for the URL with growing delays.
 */
package meri.profile.service.account;

import Protocol.MPicManager.CSGetUrl;
import Protocol.MPicManager.CSPicUpload;
import Protocol.MPicManager.SCGetUrl;
import Protocol.MPicManager.SCPicUpload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import meri.service.ISharkCallBack;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

public class PicManagerService {

    public static final String TAG = "PicManagerService";
    /**
     * Smallest chunk size in bytes; checkSize raises any smaller server-proposed size to this.
     */
    public static final int MIN_SIZE = 5120;
    public static final int MSG_CHECK_TASK = 0x00;
    public static final int MSG_CHECK_SIZE = 0x01;
    public static final int MSG_UPLOAD = 0X02;
    public static final int MSG_UPLOAD_END = 0X03;
    public static final int MSG_DEL = 0X04;
    public static final int MSG_PULL_UPLOAD_RESULT = 0x05;
    protected SharkNetServiceProxy netProxy;
    /**
     * Queued tasks keyed by the caller's key. Insertion order makes the first key the next task
     * picked. An entry stays until MSG_UPLOAD_END arrives for its key, so a key that is queued or
     * running is rejected as a duplicate.
     */
    protected LinkedHashMap<String, UploadTask> tasks = new LinkedHashMap<String, UploadTask>();
    /**
     * Guards tasks between uploadPic callers and the handler's reads.
     */
    protected Object mSyn = new Object();
    /**
     * The fields from here through mTaskIsShare describe the one task currently being uploaded;
     * MSG_CHECK_TASK fills them, and the upload steps and network callbacks read them.
     */
    protected String mTaskAddress = null;
    protected String mTaskKey = null;
    /**
     * Whole file contents, sliced into mTotalNum chunks of mPackageSize bytes; mUpIndex is the
     * 0-based index of the next chunk to send.
     */
    protected byte[] mDatas = null;
    protected int mUpIndex = 0;
    protected int mTotalNum = 0;
    protected int mPackageSize = MIN_SIZE;
    protected int mTaskType = 0;
    protected String mTaskPicMd5 = null;
    protected int mTaskIsShare = 0;
    public static final int STATE_FREE = 0x00;
    public static final int STATE_BUSY = 0x01;
    /**
     * STATE_BUSY lasts from picking a task until an MSG_UPLOAD_END carrying its key; while busy,
     * MSG_CHECK_TASK does nothing.
     */
    private int state = STATE_FREE;

    /**
     * Throws unless the current process run type is 1, so the service exists only in that process;
     * other processes reach it through PicManagerServiceProxy and IPC request 801.
     */
    private PicManagerService() {
        if (BasePiApplication.getCurrentProcessRuntype() != 1) {
            throw new RuntimeException("AccountProfileServiceManager can't use on fore");
        }
        netProxy = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
    }

    public static PicManagerService getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the instance, and its run-type check, are created on the first getInstance
     * call.
     */
    private static class Holder {
        public static PicManagerService instance = new PicManagerService();
    }

    public void uploadPic(String key, String localPath, int type) {
        uploadPic(key, localPath, type, false);
    }

    public void uploadPic(String key, String localPath, int type, boolean isShare) {
        // An empty path reports code 1 and a known key reports code 2. Both go only through
        // reportUploadRet, without MSG_UPLOAD_END, so a rejected request does not free the task
        // that is running.
        if (!TextUtils.isEmpty(localPath)) {
            if (!tasks.containsKey(key)) {
                UploadTask task = new UploadTask();
                task.path = localPath;
                task.type = type;
                task.isShare = isShare == true ? 1 : 0;
                // The MD5 is computed here on the caller's thread, before queueing, and is sent
                // with every chunk.
                task.picMd5 = FileUtil.getFileMD5(new File(localPath));
                synchronized (mSyn) {
                    tasks.put(key, task);
                }
                // If the service is busy this message does nothing; the task waits for the
                // MSG_CHECK_TASK posted when the current task ends.
                mHandler.sendEmptyMessage(MSG_CHECK_TASK);
            } else {
                reportUploadRet(key, 2, null);
            }
        } else {
            reportUploadRet(key, 1, null);
        }
    }

    private void checkSize() {
        CSPicUpload head = new CSPicUpload();
        // An empty upload request works as a size probe: the reply's uploadSize becomes the chunk
        // size, at least MIN_SIZE. For example, 4096 becomes 5120 while 8192 stays 8192. A failed
        // probe reports code 4 and ends the task.
        sendUpload(head, new ISharkCallBack() {

            @Override
            public void onFinish(int seq, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
                Log.i(TAG, "checkSize retCode " + retCode);
                if (retCode == 0) {
                    SCPicUpload res = (SCPicUpload) resp;
                    int size = res.uploadSize;
                    Log.i(TAG, "checkSize uploadSize " + size);
                    if (size > MIN_SIZE) {
                    } else {
                        size = MIN_SIZE;
                    }
                    beginUpload(mTaskAddress, size);
                } else {
                    notifyUploadRet(mTaskKey, 4, null);
                }
            }
        });
    }

    private void upload() {
        byte[] temp = null;
        Log.i(TAG, "index " + mUpIndex + " totalNum " + mTotalNum + " datas " + (mDatas == null));
        if (mTotalNum >= 0 && mUpIndex >= 0 && mUpIndex < mTotalNum && mDatas != null) {
            // Every chunk but the last is a full mPackageSize slice; the last takes the remainder.
            // For 12000 bytes at size 5120, chunks of 5120 bytes are cut at offsets 0 and 5120,
            // then 1760 bytes at 10240. A data length that does not fit mTotalNum ends the task
            // with code 1.
            if (mUpIndex < mTotalNum - 1 && mDatas.length - (mUpIndex + 1) * mPackageSize >= 0) {
                temp = new byte[mPackageSize];
                for (int i = 0; i < mPackageSize; i++) {
                    temp[i] = mDatas[mUpIndex * mPackageSize + i];
                }
            } else if (mUpIndex == mTotalNum - 1 && mDatas.length - mUpIndex * mPackageSize >= 0) {
                int length = mDatas.length - mUpIndex * mPackageSize;
                temp = new byte[length];
                for (int i = 0; i < length; i++) {
                    temp[i] = mDatas[mUpIndex * mPackageSize + i];
                }
            } else {
                Log.i(TAG, "param error " + "mDatas.length" + mDatas.length + " mPackageSize " + mPackageSize);
                notifyUploadRet(mTaskKey, 1, null);
                return;
            }
            // end is read before the increment, so the seq sent is 1-based and equals totalNumber
            // on the last chunk.
            final boolean end = mUpIndex == mTotalNum - 1;
            mUpIndex ++;
            CSPicUpload data = new CSPicUpload();
            data.data = temp;
            data.seq = mUpIndex;
            data.totalNumber = mTotalNum;
            data.type = mTaskType;
            data.randId = mTaskKey;
            data.picMd5 = mTaskPicMd5;
            data.isShare = mTaskIsShare;
            sendUpload(data, new ISharkCallBack() {

                @Override
                public void onFinish(int seq, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
                    Log.i(TAG, "upload ret " + retCode);
                    if (retCode == 0) {
                        SCPicUpload res = (SCPicUpload) resp;
                        // Each successful chunk reply posts the next MSG_UPLOAD, so chunks go
                        // strictly one after another. After the last chunk, a non-empty headUrl
                        // finishes with code 0. Otherwise a pull with retry count 1 is scheduled
                        // for 30 s later, and notifyWait frees the service for the next task in
                        // the meantime.
                        if (end) {
                            Log.i(TAG, "cloud url " + res.headUrl);
                            if (!TextUtils.isEmpty(res.headUrl)) {
                                notifyUploadRet(mTaskKey, 0, res.headUrl);
                            } else {
                                Message msg = mHandler.obtainMessage(MSG_PULL_UPLOAD_RESULT, 1, 0, mTaskKey);
                                mHandler.sendMessageDelayed(msg, 30 * 1000);
                                notifyWait(mTaskKey);
                            }
                        } else {
                            mHandler.sendEmptyMessage(MSG_UPLOAD);
                        }
                    } else {
                        // Any failed chunk ends the whole task with code 4; no chunk is resent.
                        notifyUploadRet(mTaskKey, 4, null);
                    }
                }
            });
        } else {
            notifyUploadRet(mTaskKey, 1, null);
        }
    }

    /**
     * Reads the whole file into mDatas, resets the chunk cursor and computes the chunk count by
     * ceiling division of the available() length. For example, 12000 bytes at 5120 gives 2 full
     * chunks plus 1, so 3. A missing, unreadable or empty file, or any read error, reports code 1.
     */
    private void beginUpload(String localAddres, int size) {
        File file = new File(localAddres);
        if (file.exists() && file.canRead()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                int length = fin.available();
                if (length == 0) {
                    notifyUploadRet(mTaskKey, 1, null);
                    return;
                }
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                byte[] bb = new byte[1024];
                int len = -1;
                while ((len = fin.read(bb)) != -1) {
                    bytestream.write(bb, 0, len);
                }
                mDatas = bytestream.toByteArray();
                mUpIndex = 0;
                if (length % size == 0) {
                    mTotalNum = length / size;
                } else {
                    mTotalNum = (length / size) + 1;
                }
                mPackageSize = size;
                mHandler.sendEmptyMessage(MSG_UPLOAD);
            } catch (Throwable e) {
                Log.e(TAG, e);
                notifyUploadRet(mTaskKey, 1, null);
            } finally {
                // The stream is closed on every path, including the early return for an empty
                // file.
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception e) {
                        Log.e(TAG, e);
                    }
                }
            }
        } else {
            notifyUploadRet(mTaskKey, 1, null);
        }
    }

    /**
     * An empty URL reports code 3, otherwise 0. The result is reported for randId.
     */
    public void notifyUploadRet(String randId, String cloudUrl) {
        if (TextUtils.isEmpty(cloudUrl)) {
            notifyUploadRet(randId, 3, null);
        } else {
            notifyUploadRet(randId, 0, cloudUrl);
        }
    }

    /**
     * Reports in this process, then over IPC with request key 802, which
     * PicManagerServiceProxy.handleIpcBg handles. MSG_UPLOAD_END then frees the service for the
     * next task if taskKey is the task being uploaded.
     */
    public void notifyUploadRet(String taskKey, int ret, String cloudUrl) {
        reportUploadRet(taskKey, ret, cloudUrl);
        mHandler.obtainMessage(MSG_UPLOAD_END, taskKey).sendToTarget();
    }

    /**
     * Reports without touching the queue: first to this process's proxy callbacks, then through
     * IPC 4123 with request 802. Rejected requests use this directly, so they do not end the
     * running task.
     */
    private void reportUploadRet(String taskKey, int ret, String cloudUrl) {
        PicManagerServiceProxy.getInstance().notifyUploadRet(taskKey, ret, cloudUrl);
        Bundle inBundle = new Bundle();
        inBundle.putInt("ac_profile_request_key", 802);
        inBundle.putString("pic_key", taskKey);
        inBundle.putInt("pic_ret", ret);
        inBundle.putString("pic_url", cloudUrl);
        BackIpcCenter.getInstance().ipcCall(4123, inBundle, new Bundle());
    }

    /**
     * Frees the service for the next task before the URL is known, and tells both proxies (request
     * 804 over IPC) to start their result timeout.
     */
    private void notifyWait(String taskKey) {
        mHandler.obtainMessage(MSG_UPLOAD_END, taskKey).sendToTarget();
        PicManagerServiceProxy.getInstance().notifyWait(taskKey);
        Bundle inBundle = new Bundle();
        inBundle.putInt("ac_profile_request_key", 804);
        inBundle.putString("pic_key", taskKey);
        BackIpcCenter.getInstance().ipcCall(4123, inBundle, new Bundle());
    }

    /**
     * Every upload request, probe and chunk alike, goes out as command 3801 and has its reply
     * parsed into SCPicUpload.
     */
    private void sendUpload(CSPicUpload request, ISharkCallBack callback) {
        netProxy.sendShark(3801, request, new SCPicUpload(), 2048,
            callback);
    }

    private class UploadTask {

        String path;
        int type;
        String picMd5;
        int isShare;
    }

    private Handler mHandler = new Handler(AcProfileUtil.getHanderTHread().getLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "msg.what " + msg.what);
            switch (msg.what) {
                case MSG_CHECK_TASK: {
                    // Takes the first key in insertion order; the task stays in tasks until its
                    // MSG_UPLOAD_END. The task fields are reset first so that no value from the
                    // previous task remains.
                    if (state == STATE_FREE && tasks.size() > 0) {
                        mTaskAddress = null;
                        mTaskType = 0;
                        mTaskPicMd5 = null;
                        mTaskIsShare = 0;
                        synchronized (mSyn) {
                            Collection<String> key = tasks.keySet();
                            if (key.size() > 0) {
                                Iterator it = key.iterator();
                                if (it.hasNext()) {
                                    String path = (String) it.next();
                                    mTaskKey = path;
                                    UploadTask ut = tasks.get(mTaskKey);
                                    mTaskAddress = ut.path;
                                    mTaskType = ut.type;
                                    mTaskPicMd5 = ut.picMd5;
                                    mTaskIsShare = ut.isShare;
                                    mHandler.sendEmptyMessage(MSG_CHECK_SIZE);
                                    // Setting BUSY after posting MSG_CHECK_SIZE works because both
                                    // run on this handler's thread, so the size check cannot start
                                    // before this message returns.
                                    state = STATE_BUSY;
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_CHECK_SIZE: {
                    checkSize();
                    break;
                }
                case MSG_UPLOAD: {
                    upload();
                    break;
                }
                case MSG_UPLOAD_END: {
                    // Only the key of the task being uploaded frees the service.
                    if (state == STATE_BUSY && msg.obj != null && msg.obj instanceof String
                        && msg.obj.equals(mTaskKey)) {
                        // A stale or repeated end message fails the key check and is ignored, for
                        // example one from a late pulled URL after the next task has started.
                        tasks.remove((String) msg.obj);
                        state = STATE_FREE;
                        mHandler.sendEmptyMessage(MSG_CHECK_TASK);
                    }
                    break;
                }
                case MSG_PULL_UPLOAD_RESULT: {
                    // arg1 carries the retry count, which upload() starts at 1.
                    int retryCount = msg.arg1;
                    pullUploadInfo(retryCount, (String) msg.obj);
                    break;
                }
            }
        }
    };

    /**
     * Asks for the uploaded picture's URL with command 820. Status 0 with a URL reports code 0.
     * Status 1 (not found) schedules another pull with the count raised by one, after 30 s, then
     * 90 s, then 180 s; a count above 3 stops polling, so at most four pulls run. Any other
     * status, an empty URL or a null reply ends polling with no report.
     */
    private void pullUploadInfo(final int retryCount, final String taskKey) {
        CSGetUrl req = new CSGetUrl();
        req.count = 1;
        int cmdId = 820;
        Log.i(TAG, "sendShark cmdId=" + cmdId + ", req.count=" + req.count + ", retryCount = "
            + retryCount);
        netProxy.sendShark(cmdId, req, new SCGetUrl(), 1,
            new ISharkCallBack() {
                @Override
                public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode,
                    JceStruct resp) {
                    Log.i(TAG, "onFinish() seqNo: " + seqNo + " cmdId: " + cmdId + " retCode: "
                        + retCode + " dataRetCode: " + dataRetCode + ", resp = " + resp);
                    if (resp == null) {
                        Log.e(TAG, "upload pic resp is null");
                        return;
                    }
                    SCGetUrl picInfo = (SCGetUrl) resp;
                    Log.i(TAG, "picInfo ret = " + picInfo.ret + ", url = " + picInfo.url);
                    final int success = 0;
                    final int notFound = 1;
                    final int notRequest = 2;
                    if (picInfo.ret == success) {
                        if (TextUtils.isEmpty(picInfo.url)) {
                        } else {
                            notifyUploadRet(taskKey, 0,
                                picInfo.url);
                        }
                    } else if (picInfo.ret == notFound) {
                        if (retryCount > 3) {
                            return;
                        }
                        int time = 0;
                        if (retryCount == 1) {
                            time = 30 * 1000;
                        } else if (retryCount == 2) {
                            time = 90 * 1000;
                        } else if (retryCount == 3) {
                            time = 180 * 1000;
                        }
                        int count = retryCount + 1;
                        Message msg = mHandler.obtainMessage(MSG_PULL_UPLOAD_RESULT, count, 0, taskKey);
                        mHandler.sendMessageDelayed(msg, time);
                    }
                }
            });
    }
}
