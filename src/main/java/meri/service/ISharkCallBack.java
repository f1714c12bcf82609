/*
 * A callback sent along with a request to the server and called once when it ends; seqNo and cmdId
 * tell which request it answers.
 */
package meri.service;

import com.qq.taf.jce.JceStruct;

/**
 * The end of a request to the server. retCode is 0 when the reply came (then resp is the reply,
 * a struct of the class of the request's template) or the client's error code
 * (pelmelix.common.module.sdknetpool.httpnetwork.ESharkCode); dataRetCode is the server's own code.
 */
public interface ISharkCallBack {
	void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp);
}
