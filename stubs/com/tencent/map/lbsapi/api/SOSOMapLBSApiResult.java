/*
 * Stand-in for the map SDK's location result (com.tencent.map.lbsapi): a plain data class.
 */
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiResult {
	/** 0 when the location was found. */
	public int ErrorCode;
	public double Latitude;
	public double Longitude;
	/** Metres per second. */
	public double Speed;
	/** Metres. */
	public double Accuracy;

	@Override
	public String toString() {
		return "SOSOMapLBSApiResult{ErrorCode=" + ErrorCode + ", Latitude=" + Latitude + ", Longitude=" + Longitude
				+ ", Speed=" + Speed + ", Accuracy=" + Accuracy + "}";
	}
}
