/*
 * Stand-in for the maker's native cipher (pelmelix.common.tcc): a small reversible encoding. Bytes are
 * XORed with a fixed key stream; a string is encoded as the Base64 of its encoded UTF-8 bytes; numbers
 * and booleans by fixed XOR masks. Each decrypt is the inverse of its encrypt.
 */
package pelmelix.common.tcc;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

public final class TccCryptor {
	private static final byte[] KEY = "pelmelix.tcc".getBytes(Charset.forName("UTF-8"));
	private static final int INT_MASK = 0x5A3C96E1;
	private static final long LONG_MASK = 0x5A3C96E1C3A5695AL;

	private TccCryptor() {
	}

	private static byte[] xor(byte[] data, byte[] key) {
		byte[] k = key == null || key.length == 0 ? KEY : key;
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ k[i % k.length]);
		}
		return out;
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return xor(data, key);
	}

	public static byte[] encrypt(Context context, byte[] data, byte[] key) {
		return xor(data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return xor(data, key);
	}

	public static byte[] decrypt(Context context, byte[] data, byte[] key) {
		return xor(data, key);
	}

	public static String encrypt(String text, byte[] key) {
		return Base64.encodeToString(xor(text.getBytes(Charset.forName("UTF-8")), key), Base64.NO_WRAP);
	}

	public static String encrypt(Context context, String text, byte[] key) {
		return encrypt(text, key);
	}

	public static int encryptInt(int value) {
		return value ^ INT_MASK;
	}

	public static int decryptInt(int value) {
		return value ^ INT_MASK;
	}

	public static long encryptLong(long value) {
		return value ^ LONG_MASK;
	}

	public static long decryptLong(long value) {
		return value ^ LONG_MASK;
	}

	public static boolean encryptBoolean(boolean value) {
		return !value;
	}

	public static boolean decryptBoolean(boolean value) {
		return !value;
	}
}
