/*
 * Keeps one SQLite table per account holding key-value profile entries, each tagged with a profile
 * id, a sync status and a change flag, and moves those entries through a local-edit and cloud-sync
 * cycle. Local writes go through put, which sets rows to status 1 and records an add, edit or
 * pending delete in the change flag (1, 0, -1). Pending rows are read with getChangedProfile and
 * can be moved to status 2 with batchChangeStatus. After upload, onUpdateSuccess clears or removes
 * them, and clearSyncIngState returns them to status 1. Server data enters through onCloudChange,
 * which declines cloud values for rows whose local status is not 0, except that a cloud delete
 * removes a row already flagged -1. All SQL text is built by concatenation, with key strings
 * passed through escapeSql.
 */
package meri.profile.service.account.kv;

import Protocol.MSyncProfileServer.KVProfile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.storage.DBHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import meri.profile.service.account.AcProfileAnchorDB;
import meri.profile.service.account.AcProfileDbHelper;
import meri.profile.service.account.AcProfileUtil;
import meri.profile.service.account.AccountProfileServiceProxy;
import meri.service.DBService;
import meri.service.StorageService;
import meri.util.FileUtil;

import pelmelix.common.utils.Log;

/**
 * Each instance is bound to one account id at construction and its table name is fixed then, so a
 * caller that switches accounts needs a new instance; checkAccountId lets it tell whether an
 * existing one still matches.
 */
public class AccountKVProfileDB {

	private DBService mDBService = null;
	private static final String TAG = "AccountKVProfileDB";
	/**
	 * Booleans are stored as these integers in the BOOL column, and query reads only 1 as true.
	 */
	private static final int TRUE = 1;
	private static final int FALSE = 0;
	private static final String TABLE_NAME_PRE = "ac_kv_profile";
	private String TABLE_NAME = "";

	/**
	 * Column names of the table; an entry's value goes into just one of INT, LONG, STRING, BYTE,
	 * BOOL or SHORT, chosen by VALUE_TYPE.
	 */
	private static final String ID = "a";
	private static final String KEY_ID = "b";
	private static final String VALUE_TYPE = "c";
	private static final String INT = "d";
	private static final String LONG = "e";
	private static final String STRING = "f";// string 存储
	private static final String BYTE = "g";
	private static final String BOOL = "h";
	private static final String SHORT = "i";
	private static final String PROFILE_ID = "j";
	private static final String STATUS = "k";
	private static final String CHANGE_FLAG = "l";

	private long mCurAccountId = 0;
	private static Object lock = new Object();

	/**
	 * Derives the table name from the account id and takes the encrypted-provider DB service; the
	 * table itself is not created here but by createDB.
	 */
	private AccountKVProfileDB(long accountId) {
		mCurAccountId = accountId;
		TABLE_NAME = getTableName(mCurAccountId);
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("EncryptQQSecureProvider");
	}

	/**
	 * Binds to whichever account the profile service reports as current at call time; a later
	 * account switch does not change the returned instance.
	 */
	public static AccountKVProfileDB newDb() {
		long mainAccount = AccountProfileServiceProxy.getSingleton().getCurrentCurAccountId();
		return new AccountKVProfileDB(mainAccount);
	}

	public static AccountKVProfileDB newDb(long accountId) {
		return new AccountKVProfileDB(accountId);
	}

	public boolean checkAccountId(long accountId) {
		return mCurAccountId == accountId;
	}

	/**
	 * Builds the CREATE statement for one account's table, e.g. account 123 gives table
	 * ac_kv_profile123; IF NOT EXISTS makes repeated calls harmless.
	 */
	public static String getTableCreateSql(long accountId) {
		String sql = "CREATE TABLE IF NOT EXISTS " + getTableName(accountId) + " (" + ID + " INTEGER PRIMARY KEY," + KEY_ID + " TEXT," + VALUE_TYPE + " INTEGER," + INT
		        + " INTEGER," + LONG + " LONG," + STRING + " TEXT," + BOOL + " INTEGER," + SHORT + " INTEGER," + BYTE + " BLOB," + PROFILE_ID + " INTEGER," + STATUS + " INTEGER,"
		        + CHANGE_FLAG + " INTEGER)";
		return sql;
	}

