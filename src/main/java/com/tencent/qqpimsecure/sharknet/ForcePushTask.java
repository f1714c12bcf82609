/*
 * Holds the data for one forced push request. This covers the caller's process, IPC and push
 * sequence numbers, the push id and caller ident, the command, the request and response, flags,
 * callbacks with their timeout, the entry timestamp and the handler. The constructor stores each
 * argument as given except the flag. taskID is not set by the constructor, so it stays 0 until it
 * is assigned.
 */
package com.tencent.qqpimsecure.sharknet;

import com.qq.taf.jce.JceStruct;

import meri.service.ISharkCallBack;
import meri.service.ISharkCallBackPro;
import meri.service.SharkCommonConst;
import meri.service.SharkHandler;

/**
 * 网络请求队列中的具体请求类相当于此类只负责存储请求信息
 * 
 */
class ForcePushTask {

	/**
	 * 调用端进程号
	 */
	public int pid;
	/**
	 * 当前调用端进程内IPC执行序列号
	 */
	public int ipcSeqNo;
	/**
	 * 该push在调用端进行时的序列号
	 */
	public int pushSeqNo;
	/**
	 * 本次Push对应的标识Id
	 */
	public long pushId;
	/**
	 * 调用端对应的SHARK开启时的标识
	 */
	public long callerIdent;
	/**
	 * 命令字
	 */
	public int cmdId;
	/**
	 * 请求。可有可无。如果不需要发出前本地对请求内容做变更，此参数为空
	 */
	public JceStruct req;
	/**
	 * 原始序列化后的请求
	 */
	public byte[] reqData;
	/**
	 * 应答输出对象
	 */
	public JceStruct resp;
	/**
	 * 标志位
	 */
	public int flag;
	/**
	 * 请求完毕后的回调方法
	 */
	public ISharkCallBack callback;
	/**
	 * 升级传输接口使用
	 */
	public ISharkCallBackPro callbackPro;
	/**
	 * 回调超时等待时间
	 */
	public long callBackTimeout;
	/**
	 * 进入SHARK的时间戳
	 */
	public long pushHoldTimeMillis;
	/**
	 * 任务号
	 */
	public int taskID;
	/**
	 * 回调的handler
	 */
	public SharkHandler sh;

	/**
	 * The fields are public and mutable, so any holder of the task can change them after
	 * construction.
	 */
	public ForcePushTask(int pid, int ipcSeqNo, int pushSeqNo, long pushId, long callerIdent, int cmdId, JceStruct req, byte[] reqData,
			JceStruct resp, int flag, ISharkCallBack callback, ISharkCallBackPro callbackPro,
			long callBackTimeout, long pushHoldTimeMillis, SharkHandler sh) {
		this.pid = pid;
		this.ipcSeqNo = ipcSeqNo;
		this.pushSeqNo = pushSeqNo;
		this.pushId = pushId;
		this.callerIdent = callerIdent;
		this.cmdId = cmdId;
		this.req = req;
		this.reqData = reqData;
		this.resp = resp;
		// The flag is stored only after passing through SharkCommonConst.resetForcePushBit, so the
		// stored value can differ from what the caller passed in.
		this.flag = SharkCommonConst.resetForcePushBit(flag);
		this.callback = callback;
		this.callbackPro = callbackPro;
		this.callBackTimeout = callBackTimeout;
		this.pushHoldTimeMillis = pushHoldTimeMillis;
		this.sh = sh;
	}

}
