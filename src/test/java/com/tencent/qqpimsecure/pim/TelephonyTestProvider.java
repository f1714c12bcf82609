/*
 * Holds the SMS tables in an in-memory SQLite database. insert, update and delete each write, then
 * recompute every thread's summary with updateThreads and notify observers. Queries on mms-sms
 * read the canonical addresses, one thread's messages or the threads table, depending on the path;
 * queries on sms and mms read the sms or pdu table, narrowed by a numeric id or by inbox. An SMS
 * inserted without a thread gets one from getOrCreateThread, so messages from the same address
 * always share a thread. The static sLastSmsId is the only state shared between instances.
 */
package com.tencent.qqpimsecure.pim;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.List;

/**
 * Robolectric has no SMS/MMS provider: this one keeps the platform's tables (sms, pdu, threads,
 * canonical_addresses) in an SQLite database and answers the uris of authorities sms, mms and
 * mms-sms the way the platform's provider does for the calls the PIM service makes: a query runs
 * through SQLiteQueryBuilder on the uri's table, an SMS gets its thread from its address, and each
 * change is notified on content://sms. SMS row ids keep growing over the tests of a run, as in one
 * long-lived provider.
 */
public class TelephonyTestProvider extends ContentProvider {
	/**
	 * Highest SMS id handed out in this JVM; for example, after ids up to 7 the next instance's
	 * first SMS gets 8.
	 */
	private static long sLastSmsId;
	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER,"
				+ " date INTEGER, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,"
				+ " reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
				+ " locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)");
		mDb.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER)");
		mDb.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER DEFAULT 0,"
				+ " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
				+ " read INTEGER DEFAULT 1, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
				+ " has_attachment INTEGER DEFAULT 0)");
		// sqlite_sequence exists only once a table with AUTOINCREMENT has been created, so this
		// must follow CREATE TABLE sms; the seq value seeds the next id.
		mDb.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('sms', " + sLastSmsId + ")");
		mDb.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)");
		// the messages of a conversation, with the columns of the platform's sms/mms union
		mDb.execSQL("CREATE VIEW conversation_messages AS SELECT 'sms' AS transport_type, _id, thread_id,"
				+ " address, body, date, date AS normalized_date, read, type, status, person, protocol,"
				+ " reply_path_present, subject, service_center, NULL AS msg_box, seen, NULL AS sub,"
				+ " NULL AS m_size, NULL AS exp, NULL AS sub_cs, NULL AS m_type, NULL AS d_rpt, NULL AS rr,"
				+ " locked, NULL AS err_type, error_code FROM sms");
		// onCreate always reports success; any SQL error throws instead.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		List<String> path = uri.getPathSegments();
		if ("mms-sms".equals(uri.getAuthority())) {
			// canonical-addresses reads the address table; a uri with a second segment, such as
			// conversations/5, reads the messages of thread 5 and throws NumberFormatException if
			// that segment is not a number; otherwise the threads table is read. An empty path
			// throws at get(0).
			if (path.get(0).equals("canonical-addresses")) {
				qb.setTables("canonical_addresses");
			} else if (path.size() > 1) {
				qb.setTables("conversation_messages");
				qb.appendWhere("thread_id=" + Long.parseLong(path.get(1)));
			} else {
				qb.setTables("threads");
			}
		} else {
			qb.setTables(table(uri));
			appendWhere(qb, uri);
		}
		return qb.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Works on a copy, so filling in type, date or thread_id leaves the caller's values
		// unchanged.
		ContentValues row = new ContentValues(values);
		if ("sms".equals(uri.getAuthority())) {
			String box = uri.getPathSegments().isEmpty() ? null : uri.getLastPathSegment();
			if (!row.containsKey("type") || row.getAsInteger("type") == 0) {
				row.put("type", "sent".equals(box) ? 2 : 1);
			}
			if (!row.containsKey("date")) {
				row.put("date", System.currentTimeMillis());
			}
			Long threadId = row.getAsLong("thread_id");
			// Only a missing or non-positive thread_id is replaced; a positive one is kept as
			// given.
			if (threadId == null || threadId <= 0) {
				row.put("thread_id", getOrCreateThread(row.getAsString("address")));
			}
		}
		long id = mDb.insert(table(uri), null, row);
		if ("sms".equals(uri.getAuthority())) {
			// The max keeps the counter from going down; inserts on mms go to pdu and leave it
			// alone.
			sLastSmsId = Math.max(sLastSmsId, id);
		}
		// Runs after every write, so message_count, date and snippet always match the sms table.
		updateThreads();
		notifyChange();
		return ContentUris.withAppendedId(Uri.parse("content://" + uri.getAuthority()), id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		if ("mms-sms".equals(uri.getAuthority())) {
			// A delete on mms-sms removes every SMS of the thread named by the last segment, ANDed
			// with the caller's selection.
			count = mDb.delete("sms", where("thread_id=" + Long.parseLong(uri.getLastPathSegment()), selection),
					selectionArgs);
		} else {
			// A numeric last segment limits the delete to that row; with no id and no selection
			// the where clause is null and every row of the table is removed.
			count = mDb.delete(table(uri), where(idOf(uri), selection), selectionArgs);
		}
		updateThreads();
		notifyChange();
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Same id and selection rules as delete; update does not recompute thread ids from
		// addresses.
		int count = mDb.update(table(uri), values, where(idOf(uri), selection), selectionArgs);
		updateThreads();
		notifyChange();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Only the mms authority maps to pdu; every other authority, mms-sms included, maps to sms.
	 */
	private static String table(Uri uri) {
		return "mms".equals(uri.getAuthority()) ? "pdu" : "sms";
	}

	private static String idOf(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && last.matches("\\d+") ? "_id=" + last : null;
	}

	private static void appendWhere(SQLiteQueryBuilder qb, Uri uri) {
		String id = idOf(uri);
		if (id != null) {
			qb.appendWhere(id);
		} else if ("inbox".equals(uri.getLastPathSegment())) {
			// Without an id, inbox keeps received messages of type 1; other boxes, such as sent,
			// get no type filter.
			qb.appendWhere("type=1");
		}
	}

	/**
	 * ANDs two optional clauses, each in parentheses; null is returned when both are null, which
	 * SQLite reads as every row.
	 */
	private static String where(String a, String b) {
		if (a == null) {
			return b;
		}
		return b == null ? a : "(" + a + ") AND (" + b + ")";
	}

	/**
	 * One canonical address row per distinct address and one thread per recipient id: the first
	 * message from 10086 creates address 1 and thread 1, and later ones reuse both.
	 */
	private long getOrCreateThread(String address) {
		long recipient = find("SELECT _id FROM canonical_addresses WHERE address=?", address);
		if (recipient < 0) {
			ContentValues v = new ContentValues();
			v.put("address", address);
			recipient = mDb.insert("canonical_addresses", null, v);
		}
		long thread = find("SELECT _id FROM threads WHERE recipient_ids=?", String.valueOf(recipient));
		if (thread < 0) {
			ContentValues v = new ContentValues();
			v.put("recipient_ids", String.valueOf(recipient));
			thread = mDb.insert("threads", null, v);
		}
		return thread;
	}

	private long find(String sql, String arg) {
		Cursor c = mDb.rawQuery(sql, new String[] { arg });
		try {
			// -1 means no row; the rowids used here start at 1, so -1 never clashes with a real
			// id.
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	/** date, message_count and snippet of every thread follow its newest message. */
	private void updateThreads() {
		// A thread emptied by a delete keeps its row, with count 0, date 0 through IFNULL, and a
		// null snippet.
		mDb.execSQL("UPDATE threads SET message_count=(SELECT COUNT(*) FROM sms WHERE thread_id=threads._id),"
				+ " date=IFNULL((SELECT MAX(date) FROM sms WHERE thread_id=threads._id), 0),"
				+ " snippet=(SELECT body FROM sms WHERE thread_id=threads._id ORDER BY date DESC LIMIT 1)");
	}

	/**
	 * Always the sms uri, even for writes to pdu, so a single observer hears every change.
	 */
	private void notifyChange() {
		getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
	}
}
