package pelmelix.common;

import com.tencent.server.base.BasePiApplication;

/**
 * Whether this is the stripped package: one that ships without built-in plug-ins (no assets under
 * "plugins").
 */
public final class MiniPkgAdapter {
	private static Boolean sMiniPkg;

	private MiniPkgAdapter() {
	}

	public static synchronized boolean isMiniPkg() {
		if (sMiniPkg == null) {
			String[] plugins = null;
			try {
				plugins = BasePiApplication.getAppContext().getAssets().list("plugins");
			} catch (Exception e) {
			}
			sMiniPkg = plugins == null || plugins.length == 0;
		}
		return sMiniPkg;
	}
}
