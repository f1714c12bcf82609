/*
 * Wraps a ContentResolver so that calls on system content providers (SMS, MMS, SIM, contacts, call
 * log, calendar) first pass a runtime-permission check chosen by URI prefix. delete, insert,
 * query, update, bulkInsert and openInputStream each call checkUriPermission and return an empty
 * value (0 or null) unless it yields 1. delete, insert, query, update and bulkInsert also catch
 * resolver exceptions, log them and return that empty value. The caller identity given at
 * construction appears only in log lines.
 */
package com.tencent.qqpimsecure.storage;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.server.base.QQSecureApplication;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import meri.service.SysDBService;
import meri.service.usespermission.PermissionsUtil;

import pelmelix.common.utils.Log;

public class SysDBServiceImpl implements SysDBService
{
	private static final String TAG = "SysDBService";
	private long mIdent;
	private static final String URI_SMS = "content://sms";
	private static final String URI_MMS = "content://mms";
	private static final String URI_ICC = "content://icc";
	
	/** 通话记录 */
	private static final String URI_CALL_LOG = "content://call_log";
	
	private static final String URI_ANDROID_CONTACTS = "content://com.android.contacts";
	private static final String URI_CONTACTS = "content://contacts";
	
	private static final String URI_ANDROID_CALENDAR = "content://com.android.calendar";
	
	/**
	 * Taken from whatever Context the constructor receives, which need not be the application
	 * context.
	 */
	private ContentResolver mContentResolver;
	
	public SysDBServiceImpl(Context c, long ident)
	{
		//没有用applicationcontext,要确认是否会有影响
		mContentResolver = c.getContentResolver();
		mIdent = ident;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// uri must be non-null, since toString is called on it before the permission check.
		Log.d(TAG, "delete|caller=" + mIdent + "|uri=" + uri.toString());
		
		int ret = 0;
		
		int permissionCode = checkUriPermission(uri);
		
		// Any code other than 1, including -2 for an empty URI string, means nothing is deleted
		// and 0 is returned.
		if (permissionCode != 1)
		{
			return ret;
		}
		
		try
		{
			ret = mContentResolver.delete(uri, selection, selectionArgs);
		}
		catch (Exception e)
		{
			handleException(e);
		}
		
		return ret;
	}

	public Uri insert(Uri uri, ContentValues values)
	{
		Log.d(TAG, "insert|caller=" + mIdent + "|uri=" + uri.toString());
		
		Uri ret = null;
		
		int permissionCode = checkUriPermission(uri);
		
		if (permissionCode != 1)
		{
			return ret;
		}
		
		try
		{
			ret = mContentResolver.insert(uri, values); 
		}
		catch (Exception e)
		{
			handleException(e);
		}
		
		return ret;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		Log.d(TAG, "query|caller=" + mIdent + "|uri=" + uri.toString());
		
		Cursor cursor = null;
		
		int permissionCode = checkUriPermission(uri);
		if (permissionCode != 1)
		{
			return cursor;
		}
		
		try
		{
			cursor = mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
		}
		catch (Exception e)
		{
			handleException(e);
		}
		
		// Only a non-null cursor is wrapped in SafeCursor; a denied check and a failed query both
		// end in null.
		if (null != cursor)
		{
			return new SafeCursor(cursor);
		}
		
		return null;
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		Log.d(TAG, "update|caller=" + mIdent + "|uri=" + uri.toString());
		
		int ret = 0;
		
		int permissionCode = checkUriPermission(uri);
		
		if (permissionCode != 1)
		{
			return ret;
		}
		
		try
		{
			ret = mContentResolver.update(uri, values, selection, selectionArgs);
		}
		catch (Exception e)
		{
			handleException(e);
		}
		
		return ret;
	}

	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		int ret = 0;
		
		int permissionCode = checkUriPermission(uri);
		
		if (permissionCode != 1)
		{
			return ret;
		}
		
		try
		{
			ret = mContentResolver.bulkInsert(uri, values);
		}
		catch (Exception e)
		{
			handleException(e);
		}
		
		return ret;
	}

	/**
	 * The batch goes to the resolver without a prefix check, and any exception is printed and
	 * turned into a null result, so the declared checked exceptions do not reach the caller.
	 */
	public ContentProviderResult[] applyBatch(String authority,
			ArrayList<ContentProviderOperation> operations)
			throws RemoteException, OperationApplicationException
	{
		Log.d(TAG, "applyBatch|caller=" + mIdent + "|authority=" + authority);
		
		ContentProviderResult[] ret = null;
		
		try
		{
			ret = mContentResolver.applyBatch(authority, operations);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	public InputStream openInputStream(Uri uri) throws FileNotFoundException
	{
		int permissionCode = checkUriPermission(uri);
		
		if (permissionCode != 1)
		{
			return null;
		}
		
		// Exceptions from openInputStream, such as FileNotFoundException, propagate to the caller,
		// unlike in the other methods.
		return mContentResolver.openInputStream(uri);
	}

	private void handleException(Exception e)
	{
		Log.e(TAG, e.getMessage());
	}
	
	private int checkUriPermission(Uri uri) {
		String uriStr = uri.toString();
		if (TextUtils.isEmpty(uriStr)) {
			return -2;
		}
		
		// The check uses the Context from QQSecureApplication, not the one given to the
		// constructor.
		Context context = QQSecureApplication.getContext();
		
		if (uriStr.startsWith(URI_SMS) || uriStr.startsWith(URI_MMS)) {
			
			return PermissionsUtil.checkWithoutRequestPermissions(context,
					Manifest.permission.READ_SMS);
		}
		
		if (uriStr.startsWith(URI_ICC) || uriStr.startsWith(URI_ANDROID_CONTACTS)
				|| uriStr.startsWith(URI_CONTACTS)) {
			
			return PermissionsUtil.checkWithoutRequestPermissions(context,
					Manifest.permission.READ_CONTACTS);
		}
		
		if (uriStr.startsWith(URI_CALL_LOG)) {
			
			return PermissionsUtil.checkWithoutRequestPermissions(context,
					Manifest.permission.READ_CALL_LOG);
		}
		
		if (uriStr.startsWith(URI_ANDROID_CALENDAR)) {
			
			return PermissionsUtil.checkWithoutRequestPermissions(context,
					Manifest.permission.READ_CALENDAR);
		}
		
		return 1;
	}
}
