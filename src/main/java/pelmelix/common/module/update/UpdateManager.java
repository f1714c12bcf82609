/*
 * Runs each check or update as a Task listed in mTasks from start to end, so cancel can reach
 * every one in flight. A Task ends exactly once, and whichever of its last reply, an error or
 * cancel gets there first sends the final listener calls; anything later is dropped through
 * isEnded. A check sends one request with the stored version and MD5 of each asked file and turns
 * the reply into UpdateInfo items. An update walks its list with one request outstanding at a
 * time, each reply storing the file, notifying observers and asking for the next.
 */
package pelmelix.common.module.update;

import Protocol.MConfigUpdate.CSCheckConf;
import Protocol.MConfigUpdate.CSGetConfFile;
import Protocol.MConfigUpdate.ClientConfInfo;
import Protocol.MConfigUpdate.ConfInfo;
import Protocol.MConfigUpdate.SCCheckConf;
import Protocol.MConfigUpdate.SCGetConfFile;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import meri.service.ISharkCallBack;
import meri.service.SharkCommonConst;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.creator.BaseManagerC;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.UpdateUtil;

/**
 * The client of the update files (UpdateConfig), made by ManagerCreatorC. check asks the server
 * (command CMD_CHECK_CONF on the network client, service 5) which files of some flags it has in
 * another version than the app; update downloads them one after the other (CMD_GET_CONF_FILE),
 * stores each where WupUtil reads it (UpdateUtil) and tells the observers of its flag. Listeners
 * and observers are called on the network client's callback thread (the start events on the
 * caller's); cancel ends the checks and updates that are running.
 */
public class UpdateManager extends BaseManagerC {
	private static final String TAG = "UpdateManager";
	public static final int CMD_CHECK_CONF = 1101;
	public static final int CMD_GET_CONF_FILE = 1102;
	/** No network client in this process. */
	public static final int ERR_NO_NETWORK = 1;
	/** The server does not have the file, or its name is no update file. */
	public static final int ERR_NO_FILE = 2;
	/** The file's bytes do not match their MD5 or are no keyed-attribute map; the old file stays. */
	public static final int ERR_BAD_FILE = 3;
	public static final int ERR_SAVE_FILE = 4;
	private static final long CHECK_TIMEOUT = 30000;
	private static final long DOWNLOAD_TIMEOUT = 60000;

	private Context mContext;
	/** Observers by the flag (or flags) that they were added for. */
	private final LinkedHashMap<Long, ArrayList<IUpdateObserver>> mObservers = new LinkedHashMap<Long, ArrayList<IUpdateObserver>>();
	/** The checks and updates that are running. */
	private final ArrayList<Task> mTasks = new ArrayList<Task>();

	@Override
	public void onCreate(Context context) {
		mContext = context;
	}

