/*
 * Exposes one encrypted SQLite database through the content-provider interface. The URI path picks
 * the operation, and the URI's query string carries the table name or the raw SQL. Every public
 * operation holds mLock, brackets its work with markOptStart/markOptEnd, and gets the database
 * through getDatabase. That method first derives the shared encryption key in initKey, then lazily
 * builds a phone or SD-card open helper, depending on which constructor was used. The db* helpers
 * turn a null database or an SQLiteException into a null cursor or -1, and schema creation and
 * version changes are delegated to the supplied SqliteFactor.
 */
package meri.pluginsdk;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.kingkong.database.SQLiteDatabase;
import com.tencent.kingkong.database.SQLiteException;
import com.tencent.kingkong.database.SQLiteOpenHelper;
import com.tencent.qqpimsecure.dao.SharkDao;
import com.tencent.qqpimsecure.storage.BaseDbProviderWithMonitor;
import com.tencent.qqpimsecure.storage.EncryptySDCardSQLiteOpenHelper;
import com.tencent.server.base.BasePiApplication;
import com.pelmelix.common.storage.MetaDataUtils;

import java.util.ArrayList;

import meri.service.IPreferenceService;
import meri.util.UUGen;

import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.PhoneInfoUtil;

public class PiEncryptDBProvider extends BaseDbProviderWithMonitor {
    /**
     * Monitor for every database operation and for key setup; Java monitors are reentrant, so a
     * method holding it can call another method that also takes it on the same thread without
     * blocking.
     */
    public final byte[] mLock = new byte[0];

    private final String TAG = "PiEncyptDBProvider";

    private final int PHONE  = 1;
    private final int SDCARD = 2;
    /**
     * Set only by the constructors: PHONE selects the plain open helper, SDCARD selects the
     * SD-card helper placed under mSdcard_dir.
     */
    private int mType;

    public  static int RUNTYPE = 0;

    /**
     * Created on the first getDatabase call and reused afterwards, including after close(),
     * because close() does not clear these fields.
     */
    private SQLiteOpenHelper mSQLiteOpenHelper;
    private EncryptySDCardSQLiteOpenHelper mSDCardOpenHelper;

    private String mName;
    private int mVersion;
    private SqliteFactor mFactor;
    private String mSdcard_dir;
    /**
     * Static, so every provider instance in the process opens its database with the same key once
     * initKey has run.
     */
    private static String mKey;
    private static IPreferenceService mStatsPreferenceService;
    /**
     * Preference file and keys that persist the two key seeds; DB_KGEN_SET is written last, so it
     * reads true only when both seeds were already stored.
     */
    public static final String DB_KGEN_INFO = "db_kg_info";
    private static final String DB_KGEN_SET = "db_kgs";
	private static final String DB_KGEN_1   = "db_kg1";
	private static final String DB_KGEN_2   = "db_kg2";
	
    /**
     * Returns false without opening anything; the database is opened on first use through
     * getDatabase.
     */
    public boolean onCreate() {
        return false;
    }

    /**
     * Phone-storage variant; name and version are passed unchanged to the open helper when it is
     * first built.
     */
    public PiEncryptDBProvider(String name, int version, SqliteFactor factor) {
        super();
        mType = PHONE;
        mName = name;
        mVersion = version;
        mFactor = factor;
    }
    
    /**
     * SD-card variant; sdcard_dir is handed to EncryptySDCardSQLiteOpenHelper as the directory
     * that holds the database.
     */
    public PiEncryptDBProvider(String name, int version, SqliteFactor factor, String sdcard_dir) {
        super();
        mType = SDCARD;
        mName = name;
        mVersion = version;
        mFactor = factor;
        mSdcard_dir = sdcard_dir;
    }
    

