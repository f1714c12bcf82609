/*
 * Queues tasks posted from any thread and runs them one at a time on a single looper thread driven
 * by an IMessagePump. Posting puts high-priority tasks in the urgent queue and others in the
 * incoming queue under mIncomingQueueLock, registers them with the optional TaskHandler and wakes
 * the pump. On the looper thread, doWork swaps a filled queue into the work queue, runs due tasks,
 * and parks timed tasks in the sorted delay queue and low-priority ones in the idle queue. Only
 * the urgent and incoming queues are changed from other threads.
 */
package pelmelix.common.messageloop;

import android.os.Debug;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

import pelmelix.common.utils.Log;

/**
 * 消息循环的核心类，包含了一套消息循环的调度机制，能够进行分层调度，提供调度接口进行事件的分发与处理。事件队列中根据任务类型将事件分为：
 * 默认、紧急、空闲、延时等几种方式。
 */
public class MessageLoop implements IMessageLoop {
	public static final boolean WITH_LOG = false;
	public static final String TAG = "MessageLoop";

	public static interface ILooperObserver {
		void afterTaskExecute(ITask.TaskInfo taskInfo);
	}

	/** 紧急消息队列 */
	private LinkedList<ITask> mUrgentQueue = new LinkedList<ITask>();
	/** 默认消息队列 */
	private LinkedList<ITask> mIncomingQueue = new LinkedList<ITask>();
	/** 工作消息队列 */
	private LinkedList<ITask> mWorkQueue = new LinkedList<ITask>();
	/** 延时消息队列 */
	private LinkedList<ITask> mDelayWorkQueue = new LinkedList<ITask>();
	/** 空闲消息队列 */
	private LinkedList<ITask> mIdleQueue = new LinkedList<ITask>();

	private final Object mIncomingQueueLock = new Object();

	/**
	 * Milliseconds a running task may take before a later post logs the looper stack and
	 * interrupts the thread; only positive values replace the default.
	 */
	private int mTimeOut = 60000;
	private int mTimeOutStrategy = 0;
	private boolean mStarted;
	private Thread mLooperThread;
	private IMessagePump mPump;
	private String mThreadName;
	private long mLastRunTime;

	private static final String TAG_PERFORMANCE = "messageLoop_performance";

	private ILooperObserver mLooperObserver;

	private TaskHandler mTaskHandler;

	public MessageLoop(String name, IMessagePump pump) {
		mThreadName = name;
		if (null == mThreadName)
			mThreadName = "unknown_message_loop";
		mPump = pump;
	}

	@Override
	public void setTaskHandler(TaskHandler handler) {
		mTaskHandler = handler;
	}

	@Override
	public TaskHandler getTaskHandler() {
		return mTaskHandler;
	}

	public void setLooperTimeOut(int timeout) {
		if (timeout > 0)
			mTimeOut = timeout;
	}

	public void setLooperTimeOutStrategy(int strategy) {
		mTimeOutStrategy = strategy;
	}

	public void setLooperObserver(ILooperObserver observer) {
		mLooperObserver = observer;
	}

	public String getName() {
		return mThreadName;
	}

	/**
	 * Drains batches until both shared queues are empty and returns whether any batch was taken.
	 * Each reload prefers the urgent queue, so an urgent task posted mid-batch runs after the
	 * current batch but before the next normal one. A task with a due time goes to the delay queue
	 * and sets the pump's wake time to its own due time.
	 */
	boolean doWork() {
		boolean hasWork = false;
		for (;; hasWork = true) {
			reloadWorkQueue();
			if (mWorkQueue.isEmpty())
				break;
			ITask task;
			while ((task = mWorkQueue.poll()) != null) {
				if (task.getDelayRunTime() > 0) {
					addToDelayWorkQueue(task);
					mPump.scheduleDelayWork(task.getDelayRunTime());
				} else {
					runPendingTask(task);
				}
			}
		}

		return hasWork;
	}

