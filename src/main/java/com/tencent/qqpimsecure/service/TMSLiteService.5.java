package com.tencent.qqpimsecure.service;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.filesafe.IDecryptListener;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;
import com.tencent.tmsecurelite.intercept.DisturbInterceptStub;

import java.util.ArrayList;
import meri.pluginsdk.PluginCallback;

import pelmelix.common.BaseSafeIntentService;

public final class TMSLiteService extends BaseSafeIntentService
{
    /**
     * Every binder method posts to this handler without a null check, so it must be assigned
     * before the binder is reachable.
     */
    Handler mMsgHandler;
    /**
     * Starts as null and is dereferenced by every binder method and used as a lock, so it must be
     * assigned before any call arrives.
     */
    PermissionChecker mChecker = null;

    /**
     * 拦截和骚扰相关绑定
     * Result codes passed to callbacks: 0 ok, -1 no permission, -2 plugin 131 could not be
     * installed, -99 exception.
     */
    final class DisturbIntercetBinder extends DisturbInterceptStub
    {
        @Override
        public int getHoldoffMode()
        {
            if(!mChecker.canAccessable(Binder.getCallingUid(), 2))
                return 0;

            // installPiSync(131) runs only when plugin 131 is not already installed, because &&
            // short-circuits; a denied permission and a failed install both return 0.
            if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                return 0;

            return 0;
        }

        @Override
        public void setHoldoffMode(int holdoffMode)
        {
            // Returns silently on a denied permission or a failed plugin install, so a synchronous
            // caller learns of neither.
            if(!mChecker.canAccessable(Binder.getCallingUid(), 2))
                return;

            if (!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
            {
                return;
            }


        }

        /**
         * Each async method follows one order: null callback check, caller uid capture, then on
         * the handler thread the permission check, the plugin 131 check, the call under the lock,
         * and finally the callback with a code from the class comment.
         */
        public void getAsync(final int type, final ITmsCallback callback) throws RemoteException
        {
            // A null callback makes the call return without posting anything, so the caller gets
            // no result at all, not even an error code.
            if(callback == null)
                return;

            // The caller's uid is read here, on the binder thread, because inside the posted
            // runnable Binder.getCallingUid() would return this process's own uid instead of the
            // remote caller's.
            final int uid = Binder.getCallingUid();

            // All work is posted to mMsgHandler, so results arrive asynchronously and in the order
            // requests were posted to that handler.
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
                        // Permission is checked against the uid captured before posting, so it
                        // reflects the remote caller even though the check runs later on the
                        // handler thread.
                        if(!mChecker.canAccessable(uid, 2))
                        {
                            // The empty list built above is returned with -1 on denial and with -2
                            // on a missing plugin, never null.
                            callback.onArrayResultGot(-1, datas);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onArrayResultGot(-2, datas);
                            return;
                        }

                        // The checked flag is set only around the inner call and under the lock on
                        // mChecker, so two holders of the lock cannot overlap between setting and
                        // clearing it.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            // datas is replaced by whatever get(type) returns, null included, and
                            // that value is passed to the callback with code 0.
                            datas = get(type);
                            mChecker.setChecked(false);
                        }

                        callback.onArrayResultGot(0, datas);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            // A new empty list goes out with -99, so the caller never sees a
                            // partial result after an exception; a failure of this second callback
                            // is only logged.
                            callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void reportAsync(final int type, final int id, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            report(type, id);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            // A fresh DataEntity is sent with -99 instead of the one built above;
                            // a failure of this callback is only logged.
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

        public void deleteAsync(final int type, final int id, final boolean allSameNumber, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            delete(type, id, allSameNumber);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void restoreAsync(final int type, final int id, final boolean allSameNumber, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            restore(type, id, allSameNumber);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void setSmsReadAsync(final int id, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            setSmsRead(id);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void getNamelistAsync(final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ArrayList<DataEntity> datas = new ArrayList<DataEntity>();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onArrayResultGot(-1, datas);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onArrayResultGot(-2, datas);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            datas = getNamelist(listType);
                            mChecker.setChecked(false);
                        }
                        callback.onArrayResultGot(0, datas);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void addToNamelistAsync(final String name, final String number, final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            addToNamelist(name, number, listType);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void removeNamelistAsync(final int id, final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            removeNamelist(id, listType);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void getInterceptModeAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            result = DisturbIntercetBinder.this.getInterceptMode();
                            mChecker.setChecked(false);
                        }
                        // The value goes back under the key "IntValue"; getCustomModeConfsAsync
                        // and getHoldoffModeAsync use the same key, so callers read all three the
                        // same way.
                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void getCustomModeConfsAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            result = DisturbIntercetBinder.this.getCustomModeConfs();
                            mChecker.setChecked(false);
                        }
                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void setInterceptModeAsync(final int mode,final int customModeConfs, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        // Unlike most async calls here, this one goes straight from the permission
                        // check to the call without requiring plugin 131, so its callback never
                        // receives -2.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            DisturbIntercetBinder.this.setInterceptMode(mode, customModeConfs);
                            mChecker.setChecked(false);
                        }
                        callback.onResultGot(0, data);
                    }
                    catch (Exception e)
                    {
                        // Only Exception is caught here, so an Error thrown during the call is not
                        // turned into a -99 result as it is in the other async methods.
                        e.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable t)
                        {
                            t.printStackTrace();
                        }
                    }
                }
            });
        }

