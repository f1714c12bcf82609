/*
 * Routes every plug-in request, asynchronous request, answer and callback to its target part.
 * partOf looks the part up in this process; when it is missing and inOtherProcess says the run
 * type lives elsewhere, message() packs the call and toOtherProcess sends it. On the other side
 * receiver() unpacks it and calls request, deliver or answer with forwarding off, so a call never
 * bounces back. Asynchronous requests run on the plug-in manager's async handler. While the device
 * is idle they wait in mDelayed until an idle-mode broadcast reports wake, and then flushDelayed
 * sends them on.
 */
package com.tencent.server.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;

import com.meri.common.FakePi;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.IpcCenter;
import com.tencent.server.base.MeriCallbackShell;
import com.tencent.server.base.PiCallbackShell;
import com.tencent.server.fore.ForeIpcCenter;
import com.tencent.server.fore.ForePiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import meri.pluginsdk.ABP;
import meri.pluginsdk.AFP;
import meri.pluginsdk.AbsPi;
import meri.pluginsdk.CommonConst;

import pelmelix.common.utils.Log;

/**
 * Routes requests and callbacks between the host (id 1) and the plug-in parts (run type 0 fore, 1 back):
 * at once to the parts loaded in this process, over IPC (IPC_TO_BACK, IPC_TO_FORE) to the other process's
 * parts, whose answers come back the same way. Callbacks reach only the parts of this process. While the device dozes, asynchronous requests wait: the sender hears
 * MERI_ERR_MDOZE_IDLE_DELAY at once and the answer when the device wakes; strong requests do not wait.
 */
public final class MDozeController {
	private static final String TAG = "MDozeController";
	private static final int HOST_ID = 1;
	/**
	 * Every receiver and caller shares this one instance, so mDelayed and the receiver flag are
	 * process-wide.
	 */
	private static final MDozeController sInstance = new MDozeController();
	/** IPC ids of the plug-in traffic between the processes: to the background one, to the foreground one. */
	public static final int IPC_TO_BACK = 19;
	public static final int IPC_TO_FORE = 4119;
	/**
	 * Keys of the IPC message bundle built by message(); both processes read the same keys, so a
	 * renamed key must match on both sides.
	 */
	private static final String K_KIND = "pi.kind";
	private static final String K_SRC = "pi.src";
	private static final String K_SRC_PROC = "pi.srcproc";
	private static final String K_DEST = "pi.dest";
	private static final String K_DEST_PROC = "pi.destproc";
	private static final String K_IN = "pi.in";
	private static final String K_OUT = "pi.out";
	private static final String K_REQ_TYPE = "pi.reqtype";
	private static final String K_UID = "pi.uid";
	private static final String K_NEED_CB = "pi.needcb";
	private static final String K_FAIL = "pi.fail";
	/**
	 * K_KIND values; receiver() treats any kind other than the first two as an answer.
	 */
	private static final int KIND_REQUEST = 0;
	private static final int KIND_ASYNC = 1;
	private static final int KIND_ANSWER = 2;

	/** An asynchronous request waiting for the device to wake. */
	private static class Delayed {
		/**
		 * srcProc and destProc are run types, passed to deliver unchanged when the device wakes;
		 * inBundle is held as given until then.
		 */
		int srcId, srcProc, destId, destProc, reqType, uid;
		Bundle inBundle;
		boolean needCallback;
	}

	/**
	 * Requests held while idle, in arrival order; its monitor also guards mIdleReceiverRegistered.
	 */
	private final ArrayList<Delayed> mDelayed = new ArrayList<Delayed>();
	/**
	 * Set the first time the device is found idle and never cleared, so only one wake receiver is
	 * ever registered.
	 */
	private boolean mIdleReceiverRegistered;

	public static MDozeController getInstance() {
		return sInstance;
	}

