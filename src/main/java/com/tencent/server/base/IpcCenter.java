/*
 * Routes calls keyed by an int message id between the app's processes. Each side keeps a
 * SparseArray of receivers by id, which regIpcReceiverEx fills and onIpcCall dispatches into. The
 * static call first tries the peer object in this process, then falls back to ContentResolver.call
 * on the peer's provider authority, whose provider hands the call to onProviderCall. That method
 * returns the receiver's int result under KEY_RET, and call unpacks it and copies the other keys
 * into the caller's out-bundle. -1 stands for no receiver, no reply or any failure.
 */
package com.tencent.server.base;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Calls between the app's processes. Each process side (ForeIpcCenter, BackIpcCenter) holds the
 * receivers that run in its process; a call goes to the receiver of its id in the other side: at once
 * when that receiver is registered in this process, else through the other process's provider.
 */
public abstract class IpcCenter {
	/** The provider call that carries an IPC call: method, the id as arg, the in-bundle as extras. */
	public static final String METHOD_IPC = "ipc";
	/**
	 * The result travels under this key and call removes it before copying the reply. The result
	 * is put after the receiver has filled the bundle, so any value the receiver stored under this
	 * key is replaced.
	 */
	private static final String KEY_RET = "ipc.ret";

	public interface IIpcReceiverEx {
		int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle);

		ArrayList<Integer> getRegisterMsgIds();
	}

	private final SparseArray<IIpcReceiverEx> mReceivers = new SparseArray<IIpcReceiverEx>();

	public void regIpcReceiverEx(IIpcReceiverEx receiver) {
		synchronized (mReceivers) {
			for (Integer id : receiver.getRegisterMsgIds()) {
				// When a later receiver lists an id that is already taken, it replaces the earlier
				// receiver for that id.
				mReceivers.put(id, receiver);
			}
		}
	}

	private IIpcReceiverEx receiverOf(int ipcMsg) {
		synchronized (mReceivers) {
			return mReceivers.get(ipcMsg);
		}
	}

	/** Runs the receiver of this process for the id; -1 when there is none. */
	public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
		IIpcReceiverEx receiver = receiverOf(ipcMsg);
		if (receiver == null) {
			return -1;
		}
		return receiver.onIpcCall(ipcMsg, inBundle == null ? new Bundle() : inBundle, outBundle);
	}

	/** The provider side of a call from another process: the out-bundle with the receiver's result in it. */
	public Bundle onProviderCall(String ipcMsg, Bundle inBundle) {
		Bundle out = new Bundle();
		// parseInt throws on a method arg that is not a number.
		out.putInt(KEY_RET, onIpcCall(Integer.parseInt(ipcMsg), inBundle, out));
		return out;
	}

	/** Calls the receiver of the id on the peer's side; gives its result, or -1 when no receiver answers. */
	protected static int call(IpcCenter peer, String peerAuthority, int ipcMsg, Bundle inBundle, Bundle outBundle) {
		// Only when no receiver of the id is registered on the peer in this process does the call
		// cross to the other process.
		if (peer.receiverOf(ipcMsg) != null) {
			return peer.onIpcCall(ipcMsg, inBundle, outBundle);
		}
		try {
			Bundle result = BasePiApplication.getAppContext().getContentResolver().call(
					Uri.parse("content://" + peerAuthority), METHOD_IPC, String.valueOf(ipcMsg), inBundle);
			if (result == null) {
				return -1;
			}
			int ret = result.getInt(KEY_RET, -1);
			result.remove(KEY_RET);
			outBundle.putAll(result);
			return ret;
		} catch (Exception e) {
			return -1;
		}
	}
}
