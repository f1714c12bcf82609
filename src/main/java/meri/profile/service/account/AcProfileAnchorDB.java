/*
 * Stores per-account sync anchors for numbered profiles in one SQLite table, reached through a
 * DBService, with rows keyed by profile id and account id. A singleton returned by getSingleton
 * serves all reads and writes. The static createDB, downgradeDB and dropDB hooks are driven by
 * AcProfileDbHelper when the database is built or rolled back. Each account also gets a marker row
 * with profile id -1 whose anchor holds a version tag: registerNewAccount writes it,
 * getAccountList and checkAccountDBVersion read it, and the per-account list leaves it out. The
 * push sync time column carries a dirty mark: updateDirtyStatus stamps it with the current time,
 * and clearDirty resets it to zero only while that stamp is unchanged.
 */
package meri.profile.service.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.storage.DBHelper;

import java.util.ArrayList;
import java.util.List;

import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

public class AcProfileAnchorDB {
	private static final String TAG = "ProfileAnchorDB";
	private DBService mDBService = null;
	private static String TABLE_NAME = "ac_profile_anchor";
	
	// colunm
	private static final String ID="a";
	private static final String PROFILE_ID="b";
	private static final String PROFILE_ANCHOR="c";
	private static final String PROFILE_PUSH_SYNC_TIME="d";
	private static final String PROFILE_ACCOUNT = "e";
	
	/**
	 * Profile id reserved for each account's version marker row; a real profile using -1 would
	 * collide with that row and be hidden from getAnchorsByAccountId(long).
	 */
	private static final int PROFILE_ID_DB_VERSION = -1;
	
	
	// 配置文件状态
	public static final int PROFILE_STATUS_CLEAR = 0;
	public static final int PROFILE_STATAS_DIRTY = 1;
	/**
	 * ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; nothing in the schema enforces
	 * one row per profile id and account pair, which updateOrInsertProfile keeps by querying
	 * before it inserts.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + " (" + 
			ID +" INTEGER PRIMARY KEY,"+ 
			PROFILE_ID +" INTEGER,"+
			PROFILE_ANCHOR +" Text,"+
			PROFILE_PUSH_SYNC_TIME +" LONG,"+
			PROFILE_ACCOUNT+" LONG)";
	
	/**
	 * One table row as read by getAnchors, where a NULL anchor is read as an empty string.
	 */
	public static class ProfileAnchorInfo
	{
		public int id;
		public int profileId;
		public String anchor;
		public long pushSyncTime;
		public long accountId;
	}
	
	/**
	 * Class-holder idiom: the instance is built when getSingleton first touches Holder, and JVM
	 * class initialisation runs that once even across threads.
	 */
	private static class Holder 
	{
		static public AcProfileAnchorDB instance = new AcProfileAnchorDB();
	}
	
	private AcProfileAnchorDB()
	{
		// An exception in these lookups is thrown from the first getSingleton call as an
		// initialisation error.
		StorageService storageService = (StorageService)ServiceCenter.getHostUseService(9);
		mDBService = storageService.getDBService("EncryptQQSecureProvider");
	}
	
	public static AcProfileAnchorDB getSingleton() {
		return Holder.instance;
	}
	
	/**
	 * The hooks take the handle as Object so AcProfileDbHelper.execSQL can accept either
	 * SQLiteDatabase type; a null handle makes them do nothing.
	 */
	public static void createDB(Object db)
	{
		AcProfileDbHelper.execSQL(db, TABLE_CREATE);
	}
	
	/**
	 * Leaves the table and its rows as they are on upgrade.
	 */
	public static void upgradeDB(Object db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Rebuilds the table empty, losing every anchor and marker row, so checkAccountDBVersion
	 * returns an empty string until registerNewAccount runs again.
	 */
	public static void downgradeDB(Object db, int oldVersion, int newVersion)
	{
		/*先执行删除*/
		dropDB(db);
		/*再执行创建*/
		createDB(db);
	}

	public static void dropDB(Object db)
	{
		AcProfileDbHelper.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_NAME );
	}

