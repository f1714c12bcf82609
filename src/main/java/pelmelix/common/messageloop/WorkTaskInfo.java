/*
 * Plain holder for a task's name, type, ident, run time and CPU time.
 */
package pelmelix.common.messageloop;

public class WorkTaskInfo {

	/**
	 * 任务的名字
	 */
	public String name;

	/** 任务类型 **/
	public int taskType;

	public long ident;

	/**
	 * 任务执行时间
	 */
	public long usedTime;

	/**
	 * 任务执行CPU时间
	 */
	public long cpuTime;

}
