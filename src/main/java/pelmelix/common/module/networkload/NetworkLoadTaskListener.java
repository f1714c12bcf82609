/*
 * Gives empty default callbacks for task state changes, so a subclass overrides only the events it
 * cares about. Waiting, paused and deleted each have a single-task form and a List form for batch
 * operations.
 */
package pelmelix.common.module.networkload;

import java.util.List;

/**
 * 任务的状态监听类，继承该类可实现自定义的监听
 *
 * @param <T> 任务
 */
public class NetworkLoadTaskListener<T extends NetworkLoadTask> {

    /**
     * Ten codes, one for each callback method here. The _LIST values go with the List overloads,
     * and the rest go with the single-task callbacks.
     */
    public static final int TASK_WAITING = 1;
    public static final int TASK_WAITING_LIST = 2;
    public static final int TASK_RUNNING = 3;
    public static final int TASK_PROGRESS_CHANGED = 4;
    public static final int TASK_FINISHED = 5;
    public static final int TASK_PAUSED = 6;
    public static final int TASK_PAUSED_LIST = 7;
    public static final int TASK_FAILED = 8;
    public static final int TASK_DELETED = 9;
    public static final int TASK_DELETED_LIST = 10;

    /**
     * 任务进入等待队列时回调
     */
    public void onWaiting(T task) {
    }

    /**
     * 批量操作，任务进入等待队列时回调
     */
    public void onWaiting(List<T> tasks) {
    }

    /**
     * 任务开始执行时的回调
     */
    public void onRunning(T task) {
    }

    /**
     * 任务的进度通知回调
     */
    public void onProgressChanged(T task) {
    }

    /**
     * 任务结束回调
     */
    public void onFinished(T task) {
    }

    /**
     * 任务失败的回调
     */
    public void onFailed(T task) {
    }

    /**
     * 任务被暂停的回调
     */
    public void onPaused(T task) {
    }

    /**
     * 批量暂停任务时的回调
     */
    public void onPaused(List<T> tasks) {
    }

    /**
     * 任务被删除的回调
     */
    public void onDeleted(T task) {
    }

    /**
     * 批量方式删除任务的回调
     */
    public void onDeleted(List<T> tasks) {
    }
}
