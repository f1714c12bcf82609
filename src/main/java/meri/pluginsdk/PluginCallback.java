/*
 * Gives each callback a process-wide int id from a shared atomic counter, plus a type and bundle
 * that the holder sets before handing it on; subclasses override handleMessage to act on each
 * message.
 */
package meri.pluginsdk;

import android.os.Bundle;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A callback that may be called many times (one Message each). Its id is unique in the process, so that
 * a plug-in and the host can name it.
 */
public abstract class PluginCallback {
	private static final AtomicInteger sNextId = new AtomicInteger(1);

	/**
	 * Taken once at construction from a counter that starts at 1, so the first instance gets 1 and
	 * the next gets 2, and no id is 0; getAndIncrement keeps ids distinct across threads.
	 */
	private final int mId = sNextId.getAndIncrement();
	public int mType;
	public Bundle mBundle;

	public PluginCallback() {
	}

	public PluginCallback(int type, Bundle bundle) {
		mType = type;
		mBundle = bundle;
	}

	public int getId() {
		return mId;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/** The request that the callback carries to the plug-in that it is handed to. */
	public void setBundle(Bundle bundle) {
		mBundle = bundle;
	}

	public void setType(int type) {
		mType = type;
	}

	/** Handles one message of the callback; the base handles none. */
	public boolean handleMessage(Message msg) {
		return false;
	}
}
