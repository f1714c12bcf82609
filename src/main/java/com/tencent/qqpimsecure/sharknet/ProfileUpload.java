/*
 * All queue work runs on one handler thread. Public calls encode and register on the caller's
 * thread and post the rest, and network answers are posted back as MSG_SENT, so the queue state
 * needs no locks. mCallbacks is used from both sides and is locked on every access. At most one
 * upload is on the network at a time; each answer deletes its row and calls sendNext again, so the
 * queue drains one row at a time. A failure leaves the row in place and schedules MSG_SEND after a
 * growing delay.
 */
package com.tencent.qqpimsecure.sharknet;

import Protocol.MProfileServer.CSReportProfile;
import Protocol.MProfileServer.SCReportProfile;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.server.base.BasePiApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import meri.profile.service.IProfileService;
import meri.service.ISharkCallBack;
import meri.service.ISharkCallBackPro;
import meri.service.SharkCommonConst;
import meri.service.SharkHandler;
import meri.service.ThreadPoolManager;
import meri.util.BaseHandler;

import pelmelix.common.CallerIdent;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.utils.Log;

/**
 * Sends the device profiles' uploads to the server, one at a time and in order, from the queue kept
 * in the main database (ProfileQueue), so that uploads not yet taken survive a restart. Each upload
 * is a CSReportProfile under CMD_REPORT_PROFILE; the answer (SCReportProfile) reaches the profile's
 * ProfileUploadCallback. When the server holds no list of a profile to apply a change to, the
 * waiting changes of that profile are dropped and its full list is sent instead, taken from the
 * profile's ProfileFullUploadCallBack. Requests sent with SharkCommonConst.FORCE_PROFILE_PUSH wait
 * until the queue is empty and go after the uploads. Only the background process (run type 1)
 * sends; another process's uploads wait in the queue for it.
 */
public class ProfileUpload {
	private static final String TAG = "ProfileUpload";

	/** The command of a profile upload. */
	public static final int CMD_REPORT_PROFILE = 3720;
	/** SCReportProfile.retCode: taken; the server wants the full list. */
	public static final int RET_OK = 0;
	public static final int RET_NEED_FULL = 1;
	/** A callback's ret when the upload could not be stored. */
	public static final int RET_NOT_QUEUED = -1;

	/** The waits before sending again after failures in a row. */
	private static final long[] RETRY_DELAYS = { 30 * 1000, 60 * 1000, 2 * 60 * 1000, 5 * 60 * 1000, 10 * 60 * 1000 };

	/** The wait after the start before the uploads left by an earlier run are sent. */
	private static final long START_DELAY = 10 * 1000;

	/**
	 * MSG_SEND tries the next upload; MSG_SENT carries a send's answer onto the handler thread.
	 */
	private static final int MSG_SEND = 1;
	private static final int MSG_SENT = 2;

	/** A profile's registration: who registered it, where its full list comes from, who hears the results. */
	public static class Callback {
		/**
		 * The registrant's identity: unregister removes only when it matches, and full lists
		 * requested later are queued under it.
		 */
		public final long ident;
		public final int profileId;
		/**
		 * Asked for the profile's whole list; without it, a RET_NEED_FULL answer still drops the
		 * waiting changes but sends no list.
		 */
		public final IProfileService.ProfileFullUploadCallBack fullCallback;
		/**
		 * Hears the results of rows with no callback of their own, including rows left by an
		 * earlier run.
		 */
		public final ProfileUploadCallback uploadCallback;
		/** How many items the server held after the profile's last full upload, as registered. */
		public final int fullUploadSize;

		Callback(long ident, int profileId, IProfileService.ProfileFullUploadCallBack fullCallback,
				ProfileUploadCallback uploadCallback, int fullUploadSize) {
			this.ident = ident;
			this.profileId = profileId;
			this.fullCallback = fullCallback;
			this.uploadCallback = uploadCallback;
			this.fullUploadSize = fullUploadSize;
		}
	}

	private static ProfileUpload sInstance;

