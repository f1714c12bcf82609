/*
 * A plugin implements IDBCreator to declare a database group by name, version and DBType, and
 * receives create, upgrade and downgrade calls with a PluginDB. PluginDB sends queries and row
 * writes straight to DBService, while execSQL statements are only queued and run together by
 * apply.
 */
package meri.pluginsdk;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import meri.service.DBService;

public interface IDBCreator {

	static public enum DBType {
		QQSECURE, QQSECURE_UD, ENCRYPT_QQSECURE
	}

	abstract void onCreate(PluginDB db);

	abstract void onUpgrade(PluginDB db, int oldVer, int newVer);

	abstract void onDowngrade(PluginDB db, int oldVer, int newVer);

	String getGroupName();

	int getGroupVersion();

	DBType getDBType();

	public static class PluginDB {

		DBService mDbService;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		public PluginDB(DBService service) {
			mDbService = service;
		}

		/**
		 * Each statement becomes a delete operation on the URI that DBService builds for it and is
		 * appended to operations; nothing runs until apply.
		 */
		public void execSQL(String sql) {
			Uri uri = mDbService.getExeSqlUri(sql);
			ContentProviderOperation op = ContentProviderOperation.newDelete(uri).build();
			operations.add(op);
		}

		public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
			return mDbService.query(table, columns, selection, selectionArgs, orderBy);
		}

		/**
		 * The row goes to DBService.insert with only the table and values.
		 */
		public long insert(String table, String nullColumnHack, ContentValues values) {
			return mDbService.insert(table, values);
		}

		public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
			return mDbService.update(table, values, whereClause, whereArgs);
		}

		public int delete(String table, String whereClause, String[] whereArgs) {
			return mDbService.delete(table, whereClause, whereArgs);
		}

		/**
		 * Submits all queued execSQL operations in one applyBatch; with none queued, DBService is
		 * not called.
		 */
		public void apply() {

			if (operations.size() > 0) {
				mDbService.applyBatch(operations);
			}

		}
	}

}
