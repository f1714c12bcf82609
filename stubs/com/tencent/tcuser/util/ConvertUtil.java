/*
 * Stand-in for the maker's utility library (com.tencent.tcuser.util): conversions between bytes and text.
 */
package com.tencent.tcuser.util;

/**
 * Conversions between bytes and text.
 */
public final class ConvertUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private ConvertUtil() {
	}

	/** Two lower-case hex digits a byte; null for null. */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] text = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			text[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
			text[2 * i + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(text);
	}

	/** The number in the text as a byte; 0 when the text is no byte. */
	public static byte stringToByte(String text) {
		try {
			return Byte.parseByte(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
