/*
 * Stand-in for the maker's native file digest and patch helper (pelmelix.common.tcc): the MD5 of a file,
 * computed in Java.
 */
package pelmelix.common.tcc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TccDiff {

	private TccDiff() {
	}

	/** The MD5 of the file in lower-case hex, null when it cannot be read. */
	public static String fileMd5(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
