/*
 * Wraps a platform FileObserver on the hosts file path and forwards every watched event, whatever
 * its kind or path, to one listener. startWatching and stopWatching share the instance lock, and
 * startWatching always stops the old observer before making a new one, so at most one observer is
 * live.
 */
package com.meri.service.hosts;

import android.os.FileObserver;

import meri.service.hosts.HostsChecker;

/**
 * Watches the hosts file (HostsChecker.sHostsPath) and tells its listener of each change. Every start
 * watches the file that is there then, so a file replaced by a check is watched again.
 */
public class HostsFileObserver {
	/**
	 * Covers content writes as well as the file being created, deleted or moved away.
	 */
	private static final int EVENTS = FileObserver.MODIFY | FileObserver.CLOSE_WRITE | FileObserver.CREATE
			| FileObserver.DELETE | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF;

	public interface IHostsChangeListener {
		void onFileChange();
	}

	private final IHostsChangeListener mListener;
	private FileObserver mObserver;

	public HostsFileObserver(IHostsChangeListener listener) {
		mListener = listener;
	}

	public synchronized void startWatching() {
		stopWatching();
		mObserver = new FileObserver(HostsChecker.sHostsPath, EVENTS) {
			@Override
			public void onEvent(int event, String path) {
				mListener.onFileChange();
			}
		};
		mObserver.startWatching();
	}

	public synchronized void stopWatching() {
		if (mObserver != null) {
			mObserver.stopWatching();
			mObserver = null;
		}
	}
}
