/*
 * Backs ThreadPoolManager with two executors, a fixed pool for ordinary tasks and a cached pool
 * for urgent ones. Both run each task wrapped, so the worker thread carries the task's name while
 * it runs and a thrown error goes to the application's handler. Named handler threads are kept in
 * a map guarded by this object's lock, and this class never quits them.
 */
package meri.service;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.tencent.server.base.BasePiApplication;

/**
 * The ThreadPoolManager of this process.
 */
public class ThreadPoolProxy implements ThreadPoolManager {
	/**
	 * At most four ordinary tasks run at once; the others wait in the pool's queue.
	 */
	private static final int POOL_SIZE = 4;

	private final ExecutorService mPool = Executors.newFixedThreadPool(POOL_SIZE);
	/**
	 * A cached pool starts a new thread whenever none is idle, so urgent tasks never wait behind
	 * the fixed pool's queue.
	 */
	private final ExecutorService mUrgentPool = Executors.newCachedThreadPool();
	private final HashMap<String, HandlerThread> mHandlerThreads = new HashMap<String, HandlerThread>();

	@Override
	public void addTask(Runnable task, String name) {
		mPool.execute(named(task, name));
	}

	@Override
	public void addUrgentTask(Runnable task, String name) {
		mUrgentPool.execute(named(task, name));
	}

	private static Runnable named(final Runnable task, final String name) {
		return new Runnable() {
			@Override
			public void run() {
				Thread thread = Thread.currentThread();
				String old = thread.getName();
				// String.valueOf turns a null name into "null", so setName does not fail on it.
				thread.setName(String.valueOf(name));
				try {
					task.run();
				} catch (Throwable t) {
					// Catching here keeps a failing task from ending the worker thread it ran on.
					BasePiApplication.handleCatchException(t);
				} finally {
					// The thread's own name is put back, so the task's name does not stay on the
					// thread for the next task.
					thread.setName(old);
				}
			}
		};
	}

	@Override
	public synchronized Looper getHandlerThreadLooper(String name) {
		HandlerThread thread = mHandlerThreads.get(name);
		if (thread == null) {
			thread = new HandlerThread(name);
			// The thread is started before it is stored, so getLooper below only waits for its
			// looper to be set up.
			thread.start();
			mHandlerThreads.put(name, thread);
		}
		return thread.getLooper();
	}

	@Override
	public HandlerThread newFreeHandlerThread(String name) {
		return new HandlerThread(name);
	}

	@Override
	public HandlerThread newFreeHandlerThread(String name, int priority) {
		return new HandlerThread(name, priority);
	}

	@Override
	public Thread newFreeThread(Runnable task, String name) {
		return new Thread(task, name);
	}
}
