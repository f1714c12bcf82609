package com.tencent.qqpimsecure.service;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import com.tencent.qqpimsecure.model.FileCryptInfo;
import com.tencent.qqpimsecure.model.FilePartialDecryptInfo;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IDecryptListener;
import com.tencent.tmsecurelite.filesafe.IDeleteListener;
import com.tencent.tmsecurelite.filesafe.IEncryptDataChangeListener;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;

import java.util.ArrayList;
import org.json.JSONException;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Base64;

public final class TMSLiteService extends BaseSafeIntentService {
    PermissionChecker mChecker = null;
    Handler mMsgHandler;

    // File-safe binder exposed to clients: sync and async wrappers that check the
    // caller and the file-safe plugin (135) before delegating.
    final class FileSafeEncryptBinder extends FileSafeEncryptStub {

        @Override
        public DataEntity partialDecrypt(String filePath) throws RemoteException {
          // Access check for the calling client under permission id 3. A denied caller gets null,
          // the same as a plugin failure, so callers cannot tell the two apart.
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return null;
          }

          // The empty branch is deliberate: plugin 135 being present is the normal path. Otherwise
          // it is installed synchronously on this binder thread, and a failed install ends the
          // call.
          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return null;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          fci.mFileDstPath = filePath;

          Bundle bundle = new Bundle();
          // This result bundle is given this class's loader so the FilePartialDecryptInfo
          // parcelable under "ATyB" can be unmarshalled. The other methods only read ints and use
          // a plain Bundle.
          Bundle result = new Bundle(((Object) this).getClass().getClassLoader());
          bundle.putInt("todo", 0x87002d);
          bundle.putParcelable("wFyC8g", fci);

          // Any non-zero return from the plugin means failure, and the result bundle is not read
          // at all.
          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, bundle, result);
          if (retCode != 0) {
            return null;
          }

          FilePartialDecryptInfo info = (FilePartialDecryptInfo)result.getParcelable("ATyB");

          DataEntity de = null;
          try {
            // DataEntity.put can throw JSONException. In that case the partly filled entity is
            // dropped and null is returned rather than a half-built result.
            de = new DataEntity();
            de.put("FilePath", info.mFilePath);
            de.put("ErrorCode", info.mErrorCode);
            de.put("FileEffectiveLength", info.mFileEffectiveLength);
            // The plain text bytes are Base64-encoded so they can be stored as a string value in
            // the entity.
            String str = Base64.encodeToString(info.mPlainText, 0);
            de.put("PlainText", str);
          } catch (JSONException e2) {
            e2.printStackTrace();
            de = null;
          }

