package com.tencent.qqpimsecure.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import com.tencent.qqpimsecure.model.FileCryptInfo;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IDecryptListener;
import com.tencent.tmsecurelite.filesafe.IDeleteListener;
import com.tencent.tmsecurelite.filesafe.IEncryptDataChangeListener;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;
import com.tencent.tmsecurelite.filesafe.IGetEncryptFileSetListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import meri.pluginsdk.PluginCallback;
import org.json.JSONException;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Log;

public final class TMSLiteService extends BaseSafeIntentService
{
    /**
     * Turns plugin done notifications into onEncryptDataChanged calls on one client listener.
     */
    public static final class ActionDoneBroadcastPluginCallbackOuter extends PluginCallback
    {
        IEncryptDataChangeListener mDataChangeListener;
        public ActionDoneBroadcastPluginCallbackOuter(IEncryptDataChangeListener l)
        {
            mDataChangeListener = l;
        }

        public boolean handleMessage(Message msg)
        {
            // Messages with what 65537, the value also used as the attach action, are consumed
            // without calling the listener.
            if (msg.what == 65537)
                return true;

            // Becomes false only when the remote listener call throws, for example after the
            // client process has died. Unknown codes still return true.
            boolean brst = true;
            switch (msg.what)
            {
                // Codes 47, 63 and 79 are reported to the client as change kinds 0, 1 and 2.
                case 47:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged encrypt");
                        mDataChangeListener.onEncryptDataChanged(0);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                case 63:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged decrypt");
                        mDataChangeListener.onEncryptDataChanged(1);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                case 79:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged delete");
                        mDataChangeListener.onEncryptDataChanged(2);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                default:
                    break;
            }
            return brst;
        }
    }

    /**
     * Binder exposed to clients for encrypting, decrypting, deleting and listing files; every call
     * is passed on to plugin 135.
     */
    final class FileSafeEncryptBinder extends FileSafeEncryptStub
    {
        private ArrayList<ActionDoneBroadcastPluginCallbackOuter> mActionDoneCallbacks = new ArrayList<ActionDoneBroadcastPluginCallbackOuter>();

        public FileSafeEncryptBinder()
        {
        }

        /**
         * Every binder method first checks the caller's uid at level 3, then makes sure plugin 135
         * is installed, installing it synchronously if needed. If either step fails it returns a
         * default without contacting the plugin.
         */
        @Override
        public void encryptFiles(IEncryptListener encryptListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // The callback is attached to plugin 135 with action 65537; the type selects the
            // operation, and the paths travel in the bundle.
            EncryptPluginCallbackOuter callback = new EncryptPluginCallbackOuter(encryptListener);
            callback.setType(8847383);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("uNadRA", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public void decryptFiles(IDecryptListener decryptListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            DecryptPluginCallbackOuter callback = new DecryptPluginCallbackOuter(decryptListener);
            callback.setType(8847393);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("WJhKbA", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public void deleteFiles(IDeleteListener deleteListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            DeletePluginCallbackOuter callback = new DeletePluginCallbackOuter(deleteListener);
            callback.setType(8847394);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("QpuLKg", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public int getPrivacySpaceStatus() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return -1;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return -1;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847384);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            // Permission denial, an unavailable plugin, a failed request and a missing result all
            // come back as -1.
            if (ret != 0)
            {
                Log.e(TAG, "ret = " + ret);
                return -1;
            }
            int result = outBundle.getInt("EvCVgQ", -1);
            return result;
        }

        @Override
        public void enterPrivacySpace(int type) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847385);
            inBundle.putInt("LbYXrQ", type);
            // The plugin's result code is ignored; the caller gets no feedback.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
        }

        @Override
        public boolean registerEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            Log.e(TAG, "registerEncryptDataChangeListener");
            // One wrapper is created per registration and kept in mActionDoneCallbacks so that
            // unregister can find it again.
            ActionDoneBroadcastPluginCallbackOuter callback = new ActionDoneBroadcastPluginCallbackOuter(listener);
            callback.setType(8847376);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
            mActionDoneCallbacks.add(callback);
            Log.e(TAG, "registerEncryptDataChangeListener true");
            return true;
        }

        @Override
        public boolean unregisterEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            Log.e(TAG, "unregisterEncryptDataChangeListener");
            IBinder ibinder = listener.asBinder();
            ActionDoneBroadcastPluginCallbackOuter callbackObj = null;
            // Only the first match is removed, so a listener registered twice needs two unregister
            // calls.
            for (ActionDoneBroadcastPluginCallbackOuter callback : mActionDoneCallbacks)
            {
                // Listeners are matched by binder identity rather than by the proxy object,
                // because each incoming call can hand over a different proxy for the same remote
                // listener.
                if (callback.mDataChangeListener.asBinder() == ibinder)
                {
                    callbackObj = callback;
                    break;
                }
            }
            boolean result = false;
            if (callbackObj != null)
            {
                Log.e(TAG, "unregisterEncryptDataChangeListener true");
                // The entry leaves the local list before the plugin is told to drop it, so a later
                // unregister of the same listener returns false.
                mActionDoneCallbacks.remove(callbackObj);
                callbackObj.setType(8847377);
                // 65538 is the action that detaches the callback; it is the same object that was
                // attached with 65537 at registration.
                BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, callbackObj);
                result = true;
            }
            return result;
        }

