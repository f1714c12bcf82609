/*
 * Implements the DBService operations for one authority by sending them to the app's own content
 * provider in either the back or the fore process. Each call is encoded in a URI made of the
 * provider prefix plus mAuthor, a path naming the operation, and the table name or URI-encoded SQL
 * as the query string, for example prefix + author + /update?table. Batches get an assert-query
 * operation carrying the author prepended, and a batch that fails with RemoteException is resent
 * in smaller chunks.
 */
package com.tencent.qqpimsecure.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.tencent.server.back.BackPiContentProvider;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForePiContentProvider;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.Log;

final class CPDBService extends DBServiceWithMonitor {
    private static final String TAG = "CPDBService";
    /**
     * Maximum number of chunked retry passes in execApplyBatch after the first attempt.
     */
    private static final int BATCH_RETRY_COUNT = 20;
    protected final ContentResolver resolver = BasePiApplication.getAppContext().getContentResolver();
    private String        mPrefix;
    private int           mRunType;

    public CPDBService(long ident, Context context, String author, int runType) {
        super(ident, author);

        mRunType = runType;

        // Run type 1 selects the back-process provider, and any other value selects the
        // fore-process one; the same choice picks the authority in execApplyBatch.
        String providerPrefix = (mRunType == 1) ? BackPiContentProvider.getProviderUriPrefix() : ForePiContentProvider
                .getProviderUriPrefix();
        mPrefix = providerPrefix + mAuthor;
    }

    @Override
    public long execInsert(final String table, final ContentValues values) throws Throwable {
        Log.d(TAG, "insert|caller=" + mIdent + "|authority=" + mAuthor + "|table=" + table);
        Uri uri = Uri.parse(mPrefix + "/insert" + "?" + table);
        long ret = -1;
        Uri uriReturn = resolver.insert(uri, values);
        if (null != uriReturn) {
            // The provider returns the new row id as the URI's query string. A non-numeric query
            // makes Long.parseLong throw to the caller, and a null URI yields -1.
            String id = uriReturn.getQuery();
            ret = Long.parseLong(id);
        }
        return ret;
    }

    @Override
    public int execDelete(final String table, final String whereClause, final String[] whereArgs) throws Throwable {
        Log.d(TAG, "delete|caller=" + mIdent + "|authority=" + mAuthor + "|table=" + table);
        Uri uri = Uri.parse(mPrefix + "/delete" + "?" + table);
        return resolver.delete(uri, whereClause, whereArgs);
    }

    @Override
    public Cursor execQuery(final String table, final String[] columns, final String selection, final String[] selectionArgs,
            final String orderBy) throws Throwable {
        Log.d(TAG, "query|caller=" + mIdent + "|authority=" + mAuthor + "|table=" + table);
        // The process run type and an allocated id, joined by '-', follow query_ in the path: run
        // type 1 and id 42 give /query_1-42?table.
        String cursorId = BasePiApplication.getCurrentProcessRuntype() + "-" + BasePiApplication.getAllocatedId();
        Uri url = Uri.parse(mPrefix + "/query" + "_" + cursorId + "?" + table);
        Cursor cursor = resolver.query(url, columns, selection, selectionArgs, orderBy);
        if (null != cursor) {
            return new SafeCursor(cursor);
        }
        return cursor;
    }

    @Override
    public Cursor execQuery(String sql) throws Throwable {
        Log.d(TAG, "query|caller=" + mIdent + "|authority=" + mAuthor + "|sql=" + sql);
        Cursor cursor = null;
        String cursorId = BasePiApplication.getCurrentProcessRuntype() + "-" + BasePiApplication.getAllocatedId();
        // Encoded because the SQL becomes the URI's query string and can contain characters such
        // as ? or spaces.
        sql = Uri.encode(sql);
        Uri url = Uri.parse(mPrefix + "/rawquery" + "_" + cursorId + "?" + sql);
        cursor = resolver.query(url, null, null, null, null);
        if (null != cursor) {
            return new SafeCursor(cursor);
        }
        return cursor;
    }

