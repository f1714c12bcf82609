/*
 * A callback told once, when an old-protocol session ends, with its code and the session's info.
 */
package meri.service;

import pelmelix.common.module.wupsession.WupSessionInfo;

/**
 * The end of an old-protocol session: retCode 0 when the server took it.
 */
public interface IOldProtocolCallBack {
	void onFinish(int retCode, WupSessionInfo wupSessionInfo);
}
