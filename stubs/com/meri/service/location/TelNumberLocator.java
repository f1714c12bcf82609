/*
 * Stand-in for the SDK's native phone-number locator (PELMELIXContextInternal.JNI_ID_TEL_NUMBER_LOCATOR)
 * with its database of number segments by province, city and carrier. This one holds no segment: every
 * number's place and carrier are unknown, and it lists no province or city.
 */
package com.meri.service.location;

import java.util.ArrayList;

public final class TelNumberLocator {
	private TelNumberLocator() {
	}

	/** The province, city and carrier of the number; null when unknown. */
	public static String[] locate(String number) {
		return null;
	}

	public static ArrayList<String> provinces() {
		return new ArrayList<String>();
	}

	public static ArrayList<String> cities(String province) {
		return new ArrayList<String>();
	}
}
