/*
 * Declares the host's ways to run work: named tasks in a pool or on an urgent path, one shared
 * looper per name, and threads the caller starts and owns itself.
 */
package meri.service;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The host's threads (service id 4): pooled tasks, named handler threads and free threads.
 */
public interface ThreadPoolManager {

	void addTask(Runnable task, String name);

	/** Runs the task at once, ahead of the pooled tasks waiting. */
	void addUrgentTask(Runnable task, String name);

	/** The looper of the handler thread of this name, started once and shared. */
	Looper getHandlerThreadLooper(String name);

	/** A new handler thread, not started. */
	HandlerThread newFreeHandlerThread(String name);

	/**
	 * As the one-argument form, with the thread priority given as well.
	 */
	HandlerThread newFreeHandlerThread(String name, int priority);

	/** A new thread, not started. */
	Thread newFreeThread(Runnable task, String name);
}
