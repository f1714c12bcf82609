/*
 * Keeps raw contacts and their data rows in a private in-memory SQLite database, built in
 * onCreate, so every new instance starts empty. insert writes straight into the table named by the
 * uri's first path segment, and query maps that segment onto the raw table or one of two views.
 * delete, update and getType do nothing. A raw contact must be inserted before its data rows,
 * because both views join data to raw_contacts by raw_contact_id.
 */
package com.tencent.qqpimsecure.pim;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Robolectric has no contacts provider: this one keeps raw contacts and their data rows in SQLite
 * and answers raw_contacts, data, data/phones and contacts like the platform's provider: a new raw
 * contact is its own contact, a contact's display name is its name row, and each change is notified
 * on the contacts uri.
 */
public class ContactsTestProvider extends ContentProvider {
	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		// SQLiteDatabase.create(null) opens an in-memory database, which is lost with this
		// instance.
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER,"
				+ " deleted INTEGER DEFAULT 0, account_type TEXT, account_name TEXT)");
		mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data15 BLOB)");
		// Gives each data row the contact_id of its raw contact, so a query on data can filter by
		// contact; a data row whose raw contact does not exist drops out of the join.
		mDb.execSQL("CREATE VIEW data_view AS SELECT data.*, raw_contacts.contact_id AS contact_id"
				+ " FROM data JOIN raw_contacts ON data.raw_contact_id=raw_contacts._id");
		// One row per raw contact not marked deleted, with contact_id as _id and the data1 of its
		// structured-name row as display_name, or null when it has no such row.
		mDb.execSQL("CREATE VIEW contacts_view AS SELECT contact_id AS _id, (SELECT data1 FROM data"
				+ " WHERE raw_contact_id=raw_contacts._id AND mimetype='"
				+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "') AS display_name"
				+ " FROM raw_contacts WHERE deleted=0");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The first segment picks the source: raw_contacts reads the table, contacts reads the
		// view, and anything else, such as data or data/phones, reads the joined data view. A uri
		// with no path segment throws here.
		String first = uri.getPathSegments().get(0);
		if ("raw_contacts".equals(first)) {
			qb.setTables("raw_contacts");
		} else if ("contacts".equals(first)) {
			qb.setTables("contacts_view");
		} else {
			qb.setTables("data_view");
			// For data/phones only phone rows are kept; the builder ANDs this clause with the
			// caller's selection.
			if ("phones".equals(uri.getLastPathSegment())) {
				qb.appendWhere("mimetype='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
			}
		}
		return qb.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = uri.getPathSegments().get(0);
		long id = mDb.insert(table, null, values);
		if ("raw_contacts".equals(table)) {
			// A new raw contact becomes its own contact, so raw contact 3 appears as contact 3 in
			// contacts_view.
			mDb.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=" + id);
		}
		// Observers of the contacts uri hear every insert, whichever table took it.
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		// The returned uri is the authority uri, then the table, then the new row id, for example
		// .../raw_contacts/3.
		return ContentUris.withAppendedId(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, table), id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
