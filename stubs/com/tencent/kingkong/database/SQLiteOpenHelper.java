/*
 * Stand-in for the maker's encrypted SQLite library (com.tencent.kingkong.database): opens, creates and
 * upgrades a database through android.database.sqlite.SQLiteOpenHelper. The key and cipher are taken
 * and not used: the data is stored unencrypted.
 */
package com.tencent.kingkong.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper {
	private final android.database.sqlite.SQLiteOpenHelper mHelper;
	private SQLiteDatabase mDb;

	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.LockedDevice lockedDevice, String key,
			SQLiteDatabase.Arithmetic arithmetic, CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		mHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version, errorHandler) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(wrap(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
			}

			@Override
			public void onDowngrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onDowngrade(wrap(db), oldVersion, newVersion);
			}
		};
	}

	private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
		if (mDb == null || mDb.inner() != db) {
			mDb = new SQLiteDatabase(db);
		}
		return mDb;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
	}

	public SQLiteDatabase getWritableDatabase() {
		return wrap(mHelper.getWritableDatabase());
	}

	public synchronized void close() {
		mHelper.close();
		mDb = null;
	}
}
