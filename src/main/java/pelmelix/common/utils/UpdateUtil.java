/*
 * Saves and reads the app's update files in one self-checking format. saveFile builds the header
 * from the body's MD5 and the version, writes header and body to a temp file, and renames it over
 * the target. Every reader goes through readBody, which checks the mark, the header length, the
 * JCE header and finally the MD5 before it gives the body. getClientConfInfo and
 * getFileClientConfInfo keep the decoded header, getFileBody keeps the body, and all three give
 * null for anything that fails a check.
 */
package pelmelix.common.utils;

import Protocol.MConfigUpdate.ClientConfInfo;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.update.UpdateConfig;

/**
 * Where and how the update files are stored: in the app's files folder under their names, each as
 * a header, the mark "UPDF", the length of what follows it (4 bytes, big-endian) and a
 * ClientConfInfo in JCE (timestamp: the file's version in seconds; md5Bin: the MD5 of the body),
 * then the body, the file's bytes as the server gave them. A file without the mark, whose header
 * does not read or whose body does not match its MD5 counts as absent.
 */
public final class UpdateUtil {
	private static final String TAG = "UpdateUtil";
	private static final int HEADER_MARK = 0x55504446;
	/** The mark and the header's length. */
	private static final int HEADER_START = 8;

	private UpdateUtil() {
	}

	/** The path of the update file of the flag, null for a flag that names no file. */
	public static String getFilePath(Context context, long flag) {
		String fileName = UpdateConfig.getFileNameByFlag(flag);
		// A flag for which UpdateConfig knows no file name gives null, and the callers here pass
		// that on as "absent".
		return fileName == null ? null : getFile(context, fileName).getPath();
	}

	/** The update file of this name. */
	public static File getFile(Context context, String fileName) {
		return new File(context.getFilesDir(), fileName);
	}

	/** The version and MD5 of the stored update file of the flag, null when there is none. */
	public static ClientConfInfo getClientConfInfo(Context context, long flag) {
		String path = getFilePath(context, flag);
		return path == null ? null : getFileClientConfInfo(path);
	}

	/** The version and MD5 in the header of the file at path, null when it is no whole update file. */
	public static ClientConfInfo getFileClientConfInfo(String path) {
		ClientConfInfo info = new ClientConfInfo();
		// readBody fills info as it goes, so info is returned only when the whole file checked
		// out. A header that decoded but whose body failed the MD5 check still gives null.
		return readBody(path, info) == null ? null : info;
	}

	/** The body of the update file at path, null when it is no whole update file. */
	public static byte[] getFileBody(String path) {
		return readBody(path, new ClientConfInfo());
	}

	/**
	 * Stores body as the update file fileName of version timestamp. The file is written beside it
	 * and then renamed, so that a reader sees the old file or the new one. False on failure.
	 */
	public static boolean saveFile(Context context, String fileName, int timestamp, byte[] body) {
		ClientConfInfo info = new ClientConfInfo();
		info.timestamp = timestamp;
		// The MD5 covers the body alone, and readBody recomputes it on load.
		info.md5Bin = md5(body);
		JceOutputStream os = new JceOutputStream();
		// readBody sets the same encoding when it decodes, and the two must match for the header
		// to read back.
		os.setServerEncoding("UTF-8");
		info.writeTo(os);
		byte[] header = os.toByteArray();
		// Sized exactly: 8 bytes for the mark and length, then the header and the body. A 20-byte
		// header and a 1000-byte body make 1028 bytes.
		ByteBuffer data = ByteBuffer.allocate(HEADER_START + header.length + body.length);
		data.putInt(HEADER_MARK).putInt(header.length).put(header).put(body);

		File file = getFile(context, fileName);
		// The temp file is the target's name plus .tmp, in the same folder, so the rename stays on
		// one file system.
		File temp = new File(file.getPath() + ".tmp");
		if (!FileUtil.write2File(temp, data.array(), false)) {
			return false;
		}
		// If the rename fails, the temp is deleted and the old file is left as it was.
		if (!temp.renameTo(file)) {
			Log.w(TAG, "saveFile|cannot rename to " + file);
			temp.delete();
			return false;
		}
		Log.i(TAG, "saveFile|" + fileName + " v" + timestamp + " " + body.length + "B");
		return true;
	}

	public static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected; it is rethrown
			// unchecked so callers need no checked exception.
			throw new IllegalStateException(e);
		}
	}

	/** Reads the header of the file at path into info; gives the body, or null. */
	private static byte[] readBody(String path, ClientConfInfo info) {
		// A null path comes from a flag that names no file.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		byte[] data = FileUtil.loadFile(path);
		ByteBuffer start = data == null ? null : ByteBuffer.wrap(data);
		// The file must hold at least the 8-byte start and must begin with HEADER_MARK. getInt
		// reads big-endian, which matches putInt in saveFile.
		if (start == null || data.length < HEADER_START || start.getInt() != HEADER_MARK) {
			Log.d(TAG, "readBody|no header: " + path);
			return null;
		}
		int headerLength = start.getInt();
		// The length must fit in what follows the start. For a 100-byte file it may be 1 to 92,
		// and 92 leaves an empty body. Zero, negative or larger values reject the file.
		if (headerLength <= 0 || headerLength > data.length - HEADER_START) {
			Log.d(TAG, "readBody|bad header length: " + path);
			return null;
		}
		try {
			// The header is decoded from its own copy, bounded by headerLength. A decoding error
			// is caught below as a RuntimeException and marks the file as bad.
			JceInputStream is = new JceInputStream(Arrays.copyOfRange(data, HEADER_START, HEADER_START + headerLength));
			is.setServerEncoding("UTF-8");
			info.readFrom(is);
		} catch (RuntimeException e) {
			Log.d(TAG, "readBody|bad header: " + path + " " + e);
			return null;
		}
		// The body is everything after the header and may be empty.
		byte[] body = Arrays.copyOfRange(data, HEADER_START + headerLength, data.length);
		// A header without md5Bin counts as a mismatch, so the file is never accepted without a
		// checked MD5.
		if (info.md5Bin == null || !Arrays.equals(info.md5Bin, md5(body))) {
			Log.w(TAG, "readBody|body does not match its MD5: " + path);
			return null;
		}
		return body;
	}
}
