/*
 * Reads one string extra from the intent that opened or bound the host, and gives null for a null
 * intent instead of throwing.
 */
package com.tencent.server.fore;

import android.content.Intent;

/**
 * What an outside app tells when it opens or binds the host.
 */
public final class OuterJumpHandler {
	/** The channel under which the outside app asks to be shown (String). */
	public static final String EXTRA_SHOW_CHANNEL = "show_channel";

	/**
	 * Has only static members, so it is never instantiated.
	 */
	private OuterJumpHandler() {
	}

	/** The outside app's show channel, or null; extras that cannot be read throw a RuntimeException. */
	public static String getTokenShowChannel(Intent intent) {
		return intent == null ? null : intent.getStringExtra(EXTRA_SHOW_CHANNEL);
	}
}
