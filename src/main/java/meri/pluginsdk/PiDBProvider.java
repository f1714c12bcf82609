/*
 * Serves one SQLite database, named and versioned by the constructor, and leaves its schema steps
 * to a SqliteFactor. Every operation takes mLock, opens the database lazily through getDatabase,
 * and picks its SQL call from the action in the URI's last path segment. The table name or SQL
 * text comes from the URI's query string. A database that cannot be opened turns into null or -1
 * results rather than an exception, and applyBatch wraps a batch in one transaction.
 */
package meri.pluginsdk;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.qqpimsecure.storage.BaseDbProviderWithMonitor;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;

import pelmelix.common.utils.Log;

/**
 * A plain database of the app, served with the same URI grammar as PiEncryptDBProvider:
 * /query?table, /rawquery?sql, /insert?table, /replace?table, /update?table, /delete?table,
 * /execSQL?sql, /closecursor, /close.
 */
public class PiDBProvider extends BaseDbProviderWithMonitor {
	/**
	 * Guards the helper and every database call. Java monitors are reentrant, so the insert,
	 * update and delete calls made inside applyBatch take this lock again on the same thread
	 * without blocking.
	 */
	public final byte[] mLock = new byte[0];
	private final String TAG = "PiDBProvider";

	private final String mName;
	private final int mVersion;
	/**
	 * Receives the open helper's create, upgrade and downgrade callbacks, with the same database
	 * and version numbers.
	 */
	private final SqliteFactor mFactor;
	private SQLiteOpenHelper mSQLiteOpenHelper;

	public interface SqliteFactor {
		public void onCreate(SQLiteDatabase db);

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	public PiDBProvider(String name, int version, SqliteFactor factor) {
		mName = name;
		mVersion = version;
		mFactor = factor;
	}

	@Override
	public boolean onCreate() {
		// Returns false, and the database is not touched until the first operation calls
		// getDatabase.
		return false;
	}

	protected SQLiteDatabase getDatabase() {
		Context context = ProviderUtil.getProviderContext();
		// The helper is built once and kept until close sets it back to null. Callers always hold
		// mLock, so two threads cannot build two helpers.
		if (mSQLiteOpenHelper == null) {
			mSQLiteOpenHelper = new SQLiteOpenHelper(context, mName, null, mVersion) {
				public void onCreate(SQLiteDatabase db) {
					Log.i(TAG, "SQLiteDatabase|onCreate|name=" + mName + "|version=" + mVersion);
					mFactor.onCreate(db);
				}

				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					Log.w(TAG, "SQLiteDatabase|onUpgrade|name=" + mName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
					mFactor.onUpgrade(db, oldVersion, newVersion);
				}

				public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					Log.w(TAG, "SQLiteDatabase|onDowngrade|name=" + mName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
					mFactor.onDowngrade(db, oldVersion, newVersion);
				}
			};
		}
		try {
			return mSQLiteOpenHelper.getWritableDatabase();
		} catch (Throwable e) {
			// An open failure is handed to the app's handler and turns into a null database, which
			// each operation below maps to its own empty result.
			BasePiApplication.handleCatchException(e);
		}
		return null;
	}

	/** The action of the URI: its last path segment, with what follows "_" (a cursor id) cut. */
	private static String action(Uri uri) {
		// For a last segment of "query_12" the action is "query". "execSQL" has no underscore, so
		// it stays whole.
		String action = uri.getLastPathSegment();
		int sub = action.indexOf('_');
		return sub == -1 ? action : action.substring(0, sub);
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		synchronized (mLock) {
			markOptStart(OP_BATCH);
			try {
				SQLiteDatabase db = getDatabase();
				if (db == null) {
					return null;
				}
				// super.applyBatch runs the operations through this provider's own insert, update
				// and delete. They all commit together, or are rolled back if one throws.
				db.beginTransaction();
				try {
					ContentProviderResult[] result = super.applyBatch(operations);
					db.setTransactionSuccessful();
					return result;
				} finally {
					db.endTransaction();
				}
			} finally {
				markOptEnd(OP_BATCH);
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (mLock) {
			markOptStart(OP_QUERY);
			try {
				String action = action(uri);
				SQLiteDatabase db = getDatabase();
				if (db == null) {
					return null;
				}
				if ("query".equals(action)) {
					// The whole query string is the table name: .../query?notes reads table notes
					// with the given projection, selection and order.
					return db.query(uri.getQuery(), projection, selection, selectionArgs, null, null, sortOrder);
				} else if ("rawquery".equals(action)) {
					// Here the query string is the SQL itself, run without bind arguments.
					return db.rawQuery(uri.getQuery(), null);
				}
				throw new IllegalArgumentException("the uri " + uri + " is error");
			} finally {
				markOptEnd(OP_QUERY);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (mLock) {
			markOptStart(OP_INSERT);
			try {
				String action = action(uri);
				SQLiteDatabase db = getDatabase();
				long rowId = -1;
				if ("insert".equals(action)) {
					rowId = db == null ? -1 : db.insert(uri.getQuery(), null, values);
				} else if ("replace".equals(action)) {
					rowId = db == null ? -1 : db.replace(uri.getQuery(), null, values);
				} else {
					throw new IllegalArgumentException("the uri " + uri + " is error");
				}
				// The row id is carried in the returned URI's query part; -1 means no database or
				// a failed insert.
				return Uri.parse("content://" + uri.getAuthority() + "?" + rowId);
			} finally {
				markOptEnd(OP_INSERT);
			}
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (mLock) {
			markOptStart(OP_UPDATE);
			try {
				if (!"update".equals(action(uri))) {
					throw new IllegalArgumentException("the uri " + uri + " is error");
				}
				SQLiteDatabase db = getDatabase();
				// -1 signals that there is no database, since no real update count can be -1.
				return db == null ? -1 : db.update(uri.getQuery(), values, selection, selectionArgs);
			} finally {
				markOptEnd(OP_UPDATE);
			}
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (mLock) {
			markOptStart(OP_DELETE);
			try {
				String action = action(uri);
				// Cursor and close requests do no work here and return 0 without opening the
				// database.
				if ("closecursor".equals(action) || "close".equals(action)) {
					return 0;
				}
				SQLiteDatabase db = getDatabase();
				if ("delete".equals(action)) {
					return db == null ? -1 : db.delete(uri.getQuery(), selection, selectionArgs);
				} else if ("execSQL".equals(action)) {
					if (db != null) {
						db.execSQL(uri.getQuery());
					}
					return 0;
				}
				throw new IllegalArgumentException("the uri " + uri + " is error");
			} finally {
				markOptEnd(OP_DELETE);
			}
		}
	}

	@Override
	public void close() {
		// Closing drops the helper, so the next operation builds a new one and reopens the
		// database.
		synchronized (mLock) {
			if (mSQLiteOpenHelper != null) {
				mSQLiteOpenHelper.close();
				mSQLiteOpenHelper = null;
			}
		}
	}
}
