/*
 * Lazily creates one process-wide loop named logic_thread, driven by a MessagePump; its thread
 * starts on the first post.
 */
package pelmelix.common.messageloop;

public class MessageLoopForLogic {

	private static IMessageLoop mInstance;

	public static IMessageLoop current() {
		if (null == mInstance) {
			synchronized (MessageLoopForLogic.class) {
				if (null == mInstance) {
					mInstance = new MessageLoop("logic_thread", new MessagePump());
				}
			}
		}

		return mInstance;
	}
}
