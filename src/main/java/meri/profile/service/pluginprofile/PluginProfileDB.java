/*
 * Keeps a local SQLite copy (the "image") of plugin profiles in one table, reached through the
 * host's DBService for the "QQSecureProvider" store. The static createDB, upgradeDB, downgradeDB
 * and dropDB methods manage the schema on a raw SQLiteDatabase. The singleton instance reads rows
 * back as PlugProfile objects and writes lists of diffs through a single applyBatch call. Columns
 * have one-letter names, so every read and write goes through the constants below to keep
 * PlugProfile fields and columns matched.
 */
package meri.profile.service.pluginprofile;

import Protocol.MProfileServer.PlugProfile;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.sharknet.ProfileTool;

import java.util.ArrayList;

import meri.profile.service.IProfileService;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

public class PluginProfileDB {
    public static final String TAG = "PluginProfileDB";

    // 表名
    private static final String TABLE_NAME = "pf_plugin_profile_db_table_name";

    // 主键ID
    private static final String ID = "a";

    // 插件ID
    private static final String PLUG_ID = "b";

    // 插件版本
    private static final String VERSION = "c";

    // 插件包MD5
    private static final String PKG_MD5 = "d";

    // 安装状态
    private static final String INSTALL_STATE = "e";

    // 插件宿主ID
    private static final String HOST_ID = "f";

    // 该插件被用户关闭/打开的原因
    private static final String REASON_CO = "g";

    // 更新时间
    private static final String UPDATE_TIME = "h";

    /**
     * ID is the integer primary key. Nothing in the schema stops two rows from sharing a PLUG_ID,
     * and get() returns only the first match.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID
            + " INTEGER PRIMARY KEY," + PLUG_ID + " INTEGER," + VERSION + " INTEGER," + PKG_MD5
            + " TEXT," + INSTALL_STATE + " INTEGER," + HOST_ID + " INTEGER," + REASON_CO + " INT1,"
            + UPDATE_TIME + " LONG)";

    private static PluginProfileDB instance = null;

    /**
     * Created lazily on first call. The constructor looks up the DBService at that point.
     */
    public static PluginProfileDB getSingleton() {
        if (instance == null) {
            synchronized (PluginProfileDB.class) {
                if (instance == null) {
                    instance = new PluginProfileDB();
                }
            }
        }
        return instance;
    }

    public static void createDB(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Versions below 17 get createDB, whose IF NOT EXISTS table already holds every column.
     * Versions 17 to 26 get only the columns they lack. For example, oldVersion 20 adds f, g and
     * h; oldVersion 25 adds g and h; oldVersion 26 adds only h; 27 and above change nothing.
     */
    public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "upgradeDB");

        if (oldVersion < 17) {
            createDB(db);
        }

        if (oldVersion >= 17) {
            if (oldVersion < 21) {
                String addf = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + HOST_ID + " INTEGER";
                // Each ALTER is caught on its own, so a failure such as SQLite rejecting a column
                // that already exists is logged and the later steps still run.
                try {
                    Log.i(TAG, "upgradeDB before addf");
                    db.execSQL(addf);
                    Log.i(TAG, "upgradeDB after addf");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "addf exception!");
                }

            }

