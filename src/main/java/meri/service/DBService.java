/*
 * Declares access to one app database by table name: inserts, deletes, updates and queries, raw
 * SQL, provider batches, and the uris and batch operation that name a table or statement, so a
 * write can be run at once or gathered into applyBatch.
 */
package meri.service;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * One database of the app, by table.
 */
public interface DBService {

	long insert(String table, ContentValues values);

	int delete(String table, String whereClause, String[] whereArgs);

	Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

	Cursor query(String sql);

	int update(String table, ContentValues values, String whereClause, String[] whereArgs);

	/**
	 * Takes operations such as those built on the uris below or by getExecSQLOperation, so several
	 * writes go in one call.
	 */
	ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations);

	void execSQL(String sql);

	/** Inserts the row, or replaces the row with the same key; gives the row id or -1. */
	long replace(String table, ContentValues values);

	void close();

	Uri getInsertUri(String table);

	Uri getDeleteUri(String table);

	Uri getUpdateUri(String table);

	Uri getExeSqlUri(String sql);

	/** An operation of a batch that runs the statement. */
	ContentProviderOperation getExecSQLOperation(String sql);
}
