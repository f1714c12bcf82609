/*
 * Gives the base provider the foreground run type and ForeIpcCenter, and exposes the authority for
 * building content URIs.
 */
package com.tencent.server.fore;

import com.tencent.server.base.BasePiContentProvider;
import com.tencent.server.base.IpcCenter;

import meri.pluginsdk.CommonConst;

/**
 * The provider of the fore process.
 */
public class ForePiContentProvider extends BasePiContentProvider {
	private static final String AUTHOR = "com.tencent.server.fore.ForePluginContentProvider";
	private static ForePiContentProvider sInstance;

	public static ForePiContentProvider getInstance() {
		return sInstance;
	}

	public static String getProviderAuthor() {
		return AUTHOR;
	}

	public static String getProviderUriPrefix() {
		return "content://" + AUTHOR + "/";
	}

	@Override
	public boolean onCreate() {
		// Set only when the system creates the provider, so getInstance returns null before that.
		sInstance = this;
		return super.onCreate();
	}

	@Override
	protected int getRunType() {
		return CommonConst.RunType.RUN_IN_FOREGROUND;
	}

	@Override
	protected IpcCenter getIpcCenter() {
		return ForeIpcCenter.getInstance();
	}
}
