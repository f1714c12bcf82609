/*
 * Stores the key-value profile in one SQLite table through the host DBService, with each column
 * holding a JCE-encoded KeyValueProfile. The service writes current values with put, and
 * applyBatchOperation writes accepted diffs into the image column. Diffing compares getAll with
 * getAllImage. All reads go through query, which decodes each blob and skips rows that do not
 * decode, and all writes go through write, an update-then-insert upsert.
 */
package meri.profile.service.kvprofile;

import Protocol.MProfileServer.KeyValueProfile;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;

import meri.profile.service.IProfileService;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

/**
 * The key-value profile in the main database, one row a key: the value now (v) and the image, the
 * value that the server has (s, null while the server has none), each a KeyValueProfile in JCE.
 */
public class KeyValueProfileDB {
	private static final String TAG = "KeyValueProfileDB";
	static final String TABLE_NAME = "pf_kv_profile_db_table_name";
	static final String KEY = "k";
	static final String VALUE = "v";
	static final String IMAGE = "s";

	static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ KEY + " INTEGER PRIMARY KEY,"
			+ VALUE + " BLOB,"
			+ IMAGE + " BLOB"
			+ ")";

	public static void createDB(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	/**
	 * An upgrade only ensures the table exists; existing rows are kept as they are.
	 */
	public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		createDB(db);
	}

	/**
	 * A downgrade drops the table, so all values and the image are lost; the next full check then
	 * finds no image and sends the full list.
	 */
	public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createDB(db);
	}

	private static KeyValueProfileDB sInstance;

	private final DBService mDBService;

	/**
	 * Synchronized, so concurrent first calls still build a single instance.
	 */
	public static synchronized KeyValueProfileDB getSingleton() {
		if (sInstance == null) {
			sInstance = new KeyValueProfileDB();
		}
		return sInstance;
	}

	private KeyValueProfileDB() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("QQSecureProvider");
	}

	/** The value of the key now, or null. */
	public KeyValueProfile get(int key) {
		ArrayList<KeyValueProfile> rows = query(VALUE, KEY + " = ?", new String[] { String.valueOf(key) });
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The value that the server has for the key, or null. */
	public KeyValueProfile getImage(int key) {
		ArrayList<KeyValueProfile> rows = query(IMAGE, KEY + " = ?", new String[] { String.valueOf(key) });
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Every value now. */
	public ArrayList<KeyValueProfile> getAll() {
		// Rows whose value is null are excluded; such rows appear when only the image column was
		// written for a key.
		return query(VALUE, VALUE + " IS NOT NULL", null);
	}

	/** Every value that the server has. */
	public ArrayList<KeyValueProfile> getAllImage() {
		return query(IMAGE, IMAGE + " IS NOT NULL", null);
	}

	/** Stores the value of kv.keyid now; the image is kept. */
	public boolean put(KeyValueProfile kv) {
		return write(kv.keyid, VALUE, JceStructUtil.jceStructToUTF8ByteArray(kv));
	}

	/**
	 * Takes the uploads that the server took into the image: the full list (0) replaces it, an add
	 * (1) or modify (3) sets the key, a delete (2) clears it.
	 */
	public boolean applyBatchOperation(ArrayList<IProfileService.DiffProfile> diffs) {
		// A null list counts as failure and changes nothing.
		if (diffs == null) {
			return false;
		}
		boolean ok = true;
		boolean cleared = false;
		for (IProfileService.DiffProfile diff : diffs) {
			if (diff == null || !(diff.diffjce instanceof KeyValueProfile)) {
				continue;
			}
			KeyValueProfile kv = (KeyValueProfile) diff.diffjce;
			switch (diff.action) {
			case IProfileService.EPAID_AddAll:
				// The first full-list diff nulls the image on every row before writing its own
				// entry, so keys absent from the full list lose their image. Later full-list diffs
				// in the same batch only add.
				if (!cleared) {
					ContentValues none = new ContentValues();
					none.putNull(IMAGE);
					mDBService.update(TABLE_NAME, none, null, null);
					cleared = true;
				}
				// ok gathers results with &=, so one failed write makes the result false while the
				// loop continues.
				ok &= write(kv.keyid, IMAGE, JceStructUtil.jceStructToUTF8ByteArray(kv));
				break;
			case IProfileService.EPAID_Add:
			case IProfileService.EPAID_Modify:
				ok &= write(kv.keyid, IMAGE, JceStructUtil.jceStructToUTF8ByteArray(kv));
				break;
			case IProfileService.EPAID_Delete:
				// A delete nulls the image but keeps the row and its current value; if the key has
				// no row, write inserts one holding only the key.
				ok &= write(kv.keyid, IMAGE, null);
				break;
			default:
				break;
			}
		}
		return ok;
	}

	/** Sets one column of the key's row, adding the row when there is none. */
	private boolean write(int key, String column, byte[] data) {
		ContentValues values = new ContentValues();
		if (data == null) {
			values.putNull(column);
		} else {
			values.put(column, data);
		}
		String[] args = new String[] { String.valueOf(key) };
		// The update runs first, and a count above 0 means the row existed. Otherwise the key is
		// added to the values and inserted, which counts as success only when insert returns a
		// positive row id.
		if (mDBService.update(TABLE_NAME, values, KEY + " = ?", args) > 0) {
			return true;
		}
		values.put(KEY, key);
		return mDBService.insert(TABLE_NAME, values) > 0;
	}

	private ArrayList<KeyValueProfile> query(String column, String selection, String[] args) {
		ArrayList<KeyValueProfile> rows = new ArrayList<KeyValueProfile>();
		Cursor cursor = null;
		try {
			cursor = mDBService.query(TABLE_NAME, new String[] { column }, selection, args, KEY + " ASC");
			while (cursor != null && cursor.moveToNext()) {
				// Each blob is decoded into a fresh KeyValueProfile, and null results are skipped.
				// Any exception ends the scan, and the rows read so far are returned.
				KeyValueProfile kv = JceStructUtil.getJceStruct(cursor.getBlob(0), new KeyValueProfile(), true);
				if (kv != null) {
					rows.add(kv);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "query " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}
}
