/*
 * Keeps one shared instance that reads each value fresh on every call, with no caching. Every
 * getter returns a non-null string.
 */
package com.tencent.qqpimsecure.service;

import android.content.Context;

import pelmelix.common.PELMELIXContext;

/**
 * The app's version, channel (lc) and build number, as the network control matches them: from the
 * SDK's environment ("softversion", "lc", "build") where the start put them, otherwise the version
 * of the package and no channel or build.
 */
public class ConfigManager {
	private static final ConfigManager sInstance = new ConfigManager();

	public static ConfigManager getConfigManager() {
		return sInstance;
	}

	private ConfigManager() {
	}

	/** Like "7.2.0_1". */
	public String getSoftVersion() {
		String version = PELMELIXContext.getStrFromEnvMap("softversion");
		// An environment value wins even when it is empty; only a missing one falls back to the
		// package.
		if (version != null) {
			return version;
		}
		try {
			Context context = PELMELIXContext.getApplicaionContext();
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name != null ? name : "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getLc() {
		String lc = PELMELIXContext.getStrFromEnvMap("lc");
		return lc != null ? lc : "";
	}

	public String getBuild() {
		String build = PELMELIXContext.getStrFromEnvMap("build");
		// A missing build reads as "0", while a missing channel reads as empty.
		return build != null ? build : "0";
	}
}
