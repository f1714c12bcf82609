/*
 * Carries the outcome of one finished request: its sequence and command ID, error and response
 * codes, the decoded response, and the queue task that sent it.
 */
package com.tencent.qqpimsecure.sharknet;

import com.qq.taf.jce.JceStruct;

class SharkOnFinish {
	
	/**
	 * errorCode is stored as retCode and responseCode as dataRetCode.
	 */
	public SharkOnFinish(int sequence, int cmdID, int errorCode, int responseCode,
			JceStruct response, ProfileQueue.ProfileQueueTask task) {
		seqNo = sequence;
		this.cmdId = cmdID;
		retCode = errorCode;
		dataRetCode = responseCode;
		resp = response;
		this.task = task;
	}
	
	public int seqNo;
	public int cmdId;
	public int retCode;
	public int dataRetCode;
	public JceStruct resp;
	ProfileQueue.ProfileQueueTask task;
}
