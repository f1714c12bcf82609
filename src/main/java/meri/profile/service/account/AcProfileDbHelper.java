/*
 * Creates, upgrades and downgrades the account profile tables on a database handle passed as
 * Object, which may be either the imported SQLiteDatabase or
 * android.database.sqlite.SQLiteDatabase. Creation builds the anchor and status tables through
 * their classes and the mark and list tables itself. Upgrade and downgrade delegate to the anchor,
 * status and KV classes, and downgrade then drops and recreates the mark and list tables. All SQL
 * runs through execSQL, which picks the handle type.
 */
package meri.profile.service.account;

import com.tencent.kingkong.database.SQLiteDatabase;

import meri.profile.service.account.kv.AccountKVProfileDB;

public class AcProfileDbHelper {

    /**
     * CREATE TABLE IF NOT EXISTS in each step makes a repeat call on an existing database change
     * nothing.
     */
    public static void createPhoneSqliteData(Object db) {
        AcProfileAnchorDB.createDB(db);
        AcProfileStatusDB.createDB(db);
        createNumMarkDb(db);
        createBWListDb(db);
    }

    public static void upgradePhoneSqliteData(Object db, int oldVersion, int newVersion) {
        AcProfileAnchorDB.upgradeDB(db, oldVersion, newVersion);
        AcProfileStatusDB.upgradeDB(db, oldVersion, newVersion);
        AccountKVProfileDB.upgradeDB(db, oldVersion, newVersion);
    }

    public static void downgradePhoneSqliteData(Object db, int oldVersion, int newVersion) {
        AcProfileAnchorDB.downgradeDB(db, oldVersion, newVersion);
        AcProfileStatusDB.downgradeDB(db, oldVersion, newVersion);
        AccountKVProfileDB.downgradeDB(db, oldVersion, newVersion);

        // Each drop comes before the matching create, so the mark and list tables come back empty
        // and their rows are lost.
        execSQL(db, "DROP TABLE IF EXISTS " + AcProfileDBConst.TABLE_NAME_AC_PROFILE_MARK);
        createNumMarkDb(db);
        execSQL(db, "DROP TABLE IF EXISTS " + AcProfileDBConst.TABLE_NAME_AC_PROFILE_BWLIST);
        createBWListDb(db);
    }

    private static void createNumMarkDb(Object db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + AcProfileDBConst.TABLE_NAME_AC_PROFILE_MARK + " ("
                + "id INTEGER PRIMARY KEY ON CONFLICT REPLACE ,"
                + "phone_number TEXT,"
                + "mark_type INTEGER,"
                + "reported INT2,"
                + "custom_tag TEXT,"
                + "date INTEGER,"
                + AcProfileDBConst.COLUMN_STATUS + " INTEGER,"
                + AcProfileDBConst.COLUMN_CHANGE_FLAG + " INTEGER,"
                + AcProfileDBConst.COLUMN_ACCOUNT_ID + " LONG)";

        execSQL(db, sql);
    }

    private static void createBWListDb(Object db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + AcProfileDBConst.TABLE_NAME_AC_PROFILE_BWLIST + " ("
                + "id INTEGER PRIMARY KEY,"
                + AcProfileDBConst.BW_NAME + " TEXT,"
                + AcProfileDBConst.BW_NUM + " TEXT,"
                + AcProfileDBConst.BW_TYPE + " INTEGER,"
                + AcProfileDBConst.BW_FLAG + " INTEGER,"
                + AcProfileDBConst.COLUMN_STATUS + " INTEGER,"
                + AcProfileDBConst.COLUMN_CHANGE_FLAG + " INTEGER,"
                + AcProfileDBConst.COLUMN_ACCOUNT_ID + " LONG)";

        execSQL(db, sql);
    }

    /**
     * Dispatches on the handle's runtime type; null or any other type runs nothing and reports
     * nothing, while an error thrown by execSQL itself propagates to the caller.
     */
    public static void execSQL(Object db, String sql) {
        if (null == db) {
            return;
        }

        if (db instanceof SQLiteDatabase) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) db;
            sqLiteDatabase.execSQL(sql);
        } else if (db instanceof android.database.sqlite.SQLiteDatabase) {
            android.database.sqlite.SQLiteDatabase sqLiteDatabase = (android.database.sqlite.SQLiteDatabase) db;
            sqLiteDatabase.execSQL(sql);
        }
    }
}
