package com.tencent.qqpimsecure.storage;

import android.database.sqlite.SQLiteDatabase;

import meri.pluginsdk.PiDBProvider;

/**
 * The host's extra database: the daily connection statistics (day_conn_info, one row a date, its columns
 * in the order that ConnectStatsDao reads them).
 */
public class MeriExtProvider extends PiDBProvider {
	public static final String DB = "meri_ext.db";
	public static final int VERSION = 1;

	private static final String DAY_CONN_INFO_CREATE = "CREATE TABLE IF NOT EXISTS day_conn_info (_id INTEGER PRIMARY KEY,"
			+ "date TEXT,b_s INTEGER,s_s INTEGER,f_s INTEGER,e_s TEXT,nn_s INTEGER,wa_s INTEGER,nur_s INTEGER,ff_jam INTEGER,"
			+ "ff_rsa INTEGER,ff_guid INTEGER,tcp_s INTEGER,tcp_f INTEGER,tcp_ff INTEGER,fp_s INTEGER,fp_f INTEGER,ht_s INTEGER,"
			+ "ht_f INTEGER)";

	public static final SqliteFactor factor = new SqliteFactor() {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DAY_CONN_INFO_CREATE);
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

	public MeriExtProvider() {
		super(DB, VERSION, factor);
	}
}
