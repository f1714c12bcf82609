package com.tencent.qqpimsecure.storage;

import android.database.sqlite.SQLiteDatabase;

import meri.pluginsdk.PiDBProvider;

/**
 * The host's configuration database: the plug-in records that PiConfigDao reads.
 */
public class ConfigProvider extends PiDBProvider {
	public static final String DB = "config.db";
	public static final int VERSION = 1;

	private static final String XML_PI_INFO_CREATE = "CREATE TABLE IF NOT EXISTS xml_pi_info_table (xa INTEGER PRIMARY KEY,"
			+ "xb INTEGER,xc INTEGER,xd INTEGER,xe INTEGER,xf INTEGER,xg INTEGER,xh INTEGER,xi TEXT,xj TEXT,xk TEXT,xl TEXT,xm TEXT)";
	private static final String LOC_PI_INFO_CREATE = "CREATE TABLE IF NOT EXISTS loc_pi_info_table (xa INTEGER PRIMARY KEY,"
			+ "la INTEGER,lb INTEGER,lc INTEGER,ld TEXT,le TEXT,lf INTEGER,lg INTEGER,lh INTEGER)";

	public static final SqliteFactor factor = new SqliteFactor() {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(XML_PI_INFO_CREATE);
			db.execSQL(LOC_PI_INFO_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	};

	public ConfigProvider() {
		super(DB, VERSION, factor);
	}
}