	/**
	 * Makes the one instance lazily; its constructor decides once whether this process sends and,
	 * if so, schedules the first send.
	 */
	public static synchronized ProfileUpload getSingleton() {
		if (sInstance == null) {
			sInstance = new ProfileUpload();
		}
		return sInstance;
	}

	/**
	 * Fixed at construction: true only in run type 1. Elsewhere rows are still stored, but
	 * sendNext does nothing and forceProfilePush returns null.
	 */
	private final boolean mSender;
	/**
	 * Registrations by profile id; written on callers' threads and read on the handler thread.
	 */
	private final SparseArray<Callback> mCallbacks = new SparseArray<Callback>();
	private final Handler mHandler;

	// touched on mHandler's thread only
	/** The uploads that this process run queued, by row id; rows of an earlier run have none. */
	private final HashMap<Long, ProfileUploadTask> mQueued = new HashMap<Long, ProfileUploadTask>();
	/**
	 * Forced requests in arrival order, sent by flushForcePushes when the queue is empty or a send
	 * has just failed.
	 */
	private final ArrayList<ForcePushTask> mForcePushes = new ArrayList<ForcePushTask>();
	/**
	 * The row now on the network, or null; while it is set, sendNext does nothing and enqueue
	 * won't delete that row.
	 */
	private ProfileQueue.ProfileQueueTask mSending;
	/**
	 * Failures in a row; it picks the retry delay and is reset by any answered send.
	 */
	private int mFailures;

