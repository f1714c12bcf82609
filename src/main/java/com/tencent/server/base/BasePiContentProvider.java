package com.tencent.server.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The provider of one of the app's processes: the door through which the other processes reach it
 * (IPC calls).
 */
public abstract class BasePiContentProvider extends ContentProvider {
	/** The run type of this process (0 fore, 1 back). */
	public static int mRunType = -1;

	protected abstract IpcCenter getIpcCenter();

	@Override
	public boolean onCreate() {
		mRunType = BasePiApplication.getCurrentProcessRuntype();
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (IpcCenter.METHOD_IPC.equals(method)) {
			return getIpcCenter().onProviderCall(arg, extras);
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