          return de;
        }

        @Override
        public int decryptInTemp(String filePath, String newFilePath, int fileType) throws RemoteException {
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            // 1998 is the single failure code of the synchronous calls. It covers denial, a failed
            // plugin install and a non-zero plugin return.
            return 1998;
          }

          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return 1998;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          // The paths are swapped compared with encryptForTempDecrypt: newFilePath is the source
          // and filePath the destination.
          fci.setFileSrcPath(newFilePath);
          fci.setFileDstPath(filePath);

          // 0 and 1 map to themselves, and any other value passes through unchanged. For example,
          // fileType 2 is sent as 2.
          int type = fileType;
          if (fileType == 1) {
            type = 1;
          } else if (fileType == 0) {
            type = 0;
          }
          fci.setFileType(type);

          Bundle data = new Bundle();
          Bundle result = new Bundle();
          data.putInt("todo", 0x87002a);
          data.putParcelable("wFyC8g", fci);

          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, result);
          int resultCode = -1;
          if (retCode != 0) {
            resultCode = 1998;
          } else {
            // On success the plugin's own result code under "ATyB" is returned as is. It is not
            // translated to 1998.
            resultCode = result.getInt("ATyB");
          }

          return resultCode;
        }

        @Override
        public int encryptForTempDecrypt(String filePath, String newFilePath, int fileType) throws RemoteException {
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return 1998;
          }

          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return 1998;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          // Here filePath is the source and newFilePath the destination, the reverse of
          // decryptInTemp.
          fci.setFileSrcPath(filePath);
          fci.setFileDstPath(newFilePath);

          int type = fileType;
          if (fileType == 1) {
            type = 1;
          } else if (fileType == 0) {
            type = 0;
          }
          fci.setFileType(type);

          Bundle data = new Bundle();
          Bundle result = new Bundle();
          data.putInt("todo", 0x87002b);
          data.putParcelable("wFyC8g", fci);

          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, result);
          int resultCode = -1;
          if (retCode != 0) {
            resultCode = 1998;
          } else {
            resultCode = result.getInt("ATyB");
          }

          return resultCode;
        }

        @Override
        public void getPrivacySpaceStatusAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          // Capture the caller's uid here on the binder thread. Inside the posted Runnable,
          // Binder.getCallingUid() would return this process's own uid, not the client's.
          final int uid = Binder.getCallingUid();
          // All async work runs in order on mMsgHandler's thread. The binder call returns before
          // any access check or plugin install has happened.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                // The do/while(false) lets each failure branch report its code and then break
                // straight to the end. Codes are -1 for denied, -2 for a failed plugin install, 0
                // for success and -99 for an exception.
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  int result = 0;
                  // The checked flag is set and cleared while holding the lock on mChecker, so
                  // set/clear pairs from different tasks cannot interleave around the inner call.
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    result = getPrivacySpaceStatus();
                    mChecker.setChecked(false);
                  }
                  de.put("IntValue", result);

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
                try {
                  // Any error still reaches the client as -99 with an empty entity. A failure in
                  // that report is only logged, so it cannot escape the handler thread.
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void enterPrivacySpaceAsync(final int passwordType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    enterPrivacySpace(passwordType);
                    mChecker.setChecked(false);
                  }

                  callback.onResultGot(0, de);
                } while (false);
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

        @Override
        public int encryptFilesAsync(final IEncryptListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          // Listener-based methods report setup problems through the return value: -5 for a null
          // listener, -1 for denied.
          if (listener == null) {
            return -5;
          }

          // Unlike the callback variants, this access check uses the live calling uid because it
          // runs before the post, still on the binder thread.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    encryptFiles(listener, fileContainer);
                    mChecker.setChecked(false);
                  }
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
          });

          // 0 means only that the task was queued. A later plugin-install failure or exception
          // just ends the task and is logged.
          return 0;
        }

        @Override
        public int decryptFilesAsync(final IDecryptListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          // No null check on the listener here. The null listener is passed on to decryptFiles as
          // is.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    decryptFiles(listener, fileContainer);
                    mChecker.setChecked(false);
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public int deleteFilesAsync(final IDeleteListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    deleteFiles(listener, fileContainer);
                    mChecker.setChecked(false);
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public void setCameraAssistantSwitchAsync(final boolean status, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    setCameraAssistantSwitch(status);
                    mChecker.setChecked(false);
                  }
                  callback.onResultGot(0, de);
                } while (false);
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

        @Override
        public void getCameraAssistantSwitchStatusAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  boolean status = false;
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    status = getCameraAssistantSwitchStatus();
                    mChecker.setChecked(false);
                  }
                  // The status travels under "BooleanValue". The int-returning methods use
                  // "IntValue".
                  de.put("BooleanValue", status);

                  callback.onResultGot(0, de);
                } while (false);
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

        @Override
        public void getEncryptFileSetAsync(final int fileType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  // Array results use onArrayResultGot with the same -1, -2, 0 and -99 codes.
                  // Failure paths always pass an empty list, never null.
                  ArrayList<DataEntity> de = new ArrayList<DataEntity>();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onArrayResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onArrayResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    // This replaces the empty list with whatever getEncryptFileSet returns, and
                    // the callback receives that value unchanged.
                    de = getEncryptFileSet(fileType);
                    mChecker.setChecked(false);
                  }

                  callback.onArrayResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public int registerEncryptDataChangeListenerAsync(final IEncryptDataChangeListener listener) throws RemoteException {
          if (listener == null) {
            return -5;
          }

          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          // Registration happens later on the handler thread. A return of 0 does not mean the
          // listener is already registered.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    registerEncryptDataChangeListener(listener);
                    mChecker.setChecked(false);
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public int unregisterEncryptDataChangeListenerAsync(final IEncryptDataChangeListener listener) throws RemoteException {
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          // Unregistration is queued on the same handler as registration, so it runs after any
          // register call posted before it.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    unregisterEncryptDataChangeListener(listener);
                    mChecker.setChecked(false);
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public void deleteOldDataAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    deleteOldData();
                    mChecker.setChecked(false);
                  }

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void restoreOldDataAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    restoreOldData();
                    mChecker.setChecked(false);
                  }

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getEncrptFileCountAsync(final int fileType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  int count = 0;
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    count = getEncrptFileCount(fileType);
                    mChecker.setChecked(false);
                  }
                  // The count is sent under "IntValue". If the task fails before this point, the
                  // entity stays empty.
                  de.put("IntValue", count);

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getLatestEncryptFileDestPathSetAsync(final int fileType, final int count, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onArrayResultGot(-1, datas);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onArrayResultGot(-2, datas);
                      break;
                    }
                  }

                  // This initial list is always overwritten inside the synchronized block. It only
                  // gives strs a value if that block is skipped by an exception.
                  ArrayList<String> strs = new ArrayList<String>();
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    strs = getLatestEncryptFileDestPathSet(fileType, count);
                    mChecker.setChecked(false);
                  }

                  // A null or empty path set still reports code 0, with an empty list.
                  if (strs != null && ! strs.isEmpty()) {
                    // Each path is wrapped in its own entity under "StringValue". For example,
                    // ["a","b"] becomes two entities.
                    for (final String s : strs) {
                      DataEntity de = new DataEntity();
                      de.put("StringValue", s);
                      datas.add(de);
                    }
                  }
                  callback.onArrayResultGot(0, datas);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void partialDecryptAsync(final String path, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  // partialDecrypt runs its own access check with Binder.getCallingUid(), which on
                  // this thread is this process's uid, not the client's. The uid check above is
                  // the one made against the client.
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    de = partialDecrypt(path);
                    mChecker.setChecked(false);
                  }

                  // partialDecrypt can return null on denial, a failed install, a plugin error or
                  // a JSON error. The callback then gets code 0 with a null entity.
                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }
    }
}
