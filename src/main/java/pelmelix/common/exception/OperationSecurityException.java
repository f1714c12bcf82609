package pelmelix.common.exception;

/**
 * The system does not let the app do or read this (a setting that only system apps may touch).
 */
public class OperationSecurityException extends Exception {
	private static final long serialVersionUID = 1L;

	public OperationSecurityException(String message) {
		super(message);
	}
}
