/*
 * Pairs an integer tag with the profile report to send.
 */
package com.tencent.qqpimsecure.sharknet;

import Protocol.MProfileServer.CSReportProfile;

class Task {
	public Task(int tag, CSReportProfile profile) {
		this.id = tag;
		this.profile = profile;
	}
	int id;
	CSReportProfile profile;
}