        public void getHoldoffModeAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            // getHoldoffMode repeats its own permission and plugin checks using
                            // Binder.getCallingUid(); on this handler thread that returns this
                            // process's uid, not the captured caller uid.
                            result = DisturbIntercetBinder.this.getHoldoffMode();
                            mChecker.setChecked(false);
                        }

                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void setHoldoffModeAsync(final int holdoffMode, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        // Like setInterceptModeAsync, this skips the plugin 131 check, so the
                        // callback only ever sees 0, -1 or -99.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            DisturbIntercetBinder.this.setHoldoffMode(holdoffMode);
                            mChecker.setChecked(false);
                        }

                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException
        {
            // A new PermissionListUpdater is made on every call; the callback is handed over as
            // given, without the null check the other async calls make, and no caller uid is
            // captured.
            PermissionListUpdater pul =  new PermissionListUpdater();
            pul.postUpdate(callback);
        }

        public boolean checkPermission(String pkg) throws RemoteException
        {
            // Checks by package name, synchronously on the binder thread, with the same level 2
            // used by every other method here.
            return mChecker.canAccessable(pkg, 2);
        }
    }



    /**
     * Forwards the plugin's encryption messages to a remote IEncryptListener; each listener call
     * is wrapped so a RemoteException is only logged and handling goes on.
     */
    final class EncryptPluginCallbackOuter extends PluginCallback
    {
        private IEncryptListener mEncryptListener;

        public EncryptPluginCallbackOuter(IEncryptListener encryptListener)
        {
            // The listener is not checked here but every message dereferences it, so it must be
            // non-null.
            mEncryptListener = encryptListener;
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Codes 32 to 37 cover encryption; case 32 is listed last but the order of cases has
            // no effect on dispatch.
            switch(msg.what)
            {
                // encryption could not be started
                case 33:
                {
                    Bundle whatData = msg.getData();
                    // Bundle.getInt returns 0 when the key is absent, so a message without
                    // "ErrorCode" is reported to the listener as error code 0.
                    int errorCode = whatData.getInt("ErrorCode");
                    try
                    {
                        mEncryptListener.onEncryptStartedError(errorCode);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }

                    // Sent only for the start error and the finished message, after the listener
                    // has been told; progress messages never send it. Listener failures are caught
                    // above, so this still runs when the remote side is gone.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // progress position
                case 34:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    try
                    {
                        mEncryptListener.onEncryptProgress(position);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file encrypted
                case 35:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    // Bundle.getString returns null for a missing key, so fullPath may reach the
                    // listener as null.
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mEncryptListener.onEncryptProgressOk(position, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file failed
                case 36:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    int errorCode = whatData.getInt("ErrorCode");
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mEncryptListener.onEncryptProgressError(position, errorCode, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // encryption finished
                case 37:
                {
                    Bundle whatData = msg.getData();
                    int failCount = whatData.getInt("FailCount");
                    int successCount = whatData.getInt("SuccessCount");
                    int totalCount = whatData.getInt("TotalCount");
                    // FinishStatus, like the three counts, reads as 0 when the plugin leaves it
                    // out of the bundle.
                    int finishStatus = whatData.getInt("FinishStatus");

                    try {
                        // Both overloads of onEncryptFinished are called, the three-argument one
                        // first; since both sit in one try, a RemoteException from the first skips
                        // the second.
                        mEncryptListener.onEncryptFinished(failCount, successCount, totalCount);
                        mEncryptListener.onEncryptFinished(failCount, successCount, totalCount,finishStatus);
                    } catch (RemoteException localRemoteException) {
                        localRemoteException.printStackTrace();
                    }

                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);


                    break;
                }
                // encryption started
                case 32:
                {
                    Bundle whatData = msg.getData();
                    int totalCount = whatData.getInt("TotalCount");
                    try
                    {
                        mEncryptListener.onEncryptStartedOk(totalCount);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // Every message is reported as handled, including what values not listed in the
            // switch.
            return true;
        }
    }

    /**
     * Forwards the plugin's decryption messages to a remote IDecryptListener, with the same
     * per-call RemoteException handling as the encrypt callback.
     */
    final class DecryptPluginCallbackOuter extends PluginCallback
    {
        private IDecryptListener mDecryptListener;

        public DecryptPluginCallbackOuter(IDecryptListener decryptListener)
        {
            // The listener is not checked here but every message dereferences it, so it must be
            // non-null.
            mDecryptListener = decryptListener;
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Codes 48 to 53 cover decryption, each matching the encrypt code plus 16; for example
            // 33 and 49 are both the start error.
            switch(msg.what)
            {
                // decryption could not be started
                case 49:
                {
                    Bundle whatData = msg.getData();
                    int errorCode = whatData.getInt("ErrorCode");
                    try
                    {
                        mDecryptListener.onDecryptStartedError(errorCode);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    // As on the encrypt side, this is sent only for the start error and the
                    // finished message, after the listener call.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // progress position
                case 50:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    try
                    {
                        mDecryptListener.onDecryptProgress(position);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // one file decrypted
                case 51:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    String fullPath = whatData.getString("ProgressSuccessPath");

                    try
                    {
                        mDecryptListener.onDecryptProgressOk(position, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file failed
                case 52:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    int errorCode = whatData.getInt("ErrorCode");
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mDecryptListener.onDecryptProgressError(position, errorCode, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // decryption finished
                case 53:
                {
                    Bundle whatData = msg.getData();
                    int failCount = whatData.getInt("FailCount");
                    int successCount = whatData.getInt("SuccessCount");
                    int totalCount = whatData.getInt("TotalCount");
                    int finishStatus = whatData.getInt("FinishStatus");

                    try {
                        // Only the four-argument onDecryptFinished is called here, while the
                        // encrypt side calls both overloads.
                        mDecryptListener.onDecryptFinished(failCount, successCount, totalCount,finishStatus);
                    } catch (RemoteException localRemoteException) {
                        localRemoteException.printStackTrace();
                    }

                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // decryption started
                case 48:
                {
                    Bundle whatData = msg.getData();
                    int totalCount = whatData.getInt("TotalCount");
                    try
                    {
                        mDecryptListener.onDecryptStartedOk(totalCount);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            return true;
        }
    }
}
