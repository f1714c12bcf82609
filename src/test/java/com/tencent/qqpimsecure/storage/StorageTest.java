/*
 * Checks the database and preference storage reached through service 9. The checks cover row
 * writes through the QQSecureProvider DBService, a batch that mixes inserts with raw SQL, the
 * upgrade PiDBProvider applies to an older database file, and values read back through new
 * objects. The tests share only the stored data itself, so the batch test compares row counts
 * before and after instead of expecting an empty table.
 */
package com.tencent.qqpimsecure.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.pluginsdk.PiDBProvider;
import meri.service.DBService;
import meri.service.StorageService;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	private static DBService db() {
		// Service 9 is cast to StorageService to reach getDBService, and the provider is named by
		// its string key.
		return ((StorageService) ServiceCenter.getHostUseService(9)).getDBService("QQSecureProvider");
	}

	/**
	 * The query has no columns, selection or order given. The cursor is closed once its row count
	 * is read.
	 */
	private static int count(DBService db, String table) {
		Cursor c = db.query(table, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void rowWrittenThroughTheProviderReadsBack() {
		DBService db = db();
		ContentValues values = new ContentValues();
		values.put("b", 7);
		values.put("d", 1);
		long id = db.insert("shark_data_base", values);
		assertTrue(id > 0);
		// Selecting on a=? with the returned id works because column a is the row key, as the old
		// schema in the upgrade test declares it.
		Cursor c = db.query("shark_data_base", new String[] { "b" }, "a=?", new String[] { String.valueOf(id) }, null);
		assertTrue(c.moveToFirst());
		assertEquals(7, c.getInt(0));
		c.close();
		values.put("b", 8);
		// update and delete both return the number of rows they affected, so 1 shows that exactly
		// the inserted row was hit.
		assertEquals(1, db.update("shark_data_base", values, "a=?", new String[] { String.valueOf(id) }));
		assertEquals(1, db.delete("shark_data_base", "a=?", new String[] { String.valueOf(id) }));
	}

	@Test
	public void batchIsApplied() {
		DBService db = db();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < 3; i++) {
			ops.add(ContentProviderOperation.newInsert(db.getInsertUri("shark_data_base")).withValue("b", i).build());
		}
		// getExecSQLOperation turns a raw statement into an operation, so it runs in the same
		// batch as the inserts.
		ops.add(db.getExecSQLOperation("CREATE TABLE IF NOT EXISTS batch_made (id INTEGER)"));
		int before = count(db, "shark_data_base");
		ContentProviderResult[] results = db.applyBatch(ops);
		assertEquals(5, results.length);
		assertEquals(before + 3, count(db, "shark_data_base"));
		// A count of 0 on batch_made shows that the table the batch created exists and has no
		// rows.
		assertEquals(0, count(db, "batch_made"));
	}

	@Test
	public void upgradeFromAnOlderVersionKeepsRows() {
		// an old database of its own, opened as the app opens qqsecure.db
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old_qqsecure.db");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE numbermark (id INTEGER PRIMARY KEY, num TEXT)");
		old.execSQL("INSERT INTO numbermark (num) VALUES ('10086')");
		old.execSQL("CREATE TABLE shark_data_base (a INTEGER PRIMARY KEY, b INTEGER, d INTEGER, c BLOB)");
		old.execSQL("INSERT INTO shark_data_base (b, d) VALUES (5, 1)");
		// Version 3 is set directly on the file, and PiDBProvider then opens the file with
		// QQSecureProvider.VERSION and factor.
		old.setVersion(3);
		old.close();

		PiDBProvider provider = new PiDBProvider(file.getPath(), QQSecureProvider.VERSION, QQSecureProvider.factor);
		// The query asks for custom_tag and date, which the old numbermark table did not have. One
		// row with two columns shows the columns were added and the old row kept.
		Cursor c = provider.query(Uri.parse("content://QQSecureProvider/query?numbermark"), new String[] { "custom_tag", "date" }, null, null, null);
		assertEquals(1, c.getCount());
		assertEquals(2, c.getColumnCount());
		c.close();
		c = provider.query(Uri.parse("content://QQSecureProvider/query?shark_data_base"), null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
		provider.close();
	}

	@Test
	public void preferencesSurviveANewServiceObject() {
		// The second proxy is a new object with a different id. Reading v through it shows the
		// value was stored outside the first object.
		StorageService first = new StorageServiceProxy(1);
		first.getPreferenceService("test_prefs").putString("k", "v");
		StorageService second = new StorageServiceProxy(2);
		assertEquals("v", second.getPreferenceService("test_prefs").getString("k"));
	}

	@Test
	public void newConfigDaoKeepsItsSettings() {
		// The test writes false and then true, so it passes whatever value was stored before it
		// ran.
		NewConfigDao.getInstance().setAutoBoot(false);
		assertEquals(false, NewConfigDao.getInstance().getAutoBoot());
		NewConfigDao.getInstance().setAutoBoot(true);
		assertEquals(true, NewConfigDao.getInstance().getAutoBoot());
	}
}
