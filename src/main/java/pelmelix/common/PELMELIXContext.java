package pelmelix.common;

import android.content.Context;

import java.util.HashMap;

import com.tencent.server.base.BasePiApplication;

import meri.pluginsdk.CommonConst;

/**
 * The SDK's view of the app: the application context, the environment values (library name, version,
 * build, channel) and the kind of process. The native side is held by PELMELIXContextInternal.
 */
public final class PELMELIXContext {
	private static Context sContext;
	private static final HashMap<String, String> sEnvMap = new HashMap<String, String>();

	public static Context getApplicaionContext() {
		return sContext;
	}

	public static void setApplicaionContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized void putEnv(String key, String value) {
		sEnvMap.put(key, value);
	}

	public static synchronized String getStrFromEnvMap(String key) {
		return sEnvMap.get(key);
	}

	public static int getIntFromEnvMap(String key) {
		try {
			return Integer.parseInt(getStrFromEnvMap(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 1 in the foreground process, 2 in the background process that runs the SDK's services, 0 elsewhere. */
	public static int processType() {
		switch (BasePiApplication.getCurrentProcessRuntype()) {
			case CommonConst.RunType.RUN_IN_FOREGROUND:
				return 1;
			case CommonConst.RunType.RUN_IN_BACKGROUND:
				return 2;
			default:
				return 0;
		}
	}
}
