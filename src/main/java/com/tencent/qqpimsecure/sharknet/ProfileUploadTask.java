/*
 * Holds one pending profile upload: which profile and action it targets, the report type, its JCE
 * payload, its source and the callback to notify.
 */
package com.tencent.qqpimsecure.sharknet;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

class ProfileUploadTask {
	/**
	 * The cmdID argument is stored as profileActionID.
	 */
	public ProfileUploadTask(int profileID,int cmdID ,int reportType ,ArrayList<JceStruct> jce , ProfileUploadCallback cb, int source)
	{
		this.profileID = profileID;
		this.profileActionID = cmdID;
		this.reportType = reportType;
		jces = jce;
		this.cb = cb;
		this.source = source;
	}
	
	public int profileID;        //ProfileID
	public int profileActionID;      //actionID
	public int reportType;
	public int source;
	public ArrayList<JceStruct> jces;// jce
	public ProfileUploadCallback cb; //回调方法
}
