/*
 * Hands out integer handles for posted tasks and keeps weak references to them, so a task can be
 * cancelled by handle without being kept alive. Handles count up from 1 and wrap after 1000001
 * back to 1.
 */
package pelmelix.common.messageloop;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class TaskHandler {
	private final Object mLock = new Object();
	private int mHandle = 0;
	private SparseArray<WeakReference<ITask>> mTasks;

	public TaskHandler() {
		mTasks = new SparseArray<WeakReference<ITask>>(10);
	}

	int addTask(ITask task) {
		synchronized (mLock) {
			if (mHandle > 1000000)
				mHandle = 1;
			else
				mHandle++;

			task.setHandle(mHandle);
			mTasks.append(mHandle, new WeakReference<ITask>(task));
			return mHandle;
		}
	}

	void remove(ITask task) {
		synchronized (mLock) {
			mTasks.remove(task.getHandle());
		}
	}

	public void cancel(int handle) {
		synchronized (mLock) {
			WeakReference<ITask> taskObj = mTasks.get(handle);
			// Unknown handles and tasks already collected are ignored.
			if (null == taskObj)
				return;

			ITask task = taskObj.get();
			if (null == task)
				return;

			task.cancel();
		}
	}

}
