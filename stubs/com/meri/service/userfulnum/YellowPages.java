/*
 * Stand-in for the SDK's native yellow pages (PELMELIXContextInternal.JNI_ID_YELLOW_PAGE): the service
 * numbers of companies and offices, in groups. This one is empty.
 */
package com.meri.service.userfulnum;

import java.util.ArrayList;
import java.util.HashMap;

import meri.service.userfulnum.UsefulNumberEntity;

public final class YellowPages {
	private YellowPages() {
	}

	/** The groups by name, each with its numbers. */
	public static HashMap<String, ArrayList<UsefulNumberEntity>> groups() {
		return new HashMap<String, ArrayList<UsefulNumberEntity>>();
	}
}