	/**
	 * The host id maps to FakePi for any run type; other ids come from the plug-in manager's table
	 * for this process, so a part loaded only in the other process gives null.
	 */
	private static AbsPi partOf(int piId, int runType) {
		if (piId == HOST_ID) {
			return FakePi.getInstance();
		}
		return BasePiManager.getLoadedPi(runType, piId);
	}

	/**
	 * The failure answer given to waiting senders: the code under err.code and the text under
	 * err.msg.
	 */
	private static Bundle error(int code, String msg) {
		Bundle bundle = new Bundle();
		bundle.putInt("err.code", code);
		bundle.putString("err.msg", msg);
		return bundle;
	}

	public int sendRequestToHost(Bundle inBundle, Bundle outBundle) {
		return FakePi.getInstance().handleOuterRequest(0, inBundle, outBundle);
	}

	/** Whether the parts of that run type (0 fore, 1 back) live in the other process. */
	private static boolean inOtherProcess(int runType) {
		// Only the fore and back run types can be forwarded: in the fore process (run type 0), a
		// run type of 1 gives true and 0 gives false. Any other run type gives false, so such
		// calls end as not found here.
		return (runType == CommonConst.RunType.RUN_IN_FOREGROUND || runType == CommonConst.RunType.RUN_IN_BACKGROUND)
				&& runType != BasePiApplication.getCurrentProcessRuntype();
	}

	/** Sends plug-in traffic to the process of the run type; gives its receiver's result, -1 when none takes it. */
	private static int toOtherProcess(int runType, Bundle message, Bundle out) {
		// A call for the back run type goes through ForeIpcCenter with IPC_TO_BACK; any other run
		// type goes through BackIpcCenter with IPC_TO_FORE.
		return runType == CommonConst.RunType.RUN_IN_BACKGROUND ? ForeIpcCenter.getInstance().ipcCall(IPC_TO_BACK, message, out)
				: BackIpcCenter.getInstance().ipcCall(IPC_TO_FORE, message, out);
	}

	/** The receiver of the plug-in traffic that the other process sends here; the plug-in manager registers it. */
	public static IpcCenter.IIpcReceiverEx receiver(final int ipcId) {
		return new IpcCenter.IIpcReceiverEx() {
			@Override
			public int onIpcCall(int ipcMsg, Bundle m, Bundle out) {
				// Calls arriving here carry mayForward false, so a part that is missing in this
				// process too ends as not found instead of being sent back again.
				switch (m.getInt(K_KIND)) {
					case KIND_REQUEST:
						// The caller's out bundle travels inside the message; it is filled here
						// and returned under K_OUT, where request() on the sending side copies it
						// into the caller's bundle.
						Bundle o = m.getBundle(K_OUT);
						int ret = sInstance.request(m.getInt(K_SRC), m.getInt(K_DEST), m.getInt(K_DEST_PROC), m.getBundle(K_IN), o, false);
						out.putBundle(K_OUT, o);
						return ret;
					case KIND_ASYNC:
						// Returns 0 once the request is taken, so the sender does not also try it
						// locally. A part missing here too is answered as not found, and
						// onRequestCallback forwards that answer back to the sender's process.
						sInstance.deliver(m.getInt(K_SRC), m.getInt(K_SRC_PROC), m.getInt(K_DEST), m.getInt(K_DEST_PROC),
								m.getBundle(K_IN), m.getInt(K_REQ_TYPE), m.getInt(K_UID), m.getBoolean(K_NEED_CB), false);
						return 0;
					default:
						sInstance.answer(m.getInt(K_SRC), m.getInt(K_SRC_PROC), m.getInt(K_UID), m.getBoolean(K_FAIL), m.getBundle(K_OUT), false);
						return 0;
				}
			}

			@Override
			public ArrayList<Integer> getRegisterMsgIds() {
				// The receiver takes only the IPC id it was made with.
				return new ArrayList<Integer>(Arrays.asList(ipcId));
			}
		};
	}

