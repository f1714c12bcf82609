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
import com.tencent.server.base.MeriCallbackShell;
import com.tencent.server.base.PiCallbackShell;
import com.tencent.server.fore.ForePiManager;

import java.util.ArrayList;
import java.util.Iterator;

import meri.pluginsdk.ABP;
import meri.pluginsdk.AFP;
import meri.pluginsdk.AbsPi;
import meri.pluginsdk.CommonConst;

import pelmelix.common.utils.Log;

/**
 * Routes requests and callbacks between the host (id 1) and the plug-in parts loaded in this process
 * (run type 0 fore, 1 back). While the device dozes, asynchronous requests wait: the sender hears
 * MERI_ERR_MDOZE_IDLE_DELAY at once and the answer when the device wakes; strong requests do not wait.
 */
public final class MDozeController {
	private static final String TAG = "MDozeController";
	private static final int HOST_ID = 1;
	private static final MDozeController sInstance = new MDozeController();

	/** An asynchronous request waiting for the device to wake. */
	private static class Delayed {
		int srcId, srcProc, destId, destProc, reqType, uid;
		Bundle inBundle;
		boolean needCallback;
	}

	private final ArrayList<Delayed> mDelayed = new ArrayList<Delayed>();
	private boolean mIdleReceiverRegistered;

	public static MDozeController getInstance() {
		return sInstance;
	}

	private static AbsPi partOf(int piId, int runType) {
		if (piId == HOST_ID) {
			return FakePi.getInstance();
		}
		return BasePiManager.getLoadedPi(runType, piId);
	}

	private static Bundle error(int code, String msg) {
		Bundle bundle = new Bundle();
		bundle.putInt("err.code", code);
		bundle.putString("err.msg", msg);
		return bundle;
	}

	public int sendRequestToHost(Bundle inBundle, Bundle outBundle) {
		return FakePi.getInstance().handleOuterRequest(0, inBundle, outBundle);
	}

	/** A request to the part of destId with the run type; "plugin.request.tp" 1 in outBundle means from its own other part. */
	public int sendRequestToPlugin(int srcId, int destId, int runType, Bundle inBundle, Bundle outBundle) {
		AbsPi dest = partOf(destId, runType);
		if (dest == null) {
			Log.w(TAG, "request to a part not loaded: " + destId + "@" + runType);
			return CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND;
		}
		if (outBundle != null && outBundle.getInt("plugin.request.tp") == 1) {
			if (dest instanceof ABP) {
				return ((ABP) dest).handleMyForeRequest(inBundle, outBundle);
			}
			if (dest instanceof AFP) {
				return ((AFP) dest).handleMyBackRequest(inBundle, outBundle);
			}
		}
		return dest.handleOuterRequest(srcId, inBundle, outBundle == null ? new Bundle() : outBundle);
	}

	public void sendCallbackToHost(int runType, int callbackAction, PiCallbackShell shell) {
		FakePi.getInstance().handleOuterCallback(shell.mPiId, callbackAction, shell.mCallback);
	}

	/** Hands the callback to the part of destId; a shell with report result 1 goes to the sender's own other part. */
	public void sendCallbackToPlugin(int srcId, int destId, int runType, int callbackAction, PiCallbackShell shell) {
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
			if (needCallback) {
				onRequestCallback(srcId, srcProc, uid, true, error(CommonConst.MeriErrCode.MERI_ERR_MDOZE_IDLE_DELAY, "delayed while idle"));
			}
			return;
		}
		deliver(srcId, srcProc, destId, destProc, inBundle, reqType, uid, needCallback);
	}

	private void deliver(final int srcId, final int srcProc, final int destId, final int destProc, final Bundle inBundle,
			final int reqType, final int uid, final boolean needCallback) {
		final AbsPi dest = partOf(destId, destProc);
		if (dest == null) {
			if (needCallback) {
				onRequestCallback(srcId, srcProc, uid, true, error(CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND, "plugin not loaded: " + destId));
			}
			return;
		}
		final CommonConst.MeriRecvCallback callback = needCallback ? new MeriCallbackShell(srcId, srcProc, destId, destProc, uid) : null;
		BasePiManager.getPiManager().getAsynHandler().post(new Runnable() {
			@Override
			public void run() {
				AbsPi src = partOf(srcId, srcProc);
				if (src != null) {
					src.beforeAsynRequestHandle(uid);
				}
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
		AbsPi src = partOf(srcId, srcProc);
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
		outBundle.putInt("plugin.request.tp", inBundle.getInt("plugin.request.tp"));
		return sendRequestToPlugin(HOST_ID, destId, 0, inBundle, outBundle);
	}

	public void sendStrongRequestToForePlugin(int srcId, int destId, Bundle inBundle, int reqType, int uid, boolean needCallback) {
		deliver(srcId, BasePiApplication.getCurrentProcessRuntype(), destId, 0, inBundle, reqType, uid, needCallback);
	}

	private boolean isDozing() {
		Context context = BasePiApplication.getAppContext();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null || !pm.isDeviceIdleMode()) {
			return false;
		}
		synchronized (mDelayed) {
			if (!mIdleReceiverRegistered) {
				mIdleReceiverRegistered = true;
				context.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context c, Intent intent) {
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
			delayed = new ArrayList<Delayed>(mDelayed);
			mDelayed.clear();
		}
		for (Delayed d : delayed) {
			deliver(d.srcId, d.srcProc, d.destId, d.destProc, d.inBundle, d.reqType, d.uid, d.needCallback);
		}
	}
}
