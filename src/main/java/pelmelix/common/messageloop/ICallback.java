/*
 * Declares the result callback and the bit-flag values that choose which thread receives the
 * result.
 */
package pelmelix.common.messageloop;

/**
 * 回调函数，在TaskCallback的子类中需要被实现，当需要将异步任务的结果回调到UI线程或者新的线程中，需要实现onFinish函数。
 */
public interface ICallback {
	/**
	 * 在当前线程执行结果回调
	 */
	public static final int RUN_ON_CURRENT_THREAD = 0x01;
	/**
	 * 在UI线程执行结果回调
	 */
	public static final int RUN_ON_UI = 0x02;
	/**
	 * 在新的线程执行结果回调
	 */
	public static final int RUN_ON_NEW_THREAD = 0x04;

	public void onFinish(int result);
}
