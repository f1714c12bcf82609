/*
 * Base task that holds what a MessageLoop needs from a task: normal priority, a cancel flag, an
 * absolute due time, a handle and a TaskInfo. Subclasses supply run and may override the empty
 * finish and timeout hooks.
 */
package pelmelix.common.messageloop;

public abstract class AsyncTask implements ITask {
	private long mDelayRunTime;
	private boolean mCancel;
	private boolean mIsRunning;
	private int mHandle;
	private TaskInfo mTaskInfo = new TaskInfo();

	public String getName() {
		return this.getClass().getName();
	}

	@Override
	public int getPriority() {
		return ITask.PRORITY_NORMAL;
	}

	public final long getDelayRunTime() {
		return mDelayRunTime;
	}

	public final void setDelayRunTime(long delayRunTime) {
		mDelayRunTime = delayRunTime;
	}

	@Override
	public boolean cancel() {
		if (mIsRunning) {
			return false;
		}
		mCancel = true;
		return true;
	}

	@Override
	public boolean isCancel() {
		return mCancel;
	}

	@Override
	public void setHandle(int handle) {
		mHandle = handle;
	}

	@Override
	public int getHandle() {
		return mHandle;

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTimeout() {

	}

	@Override
	@Deprecated
	public final void setIsRunning(boolean isRunning) {
		mIsRunning = isRunning;
	}

	@Override
	public TaskInfo getTaskInfo() {
		return mTaskInfo;
	}
}
