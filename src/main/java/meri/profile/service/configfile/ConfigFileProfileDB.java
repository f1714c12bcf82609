/*
 * Stores config file profile records (file name, MD5, checksum, timestamp, update time) in one
 * SQLite table and keeps that table in step with server diff lists. The static methods create,
 * upgrade, downgrade and drop the table on a raw SQLiteDatabase, while the singleton reaches the
 * same table through a DBService. getAllImage reads every row through queryAll.
 * applyBatchOperation turns a diff list into insert, delete and update operations and applies them
 * in one batch, matching rows by file name.
 */
package meri.profile.service.configfile;

import Protocol.MProfileServer.ConfigProfile;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.sharknet.ProfileTool;

import java.util.ArrayList;

import meri.profile.service.IProfileService;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

public class ConfigFileProfileDB
{  
  private DBService mDBService = null;
  public static final String TAG = "ConfigFileProfileDB";
  
  private static final String TABLE_NAME = "pf_config_file_profile_db_table_name";
	/**
	 * Column names are single letters, and the schema, queries and ContentValues all refer to them
	 * only through these constants.
	 */
	private static final String ID = "a";
	private static final String FILE_NAME = "b";
	private static final String FILE_MD5 = "c";
	private static final String CHECK_SUM = "d";
	private static final String TIME_STAMP = "e";
	private static final String UPDATE_TIME = "f";


  /**
   * ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; getContentValues never sets it.
   */
  private static final String TABLE_CREATE =
          "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
          ID + " INTEGER PRIMARY KEY," +
          FILE_NAME + " TEXT," +
          FILE_MD5 + " TEXT," + 
          CHECK_SUM + " TEXT," + 
          TIME_STAMP + " INTEGER," + 
          UPDATE_TIME + " LONG" +
          ")";
  
  public static void createDB(SQLiteDatabase db)
  {
      db.execSQL(TABLE_CREATE);
  }