	/**
	 * 根据配置id和账号id删除 配置anchor表中 该账号下面的相关数据
	 * @param profileId
	 * @param accountId
	 * @return
	 */
	public boolean deleteProfile(int profileId, long accountId)
	{
		// Matching on both keys keeps the same profile id under other accounts; true only when at
		// least one row was deleted.
		String whereClause = PROFILE_ID+ " = " + profileId + " and " + PROFILE_ACCOUNT + " = " + accountId;

		return mDBService.delete(TABLE_NAME, whereClause, null) > 0;
	}
	
	
	public boolean updateOrInsertProfile(int profileId, long profileAccount, String newAnchor)
	{
		boolean ret = false;
		String whereClause = PROFILE_ID +  " = " + profileId + " and " + PROFILE_ACCOUNT +" = " + profileAccount;
		Cursor cursor = null;
		try
		{
			// The query only decides between update and insert; its rows are never read.
			cursor = mDBService.query(TABLE_NAME, null, whereClause, null, null);
			if (null != cursor && cursor.getCount() > 0)
			{
				ContentValues cv = new ContentValues();
				cv.put(PROFILE_ANCHOR, newAnchor);
				// An existing row gets only its anchor replaced, so its push sync time, and with
				// it its dirty state, is unchanged.
				ret = mDBService.update(TABLE_NAME, cv, whereClause, null) > 0;
			}else
			{
				ContentValues cv = new ContentValues();
				// A new row has no push sync time set.
				cv.put(PROFILE_ANCHOR, newAnchor);
				cv.put(PROFILE_ID, profileId);
				cv.put(PROFILE_ACCOUNT, profileAccount);
				long rowId = mDBService.insert(TABLE_NAME, cv);
				ret = rowId > 0;
			}
		}
		catch (Throwable  e) 
		{
			// Any failure, the query included, is logged and reported as false.
			Log.e(TAG,e);
		}finally
		{
			if (null != cursor)
			{
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG,e);
				}
			}
		}
		return ret;
	}

	/**
	 * 根据账号获取配置文件列表
	 */
    public List<ProfileAnchorInfo> getAnchorsByAccountId(long accountId) {
		// Leaves out the account's version marker row so callers get only real profiles.
		String whereClause = PROFILE_ACCOUNT + " = " + accountId + " and " + PROFILE_ID + " != " + PROFILE_ID_DB_VERSION;
		return getAnchors(whereClause);
	}
	/**
	 * 根据账号和配置id获取配置文件
	 */
	public ProfileAnchorInfo getAnchorsByAccountId(long accountId, int profileId) {
		String whereClause = PROFILE_ACCOUNT + " = " + accountId + " and " + PROFILE_ID + " = " + profileId;
		List<ProfileAnchorInfo> list = getAnchors(whereClause);
        ProfileAnchorInfo ret = null;
        // Returns the first match or null; the schema allows more than one row for the pair, and
        // any after the first are ignored.
        if (null != list && list.size() > 0) {
            ret = list.get(0);
        }
        return ret;
	}

	/**
	 * 检查账号的数据结构版本
	 * @return anchor
	 */
	public String checkAccountDBVersion(long accountId) {
		// Returns the tag registerNewAccount stored for the account, or an empty string when it
		// has no marker row.
		ProfileAnchorInfo profileAnchorInfo = getAnchorsByAccountId(accountId, PROFILE_ID_DB_VERSION);
		if (profileAnchorInfo != null) {
			return profileAnchorInfo.anchor;
		}
		return "";
	}

	/**
	 * 修改脏状态
	 * @return 更新的行数
	 */
	public int updateDirtyStatus(List<Integer> allProfileId,
                                 long activeAccountId, boolean fullAccount) {
		ContentValues values = new ContentValues();
		// The current time serves as the dirty mark; clearDirty later needs this exact value to
		// reset the row.
		values.put(PROFILE_PUSH_SYNC_TIME, System.currentTimeMillis());
		StringBuffer whereBuffer = new StringBuffer();

		// With fullAccount the where clause stays empty, so the update carries no account or
		// profile filter and allProfileId and activeAccountId go unused.
		if (!fullAccount) {
			// A null or empty list updates nothing and returns 0 instead of building "and ()".
			if (allProfileId == null || allProfileId.size() == 0) {
				return 0;
			}
			// Example: account 7 with ids [3, 5] gives "e = 7 and (b = 3 or b = 5)".
			whereBuffer.append(PROFILE_ACCOUNT).append(" = ").append(activeAccountId);
			boolean isFirst = true;
			whereBuffer.append(" and (");
			for (Integer id : allProfileId) {
				if (!isFirst) {
					whereBuffer.append(" or ");
				}
				whereBuffer.append(PROFILE_ID).append(" = ").append(id);
				isFirst = false;
			}
			whereBuffer.append(")");
		}

		return mDBService.update(TABLE_NAME, values, whereBuffer.toString(), null);
	}

	/**
	 * 检查是否需要同步
	 */
	public boolean hasSelectAnchors(List<Integer> allProfileId, long activeAccountId) {
		// No ids means no query and false.
		if (allProfileId == null || allProfileId.size() == 0) {
			return false;
		}
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(PROFILE_ACCOUNT).append(" = ").append(activeAccountId);
		boolean isFirst = true;
		whereBuffer.append(" and (");
		for (Integer id : allProfileId) {
			if (!isFirst) {
				whereBuffer.append(" or ");
			}
			whereBuffer.append(PROFILE_ID).append(" = ").append(id);
			isFirst = false;
		}
		whereBuffer.append(")");

		Cursor cursor = null;
		try {
			// The where clause is built as in updateDirtyStatus, and the first column of the first
			// row is read as a match count, so the result is true when any listed profile of the
			// account has a row.
			cursor = mDBService.query(TABLE_NAME, DBHelper.COUNT_ALL_COLUMNS,
					whereBuffer.toString(), null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Returning here still runs the finally block, so the cursor is closed.
					return cursor.getInt(0) > 0;
				}
			}
		} catch (Exception e) {
			Log.e(TAG,e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG,e);
				}
			}
		}
		return false;
	}

	/**
	 * 清空dirty状态
	 */
	public void clearDirty(int profileId, long activeAccountId, long pushSyncTime) {
		ContentValues values = new ContentValues();
		// Resets the push sync time to PROFILE_STATUS_CLEAR, which is 0.
		values.put(PROFILE_PUSH_SYNC_TIME, PROFILE_STATUS_CLEAR);
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(PROFILE_ACCOUNT).append(" = ").append(activeAccountId);
		whereBuffer.append(" and ");
		whereBuffer.append(PROFILE_ID).append(" = ").append(profileId);
		// Matching the stamp a caller read earlier means a row marked dirty again after that read
		// keeps its new time and stays dirty, so callers must pass the pushSyncTime they got from
		// a read.
		whereBuffer.append(" and ").append(PROFILE_PUSH_SYNC_TIME)
				.append(" = ").append(pushSyncTime);
		mDBService.update(TABLE_NAME, values, whereBuffer.toString(), null);
	}
