package pelmelix.common.internal.utils;

import java.nio.charset.StandardCharsets;

import pelmelix.common.utils.UpdateUtil;

/**
 * MD5 digests of text.
 */
public final class MD5Util {
	private MD5Util() {
	}

	/** The short form of the text's MD5: the middle 16 of its 32 lower-case hex digits. */
	public static String encyptToSubHexString(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : UpdateUtil.md5(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.substring(8, 24);
	}
}
