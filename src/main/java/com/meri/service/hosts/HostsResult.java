/*
 * Serialises one hosts finding as four tagged fields, tags 0 to 3 in field order. writeTo and
 * readFrom must keep the same tags so that stored records still read. Every field is read as not
 * required.
 */
package com.meri.service.hosts;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One finding of the hosts check (meri.service.hosts.HostsChecker): the hosts file gave a watched domain
 * an address that it may not have; when that was found, and whether the entry was taken out of the file.
 * HostsMonitor keeps them in hst/hst.dat.
 */
public final class HostsResult extends JceStruct {
	public String domain = "";
	public String ip = "";
	/** When it was found, in milliseconds. */
	public long time = 0;
	public boolean fixed = false;

	@Override
	public JceStruct newInit() {
		// The blank object that the stream reader fills when decoding a record.
		return new HostsResult();
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(domain, 0);
		os.write(ip, 1);
		os.write(time, 2);
		os.write(fixed, 3);
	}

	@Override
	public void readFrom(JceInputStream is) {
		domain = is.readString(0, false);
		ip = is.readString(1, false);
		time = is.read(time, 2, false);
		fixed = is.read(fixed, 3, false);
	}
}