/*************普通查询***********/
	public List<Long> getAccountList() {
		// 取所有已注册账号（版本记录行）的账号id
		List<Long> accountList = new ArrayList<Long>();
		Cursor cursor = null;
		String whereClause = PROFILE_ID + " = " + PROFILE_ID_DB_VERSION;
		try {
			cursor = mDBService.query(TABLE_NAME, null, whereClause, null, null);
			// Each marker row yields its account id; repeats are skipped by a linear contains
			// check, which keeps first-seen order.
			if (null != cursor && cursor.getCount() > 0) {
				int account = cursor.getColumnIndex(PROFILE_ACCOUNT);
				long accountId = -1;
				while (cursor.moveToNext()) {
					accountId = cursor.getLong(account);
					if (!accountList.contains(accountId)) {
						accountList.add(accountId);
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
					Log.e(TAG, e);
				}
			}
		}
		return accountList;
	}

	public boolean registerNewAccount(long accountId, String tag) {
		// Creates or overwrites the account's marker row with tag as its anchor; a later call with
		// another tag replaces it.
		return updateOrInsertProfile(PROFILE_ID_DB_VERSION, accountId, tag);
	}

	/**
	 * Shared reader for the lookups: an exception is logged and the rows read before it are
	 * returned, and the list is never null.
	 */
	private List<ProfileAnchorInfo> getAnchors(String whereClause) {
		List<ProfileAnchorInfo> list = new ArrayList<ProfileAnchorInfo>();
		Cursor cursor = null;
		try
		{
			cursor = mDBService.query(TABLE_NAME, null, whereClause, null, null);
			// moveToNext from the cursor's starting position visits every row from the first.
			if (null != cursor && cursor.getCount() > 0)
			{
				int id = cursor.getColumnIndex(ID);
				int anchors = cursor.getColumnIndex(PROFILE_ID);
				int anchorDatas = cursor.getColumnIndex(PROFILE_ANCHOR);
				int accountIdIndex = cursor.getColumnIndex(PROFILE_ACCOUNT);
				int profilePushIdIndex = cursor.getColumnIndex(PROFILE_PUSH_SYNC_TIME);
				while (cursor.moveToNext())
				{
					ProfileAnchorInfo profileAnchorInfo = new ProfileAnchorInfo();
					profileAnchorInfo.id = cursor.getInt(id);
					profileAnchorInfo.profileId = cursor.getInt(anchors);
					profileAnchorInfo.anchor = cursor.getString(anchorDatas);
					profileAnchorInfo.accountId = cursor.getLong(accountIdIndex);
					profileAnchorInfo.pushSyncTime = cursor.getLong(profilePushIdIndex);
					if(profileAnchorInfo.anchor == null)
						profileAnchorInfo.anchor ="";
					list.add(profileAnchorInfo);
				}
			}
		}catch (Throwable e) {
			Log.e(TAG,e);
		}finally
		{
			if (null != cursor)
			{
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e(TAG,e);
				}
			}
		}
		return list;
	}

	/**
	 * 获取当前活跃账号的所有返回
	 * @return
	 */
	public List<ProfileAnchorInfo> getMainAccountInfos() {
		// Reads the current account id on each call, so the result follows account switches; the
		// marker row is left out as in getAnchorsByAccountId(long).
		return getAnchorsByAccountId(AccountProfileServiceProxy.getSingleton().getCurrentCurAccountId());
	}
}
