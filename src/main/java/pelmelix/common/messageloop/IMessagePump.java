/*
 * Contract for the wake-and-wait driver that runs a MessageLoop on its thread until quit.
 */
package pelmelix.common.messageloop;

/**
 * Looper和插入的task的消息泵，完成looper和task之间的调度工作。
 */
public interface IMessagePump {
	public void scheduleWork();

	public void scheduleDelayWork(long delayTime);

	public void run(MessageLoop messageLoop);

	public void quit();

	public boolean isStop();
}
