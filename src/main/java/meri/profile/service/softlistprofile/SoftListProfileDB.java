/*
 * Keeps one row per package, holding version code and name, as the last state accepted for the
 * server, in a SQLite table through DBService. SoftListProfileService reads it with getAllImage
 * and get to diff the installed apps, and applyBatchOperation writes accepted diffs back. Profiles
 * read here have only package, version code and version name filled from the row.
 */
package meri.profile.service.softlistprofile;

import Protocol.MProfileServer.SoftListProfile;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;

import meri.profile.service.IProfileService;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

/**
 * The soft-list profile's image: the installed apps that the server knows of, in the main database.
 */
public class SoftListProfileDB {
	private static final String TAG = "SoftListProfileDB";
	static final String TABLE_NAME = "pf_soft_list_profile_db_table_name";
	static final String PACKAGE = "p";
	static final String VERSION_CODE = "v";
	static final String VERSION_NAME = "n";

	static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ PACKAGE + " TEXT PRIMARY KEY,"
			+ VERSION_CODE + " INTEGER,"
			+ VERSION_NAME + " TEXT"
			+ ")";

	public static void createDB(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		createDB(db);
	}

	/**
	 * An upgrade keeps the table, but a downgrade drops it, leaving an empty image so the next
	 * full check reports every app as the full list.
	 */
	public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createDB(db);
	}

	private static SoftListProfileDB sInstance;

	private final DBService mDBService;

	public static synchronized SoftListProfileDB getSingleton() {
		if (sInstance == null) {
			sInstance = new SoftListProfileDB();
		}
		return sInstance;
	}

	private SoftListProfileDB() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("QQSecureProvider");
	}

	public ArrayList<SoftListProfile> getAllImage() {
		return query(null, null);
	}

	/** The server's entry of the package, or null. */
	public SoftListProfile get(String packageName) {
		// The package name is the primary key, so at most one row matches.
		ArrayList<SoftListProfile> rows = query(PACKAGE + " = ?", new String[] { packageName });
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Takes the uploads that the server took into the image: the full list (0) replaces it, an add
	 * (1) or modify (3) sets the package's entry, a delete (2) removes it.
	 */
	public boolean applyBatchOperation(ArrayList<IProfileService.DiffProfile> diffs) {
		if (diffs == null) {
			return false;
		}
		boolean ok = true;
		boolean cleared = false;
		for (IProfileService.DiffProfile diff : diffs) {
			if (diff == null || !(diff.diffjce instanceof SoftListProfile)) {
				continue;
			}
			SoftListProfile soft = (SoftListProfile) diff.diffjce;
			switch (diff.action) {
			case IProfileService.EPAID_AddAll:
				// The table is wiped once, at the first full-list diff of this call; other
				// full-list entries in the same batch are then added without another delete.
				if (!cleared) {
					mDBService.delete(TABLE_NAME, null, null);
					cleared = true;
				}
				// replace inserts or overwrites by primary key, so a duplicate package keeps its
				// last entry. A non-positive result marks failure, but the loop continues.
				ok &= mDBService.replace(TABLE_NAME, toValues(soft)) > 0;
				break;
			case IProfileService.EPAID_Add:
			case IProfileService.EPAID_Modify:
				ok &= mDBService.replace(TABLE_NAME, toValues(soft)) > 0;
				break;
			case IProfileService.EPAID_Delete:
				// A delete's result is not checked, so deleting a package that has no row still
				// leaves ok true.
				mDBService.delete(TABLE_NAME, PACKAGE + " = ?", new String[] { soft.packageName });
				break;
			default:
				break;
			}
		}
		return ok;
	}

	private static ContentValues toValues(SoftListProfile soft) {
		ContentValues values = new ContentValues();
		values.put(PACKAGE, soft.packageName);
		// A null versionName is stored as SQL NULL and reads back as null.
		values.put(VERSION_CODE, soft.versionCode);
		values.put(VERSION_NAME, soft.versionName);
		return values;
	}

	private ArrayList<SoftListProfile> query(String selection, String[] args) {
		ArrayList<SoftListProfile> rows = new ArrayList<SoftListProfile>();
		Cursor cursor = null;
		try {
			// No sort order is given, so rows come in the database's order; on an exception the
			// rows read so far are returned.
			cursor = mDBService.query(TABLE_NAME, new String[] { PACKAGE, VERSION_CODE, VERSION_NAME }, selection, args, null);
			while (cursor != null && cursor.moveToNext()) {
				SoftListProfile soft = new SoftListProfile();
				soft.packageName = cursor.getString(0);
				soft.versionCode = cursor.getInt(1);
				soft.versionName = cursor.getString(2);
				rows.add(soft);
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
