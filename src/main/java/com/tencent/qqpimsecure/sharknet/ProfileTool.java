/*
 * Forwards profile tracing to the shared log's f level under the caller's tag.
 */
package com.tencent.qqpimsecure.sharknet;

import pelmelix.common.utils.Log;

/**
 * The profile area's trace log.
 */
public final class ProfileTool {

	private ProfileTool() {
	}

	public static void f(String tag, String msg) {
		Log.f(tag, msg);
	}
}
