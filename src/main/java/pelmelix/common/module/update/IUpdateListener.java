/*
 * Implemented by callers of UpdateManager.update to follow the downloads file by file.
 */
package pelmelix.common.module.update;

/**
 * Hears one UpdateManager.update. onUpdateFinished always comes last, also after a cancel
 * (onUpdateCanceled); a file that could not be updated gets onUpdateEvent and the others go on.
 */
public interface IUpdateListener {
	/**
	 * Called on the caller's thread before the first file is asked for.
	 */
	void onUpdateStarted();

	/** The file's download: 0 when asked for, 100 when stored. */
	void onProgressChanged(UpdateInfo info, int progress);

	/** The file was not updated: a network code (negative) or one of UpdateManager's ERR_ codes. */
	void onUpdateEvent(UpdateInfo info, int errCode);

	void onUpdateCanceled();

	void onUpdateFinished();
}
