/*
 * Abstracts the resources, assets and class loader a plugin uses, and ILayoutInflater inflates
 * layout ids against a Context supplied by the caller.
 */
package meri.pluginsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public interface IContext {
	Resources getResources();

	AssetManager getAssertManager();

	ILayoutInflater getLayoutInflater();

	ClassLoader getClassLoader();

	

	public interface ILayoutInflater {

		View inflate(Context context, int resource, ViewGroup root);

		View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot);
	}

}
