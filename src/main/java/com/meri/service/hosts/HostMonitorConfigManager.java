/*
 * Loads the hosts monitor's configuration from its update file each time getHostConfig is called,
 * using the context that onCreate kept. onCreate must run first, since until then the context is
 * null.
 */
package com.meri.service.hosts;

import BELNONOR.CommList;

import android.content.Context;

import pelmelix.bg.creator.BaseManagerB;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.update.UpdateConfig;

/**
 * The hosts monitor's configuration: the update file 40131, a CommList whose elements are the watched
 * domains (see meri.service.hosts.HostsChecker). Read at each check, so an update applies at once.
 */
public class HostMonitorConfigManager extends BaseManagerB {
	private Context mContext;

	@Override
	public void onCreate(Context context) {
		mContext = context;
	}

	/** The configuration; null while there is no update file. */
	public CommList getHostConfig() {
		// Parses the file and its header into the fresh CommList passed as the template.
		return WupUtil.loadWupObjectFromFileWithHeader(mContext, UpdateConfig.HOSTS_MONITOR_CONFIG_NAME,
				UpdateConfig.intToString(40131), new CommList());
	}
}
