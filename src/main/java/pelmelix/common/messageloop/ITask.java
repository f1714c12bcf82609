/*
 * Defines what a loop needs from a task: a priority that picks its queue, cancel state, a due
 * time, a handle, a running flag, finish and timeout hooks, and timing info filled in after each
 * run.
 */
package pelmelix.common.messageloop;

public interface ITask extends Runnable {
	/**
	 * 低优先级，执行的时机将比正常任务晚
	 */
	public static final int PRORITY_LOW = -1;
	/**
	 * 正常优先级，按顺序执行
	 */
	public static final int PRORITY_NORMAL = 0;
	/**
	 * 除了“延迟”或“空闲”任务，“高优先级”立即执行
	 * <ul>
	 * <b>注意：</b>
	 * <li>此类型任务需要重点考虑性能，排队在此类型后面的任务将不受地“执行时间”任务的限制</li>
	 * </ul>
	 */
	public static final int PRORITY_HIGHT = 1;

	public String getName();

	public boolean isCancel();

	public boolean cancel();

	public int getPriority();

	/** 延迟执行的时间 */
	public void setDelayRunTime(long delayTime);

	/**
	 * An absolute wall-clock time in milliseconds once set by postDelayTask; 0 means run at once.
	 */
	public long getDelayRunTime();

	public void setHandle(int handle);

	public int getHandle();

	public void setIsRunning(boolean isRunning);

	public TaskInfo getTaskInfo();

	public void onFinish();

	public void onTimeout();

	/**
	 * Filled by MessageLoop.runTask: queueName is the loop's name, usedTime is wall milliseconds
	 * and cpuTime is thread CPU nanoseconds.
	 */
	public static class TaskInfo {
		public String name;
		public int taskType;
		public long ident;
		public String queueName;
		public long usedTime;
		public long cpuTime;
	}
}
