/*
 * Static access point for the SDK: initSharkQueueInstance stores the queue that getSharkQueue
 * returns, which is null before it is set, while getGuid goes straight to the SharkClient
 * singleton.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

/**
 * Where the parts of the SDK find the process's network client.
 */
public final class SharkHelper {
	private static volatile SharkQueue sSharkQueue;

	private SharkHelper() {
	}

	public static void initSharkQueueInstance(SharkQueue sharkQueue) {
		sSharkQueue = sharkQueue;
	}

	public static SharkQueue getSharkQueue() {
		return sSharkQueue;
	}

	/** The device's GUID, whether or not initSharkQueueInstance has run. */
	public static String getGuid() {
		return SharkClient.get().getGuid();
	}
}
