/*
 * Loads one-time guide texts from the bundled asset "oneTime.m". The bytes are decoded as a
 * UniAttribute with UTF-8 names, and the MeriOneTimeData stored under "onetime" is read from it.
 * Its title and content strings are kept for the getters. The single instance is created lazily on
 * the first getInstance call.
 */
package com.tencent.qqpimsecure.service;

import Protocol.Meri.MeriOneTimeData;

import com.qq.jce.wup.UniAttribute;
import com.tencent.server.base.BasePiApplication;

import java.io.IOException;
import java.io.InputStream;

import pelmelix.common.utils.Log;

public class OneTimeDataManager {
	// instance
	private static OneTimeDataManager mInstance;
	
	// TAG
    private final String TAG = "OneTimeDataManager";
    
    private String mFtTitle;
    private String mFtContent;
    
	public OneTimeDataManager() {
		InputStream is = null;
		try {
			is = BasePiApplication.getAppContext().getAssets().open("oneTime.m");
			// available() is taken as the size of the whole asset; when it is 0 nothing is decoded
			// and both fields stay null.
			int size = is.available();
			if(size > 0) {
				byte[] bytes = new byte[size];
				is.read(bytes);
				UniAttribute attr = new UniAttribute();
				attr.setEncodeName("UTF-8");
				attr.decode(bytes);
				MeriOneTimeData otd = new MeriOneTimeData();
				otd = (MeriOneTimeData) attr.getByClass("onetime", otd);
				mFtTitle = otd.ftGuideTitle;
				mFtContent = otd.ftGuideContent;
			}
		} catch(Exception e1) {
			// Any read or decode failure leaves both texts as empty strings, so callers get ""
			// instead of null in that case.
			mFtTitle = "";
			mFtContent = "";
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e2) {
					Log.e(TAG, "close InputStream fail in OneTimeDataManager");
				}
			}
		}
	}
	
	public String getFtTitle() {
		return mFtTitle;
	}
	
	public String getFtContent() {
		return mFtContent;
	}
	
	public static OneTimeDataManager getInstance() {
		if(mInstance == null) {
			mInstance = new OneTimeDataManager();
		}
		
		return mInstance;
	}
}