    /**
     * Callbacks that the anonymous open helpers forward to for creating the schema and for moving
     * between the stored version and the version given to the constructor.
     */
    public interface SqliteFactor {
        public void onCreate(SQLiteDatabase db);

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
        
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Wraps the whole batch in one transaction before super.applyBatch applies each operation;
        // if those operations call back into insert, update or delete, they re-enter mLock on the
        // same thread.
        synchronized (mLock) {
            // Each operation passes its own code to markOptStart and the matching markOptEnd in
            // finally, so the pair is closed on every return and exception path.
            markOptStart(5);
            try {
                SQLiteDatabase db = null;
                ContentProviderResult[] result = null;
                db = getDatabase();

                // Without a provider context there is no database, and the batch returns null
                // without running any operation.
                if (db == null) {
                    return null;
                }

                db.beginTransaction();
                try {
                    result = super.applyBatch(operations);
                    // Reached only when super.applyBatch returned normally, so a failing batch
                    // never marks the transaction successful.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from the batch leaves result null, so the caller gets null
                    // instead of partial results; the finally block still ends the transaction.
                    return result;
                } finally {
                    // Checked so that endTransaction is called only while a transaction is still
                    // open.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
                return result;
            } finally {
                markOptEnd(5);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        synchronized (mLock) {
            markOptStart(3);
            try {
                String path = uri.getPath();
                // A path such as /query_42 carries a cursor id after the first underscore; the id
                // is only logged, then stripped so that /query still matches.
                int sub = path.indexOf("_");

                if (sub != -1) {
                    String cursorId = path.substring(sub + 1);
                    Log.i(TAG, "addCursorId: " + cursorId + " sub:" + sub);
                    path = path.substring(0, sub);
                }

                // "content://<authority>/query?<table>"
                if ("/query".equals(path)) {
                    String table = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    // A null database gives a null cursor from dbQuery rather than an exception.
                    return dbQuery(db, table, projection, selection, selectionArgs, sortOrder);
                } else if ("/rawquery".equals(path)) {
                    // "content://<authority>/rawquery?<sql>"
                    String sql = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    return dbRawQuery(db, sql);
                } else {
                    Log.e(TAG, "error query: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(3);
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
            markOptStart(2);
            try {
                long rowId = -1;
                Uri ret = null;
                String path = new StringBuilder().append("/").append(uri.getLastPathSegment())
                        .toString();
                if ("/insert".equals(path)) {
                    String table = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    rowId = dbInsert(db, table, values);
                    ret = Uri.parse(new StringBuilder().append("content://")
                            .append(uri.getAuthority()).append("?").append(rowId).toString());
                    return ret;
                } else if ("/replace".equals(path)) {
                    String table = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    // Same URI shape as insert, reporting the row id from dbReplace, with -1 on
                    // failure.
                    rowId = dbReplace(db, table, values);
                    ret = Uri.parse(new StringBuilder().append("content://")
                            .append(uri.getAuthority()).append("?").append(rowId).toString());
                    return ret;
                } else {
                    Log.e(TAG, "error insert: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(2);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (mLock) {
            markOptStart(4);
            try {
                String path = new StringBuilder().append("/").append(uri.getLastPathSegment())
                        .toString();
                if ("/update".equals(path)) {
                    String table = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    // Returns the number of rows changed, or -1 when the database is unavailable
                    // or the update throws SQLiteException.
                    return dbUpdate(db, table, values, selection, selectionArgs);
                } else {
                    Log.e(TAG, "error update: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(4);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (mLock) {
            markOptStart(1);
            try {
                int res = -1;
                String path = new StringBuilder().append("/").append(uri.getLastPathSegment())
                        .toString();
                // The delete entry point also carries commands that are not deletes: /execSQL runs
                // the SQL in the query string, /closecursor only logs the cursor id, and /close
                // does nothing; all three report 0.
                if ("/delete".equals(path)) {
                    String table = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    res = dbDelete(db, table, selection, selectionArgs);
                    return res;
                } else if ("/execSQL".equals(path)) {
                    String sql = uri.getQuery();
                    SQLiteDatabase db = getDatabase();
                    dbExecSQL(db, sql);
                    // dbExecSQL returns nothing, so 0 is returned whether or not the statement
                    // ran.
                    return 0;
                } else if ("/closecursor".equals(path)) {
                    String cursorId = uri.getQuery();
                    Log.i(TAG, "removeCursorId: " + cursorId);
                    return 0;
                } else if ("/close".equals(path)) {
                    return 0;
                } else {
                    Log.e(TAG, "error delete: " + uri.toString());
                    throw new IllegalArgumentException("the uri " + uri.toString() + "is error");
                }
            } finally {
                markOptEnd(1);
            }
        }
    }

    /**
     * Returns null when no provider context is available; otherwise it builds the helper for mType
     * on first use and opens a writable database from it.
     */
    protected SQLiteDatabase getDatabase() {
        Context packageContext = ProviderUtil.getProviderContext();
        if (packageContext == null) {
            Log.i(TAG, "ProviderUtil.getForeContext()： " + packageContext);
            return null;
        }
        
        // Must run before the helper is built, because the helper receives the mKey string at
        // construction time and a later change to the field would not reach an existing helper.
        initKey();
        if (mType == PHONE) {
            if (mSQLiteOpenHelper == null) {
                // The anonymous subclass logs name and versions, then forwards create, upgrade and
                // downgrade callbacks to mFactor.
                mSQLiteOpenHelper = new SQLiteOpenHelper(packageContext, mName,
                        SQLiteDatabase.LockedDevice.DEFAULT, mKey, SQLiteDatabase.Arithmetic.XXTEA, null, mVersion, null) {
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
                Log.w("BaseDbProviderWithMonitor", "open db " + this.getClass().getSimpleName());
            }
            try {
            	// Any Throwable while opening goes to BasePiApplication.handleCatchException and
            	// becomes a null database, which the db* helpers treat as failure.
            	return mSQLiteOpenHelper.getWritableDatabase();
			} catch (Throwable e) {
				BasePiApplication.handleCatchException(e);
			}
			return null;
        } else {
            if (mSDCardOpenHelper == null) {
                mSDCardOpenHelper = new EncryptySDCardSQLiteOpenHelper(packageContext, mName,
                        SQLiteDatabase.LockedDevice.DEFAULT, mKey, SQLiteDatabase.Arithmetic.XXTEA, null, mVersion,
                        mSdcard_dir) {

                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        Log.i(TAG, "SDCardSQLiteDatabase|onCreate|name=" + mName + "|version=" + mVersion);
                        mFactor.onCreate(db);
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        Log.w(TAG, "SDCardSQLiteDatabase|onUpgrade|name=" + mName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
                        mFactor.onUpgrade(db, oldVersion, newVersion);
                    }
                    
                    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        Log.w(TAG, "SDCardSQLiteDatabase|onDowngrade|name=" + mName + "|oldversion=" + oldVersion + "|newVersion=" + newVersion);
                        mFactor.onDowngrade(db, oldVersion, newVersion);
                    }
                };
                Log.w("BaseDbProviderWithMonitor", "open db " + this.getClass().getSimpleName());
            }
            // Unlike the phone branch, exceptions thrown while opening the SD-card database
            // propagate to the calling provider method.
            return mSDCardOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Passes null for groupBy and having; a null db or an SQLiteException gives a null cursor.
     */
    protected Cursor dbQuery(SQLiteDatabase db, String table, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            if (db != null) {
                c = (Cursor) db.query(table, projection, selection, selectionArgs, null, null,
                        sortOrder);
            } else {
                c = null;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "query fail!");
        }
        return c;
    }

    /**
     * The parameter holds the whole SQL statement taken from the /rawquery URI, and it runs
     * without bind arguments.
     */
    protected Cursor dbRawQuery(SQLiteDatabase db, String table) {
        Cursor c = null;
        try {
            if (db != null) {
                c = (Cursor) db.rawQuery(table, null);
            } else {
                c = null;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "rawQuery fail!");
        }

        return c;
    }

    /**
     * -1 stands both for an unavailable database and for a failed insert, so callers cannot tell
     * the two apart.
     */
    protected long dbInsert(SQLiteDatabase db, String table, ContentValues values) {
        long rowId = -1;
        try {
            if (db != null) {
                rowId = db.insert(table, null, values);
            } else {
                rowId = -1;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "insert fail!");
        }

        return rowId;
    }

    /**
     * Same failure contract as dbInsert, but uses the database's replace call.
     */
    protected long dbReplace(SQLiteDatabase db, String table, ContentValues values) {
        long rowId = -1;
        try {
            if (db != null) {
                rowId = db.replace(table, null, values);
            } else {
                rowId = -1;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "replace fail!");
        }

        return rowId;
    }

    protected int dbUpdate(SQLiteDatabase db, String table, ContentValues values, String whereClause,
            String[] whereArgs) {
        int res = -1;
        try {
            if (db != null) {
                res = db.update(table, values, whereClause, whereArgs);
            } else {
                res = -1;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "update fail!");
        }
        return res;
    }

    /**
     * Returns the deleted row count, or -1 on a null database or an SQLiteException.
     */
    protected int dbDelete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        int res = -1;
        try {
            if (db != null) {
                res = db.delete(table, whereClause, whereArgs);
            } else {
                res = -1;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "delete fail!");
        }

        return res;
    }

    /**
     * Runs the statement from the /execSQL URI; a null database is skipped without notice, and
     * failures are only logged.
     */
    protected void dbExecSQL(SQLiteDatabase db, String table) {
        try {
            if (db != null) {
                db.execSQL(table);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.e(TAG, "execSQL fail!");
        }
    }
    
    /**
     * Builds mKey once per process from two seeds; the unlocked null check skips the lock on later
     * calls, and the second check inside the lock stops two threads from both deriving it.
     */
    private void initKey() {
    	if (null == mKey) {
    		synchronized (mLock) {
				if (null == mKey) {
					mStatsPreferenceService = MetaDataUtils.getDefaultPreferenceManager(BasePiApplication.getAppContext(), DB_KGEN_INFO);
					boolean isSeted = mStatsPreferenceService.getBoolean(DB_KGEN_SET, false);
					String kGen1 = null;
					String kGen2 = null;
					// Reusing the stored seeds keeps the derived key the same across runs, even if
					// the device identifier or GUID read below would later return something
					// different.
					if (isSeted) {
						kGen1 = mStatsPreferenceService.getString(DB_KGEN_1);
						kGen2 = mStatsPreferenceService.getString(DB_KGEN_2);
					} else {
						kGen1 = PhoneInfoUtil.getIMEI(BasePiApplication.getAppContext());
						// An IMEI that is empty or starts with 0000 is replaced by the ANDROID_ID
						// setting.
						if (TextUtils.isEmpty(kGen1) || kGen1.startsWith("0000")){
						    kGen1 = Settings.System.getString(BasePiApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
						    Log.i(TAG, "androidId|kGen1 set");
					    }
						if (TextUtils.isEmpty(kGen1)){
						    kGen1 = "00000000";
					    }
                        // The second seed is the GUID kept on the phone, falling back to the copy
                        // kept on the SD card.
                        kGen2 = SharkDao.getInstance().getGuidInPhone();
						if (TextUtils.isEmpty(kGen2)) {
							kGen2 = SharkDao.getInstance().getGuidInSd();
						}
						if (TextUtils.isEmpty(kGen2)) {
							kGen2 = "00000000";
						}
						Log.i(TAG, "initKey kgen1 and kgen2 set");
						// Both seeds are written before the flag, so a true flag implies both
						// strings were stored.
						mStatsPreferenceService.putString(DB_KGEN_1, kGen1);
						mStatsPreferenceService.putString(DB_KGEN_2, kGen2);
						mStatsPreferenceService.putBoolean(DB_KGEN_SET, true);
					}
					// Derivation needs a UUGen without errors and two non-null seeds; the
					// resulting bytes are decoded as UTF-8 into mKey, and any Throwable leaves
					// mKey unset.
					UUGen uugen = new UUGen();
					if (!uugen.hasError() && (null != kGen1) && (null != kGen2)) {
						try {
							mKey = new String(uugen.getKey(kGen1.getBytes(),
									kGen2.getBytes()), "utf-8");
							Log.i(TAG, "initKey key generated");
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
					// If derivation failed or produced an empty string, mKey falls back to a value
					// computed by TccCryptor.encrypt before any helper is built.
					if (TextUtils.isEmpty(mKey)) {
						Log.w(TAG, "initKey exception key");
						mKey = TccCryptor.encrypt("*M<>DFG##%$R(&$G%^HR<", null);
						Log.i(TAG, "initKey exception key generated");
					}
				}
			}
    	}
    }
    
    @Override
	public void close() {
		// Closes whichever helpers exist while holding mLock, so closing cannot interleave with a
		// running operation; the fields are not cleared, so a later getDatabase reuses the same
		// helper objects.
		synchronized (mLock) {
			if (mSDCardOpenHelper != null) {
				mSDCardOpenHelper.close();
				Log.w("BaseDbProviderWithMonitor",
						"close sucess " + this.getClass().getSimpleName());
			}
			if (mSQLiteOpenHelper != null) {
				mSQLiteOpenHelper.close();
				Log.w("BaseDbProviderWithMonitor",
						"close sucess " + this.getClass().getSimpleName());
			}
		}
	}
}
