/*
 * Forwards a result code to onFinish, either on the calling thread or on a pool thread obtained
 * from ServiceCenter, according to the mode stored at construction.
 */
package pelmelix.common.messageloop;

import com.meri.service.ServiceCenter;

import meri.service.ThreadPoolManager;

/**
 * 异步任务的回调函数实现类，使用起来方便简洁，当需要将回调函数进行分离的时候，可以继承该类进行回调的执行，包括执行的线程。
 */
public abstract class TaskCallback implements ICallback {
	private int mRunOnThread = RUN_ON_CURRENT_THREAD;

    public TaskCallback() {
    }

    /**
     * The argument is stored as the run-on mode.
     */
    public TaskCallback(final int err) {
        mRunOnThread = err;
    }

	public void doForward(final int err) {
		switch (mRunOnThread) {
		case RUN_ON_CURRENT_THREAD:
			onFinish(err);
			break;
		case RUN_ON_NEW_THREAD:
			ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
			tp.addTask(new Runnable() {
				@Override
				public void run() {
					onFinish(err);
				}
			}, "TaskCallback");
			break;
		}
	}
}
