/*
 * A single named message loop with its own pump and a default task handler; postTask fills in the
 * task's info before queuing it.
 */
package meri.service;

import pelmelix.common.messageloop.ITask;
import pelmelix.common.messageloop.MessageLoop;
import pelmelix.common.messageloop.MessagePump;
import pelmelix.common.messageloop.TaskHandler;

/**
 * The host's work queue (service id 7): one message loop whose tasks run in turn on its thread.
 */
public class WorkQueue extends MessageLoop {

	public WorkQueue() {
		super("WorkQueue", new MessagePump());
		setTaskHandler(new TaskHandler());
	}

	/** Posts the task with its type; gives its handle. */
	public int postTask(ITask task, int taskType) {
		// An ident of 0 marks a post that has no caller ident.
		return postTask(task, taskType, 0);
	}

	/** Posts the task with its type and the caller's ident in its task info; gives its handle. */
	public int postTask(ITask task, int taskType, long ident) {
		// A task without info is still posted, just without the name, type and ident set.
		ITask.TaskInfo info = task.getTaskInfo();
		if (info != null) {
			info.name = task.getName();
			info.taskType = taskType;
			info.ident = ident;
		}
		return postTask(task);
	}
}
