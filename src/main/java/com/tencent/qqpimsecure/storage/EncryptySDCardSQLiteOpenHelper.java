package com.tencent.qqpimsecure.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.tencent.kingkong.database.SQLiteDatabase;
import com.tencent.kingkong.database.SQLiteOpenHelper;

import java.io.File;

/**
 * An encrypted database whose file is in a folder of the external storage, so that it outlives the app.
 */
public abstract class EncryptySDCardSQLiteOpenHelper extends SQLiteOpenHelper {

	public EncryptySDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.LockedDevice lockedDevice, String key,
			SQLiteDatabase.Arithmetic arithmetic, CursorFactory factory, int version, String sdcardDir) {
		super(context, pathIn(sdcardDir, name), lockedDevice, key, arithmetic, factory, version, null);
	}

	private static String pathIn(String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		return new File(folder, name).getAbsolutePath();
	}
}
