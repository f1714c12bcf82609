/*
 * Takes cloud commands pushed by the server, hands each to the listener registered for its command
 * id, and reports results back. The constructor registers the push handler with the network queue.
 * Each push is split into its commands, and a command is dropped if its task/sequence key is among
 * the last 200 seen; otherwise it is dispatched, or parked in a waiting list. Registering a
 * listener later moves the parked commands for its ids onto the thread pool. mListeners and
 * mWaiting share the mListeners lock, while mTaken has its own.
 */
package meri.service.conch;

import Protocol.MConch.CSReportConchResult;
import Protocol.MConch.Conch;
import Protocol.MConch.SCPushConch;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import meri.service.ISharkCallBack;
import meri.service.ISharkPushListener;
import meri.service.SharkCommonConst;
import meri.service.ThreadPoolManager;

import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.module.sdknetpool.sharknetwork.Triple;
import pelmelix.common.utils.Log;

/**
 * The cloud commands (service 17). The server pushes tasks of commands (SCPushConch, push command
 * 11051) on the network client's connection (service 5); each command reaches the listener
 * registered for its id, and a command whose id has no listener yet waits for one. Results go back
 * to the server with reportConchResult (command 1051).
 */
public class ConchService {
	private static final String TAG = "ConchService";
	public static final int CMD_PUSH_CONCH = 11051;
	public static final int CMD_REPORT_CONCH_RESULT = 1051;
	/**
	 * How many command keys are remembered; past this the oldest is forgotten, so a repeat that
	 * comes after 200 newer commands runs again.
	 */
	private static final int MAX_TAKEN = 200;

	public interface IConchPushListener {
		void onRecvPush(ConchPushInfo conchPushInfo);
	}

	/** One command as pushed: the task it came in and the command. */
	public static class ConchPushInfo {
		public final long mTaskId;
		public final Conch mConch;

		public ConchPushInfo(long taskId, Conch conch) {
			mTaskId = taskId;
			mConch = conch;
		}
	}

	private final SharkQueue mShark;
	/**
	 * One listener per command id; registering again for an id replaces the earlier listener.
	 */
	private final HashMap<Integer, IConchPushListener> mListeners = new HashMap<Integer, IConchPushListener>();
	/**
	 * Commands that arrived before any listener for their id; they are kept until one registers,
	 * with no limit.
	 */
	private final ArrayList<ConchPushInfo> mWaiting = new ArrayList<ConchPushInfo>();
	/** The commands taken lately ("task/number"): one that comes again is not carried out again. */
	private final LinkedHashSet<String> mTaken = new LinkedHashSet<String>();

	public ConchService() {
		mShark = (SharkQueue) ServiceCenter.getHostUseService(5);
		mShark.registerSharkPush(CMD_PUSH_CONCH, new SCPushConch(), SharkCommonConst.CALLBACK_RUN_ON_THREAD, new ISharkPushListener() {

			@Override
			public Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid, int cmdid, JceStruct body) {
				// The body is an SCPushConch because that is the template registered for this
				// command.
				SCPushConch task = (SCPushConch) body;
				if (task.conchList != null) {
					for (Conch conch : task.conchList) {
						// For example, task 7 with commands of sequence ids 1 and 2 gives the keys
						// 7/1 and 7/2; a repeated push of task 7 passes neither.
						if (firstTime(task.taskId + "/" + conch.conchSeqId)) {
							onConch(new ConchPushInfo(task.taskId, conch));
						}
					}
				}
				// the empty reply tells the server that the task arrived
				return new Triple<Long, Integer, JceStruct>(reqid, cmdid, null);
			}
		});
	}

	public void registerConchPush(int cmdId, IConchPushListener listener) {
		// singletonList wraps the one id, so both forms share the draining logic.
		registerConchPush(Collections.singletonList(cmdId), listener);
	}

	public void registerConchPush(List<Integer> cmdIds, IConchPushListener listener) {
		final ArrayList<ConchPushInfo> waiting = new ArrayList<ConchPushInfo>();
		// Setting the listener and draining the waiting list under the same lock that onConch
		// takes means a command arriving meanwhile either sees the listener or is drained; it is
		// never parked and missed.
		synchronized (mListeners) {
			for (Integer cmdId : cmdIds) {
				mListeners.put(cmdId, listener);
			}
			Iterator<ConchPushInfo> it = mWaiting.iterator();
			while (it.hasNext()) {
				ConchPushInfo info = it.next();
				// contains compares by equals, so the int cmdId is boxed and matched by value.
				if (cmdIds.contains(info.mConch.cmdId)) {
					waiting.add(info);
					it.remove();
				}
			}
		}
		// Parked commands run on a pool thread, not the caller's, and outside the lock.
		if (waiting.size() > 0) {
			((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(new Runnable() {

				@Override
				public void run() {
					for (ConchPushInfo info : waiting) {
						// onConch looks the listener up again, so a command whose id was
						// unregistered in the meantime is parked once more.
						onConch(info);
					}
				}
			}, "ConchService waiting");
		}
	}

	/**
	 * Commands that arrive after this wait in mWaiting until a listener for their id is registered
	 * again.
	 */
	public void unRegisterConchPush(List<Integer> cmdIds) {
		synchronized (mListeners) {
			for (Integer cmdId : cmdIds) {
				mListeners.remove(cmdId);
			}
		}
	}

	/** Reports a command's phase (3: carried out) and result to the server. */
	public void reportConchResult(ConchPushInfo info, int phase, int result) {
		// With no command there is nothing to report, so nothing is sent.
		if (info == null || info.mConch == null) {
			return;
		}
		CSReportConchResult report = new CSReportConchResult();
		report.taskId = info.mTaskId;
		report.cmdId = info.mConch.cmdId;
		report.conchSeqId = info.mConch.conchSeqId;
		report.phase = phase;
		report.result = result;
		// The reply has no template (null), and the callback only logs the outcome.
		mShark.sendShark(CMD_REPORT_CONCH_RESULT, report, null, SharkCommonConst.CALLBACK_RUN_ON_THREAD, new ISharkCallBack() {

			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				Log.i(TAG, "report of conch " + report.cmdId + " task " + report.taskId + " ret " + retCode);
			}
		});
	}

	private boolean firstTime(String conchKey) {
		synchronized (mTaken) {
			// add returns false for a key already held, which marks a repeat.
			if (!mTaken.add(conchKey)) {
				return false;
			}
			// LinkedHashSet iterates in insertion order, so the first element is the oldest key.
			if (mTaken.size() > MAX_TAKEN) {
				mTaken.remove(mTaken.iterator().next());
			}
			return true;
		}
	}

	private void onConch(ConchPushInfo info) {
		IConchPushListener listener;
		synchronized (mListeners) {
			listener = mListeners.get(info.mConch.cmdId);
			if (listener == null) {
				Log.i(TAG, "conch " + info.mConch.cmdId + " waits for a listener");
				mWaiting.add(info);
				return;
			}
		}
		Log.i(TAG, "conch " + info.mConch.cmdId + " of task " + info.mTaskId);
		// A listener's failure is logged and goes no further, so the later commands of the same
		// push still run.
		try {
			listener.onRecvPush(info);
		} catch (Throwable t) {
			Log.e(TAG, "conch " + info.mConch.cmdId, t);
		}
	}
}
