package com.tencent.qqpimsecure.storage;

/**
 * Column lists shared by the DAOs.
 */
public final class DBHelper {
	/** The projection that counts the rows a selection matches. */
	public static final String[] COUNT_ALL_COLUMNS = new String[] { "count(*)" };
}
