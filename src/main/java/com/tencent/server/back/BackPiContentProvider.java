package com.tencent.server.back;

import com.tencent.server.base.BasePiContentProvider;
import com.tencent.server.base.IpcCenter;

import meri.pluginsdk.CommonConst;

/**
 * The provider of the back process.
 */
public class BackPiContentProvider extends BasePiContentProvider {
	private static final String AUTHOR = "com.tencent.server.back.BackPluginContentProvider";
	private static BackPiContentProvider sInstance;

	public static BackPiContentProvider getInstance() {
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
		sInstance = this;
		return super.onCreate();
	}

	@Override
	protected int getRunType() {
		return CommonConst.RunType.RUN_IN_BACKGROUND;
	}

	@Override
	protected IpcCenter getIpcCenter() {
		return BackIpcCenter.getInstance();
	}
}
