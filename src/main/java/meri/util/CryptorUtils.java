/*
 * getDecodeString undoes the stored form in reverse order: Base64 decode, TccCryptor decrypt, then
 * UTF-8 decode. Any exception along the way gives null instead of reaching the caller.
 */
package meri.util;

import android.content.Context;
import android.util.Base64;

import pelmelix.common.tcc.TccCryptor;

/**
 * Values stored encrypted: Base64 of the TccCryptor encryption of their UTF-8 bytes.
 */
public final class CryptorUtils {

	private CryptorUtils() {
	}

	/** The stored value decoded, or null where it does not decode. */
	public static String getDecodeString(Context context, String base64) {
		try {
			return new String(TccCryptor.decrypt(context, Base64.decode(base64, Base64.DEFAULT), null), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
