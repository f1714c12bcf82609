/*
 * Records each team's schema version in a bookkeeping table, and runs the subclass's create,
 * upgrade or downgrade hook when that version changes. createDB reads the stored row for mTeamName
 * through the DBService from getDBService. It asks the matching hook to append operations, then
 * puts the version-row write first and sends everything as one applyBatch. Subclasses supply the
 * table and column names through the three getters, and their hooks fill the operation list rather
 * than applying it.
 */
package com.tencent.qqpimsecure.storage;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import meri.service.DBService;

import pelmelix.common.utils.Log;

public abstract class AbsDBCreator {
    /**
     * Target version, written to the table and compared with the stored one; mTeamName is the
     * value matched in the team-name column.
     */
    private int mTeamVersion;
    private String mTeamName;
    
    protected String TAG = "AbsDBCreator";
    
    protected abstract String getTEAM_NME();
    protected abstract String getTEAM_VERSION();
    protected abstract String getTABLE_NAME() ;  
    protected abstract DBService getDBService();            
    
    public AbsDBCreator(String teamName, int teamVersion) {
        this.mTeamName = teamName;
        this.mTeamVersion = teamVersion;
    }
    
    public abstract void onTeamCreate(DBService dbService, ArrayList<ContentProviderOperation> operations);
    public abstract void onTeamUpgrade(DBService dbService, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion);
    public abstract void onTeamDowngrade(DBService dbService, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion);

    /**
     * Returns 0 when the row already matches or the batch was sent, -2 when the query yields no
     * cursor, and -999 when any step throws; the exception is logged, not rethrown.
     */
    public int createDB() {
        
        int err = 0;
                
        final String TEAM_NAME = getTEAM_NME();
        final String TEAM_VERSION = getTEAM_VERSION();
        final String TABLE_NAME = getTABLE_NAME();
        
        DBService resolver = getDBService();
        
        // The name is spliced into the SQL text inside single quotes with no selection args: for
        // example, column team and name sms give team = 'sms'.
        String selection = String.format("%s = '%s'", TEAM_NAME, mTeamName);
        Cursor cursor = resolver.query(TABLE_NAME, new String[]{TEAM_NAME, TEAM_VERSION},
                selection, null, null);
        if (null == cursor) {
            Log.e(TAG, "the cursor is null");
            return -2;
        }
        
        try {
            if (cursor.moveToFirst()) {
                int curVersion = cursor.getInt(cursor.getColumnIndex(TEAM_VERSION));
                // Closed and nulled at once, so the finally block skips it and the hooks run with
                // no cursor held open.
                cursor.close();
                
                cursor = null;
                         
                if (curVersion == mTeamVersion) {
                    return 0; 
                }
                
                ContentValues updateValue = new ContentValues();
                updateValue.put(TEAM_VERSION, mTeamVersion);
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                ContentProviderOperation update = ContentProviderOperation
                        .newUpdate(resolver.getUpdateUri(TABLE_NAME))
                        .withSelection(String.format("%s = '%s'", TEAM_NAME, mTeamName), null)
                        .withValues(updateValue)
                        .build();
                
                // Example: stored 3 and target 5 call onTeamUpgrade(resolver, operations, 3, 5);
                // stored 5 and target 3 call onTeamDowngrade with 5 and 3.
                if (curVersion < mTeamVersion) {
                    onTeamUpgrade(resolver, operations, curVersion, mTeamVersion);
                } else {
                    onTeamDowngrade(resolver, operations, curVersion, mTeamVersion);
                }
                // Inserted at index 0 after the hook has run, so the version write leads the batch
                // ahead of everything the hook appended.
                operations.add(0, update);
                resolver.applyBatch(operations);
                
            } else {
                // No row means a first run for this team, so the hook builds the schema and a new
                // row records the target version.
                cursor.close();
                cursor = null;
                
                ContentValues insertValue = new ContentValues();
                insertValue.put(TEAM_NAME, mTeamName);
                insertValue.put(TEAM_VERSION, mTeamVersion);
                
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                
                ContentProviderOperation insert = ContentProviderOperation
                        .newInsert(resolver.getInsertUri(TABLE_NAME))
                        .withValues(insertValue)
                        .build();
                onTeamCreate(resolver, operations);
                // As on the upgrade path, the row insert goes first in the batch, ahead of the
                // hook's operations.
                operations.add(0, insert);
                resolver.applyBatch(operations);
            }
            
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            err = -999;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        return err;
    }
}
