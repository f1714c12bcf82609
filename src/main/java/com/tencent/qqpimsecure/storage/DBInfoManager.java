/*
 * Keeps an integer version for each named group of tables in the team_tables table and mirrors it
 * in an in-memory map. getVersion fills the map from the table on its first call and then answers
 * from memory. update and add write through DBService and touch the map only when the database
 * reports success. All three methods share the map without synchronization.
 */
package com.tencent.qqpimsecure.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

import meri.service.DBService;

import pelmelix.common.utils.Log;

/**
 * 管理数据库的版本
 */
public class DBInfoManager {

    public final static String GROUP_TABLE = "team_tables";
    public final static String GROUP_NAME = "team_name";
    public final static String GROUP_VERSION = "team_version";
    private DBService mDbService;
    private boolean mInitVersionData;
    private HashMap<String, Integer> mVersionMap = new HashMap<String, Integer>();

    public DBInfoManager(DBService dbService) {
        this.mDbService = dbService;
    }

    /**
     * A name with no stored row yields 0, so callers cannot tell a missing group from one stored
     * at version 0.
     */
    public int getVersion(String name) {
        if (!mInitVersionData) {
            loadVersionData();
            // The flag is set even when the query returns no cursor or fails, so the table is read
            // at most once per instance.
            mInitVersionData = true;
        }
        Integer ver = (mVersionMap.get(name));
        if (null == ver) {
            return 0;
        } else {
            return ver;
        }
    }

    public int update(String name, int newVersion) {
        ContentValues values = new ContentValues(1);
        values.put(GROUP_NAME, name);
        values.put(GROUP_VERSION, newVersion);
        // Rows are matched by name, so a count of 0 means no row exists and the cache is left as
        // it was; add must be used for new names.
        int count = mDbService.update(GROUP_TABLE, values, GROUP_NAME + "=?", new String[]{name});
        if (count > 0) {
            mVersionMap.put(name, newVersion);
        }
        return count;
    }

    public long add(String name, int version) {
        ContentValues values = new ContentValues(1);
        values.put(GROUP_NAME, name);
        values.put(GROUP_VERSION, version);
        long id = mDbService.insert(GROUP_TABLE, values);
        Log.i("helloworld", "add|name=" + name + "|version=" + version + "|id=" + id);
        // Only a positive row id counts as success, so a failed insert never enters the cache.
        if (id > 0) {
            mVersionMap.put(name, version);
        }
        return id;
    }

    private void loadVersionData() {
        Cursor cursor = mDbService.query(GROUP_TABLE, new String[]{GROUP_NAME, GROUP_VERSION}, null, null, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String teamName = cursor.getString(0);
                        int version = cursor.getInt(1);
                        // Rows with a null name are skipped so the map never holds a null key.
                        if (null != teamName) {
                            mVersionMap.put(teamName, version);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }
}
