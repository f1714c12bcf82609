/*
 * Carries one task: an id, a payload object, a TaskLoaderService listener and a type code, exposed
 * through plain getters and setters. Two tasks count as the same when their ids match, because
 * equals compares only the ids.
 */
package com.tencent.qqpimsecure.model;

import com.tencent.qqpimsecure.service.TaskLoaderService;

/**
 * 创建包含任务信息的模型
 */
public class TaskModel {
	public static final int TYPE_IMAGE_TASK = 0;
	
	/**
	 * 任务id
	 */
	private String mTaskID;
	/**
	 * 模型对象
	 */
	private Object mObject;
	/**
	 * 监听接口
	 */
	private TaskLoaderService.TaskListener mListener;
    /**
     * 任务类型 
     */
	private int mTaskType;
	
	public String getTaskID() {
		return mTaskID;
	}
	
	public void setTaskID(String taskID) {
		mTaskID = taskID;
	}
	
	public Object getObject() {
		return mObject;
	}
	
	public void setObject(Object object) {
		this.mObject = object;
	}
	
	public TaskLoaderService.TaskListener getListener() {
		return mListener;
	}
	
	public void setListener(TaskLoaderService.TaskListener listener) {
		this.mListener = listener;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public void setTaskType(int taskType) {
		this.mTaskType = taskType;
	}

    /**
     * 判断任务是否一样
     */
	@Override
    public boolean equals(Object obj) {
		// 根据taskId判断任务是否一致
		TaskModel objModel = (TaskModel) obj;
		// The cast throws for an argument that is not a TaskModel; a null argument, or a null id
		// on either side, yields false.
		if(objModel!=null&&objModel.mTaskID!=null&&objModel.mTaskID.equals(mTaskID)){
			return true;
		}
	    return false;
    }
	
}
