package com.meri.common;

import com.tencent.server.base.BasePiApplication;

import meri.pluginsdk.AbsPi;
import meri.pluginsdk.PluginContext;

/**
 * The host as a plug-in (id 1): it sends requests to the plug-ins and takes theirs, and its context
 * names the host in feature reports.
 */
public final class FakePi extends AbsPi {
	public static final int HOST_SUPER_ID = 1;
	private static FakePi sInstance;

	private FakePi() {
	}

	public static synchronized FakePi getInstance() {
		if (sInstance == null) {
			FakePi pi = new FakePi();
			pi.setProperty("p.id", HOST_SUPER_ID);
			pi.setProperty("p.rt", BasePiApplication.getCurrentProcessRuntype());
			PluginContext context = new PluginContext(HOST_SUPER_ID, BasePiApplication.getAppContext(),
					FakePi.class.getClassLoader());
			context.setPiInstance(pi);
			pi.onCreate(context);
			sInstance = pi;
		}
		return sInstance;
	}
}
