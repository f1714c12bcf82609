package com.tencent.server.base;

import android.content.Context;

/**
 * The app's Application, named in the manifest: it starts each process's parts.
 */
public class QQSecureApplication extends BasePiApplication {

	public static Context getContext() {
		return sAppContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
