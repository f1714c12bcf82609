/*
 * The list form of IOldProtocolCallBack: one call gives a single code for all the sessions sent
 * together, with all their infos.
 */
package meri.service;

import java.util.List;

import pelmelix.common.module.wupsession.WupSessionInfo;

/**
 * The end of several old-protocol sessions sent together: retCode 0 when the server took them.
 */
public interface IOldProtocolCallBackList {
	void onFinish(int retCode, List<WupSessionInfo> wupSessionInfos);
}
