/*
 * Lets a caller post a task to a loop and block until the loop has run doTask, then read the value
 * through getData. The semaphore starts with no permits. run releases one in finally, even when
 * doTask throws, and cancel also releases one so a blocked caller wakes.
 */
package pelmelix.common.messageloop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import pelmelix.common.utils.Log;

public abstract class SyncTask<T> extends AsyncTask {
	private T mData;
	private final Semaphore mLock = new Semaphore(0);

	public final T getData() {
		return mData;
	}

	@Override
	public final void run() {
		try {
			mData = doTask();
		} finally {
			mLock.release();
		}

	}

	@Override
	public boolean cancel() {
		boolean ret = super.cancel();
		mLock.release();
		return ret;
	}

	public abstract T doTask();

	public abstract T getErrorData();

	public final void sendToTarget(IMessageLoop looper) {
		sendToTarget(looper, 0);
	}

	/**
	 * @param looper
	 * @param timeOut
	 *            超时时间，单位为毫秒
	 */
	public final void sendToTarget(IMessageLoop looper, long timeOut) {
		// A timeOut of 0 or less waits without limit; on timeout the task is cancelled and
		// getErrorData becomes the result, as on interruption. Called on the target loop's own
		// thread with no timeout, this never returns, since that thread would have to run the
		// task.
		looper.postTask(this);
		try {
			if (timeOut > 0) {
				boolean result = mLock.tryAcquire(timeOut, TimeUnit.MILLISECONDS);
				if (!result) {
					// 超时后取消任务，返回错误数据
					cancel();
					mData = getErrorData();
				}
			} else {
				mLock.acquire();
			}
		} catch (InterruptedException e) {
			mData = getErrorData();
			Log.e("synctask", e);
		}
	}

	public final void delaySendToTarget(IMessageLoop looper, long delayMillis) {
		delaySendToTarget(looper, delayMillis, 0);
	}

	/**
	 * @param looper
	 * @param delayMillis
	 *            延迟时间，单位为毫秒
	 * @param timeOut
	 *            超时时间，单位为毫秒
	 */
	public final void delaySendToTarget(IMessageLoop looper, long delayMillis, long timeOut) {
		looper.postDelayTask(this, delayMillis);
		try {
			if (timeOut > 0) {
				boolean result = mLock.tryAcquire(timeOut, TimeUnit.MILLISECONDS);
				if (!result) {
					// 超时后取消任务，返回错误数据
					cancel();
					mData = getErrorData();
				}
			} else {
				mLock.acquire();
			}
		} catch (InterruptedException e) {
			mData = getErrorData();
			Log.e("synctask", e);
		}
	}
}
