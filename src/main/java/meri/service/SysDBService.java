/*
 * Mirrors the ContentResolver calls on system provider uris (delete, insert, query, update, bulk
 * insert, batch and opening a stream), so callers reach system data through one service.
 */
package meri.service;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The system's providers (messages, contacts, call log, calendar), each call allowed only with the
 * permission it needs.
 */
public interface SysDBService {

	int delete(Uri uri, String selection, String[] selectionArgs);

	Uri insert(Uri uri, ContentValues values);

	Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

	int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

	int bulkInsert(Uri uri, ContentValues[] values);

	/**
	 * Throws the same checked exceptions as ContentResolver.applyBatch, so a caller must handle
	 * both a remote failure and a failed operation.
	 */
	ContentProviderResult[] applyBatch(String authority, ArrayList<ContentProviderOperation> operations)
			throws RemoteException, OperationApplicationException;

	/**
	 * Throws FileNotFoundException when the uri has no stream that can be opened.
	 */
	InputStream openInputStream(Uri uri) throws FileNotFoundException;
}
