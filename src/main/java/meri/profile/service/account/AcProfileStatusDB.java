/*
 * Keeps one sync on/off switch per profile id in the profile_status table of a database obtained
 * through StorageService. The static createDB, dropDB and downgradeDB methods run DDL through
 * AcProfileDbHelper against a passed-in handle, while the instance methods use DBService.
 * updateProfileSyncStatus chooses between insert and update. All reads go through getSyncStatus,
 * which turns cursor rows into SyncStatus objects.
 */
package meri.profile.service.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

/**
 * <dl><dt><b>Title: 账户看看插件开关控制数据库</b></dt>
 * </dl>
 */
public class AcProfileStatusDB {
	private static final String TAG = "AcProfileStatusDB";
	
	private static String TABLE_NAME = "profile_status";

	/**
	 * Column a is INTEGER PRIMARY KEY in TABLE_CREATE, so inserts that leave it out get a row id
	 * from SQLite.
	 */
	private static final String ID = "a";  //auto id
	private static final String PROFILE_ID = "b";  //profile id
	private static final String PROFILE_STATUS = "c";  //同步状态
	
	//同步开关打开
	public static final int PROFILE_SYNC_OPEN = 1; 
	//同步开关关闭
	public static final int PROFILE_SYNC_CLOSE = 0; 
	//查询所有
	public static final int FLAG_ALL = 0;
	//查询打开同步的
	public static final int FLAG_OPEN = 1;
	//查询关闭同步的
	public static final int FLAG_CLOSE = 2;
	
	/**
	 * 数据库服务的操作句柄
	 */
	private DBService mDBService = null;

	public AcProfileStatusDB(){
		StorageService storageService = (StorageService) ServiceCenter
				.getHostUseService(9);
		mDBService = storageService.getDBService( "EncryptQQSecureProvider");
	}

	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("
			+ ID+" INTEGER PRIMARY KEY,"
			+ PROFILE_ID+" INTEGER,"
			+ PROFILE_STATUS+" INTEGER)";

	public static void createDB(Object db) {
		AcProfileDbHelper.execSQL(db, TABLE_CREATE);
	}

	public static void upgradeDB(Object db, int oldVersion, int newVersion) {
	}

	/**
	 * Dropping and recreating loses every stored switch, so afterwards isSyncStatusOpen returns
	 * false for every profile.
	 */
	public static void downgradeDB(Object db, int oldVersion, int newVersion) {
		dropDB(db);
		createDB(db);
	}

	public static void dropDB(Object db) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		AcProfileDbHelper.execSQL(db, sql);
	}

	/**
	 * An inner, non-static class, so instances need an enclosing AcProfileStatusDB; getSyncStatus
	 * creates them through its implicit this.
	 */
	public final class SyncStatus{
		int mId;
		int mProfileId;
		int mStatus;
	}

	/**
	 * 更新指定收藏夹的同步开关状态
	 * @return 是否操作成功
	 */
	public boolean updateProfileSyncStatus(int profileId, boolean syncOpen){
		// For example, profileId 7 gives the selection "b = 7", which is used both for the
		// existence check and for the update.
		String where = PROFILE_ID + " = "+profileId;

		List<SyncStatus> syncStatuss = getSyncStatus(where);
		// With no row, a new one is inserted and success means a row id above 0. Otherwise every
		// matching row is updated, and a positive return from update counts as success.
		if (syncStatuss.size() == 0)
		{
			ContentValues cv = new ContentValues();
			cv.put(PROFILE_ID, profileId);
			cv.put(PROFILE_STATUS, syncOpen?1:0);

			long id = mDBService.insert(TABLE_NAME, cv);
			return (id > 0 );
		}
		else{
			ContentValues cv = new ContentValues();
			cv.put(PROFILE_STATUS, syncOpen?1:0);

			long rowid = mDBService.update(TABLE_NAME, cv, where, null);
			return (rowid > 0 );
		}
	}

	/**
	 * 按同步开关状态查询
	 * @param flag FLAG_ALL 所有的, FLAG_OPEN 打开的, FLAG_CLOSE 关闭的
	 */
	public List<SyncStatus> getProfileIds(int flag){
		String where = "";
		// FLAG_ALL, or any unrecognised flag, leaves the selection empty, so no status filter is
		// added.
		if (flag == FLAG_OPEN)
			where = PROFILE_STATUS + " = " + PROFILE_SYNC_OPEN;
		else if( flag == FLAG_CLOSE )
			where = PROFILE_STATUS + " = " + PROFILE_SYNC_CLOSE;
		
		List<SyncStatus> syncStatuss = getSyncStatus(where);
		return syncStatuss; 
	}

	/**
	 * 根据profileId从获取对应的同步开关，默认为：false
	 * @param profileId
	 * @return true 开关打开 false 开关关闭
	 */
	public boolean isSyncStatusOpen(int profileId){
		String where = PROFILE_ID + " = " + profileId;

		List<SyncStatus> syncStatuss = getSyncStatus(where);
		// When duplicate rows exist for one profile id, only the first returned row decides the
		// result.
		if (syncStatuss.size() > 0)
		{
			SyncStatus syncStatus = syncStatuss.get(0);
			return syncStatus.mStatus == PROFILE_SYNC_OPEN ;
		}else{
			return false;
		}
	}

	/**
	 * 从同步开关数据库从获取同步开关数据
	 * @param selection
	 */
	public List<SyncStatus> getSyncStatus(String selection)
	{
		Cursor cursor = null;
		List<SyncStatus> syncStatusList = new ArrayList<SyncStatus>();
		try{
			cursor = mDBService.query(TABLE_NAME, null, selection, null, null);
			// A null or empty cursor leaves the list empty, so callers get an empty list and never
			// null.
			if (cursor != null && cursor.getCount() > 0){
				int idIndex = cursor.getColumnIndex(ID);
				int profileIdIndex = cursor.getColumnIndex(PROFILE_ID);
				int profileStatusIndex = cursor.getColumnIndex(PROFILE_STATUS);
				while(cursor.moveToNext()){
					SyncStatus item = new SyncStatus();
					item.mId = cursor.getInt(idIndex);
					item.mProfileId = cursor.getInt(profileIdIndex);
					item.mStatus = cursor.getInt(profileStatusIndex);
					
					syncStatusList.add(item);
				}
			}
		}catch(Exception e){
			Log.e(TAG, e);
		}finally{
			try{
				if (cursor != null)
					cursor.close();
			}catch(Exception exception){
				Log.e(TAG, exception);
			}
		}
		return syncStatusList;
	}

}
