/*
 * Jce struct that holds a single list of SplashModel under tag 0, and writeTo and readFrom must
 * both use that same tag.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public class SplashConchs extends JceStruct implements Cloneable {

	/**
	 * A shared template list, built lazily with one SplashModel, that is passed to read as the
	 * prototype telling it what element type to decode; its contents are never the result.
	 */
	static ArrayList<SplashModel> cache_vctCommList;

	public ArrayList<SplashModel> mSplashConchs = null;

	public ArrayList<SplashModel> getSplashConchs() {
		return mSplashConchs;
	}

	public void setSplashConchs(ArrayList<SplashModel> splashConchs) {
		this.mSplashConchs = splashConchs;
	}

	public SplashConchs() {
		this.setSplashConchs(mSplashConchs);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SplashConchs t = (SplashConchs) o;
		return JceUtil.equals(this.mSplashConchs, t.mSplashConchs);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(mSplashConchs, 0);
	}

	public void readFrom(JceInputStream _is) {
		if (null == cache_vctCommList) {
			cache_vctCommList = new ArrayList<SplashModel>();
			SplashModel model = new SplashModel();
			cache_vctCommList.add(model);
		}

		// The true flag marks tag 0 as required in the input.
		mSplashConchs = (ArrayList<SplashModel>) (_is.read(cache_vctCommList,
				0, true));
	}
}
