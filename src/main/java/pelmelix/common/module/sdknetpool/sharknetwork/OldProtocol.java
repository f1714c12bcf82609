package pelmelix.common.module.sdknetpool.sharknetwork;

import meri.service.IOldProtocolCallBack;

import pelmelix.common.module.wupsession.WupSessionInfo;

/**
 * The old request form: a session naming a server function, with the request's bytes.
 */
public interface OldProtocol {

	/**
	 * Sends the session; callback.onFinish gets 0 and the server's answer when the server took it,
	 * otherwise the error code and the session as sent.
	 */
	int sendOldProtocol(WupSessionInfo session, IOldProtocolCallBack callback);
}
