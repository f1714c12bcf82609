/*
 * Jce-encoded snapshot of a process list plus a reboot time, written as tag 0 (a list of
 * ProcessStatModel) and tag 1 (a string). The getters and setters pass the list by reference, so
 * callers share it with this object.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public class ProcessStats extends JceStruct implements Cloneable {

	/**
	 * 进程列表
	 */
	private ArrayList<ProcessStatModel> mProcessStats = null;

	/**
	 * 开机时间
	 */
	private String mRebootTime = "";

	public ArrayList<ProcessStatModel> getProcessStats() {
		return mProcessStats;
	}

	public void setProcessStats(ArrayList<ProcessStatModel> mProcessStats) {
		this.mProcessStats = mProcessStats;
	}

	public String getRebootTime() {
		return mRebootTime;
	}

	public void setRebootTime(String mRebootTime) {
		this.mRebootTime = mRebootTime;
	}
	
	/**
	 * Compares the process list and reboot time field by field through JceUtil.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		ProcessStats t = (ProcessStats) o;
		return JceUtil.equals(this.mProcessStats, t.mProcessStats)
				&& JceUtil.equals(this.mRebootTime, t.mRebootTime);
	}
	
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Shallow copy: the clone holds the same process list object as the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(mProcessStats, 0);
		_os.write(mRebootTime, 1);
	}
	
	/**
	 * Prototype list holding one empty ProcessStatModel, built lazily on the first read and shared
	 * by all instances, so the Jce reader knows the element type of tag 0.
	 */
	static ArrayList<ProcessStatModel> cache_vctCommList;
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_vctCommList) {
			cache_vctCommList = new ArrayList<ProcessStatModel>();
			ProcessStatModel model = new ProcessStatModel();
			cache_vctCommList.add(model);
		}
		this.mProcessStats = (ArrayList<ProcessStatModel>) _is.read(
				cache_vctCommList, 0, true);
		this.mRebootTime = _is.readString(1, true);
	}

}
