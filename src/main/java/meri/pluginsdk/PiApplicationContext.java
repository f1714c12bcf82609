/*
 * Wraps the real application context and sends only resource, asset and class loader lookups to
 * the plug-in's PluginContext; everything else goes to the app.
 */
package meri.pluginsdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The application context as a plug-in sees it: its resources and class loader are the plug-in's.
 */
public class PiApplicationContext extends ContextWrapper {
	private final PluginContext mPluginContext;

	public PiApplicationContext(Context app, PluginContext pluginContext) {
		super(app);
		mPluginContext = pluginContext;
	}

	/**
	 * Each call reads through to the PluginContext again; nothing is cached here.
	 */
	@Override
	public Resources getResources() {
		return mPluginContext.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return mPluginContext.getAssertManager();
	}

	@Override
	public ClassLoader getClassLoader() {
		return mPluginContext.getClassLoader();
	}
}
