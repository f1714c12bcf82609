/*
 * Implemented by callers of UpdateManager.check to follow one check from its start to its result.
 */
package pelmelix.common.module.update;

/**
 * Hears one UpdateManager.check. onCheckFinished always comes last: after an error
 * (onCheckEvent) or a cancel (onCheckCanceled) with an empty result.
 */
public interface ICheckListener {
	/**
	 * Called on the caller's thread before any request is sent.
	 */
	void onCheckStarted();

	/** The check failed: a network code (negative) or one of UpdateManager's ERR_ codes. */
	void onCheckEvent(int errCode);

	void onCheckCanceled();

	void onCheckFinished(CheckResult result);
}