            if (oldVersion < 26) {
                String addg = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + REASON_CO
                        + " INTEGER";
                try {
                    Log.i(TAG, "upgradeDB before addg");
                    db.execSQL(addg);
                    Log.i(TAG, "upgradeDB after addg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "addg exception!");
                }
            }

            if (oldVersion < 27) {
                String addH = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + UPDATE_TIME + " LONG";
                try {
                    Log.i(TAG, "upgradeDB before addH");
                    db.execSQL(addH);
                    Log.i(TAG, "upgradeDB after addH");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "addK exception!");
                }
            }
        }
    }

    /**
     * A downgrade drops and recreates the table, so every stored row is lost.
     */
    public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "downgradeDB");
        dropDB(db);
        createDB(db);
    }

    public static void dropDB(SQLiteDatabase db) {
        String dropsql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(dropsql);
    }


    private DBService mDBService = null;

    /**
     * Fetches host service 9 as a StorageService and keeps its DBService for all later queries.
     */
    private PluginProfileDB() {
        StorageService storageService = (StorageService) ServiceCenter
                .getHostUseService(9);
        mDBService = storageService.getDBService("QQSecureProvider");
    }

    /**
     * Reads every row into a list. The result is never null: it is empty when there are no rows or
     * the cursor is null. On any exception the rows collected so far are returned.
     */
    public ArrayList<PlugProfile> getAllImage() {
        ArrayList<PlugProfile> results = new ArrayList<PlugProfile>();
        Cursor cursor = null;
        try {
            cursor = mDBService.query(TABLE_NAME, null, null, null, null);
            if (cursor == null) {
                return results;
            }
            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PlugProfile profile = createPlugProfileFromCursor(cursor);
                if (profile != null) {
                    results.add(profile);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "cursor.close() crash : " + e.toString());
                }
                cursor = null;
            }
        }

        return results;
    }

    /**
     * Returns the first row whose PLUG_ID equals pluginId. Returns null when there is no such row,
     * when the cursor is null, or when the query throws. The int is concatenated straight into the
     * selection string.
     */
    public PlugProfile get(int pluginId) {
        PlugProfile plug = null;
        Cursor cursor = null;
        try {
            cursor = mDBService.query(TABLE_NAME, null, PLUG_ID + "=" + pluginId, null, null);
            if (cursor == null) {
                return plug;
            }
            if (cursor.moveToFirst()) {
                plug = createPlugProfileFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "cursor.close() crash : " + e.toString());
                }
                cursor = null;
            }
        }

        return plug;
    }

    /**
     * Looks up each column by name, so column order in the table does not matter. Exceptions
     * propagate to the caller's catch block.
     */
    private PlugProfile createPlugProfileFromCursor(Cursor cursor) throws Exception {
        if (cursor == null) {
            return null;
        }

        PlugProfile plug = new PlugProfile();
        plug.plugID = cursor.getInt(cursor.getColumnIndex(PLUG_ID));
        plug.version = cursor.getInt(cursor.getColumnIndex(VERSION));
        plug.pkgMd5 = cursor.getString(cursor.getColumnIndex(PKG_MD5));
        plug.installState = cursor.getInt(cursor.getColumnIndex(INSTALL_STATE));
        plug.hostID = cursor.getInt(cursor.getColumnIndex(HOST_ID));
        // The stored int is narrowed to a byte. For example, a stored 300 comes back as 44.
        plug.reasonOfCloseOpen = (byte)cursor.getInt(cursor.getColumnIndex(REASON_CO));
        plug.updateTime = cursor.getLong(cursor.getColumnIndex(UPDATE_TIME));

        return plug;
    }

    /**
     * Returns true with no work done when diff is null or empty. Entries that are null or do not
     * carry a PlugProfile are skipped.
     */
    public boolean applyBatchOperation(ArrayList<IProfileService.DiffProfile> diff) {
        ProfileTool.f(TAG, "applyBatchOperation start");
        if (null == diff || diff.size() <= 0) {
            return true;
        }

        ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
        ContentProviderResult[] result = null;
        ContentValues cv_mdf = null;
        ContentValues cv_add = null;
        boolean isClear = false;
        for (IProfileService.DiffProfile pd : diff) {
            if (null == pd || null == pd.diffjce || !(pd.diffjce instanceof PlugProfile)) {
                continue;
            }

            PlugProfile plug = (PlugProfile) pd.diffjce;

            switch (pd.action) {
                // The first AddAll entry empties the table immediately through delete, outside the
                // batch, and then falls through to the Add case to queue its insert. Later AddAll
                // entries only insert. If the batch then fails, the table stays emptied.
                case IProfileService.EPAID_AddAll:
                    // 全量时先清空一次，再继续插入
                    if (!isClear) {
                        isClear = true;
                        clear();
                    }
                case IProfileService.EPAID_Add: {
                    cv_add = getContentValues(plug);
                    ProfileTool.f(
                            TAG,
                            "applyBatchOperation|EPAID_Add|plugID|"
                                    + plug.plugID + "|version|" + plug.version + "|pkgMd5|"
                                    + plug.pkgMd5 + "|installState|" + plug.installState
                                    + "|notFirstRun|" + plug.notFirstRun
                                    + "|notFirstInstall|" + plug.notFirstInstall
                    );

                    ContentProviderOperation op = ContentProviderOperation
                            .newInsert(mDBService.getInsertUri(TABLE_NAME)).withValues(cv_add)
                            .build();
                    list.add(op);
                }
                    break;
                // Updates every row with this plugID, overwriting all seven data columns.
                case IProfileService.EPAID_Modify:
                    cv_mdf = getContentValues(plug);
                    ProfileTool.f(
                            TAG,
                            "applyBatchOperation|EPAID_Modify|plugID|"
                                    + plug.plugID + "|version|" + plug.version + "|pkgMd5|"
                                    + plug.pkgMd5 + "|installState|" + plug.installState
                                    + "|notFirstRun|" + plug.notFirstRun
                                    + "|notFirstInstall|" + plug.notFirstInstall
                    );
                    ContentProviderOperation op2 = ContentProviderOperation
                            .newUpdate(mDBService.getUpdateUri(TABLE_NAME)).withValues(cv_mdf)
                            .withSelection(PLUG_ID + "=" + plug.plugID, null).build();
                    list.add(op2);
                    break;
                // Removes every row with this plugID.
                case IProfileService.EPAID_Delete: {
                    ContentProviderOperation op = ContentProviderOperation
                            .newDelete(mDBService.getDeleteUri(TABLE_NAME))
                            .withSelection(PLUG_ID + "=" + plug.plugID, null).build();
                    list.add(op);
                }
                    break;
                default:
                    break;
            }
        }

        // Success is judged only by result[0] being non-null. When every entry was skipped, the
        // list is empty and the method returns true.
        if (null != list && list.size() > 0) {
            result = mDBService.applyBatch(list);
            if (null != result && result.length > 0 && null != result[0]) {
            } else {
                ProfileTool.f(TAG, "applyBatchOperation fail!!!");
                return false;
            }
        }

        ProfileTool.f(TAG, "applyBatchOperation true!!!");
        return true;
    }

    /**
     * A null where clause deletes every row in the table.
     */
    private void clear() {
        mDBService.delete(TABLE_NAME, null, null);
    }

    /**
     * Puts all seven data columns. ID is left out, so SQLite assigns it on insert.
     */
    private ContentValues getContentValues(PlugProfile plug) {
        if (null == plug) {
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put(PLUG_ID, plug.plugID);
        cv.put(VERSION, plug.version);
        cv.put(PKG_MD5, plug.pkgMd5);
        cv.put(INSTALL_STATE, plug.installState);
        cv.put(HOST_ID, plug.hostID);
        cv.put(REASON_CO, plug.reasonOfCloseOpen);
        cv.put(UPDATE_TIME, plug.updateTime);
        return cv;
    }
}
