/*
 * Drives a MessageLoop on its thread. Each pass runs queued work, then one due delayed task, then
 * one idle task if nothing else ran, and otherwise sleeps on a semaphore. scheduleWork adds a
 * permit to wake it, and mDelayWorkTimeRef, shared with doDelayWork, limits how long it sleeps.
 */
package pelmelix.common.messageloop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MessagePump implements IMessagePump {
	private boolean mStop;
	private AtomicLong mDelayWorkTimeRef = new AtomicLong();
	private Semaphore mSemaphore = new Semaphore(0);

	public MessagePump() {

	}

	@Override
	public void scheduleWork() {
		mSemaphore.release();
	}

	@Override
	public void scheduleDelayWork(long delayTime) {
		mDelayWorkTimeRef.set(delayTime);
	}

	@Override
	public void quit() {
		mStop = true;
		scheduleWork();
	}

	@Override
	public boolean isStop() {
		return mStop;
	}

	@Override
	public void run(MessageLoop loop) {
		boolean did_work;
		mStop = false;
		while (true) {
			did_work = loop.doWork();
			if (mStop)
				break;

			did_work |= loop.doDelayWork(mDelayWorkTimeRef);
			if (mStop)
				break;

			if (did_work) {
				continue;
			}

			did_work = loop.doIdleWork();
			if (did_work) {
				continue;
			}

			if (loop.hasTask()) {
				continue;
			}

			long nowTime = System.currentTimeMillis();
			// Example: with the next task due at 1500 and now 1200, the pump waits up to 300 ms; a
			// stored 0 gives a negative delta, so it blocks until the next post or quit.
			long deltaTime = mDelayWorkTimeRef.get() - nowTime;
			try {
				if (deltaTime > 0) {
					mSemaphore.tryAcquire(deltaTime, TimeUnit.MILLISECONDS);
				} else {

					mSemaphore.acquire();
				}

			} catch (Throwable t) {
				t.printStackTrace();
			}

		}

		mStop = true;

	}

}
