/*
 * Content provider base for a process. call() hands IPC calls to the subclass's IpcCenter. Query,
 * insert, update, delete and applyBatch pick a database by the URI's first path segment, strip
 * that segment and pass the call to that database's provider. Subclasses supply the IpcCenter and
 * their run type.
 */
package com.tencent.server.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.qqpimsecure.storage.DBSourceConfig;
import com.tencent.qqpimsecure.storage.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider of one of the app's processes: the door through which the other processes reach it.
 * It routes "content://<authority>/<author>/<action>?<table or sql>" to the database of that author as
 * "content://<authority>/<action>?...", and carries the IPC calls.
 */
public abstract class BasePiContentProvider extends ContentProvider {
	/** The run type of the process whose provider came up last (0 fore, 1 back): the provider of this process. */
	public static int mRunType = -1;

	protected abstract IpcCenter getIpcCenter();

	/** The run type of the process that this provider serves. */
	protected abstract int getRunType();

	@Override
	public boolean onCreate() {
		// Static and overwritten by each provider that comes up, so with one provider per process
		// it holds this process's run type.
		mRunType = getRunType();
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// Any other method gives null.
		if (IpcCenter.METHOD_IPC.equals(method)) {
			return getIpcCenter().onProviderCall(arg, extras);
		}
		return null;
	}

	private static ContentProvider sourceOf(Uri uri) {
		List<String> segments = uri.getPathSegments();
		// An empty path or an unknown first segment throws IllegalArgumentException, which reaches
		// the caller of query, insert and the other operations.
		DataSource source = segments.isEmpty() ? null : DBSourceConfig.getDataSource(segments.get(0));
		if (source == null) {
			throw new IllegalArgumentException("no database for " + uri);
		}
		return source.provider;
	}

	/** The URI without its author segment. */
	private static Uri forSource(Uri uri) {
		List<String> segments = uri.getPathSegments();
		Uri.Builder builder = uri.buildUpon().path(null);
		for (int i = 1; i < segments.size(); i++) {
			builder.appendPath(segments.get(i));
		}
		return builder.build();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return sourceOf(uri).query(forSource(uri), projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return sourceOf(uri).insert(forSource(uri), values);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return sourceOf(uri).delete(forSource(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return sourceOf(uri).update(forSource(uri), values, selection, selectionArgs);
	}

	/**
	 * A batch begins with an assert-query on "<authority>/<author>" that names its database; that
	 * operation is answered here, the rest run in one transaction of that database.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		if (operations.isEmpty()) {
			return new ContentProviderResult[0];
		}
		ContentProvider source = sourceOf(operations.get(0).getUri());
		ContentProviderResult[] rest = source.applyBatch(new ArrayList<ContentProviderOperation>(
				operations.subList(1, operations.size())));
		// A null result from the database is passed on.
		if (rest == null) {
			return null;
		}
		// The first slot answers the assert operation with a count of 0; the other results are
		// shifted by one, so each result's index matches its operation.
		ContentProviderResult[] result = new ContentProviderResult[rest.length + 1];
		result[0] = new ContentProviderResult(0);
		System.arraycopy(rest, 0, result, 1, rest.length);
		return result;
	}
}
