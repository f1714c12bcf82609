/*
 * Stand-in for the maker's encrypted SQLite library (com.tencent.kingkong.database): its error type.
 */
package com.tencent.kingkong.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {

	public SQLiteException(String message) {
		super(message);
	}
}
