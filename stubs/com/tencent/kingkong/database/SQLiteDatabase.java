/*
 * Stand-in for the maker's encrypted SQLite library (com.tencent.kingkong.database): a database. It
 * hands every call on to android.database.sqlite and stores the data unencrypted.
 */
package com.tencent.kingkong.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SQLiteDatabase {

	/** How the key is bound to the device. */
	public enum LockedDevice {
		DEFAULT
	}

	/** The cipher. */
	public enum Arithmetic {
		XXTEA
	}

	private final android.database.sqlite.SQLiteDatabase mDb;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		mDb = db;
	}

	android.database.sqlite.SQLiteDatabase inner() {
		return mDb;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDb.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return mDb.insert(table, nullColumnHack, values);
	}

	public long replace(String table, String nullColumnHack, ContentValues values) {
		return mDb.replace(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return mDb.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return mDb.delete(table, whereClause, whereArgs);
	}

	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}

	public void beginTransaction() {
		mDb.beginTransaction();
	}

	public void setTransactionSuccessful() {
		mDb.setTransactionSuccessful();
	}

	public boolean inTransaction() {
		return mDb.inTransaction();
	}

	public void endTransaction() {
		mDb.endTransaction();
	}
}
