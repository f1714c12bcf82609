/*
 * Stores byte blobs in a SQLite table, keyed by a data type and a data ID, through a host
 * DBService that the lazily created singleton fetches once. The static createDB, upgradeDB,
 * downgradeDB and dropDB hooks manage the schema directly on a SQLiteDatabase. The synchronized
 * instance methods read and write rows by building selection strings from the type and ID, and
 * they share getTableDataList for reading.
 */
package com.tencent.qqpimsecure.sharknet;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;

import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

public class SharkDB {

	private static final String TAG = "SharkDB";

	public static final int DATA_TYPE_COMM_CONTROL = 1;

	private DBService mDBService = null;
	
	private SharkDB() {
		// The DBService is fetched once here and reused by every instance method.
		StorageService storageService = (StorageService)ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("QQSecureProvider");
	}

	private static final String TABLE_NAME = "shark_data_base";
	private static final String ID = "a";
	private static final String DATA_ID = "b";
	private static final String DATA = "c";
	private static final String DATA_TYPE = "d";

	/**
	 * The data column is a BLOB and holds null for rows that add() inserted without data.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ ID + " INTEGER PRIMARY KEY,"
			+ DATA_ID + " INTEGER,"
			+ DATA_TYPE + " INTEGER,"
			+ DATA + " BLOB"
			+ ")";

	private static Object lock = new Object();
	private static SharkDB instance;

	/**
	 * The first null check skips locking once the instance exists. The second check, under the
	 * lock, stops two racing threads from each creating an instance.
	 */
	public static SharkDB getSingleton() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SharkDB();
				}
			}
		}
		return instance;
	}

	public static void createDB(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	/**
	 * Only databases older than version 15 get the table. Because TABLE_CREATE uses IF NOT EXISTS,
	 * running it when the table already exists changes nothing.
	 */
	public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 15) {
			createDB(db);
		}
	}

	/**
	 * A downgrade drops the table and recreates it empty, so every stored row is lost.
	 */
	public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropDB(db);
		createDB(db);
	}

	public static void dropDB(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	/**
	 * Acts as an upsert on the (dataType, dataID) pair. With exactly one matching row it updates
	 * that row; with several it deletes them all and inserts one; with none it inserts. Null or
	 * empty data leaves the data column out of the values, so an update keeps the old blob and an
	 * insert stores null. Returns true when the DBService result is non-negative.
	 */
	public synchronized boolean add(byte[] data, int dataType, int dataID) {
		ContentValues values = new ContentValues();
		if (data != null && data.length > 0)
			values.put(DATA, data);
		values.put(DATA_TYPE, dataType);
		values.put(DATA_ID, dataID);

		ArrayList<Record> records = getTableDataList(getMaybeOneSelection(dataType, dataID), null);
		if (records != null && records.size() == 1) {
			return mDBService.update(TABLE_NAME, values, getMaybeOneSelection(dataType, dataID), null) >= 0;
		} else if (records != null && records.size() > 1) {
			delete(dataType, dataID);
		}

		return mDBService.insert(TABLE_NAME, values) >= 0;
	}

	/**
	 * Rows with a null blob are skipped, so the list can be shorter than the row count. The list
	 * is empty, never null, when nothing matches.
	 */
	public synchronized ArrayList<byte[]> getAllData(int dataType) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		ArrayList<Record> records = getTableDataList(getAllSelection(dataType), null);
		if (records != null && records.size() > 0) {
			for (Record r : records) {
				if (r != null && r.data != null) {
					ret.add(r.data);
				}
			}
		}
		return ret;
	}

	/**
	 * Removes every row matching both type and ID, and returns false when none matched.
	 */
	public synchronized boolean delete(int dataType, int dataID) {
		int ret = mDBService.delete(TABLE_NAME, getMaybeOneSelection(dataType, dataID), null);
		if (ret > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Any exception is logged, and the rows read before it are still returned. The cursor is
	 * closed on every path.
	 */
	private synchronized ArrayList<Record> getTableDataList(String selection, String order) {
		Cursor cursor = null;
		ArrayList<Record> ret = new ArrayList<Record>();
		try {
			cursor = mDBService.query(TABLE_NAME, null, selection, null, order);
			if (cursor == null)
				return ret;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				byte[] data = cursor.getBlob(cursor.getColumnIndex(DATA));
				int dataType = cursor.getInt(cursor.getColumnIndex(DATA_TYPE));
				int dataID = cursor.getInt(cursor.getColumnIndex(DATA_ID));
				ret.add(new Record(dataID, dataType, data));
				cursor.moveToNext();
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG, "cursor.close() crash : " + e.toString());
				}
			}

		}
		return ret;
	}

	static final String SELECT_STRING_1 = "%s = %s";
	static final String SELECT_STRING_2 = "%s = %s and %s = %s";

	/**
	 * For dataType 1 this yields "d = 1".
	 */
	private String getAllSelection(int dataType) {
		return String.format(SELECT_STRING_1, DATA_TYPE, dataType);
	}

	/**
	 * For dataType 1 and dataID 7 this yields "d = 1 and b = 7", which add and delete use.
	 */
	private String getMaybeOneSelection(int dataType, int dataID) {
		return String.format(SELECT_STRING_2, DATA_TYPE, dataType, DATA_ID, dataID);
	}

	@SuppressWarnings("unused")
	private String getOneSelection(int id) {
		return String.format(SELECT_STRING_1, ID, id);
	}

}
