/*
 * getFileSizes adds up sizes recursively, and isByteEquals compares contents.
 */
package meri.util;

import java.io.File;
import java.util.Arrays;

/**
 * File and byte helpers of the host.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/** The size of the file, or of all files under the folder, in bytes; 0 when it does not exist. */
	public static long getFileSizes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		// listFiles gives null for a plain file, whose length is then the answer. A folder adds up
		// its children: files of 100 and 200 bytes give 300, and an empty folder gives 0.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFileSizes(child);
		}
		return size;
	}

	public static boolean isByteEquals(byte[] a, byte[] b) {
		// Arrays.equals gives true for two nulls or for equal content.
		return Arrays.equals(a, b);
	}
}
