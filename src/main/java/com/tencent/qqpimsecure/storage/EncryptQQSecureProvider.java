package com.tencent.qqpimsecure.storage;

import com.tencent.kingkong.database.SQLiteDatabase;

import meri.pluginsdk.PiEncryptDBProvider;
import meri.profile.service.account.AcProfileDbHelper;

/**
 * The encrypted database: the account tables and the plug-ins' encrypted tables.
 */
public class EncryptQQSecureProvider extends PiEncryptDBProvider {
	public static final String DB = "qqsecure_encrypt.db";
	public static final int VERSION = 1;

	public static final SqliteFactor factor = new SqliteFactor() {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
			AcProfileDbHelper.createPhoneSqliteData(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
			AcProfileDbHelper.upgradePhoneSqliteData(db, oldVersion, newVersion);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(QQSecureProvider.TEAM_CREATE_SQL);
			AcProfileDbHelper.downgradePhoneSqliteData(db, oldVersion, newVersion);
		}
	};

	public EncryptQQSecureProvider() {
		super(DB, VERSION, factor);
	}
}