	private static Bundle message(int kind, int srcId, int srcProc, int destId, int destProc, Bundle in, Bundle out) {
		Bundle m = new Bundle();
		m.putInt(K_KIND, kind);
		m.putInt(K_SRC, srcId);
		m.putInt(K_SRC_PROC, srcProc);
		m.putInt(K_DEST, destId);
		m.putInt(K_DEST_PROC, destProc);
		m.putBundle(K_IN, in);
		m.putBundle(K_OUT, out);
		return m;
	}

	/** A request to the part of destId with the run type; "plugin.request.tp" 1 in outBundle means from its own other part. */
	public int sendRequestToPlugin(int srcId, int destId, int runType, Bundle inBundle, Bundle outBundle) {
		// A null out bundle is replaced with an empty one, so request() always has a bundle to
		// fill and to merge the reply into.
		return request(srcId, destId, runType, inBundle, outBundle == null ? new Bundle() : outBundle, true);
	}

	private int request(int srcId, int destId, int runType, Bundle inBundle, Bundle outBundle, boolean mayForward) {
		AbsPi dest = partOf(destId, runType);
		if (dest == null && mayForward && inOtherProcess(runType)) {
			Bundle reply = new Bundle();
			// The source process goes as -1 because a synchronous call needs no answer routing;
			// the return value is the other side's return value.
			int ret = toOtherProcess(runType, message(KIND_REQUEST, srcId, -1, destId, runType, inBundle, outBundle), reply);
			// putAll merges the reply into the caller's bundle, so keys the caller set remain
			// unless the reply overwrites them.
			if (reply.getBundle(K_OUT) != null) {
				outBundle.putAll(reply.getBundle(K_OUT));
			}
			return ret;
		}
		if (dest == null) {
			Log.w(TAG, "request to a part not loaded: " + destId + "@" + runType);
			return CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
		}
		// A type of 1 sends the call to a part's own-side handler: an ABP gets it through
		// handleMyForeRequest and an AFP through handleMyBackRequest. Other parts fall through to
		// handleOuterRequest.
		if (outBundle != null && outBundle.getInt("plugin.request.tp") == 1) {
			if (dest instanceof ABP) {
				return ((ABP) dest).handleMyForeRequest(inBundle, outBundle);
			}
			if (dest instanceof AFP) {
				return ((AFP) dest).handleMyBackRequest(inBundle, outBundle);
			}
		}
		return dest.handleOuterRequest(srcId, inBundle, outBundle);
	}

	public void sendCallbackToHost(int runType, int callbackAction, PiCallbackShell shell) {
		// The run type is ignored, and the source id comes from the shell rather than from a
		// parameter.
		FakePi.getInstance().handleOuterCallback(shell.mPiId, callbackAction, shell.mCallback);
	}

	/** Hands the callback to the part of destId; a shell with report result 1 goes to the sender's own other part. */
	public void sendCallbackToPlugin(int srcId, int destId, int runType, int callbackAction, PiCallbackShell shell) {
		// Callbacks are never forwarded: for a part not loaded in this process only a warning is
		// logged, and the callback is dropped.
		AbsPi dest = partOf(destId, runType);
		if (dest == null) {
			Log.w(TAG, "callback to a part not loaded: " + destId + "@" + runType);
			return;
		}
		if (shell.mReportResult == 1) {
			if (dest instanceof ABP) {
				((ABP) dest).handleMyForeCallback(callbackAction, shell.mCallback);
				return;
			}
			if (dest instanceof AFP) {
				((AFP) dest).handleMyBackCallback(callbackAction, shell.mCallback);
				return;
			}
		}
		dest.handleOuterCallback(srcId, callbackAction, shell.mCallback);
	}

