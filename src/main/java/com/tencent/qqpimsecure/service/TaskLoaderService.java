/*
 * Declares only the TaskListener type, which has no methods.
 */
package com.tencent.qqpimsecure.service;

/**
 * Runs the background tasks that TaskModel describes (pictures and the like); a task's listener is
 * told about it.
 */
public class TaskLoaderService {
	public interface TaskListener {
	}
}
