package com.tencent.qqpimsecure.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.password.PassWordSystemStub;
import com.tencent.tmsecurelite.root.RootServiceStub;
import meri.service.permission.RootService;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Log;

public final class TMSLiteService extends BaseSafeIntentService {
    private static String TAG = "--TMSLiteService--";
    PermissionChecker mChecker = null;
    Handler mMsgHandler;

    final class FileSafeEncryptBinder extends FileSafeEncryptStub {

        public void encryptForTempDecryptAsync(final String filePath, final String newFilePath, final int fileType, final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 3)) {
                            callback.onResultGot(-1, data);
                        } else if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            // The caller was already checked above; mark the checker so the nested call passes.
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = FileSafeEncryptBinder.this.encryptForTempDecrypt(filePath, newFilePath, fileType);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        public void decryptInTempAsync(final String filePath, final String newFilePath, final int fileType, final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 3)) {
                            callback.onResultGot(-1, data);
                        } else if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = FileSafeEncryptBinder.this.decryptInTemp(filePath, newFilePath, fileType);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    final class PassWordSystemBinder extends PassWordSystemStub {

        public boolean checkPermission(String pkg) throws RemoteException {
            return TMSLiteService.this.mChecker.canAccessable(pkg, 4);
        }

        public void bind() {
        }

        public void unBind() {
        }

        public String getFileSafePassword() throws RemoteException {
            Log.i(TMSLiteService.TAG, "getFileSafePassword");
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getFileSafePassword after");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060929);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            String ret = out.getString("key_filesafe_psw");
            Log.i(TMSLiteService.TAG, "getFileSafePassword--->" + (ret != null));
            return ret;
        }

        public void setFileSafePassword(String password) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setFileSafePassword");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060930);
            data.putString("key_filesafe_psw", password);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public String getPrivacySafeQQ() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySafeQQ");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060931);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            String ret = out.getString("key_privacy_safe_qq");
            Log.i(TMSLiteService.TAG, "getPrivacySafeQQ--->" + ret);
            return ret;
        }

        public void setPrivacySafeQQ(String qqNum) throws RemoteException {
        }

        public int getPrivacyUnifiedPasswordType() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return -1;
            }
            Log.i(TMSLiteService.TAG, "getPrivacyUnifiedPasswordType");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060935);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            int ret = out.getInt("key_unified_psw_type", -1);
            Log.i(TMSLiteService.TAG, "getPrivacyUnifiedPasswordType--->" + ret);
            return ret;
        }

        public void setPrivacyUnifiedPasswordType(int type) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setPrivacyUnifiedPasswordType--->" + type);
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060936);
            data.putInt("key_unified_psw_type", type);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public void setSecureSpacePassWord(String password) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setSecureSpacePassWord");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060934);
            data.putString("key_securespace_psw", password);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public String getSecureSpacePassWord() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getSecureSpacePassWord");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060933);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            String ret = out.getString("key_securespace_psw");
            Log.i(TMSLiteService.TAG, "getSecureSpacePassWord--->" + (ret != null));
            return ret;
        }

        public int getPrivacySpaceStatus() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return -1;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8847384);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, out);
            int ret = out.getInt("EvCVgQ", -1);
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus--->" + ret);
            return ret;
        }

        public boolean getPrivacyEntranceStatus() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return false;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return false;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 7799042);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 119, 0, data, out);
            boolean ret = out.getBoolean("0kRPLA", false);
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus--->" + ret);
            return ret;
        }

        public void setPrivacyEntranceStatus(boolean isHiden) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Bundle data = new Bundle();
            data.putInt("todo", 7799043);
            data.putBoolean("0kRPLA", isHiden);
            FakePi.getInstance().sendAsynRequestToForePlugin(119, data, null);
        }

        public void getPrivacySpaceStatusAsync(ITmsCallback callback) throws RemoteException {
        }

        public void getFileSafePasswordAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = PassWordSystemBinder.this.getFileSafePassword();
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setFileSafePasswordAsync(final String md5_pw) throws RemoteException {
            int uid = Binder.getCallingUid();
            if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                PassWordSystemBinder.this.setFileSafePassword(md5_pw);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public int setPrivacyUnifiedPasswordTypeAsync(final int type) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                PassWordSystemBinder.this.setPrivacyUnifiedPasswordType(type);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacyUnifiedPasswordTypeAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = PassWordSystemBinder.this.getPrivacyUnifiedPasswordType();
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setPrivacySafeQQAsync(final String qq) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                PassWordSystemBinder.this.setPrivacySafeQQ(qq);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacySafeQQAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = PassWordSystemBinder.this.getPrivacySafeQQ();
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setSecureSpacePassWordAsync(final String md5_pd) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                PassWordSystemBinder.this.setSecureSpacePassWord(md5_pd);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getSecureSpacePassWordAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = PassWordSystemBinder.this.getSecureSpacePassWord();
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setPrivacyEntranceStatusAsync(final boolean isHiden) throws RemoteException {
            int uid = Binder.getCallingUid();
            if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                PassWordSystemBinder.this.setPrivacyEntranceStatus(isHiden);
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacyEntranceStatusAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            boolean ret = false;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                ret = PassWordSystemBinder.this.getPrivacyEntranceStatus();
                                TMSLiteService.this.mChecker.setChecked(false);
                            }
                            data.put("BooleanValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    final class RootServiceBinder extends RootServiceStub {

        public void shareRootRunCmd(String cmd) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 5)) {
                return;
            }
            if (!TextUtils.isEmpty(cmd)) {
                RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                rs.requestShareRootRunCmd(cmd);
            }
        }
    }
}