        @Override
        public void bind()
        {
        }

        @Override
        public void unBind()
        {
        }
        
        @Override
        public boolean getCameraAssistantSwitchStatus() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
			Bundle inBundle = new Bundle();
			Bundle outBundle = new Bundle();
			inBundle.putInt("todo", 8847374);
			// The third argument is 0 here and in the setter, while the other requests pass 1.
			BasePiManager.getPiManager().sendRequestToPlugin(1,135,0,inBundle,outBundle);
			// The getter reads and the setter writes the same "Aa1trw" key. A missing value reads
			// as false.
			boolean result = outBundle.getBoolean("Aa1trw");
			Log.i(TAG,"getCameraAssistantSwitchStatus:"+result);
			return result;
		}

		@Override
		public void setCameraAssistantSwitch(boolean status) throws RemoteException 
		{
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
			Log.i(TAG,"setCameraAssistantSwitch:"+status);
			Bundle inBundle = new Bundle();
			Bundle outBundle = new Bundle();
			inBundle.putInt("todo", 8847375);
			inBundle.putBoolean("Aa1trw", status);
			BasePiManager.getPiManager().sendRequestToPlugin(1,135,0,inBundle,outBundle);
		}

        @Override
        public boolean deleteOldData() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            // This call and the wait below run on the binder thread, which stays blocked until the
            // plugin posts its reply.
            waitForForeProgressSync();
            final AtomicBoolean result = new AtomicBoolean(false);
            final Object lock = new Object();
            PluginCallback callback = new PluginCallback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    // 65537 is the same value used as the attach action. Such messages are
                    // consumed here without touching the result or waking the waiter.
                    if (msg.what == 65537)
                        return true;

                    Bundle bundle = msg.getData();
                    // A reply without "ret" reads as false.
                    result.set(bundle.getBoolean("ret"));
                    synchronized (lock)
                    {
                        lock.notify();
                    }
                    // Detaches itself after the first real reply, so each call gets exactly one
                    // answer.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0,
                            65538, this);
                    return true;
                }
            };
            callback.setType(8847395);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0, 65537, callback);
            synchronized (lock)
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // If the wait is interrupted, whatever has been stored so far is returned, which is
            // false unless the reply already arrived.
            return result.get();
        }

        /**
         * Same blocking pattern as deleteOldData, with request type 8847396.
         */
        public boolean restoreOldData() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            waitForForeProgressSync();
            final AtomicBoolean result = new AtomicBoolean(false);
            final Object lock = new Object();
            PluginCallback callback = new PluginCallback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    if (msg.what == 65537)
                        return true;
                    Bundle bundle = msg.getData();
                    result.set(bundle.getBoolean("ret"));
                    synchronized (lock)
                    {
                        lock.notify();
                    }
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0,
                            65538, this);
                    return true;
                }
            };
            callback.setType(8847396);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0, 65537, callback);
            synchronized (lock)
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            return result.get();
        }

        @Override
        public int getEncrptFileCount(int fileType) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return 0;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return 0;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847392);
            // For types other than 0 and 1 no type key is sent, and the plugin's own default
            // applies.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            // The same request code serves both counting and listing; true asks for a count, read
            // back from "ZQoAqg".
            inBundle.putBoolean("1QPegg", true);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            Log.e(TAG, "getEncrptFileCount: ret = " + ret);
            // The result code is only logged; a failed request reads as 0, the Bundle default.
            return outBundle.getInt("ZQoAqg");
        }

        @Override
        public ArrayList<DataEntity> getEncryptFileSet(int fileType) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return null;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return null;
            
            ArrayList<DataEntity> dataList = new ArrayList<DataEntity>();
            Bundle inBundle = new Bundle();
            // The class loader lets the returned FileCryptInfo parcelables be unparceled from the
            // bundle.
            Bundle outBundle = new Bundle(getClass().getClassLoader());
            inBundle.putInt("todo", 8847392);
            // Only types 0 and 1 are supported; any other type returns null before the plugin is
            // asked.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            else
                return null;
            inBundle.putBoolean("1QPegg", false);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle,
                    outBundle);
            Log.i(TAG, "getEncryptFileSet: ret = " + ret);
            if (ret != 0)
                return null;
            ArrayList<FileCryptInfo> fileCryptInfos = outBundle.getParcelableArrayList("8H1xNw");
            for (FileCryptInfo info : fileCryptInfos)
            {
                try
                {
                    DataEntity de = new DataEntity();
                    de.put("FileSourcePath", info.getFileSrcPath());
                    de.put("FileDestPath", info.getFileDstPath());
                    // The requested type is stored, not one read back from the entry.
                    de.put("FileType", fileType);
                    de.put("FileSuffix", info.getFileSuffix());
                    de.put("FileEncryptTime", info.getFileEncryptTime());
                    de.put("FileLastModifyTime", info.getFileLastModifyTime());
                    de.put("FileTakenTime", info.getFileTakenTime());
                    dataList.add(de);
                }
                catch (JSONException e)
                {
                    // A failing entry is skipped, so the list can hold fewer items than the plugin
                    // returned.
                    Log.e(TAG, "JSONException", e);
                }
            }
            Log.e(TAG, "getEncryptFileSet: size = " + dataList.size());
            return dataList;
        }
        
        @Override
        public void getEncryptFileSet(int fileType, IGetEncryptFileSetListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // Batch size for onGetEncryptProgress; count is reset to this value after every
            // delivery.
            int item_size = 200;
            listener.onGetEncryptStart(0);
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle(getClass().getClassLoader());
            inBundle.putInt("todo", 8847392);
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            else
            {
                // An unsupported type still ends with a finish call, so a listener that got
                // onGetEncryptStart always sees a finish.
                listener.onGetEncryptFinish(-1, 0);
                return;
            }
            inBundle.putBoolean("1QPegg", false);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle,
                    outBundle);
            Log.i(TAG, "getEncryptFileSet: ret = " + ret);
            // A non-zero plugin result is passed through to the listener as the finish code, with
            // a count of 0.
            if (ret != 0)
            {
                listener.onGetEncryptFinish(ret, 0);
                return;
            }
            ArrayList<FileCryptInfo> fileCryptInfos = outBundle.getParcelableArrayList("8H1xNw");
            int totalSize = fileCryptInfos.size();
            int count = item_size;
            ArrayList<DataEntity> dataList = new ArrayList<DataEntity>();
            // Results are delivered to the listener in batches
            for(int i = 0; i < totalSize; i++)
            {
                FileCryptInfo info = fileCryptInfos.get(i);
                try
                {
                    DataEntity de = new DataEntity();
                    de.put("FileSourcePath", info.getFileSrcPath());
                    de.put("FileDestPath", info.getFileDstPath());
                    de.put("FileType", fileType);
                    de.put("FileSuffix", info.getFileSuffix());
                    de.put("FileEncryptTime", info.getFileEncryptTime());
                    de.put("FileLastModifyTime", info.getFileLastModifyTime());
                    de.put("FileTakenTime", info.getFileTakenTime());
                    dataList.add(de);
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "JSONException", e);
                }
                // A batch goes out when count has run down to zero or on the last entry, so a
                // trailing partial batch is still delivered. With an empty set no progress call is
                // made, and the listener only gets onGetEncryptFinish(0, 0).
                if(count == 0 || i == (totalSize - 1))
                {
                    listener.onGetEncryptProgress(0, dataList);
                    // The same list object is reused for the next batch, so it is emptied only
                    // after the listener call has returned.
                    dataList.clear();
                    count = item_size;
                }
                count--;
            }
            // totalSize counts every returned entry, including any that were skipped because of a
            // JSONException.
            listener.onGetEncryptFinish(0, totalSize);
        }
        
        @Override
        public ArrayList<String> getLatestEncryptFileDestPathSet(int fileType, int count) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return null;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return null;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847398);
            // As with the count query, an unsupported type sends no type key.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            inBundle.putInt("QueryLatestFileCount", count);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            // Returns null when the plugin sent no result list.
            return outBundle.getStringArrayList("QueryLatestFileSetResult");
        }
    }

    /**
     * Forwards delete progress from the plugin to the client listener and detaches itself once a
     * terminal code arrives.
     */
    final class DeletePluginCallbackOuter extends PluginCallback
    {
        private IDeleteListener mDeleteListener;
        public DeletePluginCallbackOuter(IDeleteListener deleteListener)
        {
            mDeleteListener = deleteListener;
        }
        @Override
        public boolean handleMessage(Message msg)
        {
            Bundle data = null;
            try
            {
                switch (msg.what)
                {
                    case 64:
                        data = msg.getData();
                        int totalAmount= data.getInt("TotalCount");
                        mDeleteListener.onDeleteStartedOk(totalAmount);
                        break;
                        
                    case 65:
                        data = msg.getData();
                        int errorCode = data.getInt("ErrorCode");
                        // This terminal case has its own try so that the callback is still
                        // detached when the remote listener is gone.
                        try
                        {
                            mDeleteListener.onDeleteStartedError(errorCode);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        // 65 and 69 are the only terminal codes; here the callback detaches
                        // itself, while 64, 66, 67 and 68 leave it attached.
                        BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                        break;
                        
                    case 66:
                        data = msg.getData();
                        int progressPosition = data.getInt("ProgressPosition");
                        mDeleteListener.onDeleteProgress(progressPosition);
                        break;
                        
                    case 67:
                        data = msg.getData();
                        progressPosition = data.getInt("ProgressPosition");
                        String destPath = data.getString("ProgressSuccessPath");
                        mDeleteListener.onDeleteProgressOk(progressPosition, destPath);
                        break;
                        
                    case 68:
                        data = msg.getData();
                        progressPosition = data.getInt("ProgressPosition");
                        errorCode = data.getInt("ErrorCode");
                        destPath = data.getString("ProgressSuccessPath");
                        mDeleteListener.onDeleteProgressError(progressPosition, errorCode, destPath);
                        break;
                        
                    case 69:
                        data = msg.getData();
                        int successCount = data.getInt("SuccessCount");
                        int failCount = data.getInt("FailCount");
                        int totalCount = data.getInt("TotalCount");
                        try
                        {
                            // Arguments are passed fail count first, matching the listener
                            // method's parameter order.
                            mDeleteListener.onDeleteFinished(failCount, successCount, totalCount);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                        break;

                    default:
                        break;
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            return true;
        }

    }

    public static final class MovePluginCallbackInner extends PluginCallbackExt
    {
        public MovePluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }


    public static final class DecryptPluginCallbackInner extends PluginCallbackExt
    {
        public DecryptPluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }
    public static final class DeletePluginCallbackInner extends PluginCallbackExt
    {
        public DeletePluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }
    
    public static final class ActionDoneBroadcastPluginCallback extends PluginCallbackExt
    {
        public ActionDoneBroadcastPluginCallback(Handler handler)
        {
            mHandler = handler;
        }
    }


    public static final class EncryptPluginCallbackInner extends PluginCallbackExt
    {
        public EncryptPluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }
    
    /**
     * Subclasses must set mHandler in their constructor, because handleMessage dereferences it on
     * every message.
     */
    public static class PluginCallbackExt extends PluginCallback
    {
        protected Handler mHandler;

        @Override
        public boolean handleMessage(Message msg)
        {
            Bundle data = msg.getData();
            // Re-posts a copy of the plugin message to the owner's handler with this callback as
            // obj, so the handler can tell which operation it belongs to.
            Message copyMsg = mHandler.obtainMessage(msg.what);
            copyMsg.obj = this;
            copyMsg.setData(data);
            // False means the handler did not accept the message, for example because its looper
            // is quitting.
            return mHandler.sendMessage(copyMsg);
        }
    }

    private static String TAG = "--TMSLiteService--";

    PermissionChecker mChecker = null;
}
