/*
 * Lifecycle a plugin implements: install, create, unload preparation, destroy and uninstall, plus
 * setting properties and listing its database creators.
 */
package meri.pluginsdk;

import java.util.List;

public interface IPi {
	abstract void onInstall(PluginContext context, boolean byQQControl);

	abstract void onCreate(PluginContext context);

	abstract PiUnloadState onPrepareUnload();

	abstract void onDestroy() throws Exception;

	abstract void onUninstall();

	void setProperty(String name, Object value);

	List<IDBCreator> getDBCreators();

}