	public void sendAsynRequestToPlugin(int srcId, int srcProc, int destId, int destProc, Bundle inBundle, int reqType,
			int uid, boolean needCallback) {
		// The idle check also registers the wake receiver the first time, so it must run before
		// the request is queued.
		if (isDozing()) {
			Delayed d = new Delayed();
			d.srcId = srcId;
			d.srcProc = srcProc;
			d.destId = destId;
			d.destProc = destProc;
			d.inBundle = inBundle;
			d.reqType = reqType;
			d.uid = uid;
			d.needCallback = needCallback;
			synchronized (mDelayed) {
				mDelayed.add(d);
			}
			// The sender hears the delay as a failure at once. The real answer comes later under
			// the same uid, so a sender gets two answers.
			if (needCallback) {
				onRequestCallback(srcId, srcProc, uid, true, error(CommonConst.MeriErrCode.MERI_ERR_MDOZE_IDLE_DELAY, "delayed while idle"));
			}
			return;
		}
		deliver(srcId, srcProc, destId, destProc, inBundle, reqType, uid, needCallback, true);
	}

	private void deliver(final int srcId, final int srcProc, final int destId, final int destProc, final Bundle inBundle,
			final int reqType, final int uid, final boolean needCallback, boolean mayForward) {
		final AbsPi dest = partOf(destId, destProc);
		// A nonzero result, such as -1 when no receiver took the message, falls through to the
		// not-found answer below.
		if (dest == null && mayForward && inOtherProcess(destProc)) {
			Bundle m = message(KIND_ASYNC, srcId, srcProc, destId, destProc, inBundle, null);
			m.putInt(K_REQ_TYPE, reqType);
			m.putInt(K_UID, uid);
			m.putBoolean(K_NEED_CB, needCallback);
			if (toOtherProcess(destProc, m, new Bundle()) == 0) {
				return;
			}
		}
		if (dest == null) {
			if (needCallback) {
				onRequestCallback(srcId, srcProc, uid, true, error(CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND, "plugin not loaded: " + destId));
			}
			return;
		}
		// The shell carries the source and destination so that the part's later answer can be
		// routed back; a request that wants no callback gives the part null.
		final CommonConst.MeriRecvCallback callback = needCallback ? new MeriCallbackShell(srcId, srcProc, destId, destProc, uid) : null;
		// The part runs on the async handler's thread, so this method returns before the request
		// is handled, and posted requests run in posting order.
		BasePiManager.getPiManager().getAsynHandler().post(new Runnable() {
			@Override
			public void run() {
				// The source is looked up when the task runs, so beforeAsynRequestHandle is called
				// only if the sender is loaded in this process at that moment.
				AbsPi src = partOf(srcId, srcProc);
				if (src != null) {
					src.beforeAsynRequestHandle(uid);
				}
				// A reqType of 1 picks the own-side handler of an ABP or AFP; other types and
				// other parts go to handleOuterAsynRequest with the source id.
				if (reqType == 1 && dest instanceof ABP) {
					((ABP) dest).handleMyForeAsynRequest(inBundle, callback);
				} else if (reqType == 1 && dest instanceof AFP) {
					((AFP) dest).handleMyBackAsynRequest(inBundle, callback);
				} else {
					dest.handleOuterAsynRequest(srcId, inBundle, callback);
				}
			}
		});
	}

	/** The answer of an asynchronous request, to the part that asked. */
	public void onRequestCallback(int srcId, int srcProc, int uid, boolean isFail, Bundle outBundle) {
		answer(srcId, srcProc, uid, isFail, outBundle, true);
	}

	private void answer(int srcId, int srcProc, int uid, boolean isFail, Bundle outBundle, boolean mayForward) {
		AbsPi src = partOf(srcId, srcProc);
		// An answer for a sender in the other process is forwarded with destination -1, and the
		// IPC result is ignored.
		if (src == null && mayForward && inOtherProcess(srcProc)) {
			Bundle m = message(KIND_ANSWER, srcId, srcProc, -1, -1, null, outBundle);
			m.putInt(K_UID, uid);
			m.putBoolean(K_FAIL, isFail);
			toOtherProcess(srcProc, m, new Bundle());
			return;
		}
		if (src == null) {
			Log.w(TAG, "answer to a part not loaded: " + srcId + "@" + srcProc);
			return;
		}
		src.onRequestCallback(uid, isFail, outBundle);
	}

