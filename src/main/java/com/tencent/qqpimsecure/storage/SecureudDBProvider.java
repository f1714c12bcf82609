package com.tencent.qqpimsecure.storage;

import android.os.Environment;

import com.tencent.kingkong.database.SQLiteDatabase;

import java.io.File;

import meri.pluginsdk.PiEncryptDBProvider;

/**
 * The encrypted database of the user's data that outlives the app, in a folder of the external
 * storage; it holds the plug-ins' tables (DBType.QQSECURE_UD).
 */
public class SecureudDBProvider extends PiEncryptDBProvider {
	public static final String DB = "secureud.db";
	public static final int VERSION = 1;

	public static final SqliteFactor factor = new SqliteFactor() {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
		}
	};

	public SecureudDBProvider() {
		super(DB, VERSION, factor, new File(Environment.getExternalStorageDirectory(), "Tencent/QQSecure").getAbsolutePath());
	}
}