    @Override
    public int execUpdate(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) throws Throwable {
        Log.d(TAG, "update|caller=" + mIdent + "|authority=" + mAuthor + "|table=" + table);
        Uri url = Uri.parse(mPrefix + "/update" + "?" + table);
        return resolver.update(url, values, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) {
        Log.d(TAG, "execSQL|caller=" + mIdent + "|authority=" + mAuthor + "|sql=" + sql);
        sql = Uri.encode(sql);
        Uri url = Uri.parse(mPrefix + "/execSQL" + "?" + sql);
        try {
            // The SQL travels over the provider's delete call on the /execSQL path; any failure is
            // swallowed, so the caller sees none.
            resolver.delete(url, null, null);
        } catch (Throwable t) {
        }
    }

    @Override
    public ContentProviderResult[] execApplyBatch(ArrayList<ContentProviderOperation> operations) {
        Log.d(TAG, "applyBatch|caller=" + mIdent + "|authority=" + mAuthor);

        ContentProviderResult[] result = null;
        Uri uri = Uri.parse(mPrefix);
        ContentValues values = new ContentValues();
        values.put("author", mAuthor);
        // This assert operation carries mAuthor and leads every batch sent, each retry chunk
        // included, so every result array from the provider begins with its entry.
        ContentProviderOperation cpo = ContentProviderOperation.newAssertQuery(uri).withValues(values).build();

        final String authority = (mRunType == 1) ? BackPiContentProvider.getProviderAuthor() : ForePiContentProvider
                .getProviderAuthor();
        boolean isError = false;
        try {
            // Changes the caller's list: the assert stays at index 0 after a successful call and
            // is removed again only on the retry path.
            operations.add(0, cpo);
            result = resolver.applyBatch(authority, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
            isError = true;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Log.e(TAG, "applyBatch err: " + e.getMessage());
        }

        // On a transport failure, retry the batch split into smaller chunks
        if (isError && operations.size() > 1) {
            // The size check counts the assert entry, so at least one real operation exists.
            // doneIndex counts operations already applied by successful chunks and is never reset,
            // so those results are kept and those operations are not resent.
            int divideCount = 2;
            int average = 0;
            int doneIndex = 0;
            
            boolean resetDivideCount = false;
            
            // Drops the assert so that indices address only the caller's operations; each chunk
            // gets it prepended afresh.
            operations.remove(0);
            
            for (int j = 0; isError && j < BATCH_RETRY_COUNT; j++) {
                // Example: 7 remaining with divideCount 2 gives average 3, so the chunks are [0,3)
                // and [3,6), followed by the tail [6,7). If size is below divideCount, average is
                // 0, each chunk holds only the assert, and the tail carries all the work.
                int size = operations.size() - doneIndex;
                average = size / divideCount;
                Log.w(TAG, "applyBatch|isError=true|size=" + size + "|average=" + average + "|divideCount="
                        + divideCount);
                try {
                    for (int i = 0; i < divideCount; i++) {
                        ArrayList<ContentProviderOperation> newOpList = new ArrayList<ContentProviderOperation>(average);
                        List<ContentProviderOperation> opList = operations.subList(doneIndex, doneIndex + average);
                        newOpList.addAll(opList);
                        newOpList.add(0, cpo);

                        // Each non-null result is copied after the earlier ones into a new array,
                        // so result keeps batch order with one assert entry at the start of each
                        // sub-batch.
                        ContentProviderResult[] r = resolver.applyBatch(authority, newOpList);
                        if (null != r) {
                            int curResultLen = result != null ? result.length : 0;
                            ContentProviderResult[] tmpResult = new ContentProviderResult[curResultLen + r.length];
                            if (null != result && curResultLen > 0) {
                                System.arraycopy(result, 0, tmpResult, 0, curResultLen);
                            }
                            System.arraycopy(r, 0, tmpResult, curResultLen, r.length);
                            result = tmpResult;
                        }
                        doneIndex = doneIndex + average;
                    }

                    // Sends what integer division left over and sets resetDivideCount, so that a
                    // failure on this pass restores divideCount to 2.
                    if (operations.size() - doneIndex > 0) {
                        resetDivideCount = true;
                        ArrayList<ContentProviderOperation> newOpList = new ArrayList<ContentProviderOperation>(operations.size() - doneIndex);
                        List<ContentProviderOperation> opList = operations.subList(doneIndex, operations.size());
                        newOpList.addAll(opList);
                        newOpList.add(0, cpo);

                        ContentProviderResult[] r = resolver.applyBatch(authority, newOpList);
                        if (null != r) {
                            int curResultLen = result != null ? result.length : 0;
                            ContentProviderResult[] tmpResult = new ContentProviderResult[curResultLen + r.length];
                            if (null != result && curResultLen > 0) {
                                System.arraycopy(result, 0, tmpResult, 0, curResultLen);
                            }
                            System.arraycopy(r, 0, tmpResult, curResultLen, r.length);
                            result = tmpResult;
                        }
                    }
                    // Reached only when every chunk of the pass succeeded; a throw in any chunk
                    // skips it and leaves doneIndex at that chunk's start.
                    isError = false;
                    Log.w(TAG, "applyBatch|success|resultLen=" + result.length);
                    break;
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Log.w(TAG, "applyBatch|erro again|divideCount=" + divideCount + ",retryCount=" + (j + 1));

                // After a tail batch was attempted, or once chunks would fall below one operation,
                // divideCount returns to 2. Otherwise the number of chunks doubles. Every pass counts
                // toward BATCH_RETRY_COUNT.
                if (resetDivideCount || divideCount >= (operations.size() - doneIndex)) {
                    resetDivideCount = false;
                    divideCount = 2;
                } else {
                    divideCount *= 2;
                }

            }
        }

        // After BATCH_RETRY_COUNT failed passes, result holds only the chunks that succeeded, or
        // null if none did.
        return result;
    }

    @Override
    public long replace(String table, ContentValues values) {
        Log.i(TAG, "replace|caller=" + mIdent + "|table=" + table);
        Uri uri = Uri.parse(mPrefix + "/replace" + "?" + table);
        long ret = -1;
        try {
            Uri uriReturn = resolver.insert(uri, values);
            if (null != uriReturn) {
                String id = uriReturn.getQuery();
                ret = Long.parseLong(id);
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    @Override
    public void close() {}

    @Override
    public Uri getInsertUri(String table) {
        return Uri.parse(mPrefix + "/insert" + "?" + table);
    }

    @Override
    public Uri getDeleteUri(String table) {
        return Uri.parse(mPrefix + "/delete" + "?" + table);
    }
    
    @Override
    public Uri getUpdateUri(String table) {
        return Uri.parse(mPrefix + "/update" + "?" + table);
    }

    @Override
    public Uri getExeSqlUri(String sql) {
        sql = Uri.encode(sql);
        Uri url = Uri.parse(mPrefix + "/execSQL" + "?" + sql);
        return url;
    }

    @Override
    public ContentProviderOperation getExecSQLOperation(String sql) {
        sql = Uri.encode(sql);
        Uri uri = Uri.parse(mPrefix + "/execSQL" + "?" + sql);
        return ContentProviderOperation.newDelete(uri).build();
    }
}
