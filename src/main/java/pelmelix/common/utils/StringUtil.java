/*
 * Null-tolerant helpers: isStringEmpty treats null and "" alike, and assertNotNullString maps null
 * to "" instead of throwing.
 */
package pelmelix.common.utils;

/**
 * String checks.
 */
public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isStringEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The string, or "" for null. */
	public static String assertNotNullString(String s) {
		return s == null ? "" : s;
	}
}
