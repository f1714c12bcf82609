/*
 * Holds a plug-in's id, its class loader and the host context, and answers resource, asset and
 * inflater requests through the host context. The plug-in instance is attached later with
 * setPiInstance, so getPiInstance returns null until that call.
 */
package meri.pluginsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plug-in's runtime context: its id, its instance, and the resources and class loader it runs with.
 */
public class PluginContext implements IContext {
	public int mPiId;
	private AbsPi mPiInstance;
	private final Context mHostContext;
	private final ClassLoader mClassLoader;

	public PluginContext(int piId, Context hostContext, ClassLoader classLoader) {
		mPiId = piId;
		mHostContext = hostContext;
		mClassLoader = classLoader;
	}

	public void setPiInstance(AbsPi pi) {
		mPiInstance = pi;
	}

	public AbsPi getPiInstance() {
		return mPiInstance;
	}

	@Override
	public Resources getResources() {
		// Resources and assets both come from the host context, so resource ids are looked up in
		// the host's resources.
		return mHostContext.getResources();
	}

	@Override
	public AssetManager getAssertManager() {
		return mHostContext.getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		return mClassLoader;
	}

	@Override
	public ILayoutInflater getLayoutInflater() {
		// A new inflater is built on every call. Each inflate uses the LayoutInflater of the
		// context passed in, not the host context.
		return new ILayoutInflater() {
			@Override
			public View inflate(Context context, int resource, ViewGroup root) {
				return LayoutInflater.from(context).inflate(resource, root);
			}

			@Override
			public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot) {
				return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
			}
		};
	}
}
