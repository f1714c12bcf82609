/*
 * Describes a callback that receives a TaskInfo record each time a task has been scheduled, run
 * and finished. The record holds the task and executor names, an EXERCISER_TYPE code, and the
 * posted, start and end times.
 */
package meri.util;

/**
 * @brief 任务被调度运行监察者接口
 */
public interface TaskInfoObserver
{
	class EXERCISER_TYPE
	{
		public static final int SERVICE = 1;
		public static final int ACTIVITY = 2;
		public static final int HANDLER = 3;
		public static final int THREADPOOL = 4;
		/**
		 * WORKQUEUE and THREADPOOL share the value 4, so the type code alone cannot tell them
		 * apart.
		 */
		public static final int WORKQUEUE = 4;
	}

	class TaskInfo
	{
		public String mTaskName;/* 任务名 */
		public String mExerciser;/* 执行体名 */
		public int mExerciserType;/* 执行体类型 */
		public long mAddedTime;/* 任务投递时刻 */
		public long mStartTime;/* 任务被调度的时刻 */
		public long mEndTime;/* 任务完成的时刻 */
	}

	/**
	 * 每当一个任务被调度，run，完成后，调用此方法，把信息通知监听者
	 */
	void collectInfo(TaskInfo obj);
}
