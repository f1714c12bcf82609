/*
 * Provides the thread pool the hunters run on: three threads at background priority, all named
 * Picasso-Hunter.
 */
package com.jalnenix.picasso;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the hunters: a fixed pool of background-priority threads taking work in submit order.
 */
class PicassoExecutorService extends ThreadPoolExecutor {
	private static final int THREAD_COUNT = 3;

	PicassoExecutorService() {
		// Core and maximum size are both THREAD_COUNT and the queue is unbounded, so there are
		// never more than three threads and extra work waits instead of being rejected; the zero
		// keep-alive has no effect because core threads do not time out by default.
		super(THREAD_COUNT, THREAD_COUNT, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {

					@Override
					public Thread newThread(final Runnable r) {
						return new Thread(new Runnable() {

							@Override
							public void run() {
								// Set inside the new thread, because setThreadPriority affects the
								// calling thread, and before the pool's work begins.
								Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
								r.run();
							}
						}, "Picasso-Hunter");
					}
				});
	}
}
