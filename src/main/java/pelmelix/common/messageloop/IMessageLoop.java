/*
 * Contract for a task loop: start and stop it, post immediate or delayed tasks, attach a handle
 * registry and count queued tasks.
 */
package pelmelix.common.messageloop;

public interface IMessageLoop {
	/**
	 * 启动消息循环
	 */
	public void run();

	/**
	 * 退出消息循环
	 */
	public void quit();

	public int postTask(ITask task);

	public int postDelayTask(ITask task, long delayMillis);

	public void setTaskHandler(TaskHandler handler);

	public TaskHandler getTaskHandler();

	public int getTaskCount();
}
