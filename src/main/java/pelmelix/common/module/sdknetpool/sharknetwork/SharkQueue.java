package pelmelix.common.module.sdknetpool.sharknetwork;

import com.qq.taf.jce.JceStruct;

import meri.service.ISharkCallBack;
import meri.service.ISharkPushListener;

/**
 * The network client: requests by command id with a JCE body, pushes from the server by command id.
 * Flags are meri.service.SharkCommonConst's.
 */
public interface SharkQueue {

	/**
	 * Sends req under cmdId; the reply, decoded into a new struct of resp's class, reaches
	 * callback.onFinish with the request's sequence number, which this returns. Waits at most
	 * SharkCommonConst.SHARK_SEND_TIMEOUT for the reply.
	 */
	int sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback);

	/** As above, waiting at most timeout milliseconds for the reply. */
	int sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback, long timeout);

	/**
	 * Pushes of cmdId from now on reach listener, their body decoded into a new struct of template's
	 * class; a later registration for the same id takes its place.
	 */
	void registerSharkPush(int cmdId, JceStruct template, int flag, ISharkPushListener listener);

	/** The id that the server gave this device, or "" before it gave one. */
	String getGuid();
}