	/**
	 * Runs at most one due delayed task and leaves in nextDelayedWorkTime the time the pump should
	 * wait for, or 0 when the queue is empty. Example: head due at 1500 with now 1200 stores 1500
	 * and returns false.
	 */
	boolean doDelayWork(AtomicLong nextDelayedWorkTime) {
		if (mDelayWorkQueue.isEmpty()) {
			nextDelayedWorkTime.set(0);
			return false;
		}

		ITask task = mDelayWorkQueue.peek();
		long nowTime = System.currentTimeMillis();
		if (null != task) {
			if (task.getDelayRunTime() > nowTime) {
				nextDelayedWorkTime.set(task.getDelayRunTime());
				return false;
			} else {
				mDelayWorkQueue.poll();
				if (!mDelayWorkQueue.isEmpty()) {
					nextDelayedWorkTime.set(mDelayWorkQueue.peek().getDelayRunTime());
				}
				runPendingTask(task);
			}
		}

		return true;
	}

	/**
	 * Runs one low-priority task per call; runTask is called directly because runPendingTask would
	 * send the task back to the idle queue.
	 */
	boolean doIdleWork() {
		ITask task = mIdleQueue.poll();
		if (null == task)
			return false;

		runTask(task);
		return true;
	}

	/**
	 * Starts the looper thread once; when the pump returns, mStarted drops to false so a later
	 * post starts a new thread.
	 */
	public void run() {
		if (mStarted)
			return;

		synchronized (MessageLoop.class) {
			if (mStarted)
				return;
			mLooperThread = new Thread(mThreadName) {
				public void run() {
					if (null != mPump)
						mPump.run(MessageLoop.this);
					mStarted = false;
				}
			};
			mLooperThread.start();

			mStarted = true;
		}
	}

	@Override
	public void quit() {
		if (null != mPump)
			mPump.quit();
	}

	@Override
	public int postTask(ITask task) {
		if (null == task)
			return -1;
		return addToInComingQueue(task);
	}

	@Override
	public int postDelayTask(ITask task, long delayMillis) {
		if (null == task)
			return -1;

		// Turns the relative delay into an absolute due time, e.g. now 10000 plus 500 gives 10500;
		// a non-positive delay keeps the task's current due time.
		if (delayMillis > 0) {
			long delayRunTime = System.currentTimeMillis() + delayMillis;
			task.setDelayRunTime(delayRunTime);
		}

		return addToInComingQueue(task);
	}

	boolean hasTask() {
		synchronized (mIncomingQueueLock) {
			return !(mIncomingQueue.isEmpty() && mUrgentQueue.isEmpty());
		}
	}

	/**
	 * Returns the TaskHandler handle, or -1 when no handler is set.
	 */
	private int addToInComingQueue(ITask task) {
		Log.f("async", Log.getStackTraceString(new Throwable("addToInComingQueue|ThreadName|" + mThreadName + "|task|"
				+ task.getName() + "|ident|" + (task.getTaskInfo() != null ? task.getTaskInfo().ident : "-1"))));
		int ret = -1;
		synchronized (mIncomingQueueLock) {
			if (task.getPriority() == ITask.PRORITY_HIGHT) {
				mUrgentQueue.add(task);
			} else {
				mIncomingQueue.add(task);
			}

			if (null != mTaskHandler)
				ret = mTaskHandler.addTask(task);
		}

		// If a task has run longer than mTimeOut, this post logs the looper stack and interrupts
		// that thread; a clock that went backwards skips the check.
		if (!mStarted) {
			run();
		} else {
			// 检测异步操作
			if (0 < mLastRunTime) {
				long now = System.currentTimeMillis();
				// 防止回拨的情况
				if (now <= mLastRunTime) {

				} else {
					if (now - mLastRunTime > mTimeOut) {

						StackTraceElement[] elements = mLooperThread.getStackTrace();
						StringBuilder builder = new StringBuilder();
						if (null != elements) {
							for (StackTraceElement ele : elements) {
								builder.append(ele.toString());
								builder.append("\n");
							}
						}

						Log.e("MessageLoop", "eventloop timeout" + builder.toString());
						mLooperThread.interrupt();
					}

				}

			}
		}

		// Starts a new looper thread when the pump has stopped and its thread is gone, e.g. after
		// quit.
		if (mPump.isStop() && (null == mLooperThread || !mLooperThread.isAlive())) {
			mStarted = false;
			run();
		}

		// Releases a pump permit so a waiting looper thread wakes up for the new task.
		mPump.scheduleWork();
		return ret;
	}

