/*
 * Maps each update file's single-bit flag to its file name through two parallel arrays, and
 * gathers every flag into ALL_FLAGS once at class load. Both lookups search the arrays linearly
 * and return 0 or null for anything unknown. That lets callers treat an unknown name or a combined
 * mask as no file.
 */
package pelmelix.common.module.update;

/**
 * The update files. Each is named by its file id ("&lt;id&gt;.dat"), holds a keyed-attribute map
 * (com.qq.jce.wup.UniAttribute) whose key is the file id (intToString(id)) and whose value is the
 * file's struct, and has one bit of its own as its flag: check, update and observers go by flag.
 * The app keeps them in its files folder (pelmelix.common.utils.UpdateUtil) and reads them with
 * pelmelix.common.internal.utils.WupUtil.loadWupObjectFromFileWithHeader.
 */
public final class UpdateConfig {

	/** The apps that may call TMSLiteService: a BELNONOR.CommList (file id 40007). */
	public static final long FLAG_TMSLITE_COMMISION_LIST = 1L << 43;
	public static final String TMSLITE_COMMISION_LIST_NAME = "40007.dat";

	/** The web page's API rules by host suffix: a BELNONOR.CommList (file id 40256). */
	public static final long FLAG_H5_PERM_CONTROL = 1L << 22;
	public static final String H5_PERM_CONTROL = "40256.dat";

	/** The common app whitelist: a BELNONOR.SoftList (file id 10001). */
	public static final long FLAG_WHITELIST_COMMON = 1L << 2;
	public static final String WHITELIST_COMMON_NAME = "10001.dat";

	/** The hosts monitor's configuration: a BELNONOR.CommList (file id 40131). */
	public static final long FLAG_HOSTS_MONITOR_CONFIG = 1L << 31;
	public static final String HOSTS_MONITOR_CONFIG_NAME = "40131.dat";

	/** Every update file's flag, in the order of UPDATE_FILE_NAMES. */
	public static final long[] UPDATE_FLAGS = { FLAG_WHITELIST_COMMON, FLAG_H5_PERM_CONTROL, FLAG_HOSTS_MONITOR_CONFIG,
			FLAG_TMSLITE_COMMISION_LIST };
	/**
	 * Must keep the length and order of UPDATE_FLAGS: index i pairs a flag with its name, and both
	 * lookups rely on that.
	 */
	private static final String[] UPDATE_FILE_NAMES = { WHITELIST_COMMON_NAME, H5_PERM_CONTROL, HOSTS_MONITOR_CONFIG_NAME,
			TMSLITE_COMMISION_LIST_NAME };

	/** The flags of all update files together. */
	public static final long ALL_FLAGS;
	static {
		long all = 0;
		for (long flag : UPDATE_FLAGS) {
			all |= flag;
		}
		ALL_FLAGS = all;
	}

	private UpdateConfig() {
	}

	/** The key of a file id in its update file. */
	public static String intToString(int fileId) {
		return Integer.toString(fileId);
	}

	/** The name of the update file of the flag, null for a flag that names no file. */
	public static String getFileNameByFlag(long flag) {
		for (int i = 0; i < UPDATE_FLAGS.length; i++) {
			// Needs one exact flag: a mask of two flags such as FLAG_WHITELIST_COMMON |
			// FLAG_H5_PERM_CONTROL matches no entry and gives null.
			if (UPDATE_FLAGS[i] == flag) {
				return UPDATE_FILE_NAMES[i];
			}
		}
		return null;
	}

	/** The flag of the update file of this name, 0 for a name that is no update file. */
	public static long getFlagByFileName(String fileName) {
		for (int i = 0; i < UPDATE_FILE_NAMES.length; i++) {
			// Case-sensitive exact match on the full name, extension included.
			if (UPDATE_FILE_NAMES[i].equals(fileName)) {
				return UPDATE_FLAGS[i];
			}
		}
		return 0;
	}
}
