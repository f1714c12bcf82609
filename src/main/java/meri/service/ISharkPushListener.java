/*
 * A listener for server pushes, registered per command id; the triple it returns decides whether
 * the client replies and with what.
 */
package meri.service;

import com.qq.taf.jce.JceStruct;

import pelmelix.common.module.sdknetpool.sharknetwork.Triple;

/**
 * Takes the pushes of the command id it was registered for. The body is a struct of the class of
 * the registered template. A non-null result (push id, command id, body) is sent back to the
 * server as the reply to the push; null sends no reply.
 */
public interface ISharkPushListener {
	Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid, int cmdid, JceStruct body);
}