	/** No other product is on this device: a request to another app fails as not found. */
	public void sendAppRequestToApp(int srcProduct, int srcId, int srcProc, int destProduct, int destId, int destProc,
			Bundle inBundle, int uid, boolean needCallback) {
		AbsPi src = partOf(srcId, srcProc);
		// Nothing is sent anywhere: a sender that is not loaded here, or one that wants no
		// callback, hears nothing.
		if (src != null && needCallback) {
			src.onAppRequestCallback(destProduct, uid, true, error(CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND, "no such app"));
		}
	}

	public void showForePiDesktopView(int viewId, Bundle inBundle) {
		ForePiManager.getPiManager().showForePiDesktopView(viewId, inBundle);
	}

	/** Drops a request that waits for the device to wake; 0, or MERI_ERR_NOT_FOUND. */
	public int cancelAsynRequestToForePlugin(int uid) {
		synchronized (mDelayed) {
			// Only the first held request with that uid is removed; a request that has already
			// been delivered is not in the list and gives not found.
			for (Iterator<Delayed> it = mDelayed.iterator(); it.hasNext();) {
				if (it.next().uid == uid) {
					it.remove();
					return CommonConst.MeriErrCode.MERI_ERR_NONE;
				}
			}
		}
		return CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
	}

	/** A request to a fore part that does not wait for the device to wake. */
	public int sendStrongRequestToForePlugin(int destId, Bundle inBundle) {
		Bundle outBundle = new Bundle();
		// The type key is copied into the out bundle because request() reads it from there, not
		// from the in bundle; the caller is the host id and the run type is fore.
		outBundle.putInt("plugin.request.tp", inBundle.getInt("plugin.request.tp"));
		return sendRequestToPlugin(HOST_ID, destId, 0, inBundle, outBundle);
	}

	public void sendStrongRequestToForePlugin(int srcId, int destId, Bundle inBundle, int reqType, int uid, boolean needCallback) {
		// Skips the idle check, so the request is delivered even while the device dozes; the
		// sender's run type is this process's run type.
		deliver(srcId, BasePiApplication.getCurrentProcessRuntype(), destId, 0, inBundle, reqType, uid, needCallback, true);
	}

	private boolean isDozing() {
		Context context = BasePiApplication.getAppContext();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing power service counts as awake.
		if (pm == null || !pm.isDeviceIdleMode()) {
			return false;
		}
		synchronized (mDelayed) {
			// The flag is checked and set under the list's lock, so two callers that find the
			// device idle at the same time register only one receiver.
			if (!mIdleReceiverRegistered) {
				mIdleReceiverRegistered = true;
				context.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context c, Intent intent) {
						// The broadcast comes both on entering and on leaving idle, and only
						// leaving flushes; the isDozing call here registers nothing more because
						// the flag stays set.
						if (!isDozing()) {
							flushDelayed();
						}
					}
				}, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
			}
		}
		return true;
	}

	private void flushDelayed() {
		ArrayList<Delayed> delayed;
		synchronized (mDelayed) {
			// The list is copied and cleared under the lock and then delivered outside it, so
			// deliver, which may make an IPC call, never runs while holding the lock.
			delayed = new ArrayList<Delayed>(mDelayed);
			mDelayed.clear();
		}
		for (Delayed d : delayed) {
			// Sent in queued order, with forwarding allowed and without a new idle check.
			deliver(d.srcId, d.srcProc, d.destId, d.destProc, d.inBundle, d.reqType, d.uid, d.needCallback, true);
		}
	}
}
