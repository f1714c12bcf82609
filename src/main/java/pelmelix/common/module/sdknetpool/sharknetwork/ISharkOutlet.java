/*
 * Callbacks from the network client into the app. SharkClient reads and stores the GUID through
 * it, offers force-push requests to it before sending them, and reports each request's result and
 * each connection attempt's result to it, on whichever client thread finishes them.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import com.qq.taf.jce.JceStruct;

import meri.service.ISharkCallBack;

/**
 * What the network client asks of the app (com.tencent.qqpimsecure.model.SharkOutlet): where the
 * GUID is kept, who takes the requests that go with the profile uploads, who counts the results.
 */
public interface ISharkOutlet {

	/** The stored GUID, or null. */
	String getGuid();

	/**
	 * Called when a first-packet reply brings a non-empty GUID that differs from the one held.
	 */
	void setGuid(String guid);

	/**
	 * A request with SharkCommonConst.FORCE_PROFILE_PUSH: true when the app's profile queue took it
	 * and will send it itself, false when the client sends it now.
	 */
	boolean forceProfilePush(long callerIdent, int seqNo, int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback, long timeout);

	/** The result of a request, 0 or an ESharkCode. */
	void onSharkResult(int cmdId, int retCode);

	/** The result of making the connection (command 997, the first packet). */
	void onTcpResult(int cmdId, int retCode);
}
