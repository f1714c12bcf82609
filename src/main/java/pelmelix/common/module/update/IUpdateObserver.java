/*
 * Registered with UpdateManager.addObserver under a flag mask; one call for each stored file.
 */
package pelmelix.common.module.update;

/**
 * Told when an update has stored a new version of a file of its flag.
 */
public interface IUpdateObserver {
	void onChanged(UpdateInfo info);
}