	/**
	 * Drops cancelled tasks, defers low-priority ones to the idle queue and runs the rest; returns
	 * true when the task was handed to runTask.
	 */
	private boolean runPendingTask(ITask task) {
		if (task.isCancel()) {
			Log.d(TAG, "runPendingTask|Task Cancel|name=" + task.getName());

			return false;
		}

		if (task.getPriority() == ITask.PRORITY_LOW) {
			Log.i(TAG, "runPendingTask|addToIdleTask|name=" + task.getName());
			mIdleQueue.add(task);
			return false;
		} else {
			runTask(task);
		}

		return true;
	}

	private boolean runTask(ITask task) {
		if (task.isCancel()) {
			Log.d(TAG, mThreadName + "|runTask|Task Cancel|name=" + task.getName());
			return false;
		}
		// 检测异步操作
		mLastRunTime = System.currentTimeMillis();
		long cpuTime = Debug.threadCpuTimeNanos();

		task.setIsRunning(true);
		// A RuntimeException is logged so one failing task does not end the looper thread;
		// onFinish and handle removal still follow.
		try {
			task.run();
		} catch (RuntimeException e) {
			Log.e(TAG, mThreadName + "|runTask|exception|name=" + task.getName() + "\n" + Log.getStackTraceString(e));
		}
		task.onFinish();
		if (null != mTaskHandler)
			mTaskHandler.remove(task);
		task.setIsRunning(false);
		// Tasks taking over 3000 ms are logged at debug level, others at info; mLastRunTime goes
		// back to 0 so the timeout check applies only while a task runs.
		long cost = System.currentTimeMillis() - mLastRunTime;
		cpuTime = Debug.threadCpuTimeNanos() - cpuTime;

		// 任务执行完毕之后将其开始运行时间设为0
		mLastRunTime = 0;
		if (cost > 3000) {
			Log.d(TAG_PERFORMANCE, mThreadName + "runTask|taskName=" + task.getName() + "cost=" + cost);
		} else {
			Log.i(TAG_PERFORMANCE, mThreadName + "runTask|taskName=" + task.getName() + "cost=" + cost);
		}
		ITask.TaskInfo taskInfo = task.getTaskInfo();
		if (taskInfo != null) {
			taskInfo.queueName = mThreadName;
			taskInfo.usedTime = cost;
			taskInfo.cpuTime = cpuTime;
			if (mLooperObserver != null) {
				mLooperObserver.afterTaskExecute(taskInfo);
			}

		}

		return true;
	}

	/**
	 * Swaps a non-empty shared queue with the empty work queue under the lock, so posters keep
	 * adding to a fresh empty list without any copying.
	 */
	private void reloadWorkQueue() {
		if (!mWorkQueue.isEmpty()) {
			return;
		}

		synchronized (mIncomingQueueLock) {
			LinkedList<ITask> tmpList = null;
			if (!mUrgentQueue.isEmpty()) {
				tmpList = mUrgentQueue;
				mUrgentQueue = mWorkQueue;
			} else if (!mIncomingQueue.isEmpty()) {
				tmpList = mIncomingQueue;
				mIncomingQueue = mWorkQueue;
			} else {
				return;
			}
			mWorkQueue = tmpList;
		}
	}

	private void addToDelayWorkQueue(ITask task) {
		// Kept in the order the tasks fall due; equal times keep their posting order.
		int i = 0;
		while (i < mDelayWorkQueue.size() && mDelayWorkQueue.get(i).getDelayRunTime() <= task.getDelayRunTime())
			++i;
		mDelayWorkQueue.add(i, task);
	}

	/**
	 * Counts the shared, work and delay queues; idle-queue tasks are not included.
	 */
	@Override
	public int getTaskCount() {
		int ugentCount = 0;
		int incomingCount = 0;

		synchronized (mIncomingQueueLock) {
			ugentCount = mUrgentQueue.size();
			incomingCount = mIncomingQueue.size();
		}
		int count = ugentCount + incomingCount + mDelayWorkQueue.size() + mWorkQueue.size();
		printDetails();
		return count;
	}

	public void printDetails() {
		Log.i("WorkQueue", getName() + " --  " + "Work: " + mWorkQueue.size() + " " + "Urgent: " + mUrgentQueue.size() + " "
				+ "Incoming: " + mIncomingQueue.size() + " " + "Delay: " + mDelayWorkQueue.size());
	}
}