	/** observer hears of each stored file whose flag is among flag's bits. */
	public void addObserver(long flag, IUpdateObserver observer) {
		if (observer == null) {
			return;
		}
		synchronized (mObservers) {
			ArrayList<IUpdateObserver> observers = mObservers.get(flag);
			if (observers == null) {
				observers = new ArrayList<IUpdateObserver>();
				mObservers.put(flag, observers);
			}
			// The same observer under the same key is kept once; under two keys it is stored
			// twice, but notifyObservers still calls it once per file.
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	/**
	 * Asks the server about the update files of the flags (bits of UpdateConfig.UPDATE_FLAGS);
	 * checkType tells it why. listener gets the files that it has in another version.
	 */
	public void check(long flags, int checkType, ICheckListener listener) {
		Log.i(TAG, "check|flags " + flags + " type " + checkType);
		// A missing listener becomes a LogListener, so the tasks never check their listener for
		// null.
		new CheckTask(flags, listener != null ? listener : new LogListener()).start(checkType);
	}

	/** Downloads and stores the files (of a CheckResult); updateType tells who asked. */
	public void update(List<UpdateInfo> infos, IUpdateListener listener, int updateType) {
		Log.i(TAG, "update|" + (infos == null ? 0 : infos.size()) + " files, type " + updateType);
		new UpdateTask(infos, listener != null ? listener : new LogListener()).start();
	}

	/** Checks the files of the flags and updates those that the server has in another version. */
	public void checkAndUpdate(long flags) {
		// Check type 0; the update starts from this callback, so it runs on whichever thread
		// delivered the check result, and only when the list is non-empty.
		check(flags, 0, new LogListener() {
			@Override
			public void onCheckFinished(CheckResult result) {
				super.onCheckFinished(result);
				if (result.mUpdateInfoList.size() > 0) {
					update(result.mUpdateInfoList, new LogListener(), 0);
				}
			}
		});
	}

	/** Ends the running checks and updates: their listeners are told, late replies are dropped. */
	public void cancel() {
		ArrayList<Task> tasks;
		synchronized (mTasks) {
			// Copies the list first because each task's end() removes it from mTasks under the
			// same lock, and the cancel listener calls then run outside that lock.
			tasks = new ArrayList<Task>(mTasks);
		}
		for (Task task : tasks) {
			task.cancel();
		}
	}

	private Context context() {
		Context context = PELMELIXContext.getApplicaionContext();
		return context != null ? context : mContext;
	}

	private static SharkQueue shark() {
		Object service = ServiceCenter.getHostUseService(5);
		// Null when the service at id 5 is absent or is not a SharkQueue; the tasks turn that into
		// ERR_NO_NETWORK.
		return service instanceof SharkQueue ? (SharkQueue) service : null;
	}

	private void notifyObservers(UpdateInfo info) {
		LinkedHashSet<IUpdateObserver> observers = new LinkedHashSet<IUpdateObserver>();
		synchronized (mObservers) {
			// Keys are masks: an observer added for FLAG_WHITELIST_COMMON | FLAG_H5_PERM_CONTROL
			// hears of both files, and the set calls it once even when several matching keys hold
			// it.
			for (Map.Entry<Long, ArrayList<IUpdateObserver>> entry : mObservers.entrySet()) {
				if ((entry.getKey() & info.flag) != 0) {
					observers.addAll(entry.getValue());
				}
			}
		}
		Log.i(TAG, "changed " + info + ", " + observers.size() + " observers");
		// Runs outside the lock, and each observer's Throwable is caught and logged, so one
		// failing observer stops neither the others nor the update task that called this.
		for (IUpdateObserver observer : observers) {
			try {
				observer.onChanged(info);
			} catch (Throwable t) {
				Log.e(TAG, "observer of " + info.fileName, t);
			}
		}
	}

	/** A running check or update; it ends once, by its last reply, an error or cancel. */
	private abstract class Task {
		private final AtomicBoolean mEnded = new AtomicBoolean();

		void begin() {
			synchronized (mTasks) {
				// Listed before any listener call, so cancel can already reach a task while it is
				// starting.
				mTasks.add(this);
			}
		}

		boolean isEnded() {
			return mEnded.get();
		}

		/** True for the one call that ends the task. */
		boolean end() {
			// compareAndSet lets only the first of reply, failure or cancel through; later callers
			// get false and send no listener calls.
			if (!mEnded.compareAndSet(false, true)) {
				return false;
			}
			synchronized (mTasks) {
				mTasks.remove(this);
			}
			return true;
		}

		abstract void cancel();
	}

	private final class CheckTask extends Task {
		private final long mFlags;
		private final ICheckListener mListener;

		CheckTask(long flags, ICheckListener listener) {
			mFlags = flags;
			mListener = listener;
		}

		void start(int checkType) {
			begin();
			mListener.onCheckStarted();
			CSCheckConf request = new CSCheckConf();
			request.checkType = checkType;
			request.vecConf = new ArrayList<ConfInfo>();
			// Walks UPDATE_FLAGS rather than mFlags, so each set bit that names a file becomes one
			// entry and other bits are ignored; a file never stored goes with the ConfInfo
			// defaults for timestamp and MD5.
			for (long flag : UpdateConfig.UPDATE_FLAGS) {
				if ((flag & mFlags) != 0) {
					ConfInfo conf = new ConfInfo();
					conf.fileName = UpdateConfig.getFileNameByFlag(flag);
					ClientConfInfo stored = UpdateUtil.getClientConfInfo(context(), flag);
					if (stored != null) {
						conf.timestamp = stored.timestamp;
						conf.md5Bin = stored.md5Bin;
					}
					request.vecConf.add(conf);
				}
			}
			// No known file among the flags: ends at once with an empty result, on the caller's
			// thread, without a request.
			if (request.vecConf.isEmpty()) {
				finish(new CheckResult());
				return;
			}
			SharkQueue shark = shark();
			if (shark == null) {
				fail(ERR_NO_NETWORK);
				return;
			}
			shark.sendShark(CMD_CHECK_CONF, request, new SCCheckConf(), SharkCommonConst.CALLBACK_RUN_ON_THREAD, new ISharkCallBack() {
				@Override
				public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
					onReply(retCode, dataRetCode, (SCCheckConf) resp);
				}
			}, CHECK_TIMEOUT);
		}

		/**
		 * Synchronized with cancel, so a reply and a cancel never both run their endings; a reply
		 * after the task ended finds isEnded true and is dropped.
		 */
		synchronized void onReply(int retCode, int dataRetCode, SCCheckConf resp) {
			if (isEnded()) {
				return;
			}
			if (retCode != 0 || dataRetCode != 0) {
				Log.w(TAG, "check|ret " + retCode + " dataRet " + dataRetCode);
				// A transport code is reported ahead of a data code: retCode -2 with dataRetCode 5
				// reports -2.
				fail(retCode != 0 ? retCode : dataRetCode);
				return;
			}
			CheckResult result = new CheckResult();
			if (resp != null && resp.vecConf != null) {
				for (ConfInfo conf : resp.vecConf) {
					long flag = UpdateConfig.getFlagByFileName(conf.fileName);
					// Drops files the check did not ask about; an unknown name maps to flag 0 and
					// is dropped too. With mFlags = FLAG_WHITELIST_COMMON, a listed 40131.dat
					// gives 1<<31 & mFlags = 0.
					if ((flag & mFlags) == 0) {
						continue;
					}
					UpdateInfo info = new UpdateInfo(conf.fileName, flag);
					info.timestamp = conf.timestamp;
					info.md5Bin = conf.md5Bin;
					info.size = conf.size;
					result.mUpdateInfoList.add(info);
				}
			}
			Log.i(TAG, "check|" + result.mUpdateInfoList.size() + " to update");
			finish(result);
		}

		/**
		 * Sends onCheckEvent and then an empty onCheckFinished, only when this call is the one
		 * that ends the task.
		 */
		private void fail(int errCode) {
			if (end()) {
				mListener.onCheckEvent(errCode);
				mListener.onCheckFinished(new CheckResult());
			}
		}

		private void finish(CheckResult result) {
			if (end()) {
				mListener.onCheckFinished(result);
			}
		}

		@Override
		synchronized void cancel() {
			if (end()) {
				mListener.onCheckCanceled();
				mListener.onCheckFinished(new CheckResult());
			}
		}
	}

	private final class UpdateTask extends Task {
		/**
		 * A copy of the caller's list, so later changes to that list cannot disturb mNext; the
		 * UpdateInfo objects themselves are shared and get filled in.
		 */
		private final ArrayList<UpdateInfo> mInfos;
		private final IUpdateListener mListener;
		private int mNext;

		UpdateTask(List<UpdateInfo> infos, IUpdateListener listener) {
			mInfos = infos == null ? new ArrayList<UpdateInfo>() : new ArrayList<UpdateInfo>(infos);
			mListener = listener;
		}

		void start() {
			begin();
			mListener.onUpdateStarted();
			downloadNext();
		}

		/** Asks for the next file, or ends the update after the last. */
		private synchronized void downloadNext() {
			// Loops only to skip files that cannot be asked for; a sent request returns at once
			// and onReply calls back in for the next file, so at most one download is outstanding.
			while (!isEnded()) {
				if (mNext >= mInfos.size()) {
					if (end()) {
						mListener.onUpdateFinished();
					}
					return;
				}
				final UpdateInfo info = mInfos.get(mNext++);
				// Fills whichever of name and flag is missing from the other, so either alone is
				// enough; an unknown value leaves the gap that the check below reports.
				if (info.fileName == null) {
					info.fileName = UpdateConfig.getFileNameByFlag(info.flag);
				}
				if (info.flag == 0) {
					info.flag = UpdateConfig.getFlagByFileName(info.fileName);
				}
				SharkQueue shark = shark();
				if (info.fileName == null || info.flag == 0 || shark == null) {
					// A missing client is reported ahead of a missing file, and the loop goes on
					// with the next file.
					mListener.onUpdateEvent(info, shark == null ? ERR_NO_NETWORK : ERR_NO_FILE);
					continue;
				}
				mListener.onProgressChanged(info, 0);
				CSGetConfFile request = new CSGetConfFile();
				request.fileName = info.fileName;
				shark.sendShark(CMD_GET_CONF_FILE, request, new SCGetConfFile(),
						SharkCommonConst.CALLBACK_RUN_ON_THREAD | SharkCommonConst.CHANNEL_LARGE_DATA, new ISharkCallBack() {
							@Override
							public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
								onReply(info, retCode, dataRetCode, (SCGetConfFile) resp);
							}
						}, DOWNLOAD_TIMEOUT);
				return;
			}
		}

		/**
		 * Synchronized on the task, the same lock downloadNext takes when it is re-entered from
		 * here, and so never runs alongside cancel.
		 */
		synchronized void onReply(UpdateInfo info, int retCode, int dataRetCode, SCGetConfFile resp) {
			if (isEnded()) {
				return;
			}
			int errCode = store(info, retCode, dataRetCode, resp);
			if (errCode != 0) {
				Log.w(TAG, "update|" + info.fileName + " not updated: " + errCode);
				mListener.onUpdateEvent(info, errCode);
			} else {
				mListener.onProgressChanged(info, 100);
				notifyObservers(info);
			}
			// Runs after either outcome, so one failed file does not stop the ones after it.
			downloadNext();
		}

		/** Stores the file of the reply; 0, or why it was not stored. */
		private int store(UpdateInfo info, int retCode, int dataRetCode, SCGetConfFile resp) {
			// Checks in order transport, data code, server answer, MD5, format, save; the first
			// failure returns its code and nothing is written.
			if (retCode != 0) {
				return retCode;
			}
			if (dataRetCode != 0) {
				return dataRetCode;
			}
			if (resp == null || resp.ret != 0 || resp.data == null) {
				return ERR_NO_FILE;
			}
			byte[] md5 = UpdateUtil.md5(resp.data);
			// The MD5 comparison is skipped when the reply gives no MD5.
			if (resp.conf != null && resp.conf.md5Bin != null && !Arrays.equals(md5, resp.conf.md5Bin)) {
				return ERR_BAD_FILE;
			}
			try {
				// The decoded map is dropped: decoding only proves the format, and a
				// RuntimeException here leaves the stored file untouched.
				new UniAttribute().decode(resp.data);
			} catch (RuntimeException e) {
				return ERR_BAD_FILE;
			}
			// Version in seconds: the server's when it sends conf, otherwise the current time in
			// milliseconds divided by 1000.
			int timestamp = resp.conf != null ? resp.conf.timestamp : (int) (System.currentTimeMillis() / 1000);
			if (!UpdateUtil.saveFile(context(), info.fileName, timestamp, resp.data)) {
				return ERR_SAVE_FILE;
			}
			// Filled in only after a successful save, so a failed file keeps the values that the
			// check gave it.
			info.timestamp = timestamp;
			info.md5Bin = md5;
			info.size = resp.data.length;
			return 0;
		}

		@Override
		synchronized void cancel() {
			if (end()) {
				mListener.onUpdateCanceled();
				mListener.onUpdateFinished();
			}
		}
	}

	/** The listener of a caller that gives none: it logs. */
	private static class LogListener implements ICheckListener, IUpdateListener {
		@Override
		public void onCheckStarted() {
		}

		@Override
		public void onCheckEvent(int errCode) {
			Log.w(TAG, "check failed: " + errCode);
		}

		@Override
		public void onCheckCanceled() {
			Log.i(TAG, "check canceled");
		}

		@Override
		public void onCheckFinished(CheckResult result) {
			Log.i(TAG, "check finished: " + result.mUpdateInfoList);
		}

		@Override
		public void onUpdateStarted() {
		}

		@Override
		public void onProgressChanged(UpdateInfo info, int progress) {
		}

		@Override
		public void onUpdateEvent(UpdateInfo info, int errCode) {
			Log.w(TAG, "update of " + info.fileName + " failed: " + errCode);
		}

		@Override
		public void onUpdateCanceled() {
			Log.i(TAG, "update canceled");
		}

		@Override
		public void onUpdateFinished() {
			Log.i(TAG, "update finished");
		}
	}
}
