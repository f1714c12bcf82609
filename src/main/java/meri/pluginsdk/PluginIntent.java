/*
 * Builds intents for plug-in pages by storing only the view id extra; the copy constructor keeps
 * an existing intent's contents.
 */
package meri.pluginsdk;

import android.content.Intent;

/**
 * An intent to a plug-in's page, named by its view id ((plug-in id << 16) | index) under CommonConst.ViewIdKey,
 * or to any activity as a plain Intent.
 */
public class PluginIntent extends Intent {

	public PluginIntent() {
	}

	public PluginIntent(int viewId) {
		putExtra(CommonConst.ViewIdKey, viewId);
	}

	public PluginIntent(Intent intent) {
		super(intent);
	}
}
