package meri.util;

import android.telephony.PhoneNumberUtils;

/**
 * Phone number comparison that looks past separators and call prefixes.
 */
public final class PhoneNumberUtilsEx {

	private PhoneNumberUtilsEx() {
	}

	/**
	 * True when both numbers are the same once separators and a call prefix (PhoneNumberUtil) are
	 * taken off, or when the platform's loose comparison matches them. A null number matches nothing.
	 */
	public static boolean compareLooselyEx(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		String fa = PhoneNumberUtil.getFormatNumber(a);
		String fb = PhoneNumberUtil.getFormatNumber(b);
		if (fa != null && fa.length() > 0 && fa.equals(fb)) {
			return true;
		}
		return PhoneNumberUtils.compare(a, b);
	}
}
