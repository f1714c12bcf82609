/*
 * Provides database helpers for plugins: a table-existence check that counts matching rows in
 * sqlite_master, a factory for SQLiteOpenHelper instances that pass lifecycle callbacks on to a
 * supplied factor, and the two steps that prepare plugin tables. parseDBCreators sorts a plugin's
 * IDBCreator objects into three lists of (creator, plugin id) pairs by DBType. createDB takes one
 * such list with its type, picks the matching DBService, and creates, upgrades or downgrades each
 * creator's group against the version stored in DBInfoManager. All creators in one list share a
 * single PluginDB, and apply is called on it once at the end.
 */
package meri.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.qqpimsecure.storage.CPChecker;
import com.tencent.qqpimsecure.storage.DBInfoManager;
import com.tencent.server.base.BasePiApplication;

import java.util.List;

import meri.pluginsdk.IDBCreator;
import meri.pluginsdk.PiDBProvider;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

/**
 * 数据库工具类
 */
public final class DBUtils {

    /**
     * 表是否存在
     *
     * @param db
     * @param tbName
     * @return
     */

    public static boolean isTableExist(DBService db, String tbName) {
        // Stays false when the query fails, returns no row, or counts zero matching tables.
        boolean ret = false;

        // tbName must not be null, because trim() is called on it while the SQL is built.
        Cursor cursor = null;
        // 转义单引号，避免表名破坏 SQL 语句
        String sql = "SELECT COUNT(*) AS C FROM sqlite_master WHERE TYPE ='table' AND NAME ='" + tbName.trim().replace("'", "''") + "' ";

        try {
            // The single row holds COUNT(*) in column 0; a count of 1 means the table exists.
            cursor = db.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                int cnt = cursor.getInt(0);
                if (cnt > 0) {
                    ret = true;
                }
            }

        } catch (Exception e) {
            Log.e("DBUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                // CPChecker.trigger runs only when a cursor was obtained, right after it is
                // closed, and also when the query threw after returning one.
                CPChecker.trigger();
            }
        }
        return ret;
    }

    /**
     * 创建SqliteOpenHelper
     *
     * @param dbName     数据库名
     * @param version    数据库版本号
     * @param factor
     * @return
     */

    static SQLiteOpenHelper getSqliteOpenHelper(String dbName, int version, final PiDBProvider.SqliteFactor factor) {
        // The helper is bound to the application context, so it does not hold on to any caller's
        // Activity.
        Context context = BasePiApplication.getAppContext();
        // A null CursorFactory makes SQLiteOpenHelper use its default cursor; version must be 1 or
        // more or SQLiteOpenHelper rejects it.
        SQLiteOpenHelper newDBHelper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // With a null factor every callback does nothing, so the database opens with no
                // tables created or migrated.
                if (null != factor) {
                    factor.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (null != factor) {
                    factor.onUpgrade(db, oldVersion, newVersion);
                }
            }

            // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws on a lower
            // version; here a downgrade goes to the factor or, with no factor, passes silently.
            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (null != factor) {
                    factor.onDowngrade(db, oldVersion, newVersion);
                }
            }
        };
        return newDBHelper;
    }


    /**
     * 解析IDBCreator
     *
     * @param dbCreatorList
     * @param piId
     * @param qqSecureCreators
     * @param qqSecureUdCreators
     * @param encryQqSecureCreators
     */
    public static void parseDBCreators(List<IDBCreator> dbCreatorList,
                                       int piId,
                                       List<Pair<IDBCreator, Integer>> qqSecureCreators,
                                       List<Pair<IDBCreator, Integer>> qqSecureUdCreators,
                                       List<Pair<IDBCreator, Integer>> encryQqSecureCreators) {

        // A null list adds nothing. Null entries are skipped, but an entry with a null or unknown
        // type throws partway through, leaving earlier entries already added to the output lists.
        if (null != dbCreatorList) {
            int len = dbCreatorList.size();
            for (int i = 0; i < len; i++) {
                IDBCreator dbCreator = dbCreatorList.get(i);
                if (null != dbCreator) {
                    IDBCreator.DBType dbType = dbCreator.getDBType();
                    if (null == dbType) {
                        throw new IllegalArgumentException("DBType is null");
                    }
                    // Each creator is tagged with piId so createDB can prefix its group name with
                    // the plugin id.
                    if (dbType.equals(IDBCreator.DBType.QQSECURE)) {
                        qqSecureCreators.add(new Pair<IDBCreator, Integer>(dbCreator, piId));
                    } else if (dbType.equals(IDBCreator.DBType.QQSECURE_UD)) {
                        qqSecureUdCreators.add(new Pair<IDBCreator, Integer>(dbCreator, piId));
                    } else if (dbType.equals(IDBCreator.DBType.ENCRYPT_QQSECURE)) {
                        encryQqSecureCreators.add(new Pair<IDBCreator, Integer>(dbCreator, piId));
                    } else {
                        // Three types are handled here; any other type stops parsing with the
                        // group name and plugin id in the message.
                        throw new IllegalArgumentException("DBType not supported! @" + dbCreator.getGroupName() + ",id=" + piId);
                    }
                }
            }
        }
    }


    /**
     * 创建数据库
     *
     * @param creatorList
     * @param dbType
     */
    public static void createDB(List<Pair<IDBCreator, Integer>> creatorList, IDBCreator.DBType dbType) {
        // A null or empty list returns at once, before dbType is checked, so a null type is
        // accepted in that case.
        if (null != creatorList && creatorList.size() >= 1) {
            DBService dbService = null;
            // The service is looked up with the numeric id 9 and cast to StorageService; the three
            // branches below each pick a DBService from it by provider name.
            StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
            if (null == dbType) {
                throw new IllegalArgumentException("DBType is null!");
            }
            if (dbType.equals(IDBCreator.DBType.QQSECURE)) {
                dbService = storageService.getDBService("QQSecureProvider");
            } else if (dbType.equals(IDBCreator.DBType.QQSECURE_UD)) {
                dbService = storageService.getDBService("SecureudDBProvider");
            } else if (dbType.equals(IDBCreator.DBType.ENCRYPT_QQSECURE)) {
                dbService = storageService.getDBService("EncryptQQSecureProvider");
            } else {
                throw new IllegalArgumentException("DBType " + dbType + " not support!");
            }
            // PluginDB and DBInfoManager both wrap the same DBService, so schema work and version
            // records go to the same database.
            IDBCreator.PluginDB pluginDb = new IDBCreator.PluginDB(dbService);
            DBInfoManager dbInfoMgr = new DBInfoManager(dbService);
            for (Pair<IDBCreator, Integer> creatorPair : creatorList) {
                IDBCreator creator = creatorPair.first;
                Integer piId = creatorPair.second;

                // A group needs a name and a version of at least 1; otherwise the whole call
                // throws, and PluginDB.apply is not reached for creators already handled.
                if (null == creator.getGroupName() || creator.getGroupVersion() < 1) {
                    throw new IllegalArgumentException("createQQSecureDB failed.@pid=" + piId);
                }


                // The plugin id keeps groups with the same name apart across plugins, e.g. piId
                // 101 and group "msg" give the key "101_msg".
                String groupName = piId + "_" + creator.getGroupName();
                int oldVersion = dbInfoMgr.getVersion(groupName);
                // A stored version below 1 is taken as a group never created, so onCreate runs and
                // the current version is then added as a new record.
                if (oldVersion < 1) {
                    creator.onCreate(pluginDb);
                    // A new group with version above 1 is also passed through onUpgrade from the
                    // stored value when NewConfigDao reports a positive old app version code;
                    // otherwise creation alone is trusted to build the current schema.
                    if (creator.getGroupVersion() > 1 && NewConfigDao.getInstance().getAPP_CODE_OLD_VERSION() > 0) {
                        creator.onUpgrade(pluginDb, oldVersion, creator.getGroupVersion());
                    }
                    dbInfoMgr.add(groupName, creator.getGroupVersion());
                } else if (oldVersion < creator.getGroupVersion()) {
                    creator.onUpgrade(pluginDb, oldVersion, creator.getGroupVersion());
                    dbInfoMgr.update(groupName, creator.getGroupVersion());
                } else if (oldVersion > creator.getGroupVersion()) {
                    creator.onDowngrade(pluginDb, oldVersion, creator.getGroupVersion());
                    dbInfoMgr.update(groupName, creator.getGroupVersion());
                }

            }

            // apply runs once after every creator in the list has run, and only if none of them
            // threw.
            pluginDb.apply();
        }
    }

}
