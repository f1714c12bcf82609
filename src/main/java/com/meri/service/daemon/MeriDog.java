/*
 * Writes the host's key log lines to the info log under the caller's tag.
 */
package com.meri.service.daemon;

import pelmelix.common.utils.Log;

/**
 * The host's key log: the lines that tell how its parts came up.
 */
public final class MeriDog {

	private MeriDog() {
	}

	public static void keyLogI(String tag, String msg) {
		Log.i(tag, msg);
	}
}
