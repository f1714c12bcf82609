package meri.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.server.fore.QuickLoadActivity;

import meri.pluginconst.MainPageConst;
import meri.pluginsdk.CommonConst;

/**
 * The in-app web page: opening it, and the broadcast actions that carry its messages to plugins.
 */
public final class WebViewUtil {
	/** Messages of the page to plugin pluginId go out under this prefix and the plugin id. */
	private static final String ACTION_H5_TO_PLUGIN = "qqpimsecure.action.msg_h5_to_plugin_";

	private WebViewUtil() {
	}

	/** True for null and "". */
	public static boolean isEmptyEx(String str) {
		return str == null || str.length() == 0;
	}

	/** The action under which the page's messages reach the plugin pluginId. */
	public static String getAction(int pluginId) {
		return ACTION_H5_TO_PLUGIN + pluginId;
	}

	/**
	 * Opens the web page on url in the page host; extras carry the page's options (the keys of
	 * MainPageConst.ArgKey and the "extra_..." keys that WebUIView reads), and may be null.
	 */
	public static void gotoWebView(Context context, String url, Bundle extras) {
		Intent intent = new Intent(context, QuickLoadActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(CommonConst.ViewIdKey, MainPageConst.ViewId.UI_WEB_VIEW);
		intent.putExtra(MainPageConst.ArgKey.EXTRA_URL, url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
