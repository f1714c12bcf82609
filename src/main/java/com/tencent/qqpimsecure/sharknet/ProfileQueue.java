/*
 * Stores waiting profile uploads as rows of one SQLite table in the host's QQSecureProvider
 * database, reached through storage service 9. Rows get increasing ids, so ordering by id gives
 * the order they were added. ProfileUpload adds rows, takes the first one, and deletes rows by id
 * or by profile. The static create, upgrade and downgrade methods set up the table on a given
 * database; the instance methods work through the DBService.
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

/**
 * The queue of profile uploads not yet acknowledged by the server, kept in the main database so that
 * they survive a restart.
 */
public class ProfileQueue {
	private static final String TAG = "ProfileQueue";
	static final String TABLE_NAME = "profile_queue";
	/**
	 * Column names stored on disk: a id, b profile id, c action id, d the upload's bytes.
	 */
	static final String ID = "a";
	static final String PROFILE_ID = "b";
	static final String ACTION_ID = "c";
	static final String DATA = "d";

	/**
	 * AUTOINCREMENT never reuses ids after deletes, so a newer row always has a larger id than any
	 * earlier one; first() relies on that for order.
	 */
	static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PROFILE_ID + " INTEGER,"
			+ ACTION_ID + " INTEGER,"
			+ DATA + " BLOB"
			+ ")";

	public static void createDB(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	/**
	 * Creation skips an existing table, so rows waiting across an upgrade are kept and no columns
	 * change.
	 */
	public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		createDB(db);
	}

	public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping loses every waiting upload; the table comes back empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createDB(db);
	}

	/**
	 * One waiting upload: its row id, profile, action and bytes (a CSReportProfile in JCE).
	 */
	public static class ProfileQueueTask {
		public long id;
		public int profileId;
		public int actionId;
		public byte[] data;
	}

	private static ProfileQueue sInstance;

	private final DBService mDBService;

	/**
	 * Synchronized so concurrent first calls share one instance. The constructor looks up storage
	 * service 9, so the first call needs the service center able to return it.
	 */
	static synchronized ProfileQueue getSingleton() {
		if (sInstance == null) {
			sInstance = new ProfileQueue();
		}
		return sInstance;
	}

	private ProfileQueue() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("QQSecureProvider");
	}

	/** Adds an upload at the end of the queue; its row id, or -1 when it could not be stored. */
	long add(int profileId, int actionId, byte[] data) {
		ContentValues values = new ContentValues();
		values.put(PROFILE_ID, profileId);
		values.put(ACTION_ID, actionId);
		values.put(DATA, data);
		long id = mDBService.insert(TABLE_NAME, values);
		// Any id not above 0 comes back as -1, so callers only need to test for a negative result.
		return id > 0 ? id : -1;
	}

	/** The oldest waiting upload, or null when the queue is empty. */
	ProfileQueueTask first() {
		// Reads every row in id order and keeps the first, the one added earliest.
		ArrayList<ProfileQueueTask> tasks = query(null, null, ID + " ASC");
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	/** The waiting uploads of the profile, oldest first. */
	ArrayList<ProfileQueueTask> getByProfile(int profileId) {
		// The id is bound as a string; for profile 7 the comparison is b = '7', which SQLite's
		// integer affinity on the column compares as the number 7.
		return query(PROFILE_ID + " = ?", new String[] { String.valueOf(profileId) }, ID + " ASC");
	}

	void delete(long id) {
		// Removes at most one row, since ids are unique; an id already gone removes nothing.
		mDBService.delete(TABLE_NAME, ID + " = ?", new String[] { String.valueOf(id) });
	}

	/** Drops every waiting upload of the profile; gives how many. */
	int deleteByProfile(int profileId) {
		return mDBService.delete(TABLE_NAME, PROFILE_ID + " = ?", new String[] { String.valueOf(profileId) });
	}

	private ArrayList<ProfileQueueTask> query(String selection, String[] args, String orderBy) {
		ArrayList<ProfileQueueTask> tasks = new ArrayList<ProfileQueueTask>();
		Cursor cursor = null;
		try {
			// The projection fixes the indexes read below: 0 the id, 1 the profile, 2 the action,
			// 3 the bytes.
			cursor = mDBService.query(TABLE_NAME, new String[] { ID, PROFILE_ID, ACTION_ID, DATA }, selection, args, orderBy);
			while (cursor != null && cursor.moveToNext()) {
				ProfileQueueTask task = new ProfileQueueTask();
				task.id = cursor.getLong(0);
				task.profileId = cursor.getInt(1);
				task.actionId = cursor.getInt(2);
				task.data = cursor.getBlob(3);
				tasks.add(task);
			}
		} catch (Exception e) {
			Log.e(TAG, "query " + e);
		} finally {
			// The cursor is closed on every path, including when the query itself threw.
			if (cursor != null) {
				cursor.close();
			}
		}
		return tasks;
	}
}