	public static String getTableName(long accountId) {
		return TABLE_NAME_PRE + accountId;
	}

	public static void createDB(DBService db, long accountId) {
		db.execSQL(getTableCreateSql(accountId));
	}

	/**
	 * Same as the DBService overload but runs on a raw database handle through AcProfileDbHelper,
	 * the form the drop and downgrade helpers use.
	 */
	public static void createDB(Object db, long accountId) {
		AcProfileDbHelper.execSQL(db, getTableCreateSql(accountId));
	}

	public static void upgradeDB(Object db, int oldVersion, int newVersion) {
	}

	// 降级，需要删除表后重建空表
	public static void downgradeDB(Object db, int oldVersion, int newVersion) {
		// The accounts come from the anchor DB, and every one of them loses all stored entries.
		List<Long> ids = AcProfileAnchorDB.getSingleton().getAccountList();
		for (Long id : ids) {
			dropDB(db, id);
			createDB(db, id);
		}
	}

	public static void dropDB(Object db, long id) {
		AcProfileDbHelper.execSQL(db, "DROP TABLE IF EXISTS " + getTableName(id));

	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubling quotes lets a key sit between single quotes in a WHERE clause, e.g. it's
		// becomes it''s; String.valueOf turns a null key into the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/****************** 基本的操作API，只对表进行操作************************/
	/**
	 * 将此条kv数据彻底删除
	 * @param keyID
	 * @param profileId
	 * @return
	 */
	public int delete(String keyID, int profileId) {
		// Removes the row physically whatever its status or change flag, so unlike put with
		// change_flag -1 it leaves no pending-delete row for getChangedProfile to pick up.
		String where = PROFILE_ID + " = " + profileId + " and " + KEY_ID + " = '" + escapeSql(keyID) + "'";
		int ret = mDBService.delete(TABLE_NAME, where, null);
		return ret;
	}

	public AccountKVProfile get(int profileId, String keyID) {
		return get(profileId, keyID, false);
	}

	/**
	 * Only the first matching row is used; with containDel false a row flagged -1 reads as absent,
	 * while put and onCloudChange pass true so they can see such rows.
	 */
	public AccountKVProfile get(int profileId, String keyID, boolean containDel) {
		String where = KEY_ID + " = '" + escapeSql(keyID) + "' and " + PROFILE_ID + " = " + profileId;
		ArrayList<AccountKVProfile> row = query(where);
		if (row == null || row.size() <= 0 || row.get(0) == null) {
			return null;
		}
		if (!containDel && row.get(0).change_flag == -1) {
			return null;
		}
		return row.get(0);
	}

	public ArrayList<AccountKVProfile> getAll() {
		ArrayList<AccountKVProfile> ret = query(null);
		return ret;
	}

	public ArrayList<AccountKVProfile> getAllByProfileId(int profileId) {
		String where = PROFILE_ID + " = " + profileId;
		ArrayList<AccountKVProfile> ret = query(PROFILE_ID + " = " + profileId);
		return ret;
	}

	public List<String> getKeys(int profileId) {
		List<String> results = new ArrayList<String>();
		// Rows flagged -1 are pending deletes and are left out, so the keys match what get returns
		// without containDel.
		String where = PROFILE_ID + " = " + profileId + " AND " + CHANGE_FLAG + " != " + -1;
		Cursor cursor = null;
		String[] columns = new String[] { KEY_ID };
		try {
			cursor = mDBService.query(TABLE_NAME, columns, where, null, null);
			if (cursor != null) {
				final int count = cursor.getCount();
				if (count > 0) {
					int keyIndex = cursor.getColumnIndex(KEY_ID);
					while (cursor.moveToNext()) {
						String key = cursor.getString(keyIndex);
						results.add(key);
					}
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, e);
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG, "cursor.close() crash : " + e.toString());
				}
			}
		}
		return results;
	}

	public ArrayList<Integer> getChangedProfileId() {
		// Only status 1 rows count, so a profile whose rows are all at status 2 is not listed; the
		// HashSet removes duplicate ids and the order of the result is unspecified.
		Set<Integer> results = new HashSet<Integer>();
		String where = STATUS + " == " + 1;
		Cursor cursor = null;
		String[] columns = new String[] { PROFILE_ID };
		try {
			cursor = mDBService.query(TABLE_NAME, columns, where, null, null);
			if (cursor != null) {
				final int count = cursor.getCount();
				if (count > 0) {
					int profileIndex = cursor.getColumnIndex(PROFILE_ID);
					while (cursor.moveToNext()) {
						int profileId = cursor.getInt(profileIndex);
						results.add(profileId);
					}
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, e);

		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG, "cursor.close() crash : " + e.toString());
				}
			}
		}

		return new ArrayList<Integer>(results);
	}

	/**
	 * 获取指定账户和Profile的修改状的数据
	 * 
	 * @param profileId
	 * @param containSyncing
	 *            是否包含正在同步状态的(true：包含；false：不包含)
	 * @return
	 */
	public List<AccountKVProfile> getChangedProfile(int profileId, boolean containSyncing) {
		String where = PROFILE_ID + " = " + profileId;
		// With containSyncing true any non-zero status matches, so status 2 rows come back along
		// with status 1.
		if (containSyncing) {
			where += " and " + STATUS + " != " + 0;
		} else {
			where += " and " + STATUS + " = " + 1;
		}
		ArrayList<AccountKVProfile> row = query(where);
		return row;
	}

	/**
	 * Finalizes uploaded entries in at most two statements. Only items whose in-memory status is 1
	 * are considered, and each statement also requires the stored row to be at status 2. A row
	 * that put rewrote during the upload is back at status 1, so it stays pending for the next
	 * sync.
	 */
	public void onUpdateSuccess(List<AccountKVProfile> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		List<AccountKVProfile> dels = new ArrayList<AccountKVProfile>();
		List<AccountKVProfile> updateNorOrAdds = new ArrayList<AccountKVProfile>();
		// Example: items (3,'a',flag 0) and (3,'b',flag -1) give an update setting status and flag
		// to 0 where status = 2 and ((profile 3 and key 'a')), and a delete where status = 2, flag
		// -1 and ((profile 3 and key 'b')).
		for (AccountKVProfile item : list) {
			if (item.status != 1) {
				continue;
			}
			if (item.change_flag == -1) {
				dels.add(item);
			} else {
				updateNorOrAdds.add(item);
			}
		}

		if (updateNorOrAdds.size() > 0) {
			ContentValues values = new ContentValues();
			values.put(STATUS, 0);
			values.put(CHANGE_FLAG, 0);
			StringBuffer buffer = new StringBuffer();
			buffer.append(STATUS).append(" = ").append(2);
			buffer.append(" and (");
			for (int i = 0; i < updateNorOrAdds.size(); i++) {
				AccountKVProfile item = updateNorOrAdds.get(i);
				if (i != 0) {
					buffer.append(" or ");
				}
				buffer.append(" (").append(PROFILE_ID).append(" = ").append(item.profileId).append(" and ").append(KEY_ID).append(" = '").append(escapeSql(item.keyid)).append("') ");
			}
			buffer.append(" )");

			int ret = mDBService.update(TABLE_NAME, values, buffer.toString(), null);
			Log.i(TAG, "updates " + ret + "|" + updateNorOrAdds.size() + " " + buffer.toString());
		}
		// Acknowledged deletes leave no row behind, since the server already holds the deletion.
		if (dels.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(STATUS).append(" = ").append(2);
			buffer.append(" and ").append(CHANGE_FLAG).append(" = ").append(-1);
			buffer.append(" and (");
			for (int i = 0; i < dels.size(); i++) {
				AccountKVProfile item = dels.get(i);
				if (i != 0) {
					buffer.append(" or ");
				}
				buffer.append(" (").append(PROFILE_ID).append(" = ").append(item.profileId).append(" and ").append(KEY_ID).append(" = '").append(escapeSql(item.keyid)).append("') ");
			}
			buffer.append(" )");

			int ret = mDBService.delete(TABLE_NAME, buffer.toString(), null);
			Log.i(TAG, "dels " + ret + "|" + dels.size() + " " + buffer.toString());
		}
	}

	/**
	 * 
	 * @param list
	 * @param profileId
	 * @param fullImage 为 true 时先删除本地该Profile下状态正常的数据，保留修改中的数据
	 * @return true 表示成功，false 表示失败
	 */
	public boolean[] onCloudChange(List<AccountKVProfile> list, int profileId, boolean fullImage) {
		// Returns null rather than an empty array for a null or empty list, so callers must check
		// before indexing.
		if (list == null || list.size() == 0) {
			return null;
		}
		if (fullImage) {
			// Only status 0 rows of the given profile are cleared; rows at status 1 or 2 survive,
			// and the loop then writes the server's entries.
			String where = PROFILE_ID + " = " + profileId + " and " + STATUS + " = " + 0;
			mDBService.delete(TABLE_NAME, where, null);
		}

		// result[i] reports whether list item i was applied locally.
		boolean[] result = new boolean[list.size()];

		for (int i = 0; i < list.size(); i++) {
			AccountKVProfile item = list.get(i);
			AccountKVProfile localKV = get(item.profileId, item.keyid, true);
			// A cloud delete is refused only when the local row has unsynced changes other than a
			// pending delete; a row at status 0, or one already flagged -1, is removed.
			if (item.change_flag == -1) {
				if (localKV == null) {// 云端有这个ID，而本地没有这个ID,也就不需要走删除
					result[i] = true;
				} else if (localKV.status != 0 && localKV.change_flag != -1) {//存在这个ID但是不能删除
					result[i] = false;
				} else {
					StringBuffer buffer = new StringBuffer();
					buffer.append(PROFILE_ID).append(" = ").append(item.profileId).append(" and ").append(KEY_ID).append(" = '").append(escapeSql(item.keyid)).append("'");
					result[i] = mDBService.delete(TABLE_NAME, buffer.toString(), null) > 0;
				}
			} else {
				if (localKV == null) {// 新字段插入
					// Entries taken from the cloud are marked in sync, and these fields of the
					// caller's item are overwritten.
					item.status = 0;
					item.change_flag = 0;
					ContentValues values = getContentValues(item, true);
					result[i] = mDBService.insert(TABLE_NAME, values) > 0;
				} else {// 旧字段更新
					if (localKV.status == 0) {// 更新同步状态的字段而不是状态为修改中的
						item.status = 0;
						item.change_flag = 0;
						ContentValues values = getContentValues(item, true);
						StringBuffer buffer = new StringBuffer();
						buffer.append(PROFILE_ID).append(" = ").append(item.profileId).append(" and ").append(KEY_ID).append(" = '").append(escapeSql(item.keyid)).append("'");
						result[i] = mDBService.update(TABLE_NAME, values, buffer.toString(), null) > 0;
					} else {
						// Local status 1 or 2 means unsynced local edits, so the cloud value is
						// not written and false is reported.
						result[i] = false;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 写入或者修改一个KV值,先判断是否已经存在，如果不存在,且change_flag为del,表示本地没有其kv值,不做处理直接返回
	 * 如果不存在,且change_flag为其他,表示操作类型为新增/更新,　插入此条记录。 如果存在，再判断要插入的值是否与现有值相同
	 * 
	 * @param kv
	 * @param isAlreadyExist
	 *            表示需要put这条值在本地数据库中，是否已经存在
	 * @return 0: 表示插入成功 1: 表示插入失败 2: 表示本地不存在且本次为删除，未做操作
	 *         3: 表示插入前发现数据已经存在，且值与本次插入一致，未做操作
	 */
	public int put(AccountKVProfile kv, AtomicBoolean isAlreadyExist) {
		if (kv == null) {
			return 1;
		}

		// containDel true so a pending delete is found and can be revived or left as is.
		AccountKVProfile localKV = get(kv.profileId, kv.keyid, true);
		if (localKV == null) {
			if (isAlreadyExist != null) {
				isAlreadyExist.set(false);
			}
			// 本地不存在且本次为删除，无需操作
			if (kv.change_flag == -1) {
				return 2;
			}
			// A new row is always recorded as a pending add, status 1 and change flag 1, whatever
			// flag the caller set.
			kv.status = 1;
			ContentValues values = getContentValues(kv, false);
			values.put(CHANGE_FLAG, 1);
			long flag = mDBService.insert(TABLE_NAME, values);
			return (flag > 0) ? 0 : 1;
		} else {
			if (isAlreadyExist != null) {
				isAlreadyExist.set(true);
			}
			// This mutates the caller's object. getContentValues omits the change flag here, so an
			// ordinary update keeps the stored flag, e.g. a never-synced add stays at 1.
			kv.status = 1;
			ContentValues values = getContentValues(kv, false);
			if (kv.change_flag == -1) {//如果是准备删除的状态
				if (localKV.change_flag == -1) {
					// Already pending deletion: nothing is written and success is reported.
					return 0;
				} else if (localKV.change_flag == 1) {// 未与服务器同步过的新增字段，在LOCAL删除
					long flag = mDBService.delete(TABLE_NAME, KEY_ID + " = '" + escapeSql(kv.keyid) + "' and " + PROFILE_ID + " = " + kv.profileId, null);
					return (flag > 0) ? 0 : 1;
				} else {
					// Only status and flag are written, so the stored value columns stay as they
					// were.
					values = new ContentValues();
					values.put(STATUS, 1);
					values.put(CHANGE_FLAG, -1);
				}

			} else if (localKV.change_flag == -1) {// 本地已标记删除，重新写入时恢复为普通修改
				values.put(CHANGE_FLAG, 0);
			} else if (checkIsSameProfileValue(kv, localKV)) {
				return 3;
			}
			long flag = mDBService.update(TABLE_NAME, values, KEY_ID + " = '" + escapeSql(kv.keyid) + "' and " + PROFILE_ID + " = " + kv.profileId, null);
			return (flag > 0) ? 0 : 1;
		}
	}

	//批量修改KV的同步状态
	public void batchChangeStatus(List<AccountKVProfile> profiles, int status) {
		// No statement is built for a null or empty list. The match is on profile and key only,
		// whatever the current status; e.g. items (3,'a') and (4,'b') give (j = 3 and b = 'a') or
		// (j = 4 and b = 'b').
		if (profiles != null && profiles.size() > 0) {
			ContentValues values = new ContentValues();
			values.put(STATUS, status);
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < profiles.size(); i++) {
				AccountKVProfile item = profiles.get(i);
				if (i != 0) {
					buffer.append(" or ");
				}
				buffer.append(" (").append(PROFILE_ID).append(" = ").append(item.profileId).append(" and ").append(KEY_ID).append(" = '").append(escapeSql(item.keyid)).append("') ");
			}

			int ret = mDBService.update(TABLE_NAME, values, buffer.toString(), null);
			Log.i(TAG, "batchChange " + ret + "|" + profiles.size() + " " + buffer.toString());
		}
	}

	//将指定Profile同步中的数据恢复为待同步状态
	public void clearSyncIngState(int profileId) {
		ContentValues values = new ContentValues();
		// Returns status 2 rows of one profile to 1 so that getChangedProfile without syncing rows
		// offers them again; change flags are kept.
		values.put(STATUS, 1);
		StringBuffer buffer = new StringBuffer();
		buffer.append(PROFILE_ID).append(" = ").append(profileId).append(" and ").append(STATUS).append(" = ").append(2);

		int ret = mDBService.update(TABLE_NAME, values, buffer.toString(), null);
		Log.i(TAG, "clearSyncIngState " + ret);
	}

	/********************* 为方便转型的操作API ************************************/

	/**
	 * 将kv变量转换成ContentValues
	 * 
	 * @param kv
	 * @param withChangeFlag
	 * @return
	 */
	private ContentValues getContentValues(AccountKVProfile kv, boolean withChangeFlag) {
		// Only the column for kv.valueType is put. Types 3 and 7 share the STRING column, a short
		// is widened to int, and a type with no case writes no value column. On update the other
		// value columns keep their older contents.
		ContentValues values = new ContentValues();
		if (kv == null) {
			return values;
		}
		values.put(KEY_ID, kv.keyid);
		values.put(VALUE_TYPE, kv.valueType);
		switch (kv.valueType) {
		case 5:
			values.put(BOOL, kv.bl ? TRUE : FALSE);
			break;
		case 4:
			values.put(BYTE, kv.byt);
			break;
		case 1:
			values.put(INT, kv.i);
			break;
		case 2:
			values.put(LONG, kv.lng);
			break;
		case 6:
			values.put(SHORT, (int) kv.sht);
			break;
		case 3:
			values.put(STRING, kv.str);
			break;
		case 7:
			values.put(STRING, kv.str);
			break;
		}
		values.put(PROFILE_ID, kv.profileId);
		values.put(STATUS, kv.status);
		// With false the caller sets CHANGE_FLAG itself or leaves the stored one in place.
		if (withChangeFlag) {
			values.put(CHANGE_FLAG, kv.change_flag);
		}
		return values;
	}

	/**
	 * 按selection查询，结果转换成ArrayList<AccountKVProfile>
	 * 
	 * @param selection
	 * @return
	 */
	private ArrayList<AccountKVProfile> query(String selection) {
		// Reads every column of matching rows, a null selection giving the whole table; a null
		// cursor gives an empty list, and an exception is logged and yields the rows read so far.
		Cursor cursor = null;
		ArrayList<AccountKVProfile> ret = new ArrayList<AccountKVProfile>();
		try {
			cursor = mDBService.query(TABLE_NAME, null, selection, null, null);
			if (cursor == null) {
				return ret;
			}
			int valueTypeIndex = cursor.getColumnIndex(VALUE_TYPE);
			int keyIDIndex = cursor.getColumnIndex(KEY_ID);
			int statusIndex = cursor.getColumnIndex(STATUS);
			int changeFlagIndex = cursor.getColumnIndex(CHANGE_FLAG);
			int profileIdIndex = cursor.getColumnIndex(PROFILE_ID);
			int idIndex = cursor.getColumnIndex(ID);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AccountKVProfile kv = new AccountKVProfile();
				kv.valueType = cursor.getInt(valueTypeIndex);
				kv.keyid = cursor.getString(keyIDIndex);
				kv.status = cursor.getInt(statusIndex);
				kv.change_flag = cursor.getInt(changeFlagIndex);
				kv.profileId = cursor.getInt(profileIdIndex);
				cursor.getInt(idIndex);
				// Value columns are looked up by name for each row, and only the one matching the
				// stored type is copied, so the other fields keep their defaults.
				switch (kv.valueType) {
				case 5:
					kv.bl = cursor.getInt(cursor.getColumnIndex(BOOL)) == TRUE;
					break;
				case 4:
					kv.byt = cursor.getBlob(cursor.getColumnIndex(BYTE));
					break;
				case 1:
					kv.i = cursor.getInt(cursor.getColumnIndex(INT));
					break;
				case 2:
					kv.lng = cursor.getLong(cursor.getColumnIndex(LONG));
					break;
				case 6:
					kv.sht = (short) cursor.getInt(cursor.getColumnIndex(SHORT));
					break;
				case 3:
					kv.str = cursor.getString(cursor.getColumnIndex(STRING));
					break;
				case 7:
					kv.str = cursor.getString(cursor.getColumnIndex(STRING));
					break;
				}
				ret.add(kv);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG, "cursor.close() crash : " + e.toString());
				}
			}
		}
		return ret;
	}

	/**
	 * 获取修改状态的数据个数
	 * 
	 * @param profileId
	 * @return
	 */
	public int getChangeNum(int profileId) {
		Cursor cursor = null;
		int count = 0;
		// Counts rows of the profile whose status is not 0, both pending and syncing, reading the
		// count from the first column of the first row; any failure leaves 0.
		String where = PROFILE_ID + " = " + profileId + " and " + STATUS + " != " + 0;
		try {
			cursor = mDBService.query(TABLE_NAME, DBHelper.COUNT_ALL_COLUMNS, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG, "cursor.close() crash : " + e.toString());
				}
			}
		}
		Log.i(TAG, "changeNum " + count);
		return count;
	}

	/**
	 * In-memory form of one row and the bridge to the KVProfile wire type; only the field named by
	 * valueType carries the value.
	 */
	public static class AccountKVProfile {
		//以下定义与JCE保持一致
		public int valueType = 0;// 0/1/2/3:string/4:byte[]
		public String keyid = "";
		public int i = 0;
		public long lng = 0;
		public String str = "";
		public byte[] byt = null;
		public boolean bl = false;
		public short sht = 0;
		//以下定义为業務邏輯所需
		public int profileId;
		/**
		 * As the outer class sets and tests it: 0 in sync, 1 changed locally and waiting, 2 being
		 * uploaded.
		 */
		public int status = 0; // 数据状态 0 1 2
		/**
		 * 0 plain value, 1 added locally and never synced, -1 deleted locally and not yet
		 * confirmed.
		 */
		public int change_flag = 0; // 修改标识 0 1 -1

		/**
		 * Copies every value field regardless of type, and derives the wire operation type from
		 * status and change flag through AcProfileUtil, passing needCover along.
		 */
		public static KVProfile tranToJce(AccountKVProfile profile, boolean needCover) {
			KVProfile kv = new KVProfile();
			kv.boolValue = profile.bl;
			kv.intValue = profile.i;
			kv.keyId = profile.keyid;
			kv.longValue = profile.lng;
			kv.shortValue = profile.sht;
			kv.stringValue = profile.str;
			kv.valueType = profile.valueType;
			kv.vectorByteValue = profile.byt;
			kv.opType = AcProfileUtil.getOptType(profile.status, profile.change_flag, needCover);
			return kv;
		}

		/**
		 * transtoLocalType fills status and flag through the two AtomicInteger holders used as out
		 * parameters; profileId comes from the caller because the wire object does not carry it
		 * here.
		 */
		public static AccountKVProfile transFromJce(KVProfile kv, int profileId) {
			AccountKVProfile profile = new AccountKVProfile();
			profile.bl = kv.boolValue;
			profile.i = kv.intValue;
			profile.keyid = kv.keyId;
			profile.lng = kv.longValue;
			profile.sht = kv.shortValue;
			profile.str = kv.stringValue;
			profile.valueType = kv.valueType;
			profile.byt = kv.vectorByteValue;
			AtomicInteger status = new AtomicInteger();
			AtomicInteger flag = new AtomicInteger();
			AcProfileUtil.transtoLocalType(kv.opType, status, flag);
			profile.status = status.get();
			profile.change_flag = flag.get();
			profile.profileId = profileId;
			return profile;
		}

		public static void print(AccountKVProfile p, String title) {
		}

		public static void print(KVProfile p, String title) {
		}

	}

	/**
	 * Equal only when both keys are non-empty and key, type and profile id match; then the typed
	 * field is compared, byte arrays through FileUtil.isByteEquals and strings only when the first
	 * is non-null. Type 7 and unlisted types return false, so put always rewrites them.
	 */
	public boolean checkIsSameProfileValue(AccountKVProfile a, AccountKVProfile b) {
		if (a == null || b == null || TextUtils.isEmpty(a.keyid) || TextUtils.isEmpty(b.keyid) || a.valueType != b.valueType || a.profileId != b.profileId
		        || !a.keyid.equals(b.keyid)) {
			return false;
		}
		switch (a.valueType) {
		case 5:
			return a.bl == b.bl;
		case 4:
			return FileUtil.isByteEquals(a.byt, b.byt);
		case 1:
			return a.i == b.i;
		case 2:
			return a.lng == b.lng;
		case 6:
			return a.sht == b.sht;
		case 3:
			return (a.str != null && a.str.equals(b.str));
		}
		return false;
	}
}