	private ProfileUpload() {
		mSender = BasePiApplication.getCurrentProcessRuntype() == 1;
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		// A looper thread from the thread pool service, so messages and posted tasks run one at a
		// time in order.
		mHandler = new BaseHandler(tpm.getHandlerThreadLooper(TAG)) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SEND:
					sendNext();
					break;
				case MSG_SENT:
					// msg.obj is the SharkOnFinish built in sendNext's callback.
					onSent((SharkOnFinish) msg.obj);
					break;
				default:
					break;
				}
			}
		};
		// Without this, rows left by an earlier run would wait until an enqueue or a forced push
		// next calls sendNext.
		if (mSender) {
			// uploads left in the queue by an earlier run, once the start is over
			mHandler.sendEmptyMessageDelayed(MSG_SEND, START_DELAY);
		}
	}

	public boolean profileUpload(long ident, int profileID, int profileActionID, JceStruct jce) {
		// A null item is refused; any other is sent as a one-item list with source 0.
		if (jce == null) {
			return false;
		}
		ArrayList<JceStruct> jces = new ArrayList<JceStruct>();
		jces.add(jce);
		return profileUpload(ident, profileID, profileActionID, jces, 0);
	}

	/** Queues the host's uploads of the changes: one per action present, in the order full list, modify, delete, add. */
	public void profileUpload(int profileID, ArrayList<IProfileService.DiffProfile> diffs, int source) {
		if (diffs == null || diffs.isEmpty()) {
			return;
		}
		int[] actions = { IProfileService.EPAID_AddAll, IProfileService.EPAID_Modify, IProfileService.EPAID_Delete,
				IProfileService.EPAID_Add };
		for (int action : actions) {
			ArrayList<JceStruct> list = new ArrayList<JceStruct>();
			for (IProfileService.DiffProfile d : diffs) {
				// Entries that are null, lack a diffjce, or carry an action outside the four are
				// skipped.
				if (d != null && d.diffjce != null && d.action == action) {
					list.add(d.diffjce);
				}
			}
			if (!list.isEmpty()) {
				// For example, diffs with two adds and one delete become a delete upload and then
				// an add upload, both under the host's ident.
				profileUpload(CallerIdent.getIdent(1, 0L), profileID, action, list, source);
			}
		}
	}

	/**
	 * Queues an upload of the items under the action (0 the full list, 1 add, 2 delete, 3 modify);
	 * source tells how it came about (1 a watched change, 2 a full check). False when there is
	 * nothing to send: no items for an action other than 0.
	 */
	public boolean profileUpload(long ident, int profileID, int profileActionID, ArrayList<JceStruct> jces, int source) {
		// A null or empty list passes only for the full list, which is then sent with no items.
		if (profileActionID != IProfileService.EPAID_AddAll && (jces == null || jces.isEmpty())) {
			return false;
		}
		// Copied so later changes to the caller's list don't alter what the callback is given.
		final ArrayList<JceStruct> items = jces == null ? new ArrayList<JceStruct>() : new ArrayList<JceStruct>(jces);
		CSReportProfile report = new CSReportProfile();
		report.profileID = profileID;
		report.actionID = profileActionID;
		report.reportType = source;
		report.profiles = new ArrayList<byte[]>(items.size());
		// Null items are left out of the report but kept in items, so [a, null, b] sends two
		// entries while the callback sees three.
		for (JceStruct item : items) {
			if (item != null) {
				report.profiles.add(JceStructUtil.jceStructToUTF8ByteArray(item));
			}
		}
		// Encoded on the caller's thread; only storing and sending happen on the handler thread.
		final byte[] data = JceStructUtil.jceStructToUTF8ByteArray(report);
		final ProfileUploadTask task = new ProfileUploadTask(profileID, profileActionID, source, items, null, source);
		ProfileTool.f(TAG, "profileUpload id " + profileID + " action " + profileActionID + " items " + report.profiles.size()
				+ " source " + source + " ident " + ident);
		// True is returned before the row is stored; a storage failure reaches the callback later
		// as RET_NOT_QUEUED.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				enqueue(task, data);
			}
		});
		return true;
	}

	public void registerProfileFullUpload(long ident, int profileID, IProfileService.ProfileFullUploadCallBack callback,
			ProfileUploadCallback uploadCallback, int fullUploadDataSize) {
		synchronized (mCallbacks) {
			// A new registration for the same profile replaces the old one, whoever made it.
			mCallbacks.put(profileID, new Callback(ident, profileID, callback, uploadCallback, fullUploadDataSize));
		}
		Log.i(TAG, "registerProfileFullUpload id " + profileID + " size " + fullUploadDataSize);
	}

	/** Removes the profile's registration when ident made it. */
	public void unregisterProfileFullUpload(long ident, int profileID) {
		synchronized (mCallbacks) {
			Callback callback = mCallbacks.get(profileID);
			// An unregister by an earlier registrant leaves a newer registration in place.
			if (callback != null && callback.ident == ident) {
				mCallbacks.remove(profileID);
			}
		}
	}

	public Callback getProfileCallback(int profileID) {
		synchronized (mCallbacks) {
			return mCallbacks.get(profileID);
		}
	}

	public ProfileUploadCallback getEnqueueFullUploadResultCallback(int profileID) {
		Callback callback = getProfileCallback(profileID);
		// Null when the profile has no registration.
		return callback == null ? null : callback.uploadCallback;
	}

	/** Sends the full list of the profile, taken from its registration (another process's over IPC). */
	public void uploadIpc(final int profileID) {
		// Posted so it runs in order with queued work; the list itself arrives later through the
		// registration and is queued as a full upload.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				requestFullUpload(profileID);
			}
		});
	}

	/**
	 * Takes a request sent with SharkCommonConst.FORCE_PROFILE_PUSH: it goes when the uploads waiting
	 * now have gone (or cannot go), its callback told the caller's sequence number pushSeqNo. Null
	 * outside the background process, where the caller sends it itself.
	 */
	public WeakReference<SharkHandler> forceProfilePush(int pid, int ipcSeqNo, int pushSeqNo, long pushId, long callerIdent, int cmdId,
			JceStruct req, byte[] reqData, JceStruct resp, int flag, ISharkCallBack callback, ISharkCallBackPro callbackPro,
			long callBackTimeout, long pushHoldTimeMillis) {
		if (!mSender) {
			return null;
		}
		// While the request waits, the only strong reference to the handler is held by the task;
		// the caller gets a weak one, and a handler cancelled before its turn is skipped.
		SharkHandler handler = new SharkHandler();
		final ForcePushTask task = new ForcePushTask(pid, ipcSeqNo, pushSeqNo, pushId, callerIdent, cmdId, req, reqData, resp, flag,
				callback, callbackPro, callBackTimeout, pushHoldTimeMillis, handler);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mForcePushes.add(task);
				// With nothing waiting and nothing on the network, the request goes out at once;
				// during a retry wait this call also sends the waiting upload early.
				sendNext();
			}
		});
		return new WeakReference<SharkHandler>(handler);
	}

	// ---- on mHandler's thread

	private void enqueue(ProfileUploadTask task, byte[] data) {
		ProfileQueue queue = ProfileQueue.getSingleton();
		if (task.profileActionID == IProfileService.EPAID_AddAll) {
			// the full list takes the place of the changes still waiting
			for (ProfileQueue.ProfileQueueTask waiting : queue.getByProfile(task.profileID)) {
				// The row on the network is kept because onSent deletes it by id when its answer
				// comes; with rows 4 (sending), 5 and 6 of the profile, 5 and 6 go and 4 stays.
				if (mSending == null || mSending.id != waiting.id) {
					queue.delete(waiting.id);
					mQueued.remove(waiting.id);
				}
			}
		}
		// Added after the deletes, so the full list follows the in-flight row and comes before any
		// later change.
		long id = queue.add(task.profileID, task.profileActionID, data);
		if (id < 0) {
			Log.w(TAG, "enqueue failed, profile " + task.profileID);
			// Failure reaches the callback at once with quantity 0, and nothing is sent.
			report(task, task.profileID, task.profileActionID, RET_NOT_QUEUED, 0);
			return;
		}
		mQueued.put(id, task);
		// Does nothing while another row is on the network; the new row waits its turn.
		sendNext();
	}

	private void sendNext() {
		if (!mSender || mSending != null) {
			return;
		}
		// Always the oldest row, so rows of an earlier run go before newer ones.
		ProfileQueue.ProfileQueueTask next = ProfileQueue.getSingleton().first();
		if (next == null) {
			// Forced requests go only once the queue is empty.
			flushForcePushes();
			return;
		}
		// The stored bytes are decoded back into a report; the row's own profile and action
		// columns are used for logs and callbacks.
		CSReportProfile report = JceStructUtil.getJceStruct(next.data, new CSReportProfile(), true);
		if (report == null) {
			Log.w(TAG, "dropped unreadable upload " + next.id);
			ProfileQueue.getSingleton().delete(next.id);
			mQueued.remove(next.id);
			// Posted instead of calling sendNext directly, so a run of unreadable rows is worked
			// through one message at a time.
			mHandler.sendEmptyMessage(MSG_SEND);
			return;
		}
		// Set before sending so another trigger can't send a second row meanwhile.
		mSending = next;
		final ProfileQueue.ProfileQueueTask sending = next;
		shark().sendShark(CMD_REPORT_PROFILE, report, new SCReportProfile(), 0, new ISharkCallBack() {
			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				// The callback may run on another thread; it only posts the answer, together with
				// its row, back to the handler.
				mHandler.obtainMessage(MSG_SENT, new SharkOnFinish(seqNo, cmdId, retCode, dataRetCode, resp, sending)).sendToTarget();
			}
		});
	}

	private void onSent(SharkOnFinish finish) {
		ProfileQueue.ProfileQueueTask sent = finish.task;
		// Cleared first so that every path below can start the next send.
		mSending = null;
		// A transport failure and an answer of the wrong type both count as failure; the row stays
		// in the queue to be sent again.
		if (finish.retCode != 0 || !(finish.resp instanceof SCReportProfile)) {
			mFailures++;
			// One failure waits 30 s, three wait 2 min, and from five on every retry waits 10 min.
			long delay = RETRY_DELAYS[Math.min(mFailures, RETRY_DELAYS.length) - 1];
			Log.w(TAG, "upload " + sent.id + " of profile " + sent.profileId + " failed " + finish.retCode + ", again in " + delay + " ms");
			// Drops any pending MSG_SEND, including the start's, so that only one retry is
			// scheduled.
			mHandler.removeMessages(MSG_SEND);
			mHandler.sendEmptyMessageDelayed(MSG_SEND, delay);
			// requests waiting for the uploads are not held back by a network that fails
			flushForcePushes();
			return;
		}
		mFailures = 0;
		SCReportProfile resp = (SCReportProfile) finish.resp;
		ProfileQueue queue = ProfileQueue.getSingleton();
		// Any answered send removes its row, whatever its retCode; only RET_NEED_FULL leads to
		// more work.
		queue.delete(sent.id);
		// Null for rows of an earlier run, which are then reported without items.
		ProfileUploadTask task = mQueued.remove(sent.id);
		Log.i(TAG, "upload " + sent.id + " of profile " + sent.profileId + " action " + sent.actionId + " ret " + resp.retCode
				+ " quantity " + resp.quantity);
		if (resp.retCode == RET_NEED_FULL) {
			ProfileSharePref.getSingleton().setProfileException(sent.profileId, true);
			// mSending is null here, so every waiting row of the profile is dropped.
			for (ProfileQueue.ProfileQueueTask waiting : queue.getByProfile(sent.profileId)) {
				queue.delete(waiting.id);
				mQueued.remove(waiting.id);
			}
			// Asynchronous: the list is queued later by onGot, behind whatever is already waiting.
			requestFullUpload(sent.profileId);
		}
		// The server's retCode and quantity are passed on as they came, so RET_NEED_FULL reaches
		// the callback too.
		report(task, sent.profileId, sent.actionId, resp.retCode, resp.quantity);
		sendNext();
	}

	/** Tells the profile's callback; the items are known for the uploads of this process run only. */
	private void report(ProfileUploadTask task, int profileId, int actionId, int ret, int quantity) {
		// The task's own callback wins; otherwise the profile's registration is looked up at
		// report time.
		ProfileUploadCallback callback = task != null && task.cb != null ? task.cb : getEnqueueFullUploadResultCallback(profileId);
		if (callback == null) {
			return;
		}
		try {
			callback.onFinish(actionId, task != null ? task.jces : null, ret, quantity);
		} catch (Throwable t) {
			Log.e(TAG, "onFinish of profile " + profileId, t);
		}
	}

	private void requestFullUpload(final int profileId) {
		final Callback callback = getProfileCallback(profileId);
		// With no registration or no full-list callback nothing is sent, even though the profile's
		// changes may already have been dropped.
		if (callback == null || callback.fullCallback == null) {
			Log.w(TAG, "no full list for profile " + profileId);
			return;
		}
		callback.fullCallback.onFullUploadAsync(new IProfileService.ProfileFullGetCallback() {
			@Override
			public void onGot(ArrayList<JceStruct> fulls) {
				// A null list sends nothing; an empty one sends an empty full list.
				if (fulls != null) {
					// Goes through profileUpload, which posts to the handler, so onGot may run on
					// any thread.
					profileUpload(callback.ident, profileId, IProfileService.EPAID_AddAll, fulls, 0);
				}
			}
		});
	}

	/**
	 * Sends every waiting forced request in one pass without waiting for answers, so they never
	 * hold up the upload queue.
	 */
	private void flushForcePushes() {
		while (!mForcePushes.isEmpty()) {
			final ForcePushTask task = mForcePushes.remove(0);
			// Cancelled requests are dropped unsent and get no callback.
			if (task.sh.isCancel()) {
				continue;
			}
			if (task.req == null && task.reqData != null) {
				Log.w(TAG, "cmd " + task.cmdId + ": a request given only as bytes is sent empty");
			}
			task.sh.setState(SharkHandler.STATE_SENDING);
			// A callback timeout of 0 or less falls back to the shark default.
			long timeout = task.callBackTimeout > 0 ? task.callBackTimeout : SharkCommonConst.SHARK_SEND_TIMEOUT;
			shark().sendShark(task.cmdId, task.req, task.resp, task.flag, new ISharkCallBack() {
				@Override
				public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
					task.sh.setState(SharkHandler.STATE_FINISH);
					if (task.callback != null) {
						// The caller is told its own pushSeqNo, not this send's seqNo, so it can
						// match the answer to its request.
						task.callback.onFinish(task.pushSeqNo, cmdId, retCode, dataRetCode, resp);
					}
				}
			}, timeout);
		}
	}

	private static SharkQueue shark() {
		// Service 5 is looked up on every call.
		return (SharkQueue) ServiceCenter.getHostUseService(5);
	}
}