  public static void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion)
  {
      // A table created here already has UPDATE_TIME, so the ALTER below is only for versions 15
      // to 26. For example, oldVersion 10 creates the table, 20 adds the column, and 27 or above
      // changes nothing.
      if(oldVersion < 15) {
    	  createDB(db);
    }
    if( oldVersion>=15 && oldVersion<27 ) {
    	String addF = "ALTER TABLE "+TABLE_NAME+" ADD COLUMN "+UPDATE_TIME+" LONG";
    	try {
    		Log.i(TAG,"upgradeDB before addf");
    		db.execSQL(addF);
    		Log.i(TAG,"upgradeDB after addf");
    	} catch(Exception e) {
			e.printStackTrace();
		    Log.e(TAG, "addK exception!");
		}
    }
  }

  /**
   * Downgrading drops and recreates the table, so every stored row is lost.
   */
  public static void downgradeDB(SQLiteDatabase db, int oldVersion, int newVersion)
  {
      dropDB(db);
      createDB(db);
  }

  public static void dropDB(SQLiteDatabase db)
  {
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
  }
  
  
  /**
   * The constructor is private, so instances come only from getSingleton.
   */
  private ConfigFileProfileDB(){
    StorageService storageService = (StorageService)ServiceCenter.getHostUseService(9);
    mDBService = storageService.getDBService("QQSecureProvider");
  }
  
  private static ConfigFileProfileDB instance;
  public static ConfigFileProfileDB getSingleton()
  {
  	// The first check skips the lock once the instance exists. The second check, under the class
  	// lock, keeps two racing callers from both constructing it.
  	if(instance==null)
  		synchronized (ConfigFileProfileDB.class) {
			if(instance==null)
			  instance = new ConfigFileProfileDB();
		}
  	return instance;
  }



  /**
   * Returns only the profiles, skipping null rows. On an empty table or a failed query the list is
   * empty, never null.
   */
  public ArrayList<ConfigProfile> getAllImage()
  {
	  ArrayList<ConfigProfile> ret = new ArrayList<ConfigProfile>();
	  ArrayList<Row> rows =  queryAll();
	  if ( rows != null && rows.size() > 0 ) {
		  for (Row r : rows) {
			  if( r != null && r.cf != null) {
				  ret.add(r.cf);
			  }
		  }
	  }
	  return ret;
  }
  
  /**
   * Pairs a profile with its row id; getAllImage discards the id.
   */
  private static class Row {
	  ConfigProfile cf;
	  int id;
	  public Row(ConfigProfile icf, int iid) {
		  cf = icf;
		  id = iid;
	  }
  }

   private ArrayList<Row> queryAll()
   {
	   ArrayList<Row> ret = new ArrayList<Row>();
        Cursor cursor = null;
        try {
            cursor = mDBService.query(TABLE_NAME, null, null, null, null);
            if (cursor == null)
                return ret;

            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ConfigProfile cf = new ConfigProfile();
                			
                			cf.fileName=cursor.getString(cursor.getColumnIndex(FILE_NAME));
                			cf.checkSum=cursor.getString(cursor.getColumnIndex(CHECK_SUM));
                			cf.fileMd5=cursor.getString(cursor.getColumnIndex(FILE_MD5));
                			cf.timeStamp=cursor.getInt(cursor.getColumnIndex(TIME_STAMP));
                			cf.updateTime=cursor.getLong(cursor.getColumnIndex(UPDATE_TIME));

                int id = cursor.getInt(cursor.getColumnIndex(ID));
                ret.add(new Row(cf,id));
            }

            return ret;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return ret;
        } finally {
            // The cursor is closed on every path, and a failure to close is only logged.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "cursor.close() crash : " + e.toString());
                }
            }
        }

    }
   
   
   public boolean applyBatchOperation(ArrayList<IProfileService.DiffProfile> diff) {
       // A null or empty diff does nothing and reports success.
       if (diff != null && diff.size() > 0) {
           ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
           boolean isClear=false;
           for (IProfileService.DiffProfile d : diff) {
               // Null entries and entries whose payload is not a ConfigProfile are skipped
               // silently.
               if (d != null&&d.diffjce!=null&&d.diffjce instanceof ConfigProfile) {
            	   ConfigProfile cf = (ConfigProfile)d.diffjce;
                   ContentValues cv = null;
                   switch (d.action) {
                   case 0:
                	   // action 0 clears the table once, then inserts the item like action 1
                	   if(!isClear){
                		   isClear=true;
                		   // clear runs at once, outside the batch, so the table is emptied even
                		   // if the batch later fails. For example, [0 A, 0 B, 3 C] clears once,
                		   // inserts A and B, then updates C.
                		   clear();
                	   }
                	   // fall through
                   case 1: {
                       cv = getContentValues(cf);
                       operations.add(ContentProviderOperation.newInsert(
                               mDBService.getInsertUri(TABLE_NAME)).withValues(cv).build());
                       break;
                   }
                   case 2: {
                	   // Deletes match on file name. String.valueOf turns a null fileName into the
                	   // text "null".
                	   operations.add(ContentProviderOperation
                               .newDelete(mDBService.getDeleteUri(TABLE_NAME))
                               .withSelection(FILE_NAME + " = ?", new String[] { String.valueOf(cf.fileName) })
                               .build());
                       break;
                   }
                   case 3: {
                       ContentValues cv_mdf = getContentValues(cf);
                       operations.add(ContentProviderOperation
                               .newUpdate(mDBService.getUpdateUri(TABLE_NAME))
                               .withValues(cv_mdf)
                               .withSelection(FILE_NAME + " = ?", new String[] { String.valueOf(cf.fileName) })
                               .build());
                       break;
                   }
                   default:
                       break;
                   }
               }
           }

           if (operations != null && operations.size() > 0) {
               ContentProviderResult[] result = mDBService.applyBatch(operations);
               // Only an empty result or a null first entry counts as failure; later entries are
               // not checked.
               if (result == null || result.length <= 0 || result[0] == null) {
                   ProfileTool.f(TAG, "applyBatchOperation fail!!!");
                   return false;
               }
           }
       }
       return true;
   }
   
   private void clear(){
	      mDBService.delete(TABLE_NAME, null, null);
   }
   
   /**
    * Returns null for a null profile. The id column is left out, so inserts get a new id and
    * updates keep the old one.
    */
   private ContentValues getContentValues(ConfigProfile app) {
       ContentValues cv = null;
       if (app == null)
           return cv;

       cv = new ContentValues();

       cv.put(FILE_NAME, app.fileName);
       cv.put(FILE_MD5, app.fileMd5);
       cv.put(CHECK_SUM, app.checkSum);
       cv.put(TIME_STAMP, app.timeStamp);
       cv.put(UPDATE_TIME, app.updateTime);

       return cv;
   }
}
