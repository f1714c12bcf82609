/*
 * Jce-encoded record of one process, with pid, start time and name at tags 0, 1 and 2, all marked
 * required when read.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProcessStatModel extends JceStruct implements Cloneable{
	/**
	 * 进程pid
	 */
	public int pid = -1;
	
	/**
	 * 启动时间
	 */
	public String startTime = "";
	
	/**
	 * 进程名
	 */
	public String processName = "";

	/**
	 * Gives the Jce runtime a fresh instance of this type.
	 */
	@Override
	public JceStruct newInit() {
		return new ProcessStatModel();
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(pid, 0);
		_os.write(startTime, 1);
		_os.write(processName, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		pid = _is.read(pid, 0, true);
		startTime = _is.readString(1, true);
		processName = _is.readString(2, true);
	}

	/**
	 * Object.clone makes a shallow copy that shares its String fields.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	

}
