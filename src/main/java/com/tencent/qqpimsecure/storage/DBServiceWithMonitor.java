/*
 * Wraps each DBService call around an abstract exec method that a subclass implements, times it,
 * and tags the result with process type, calling thread and whether the data source is encrypted.
 * Slow or failed calls go into an abnormal record list and the rest into a normal list, while
 * success and failure counts per operation type go into one SparseIntArray for plain sources and
 * one for encrypted ones. All of this state is static, shared by every instance in the process and
 * guarded by mLock. Once enough calls and minutes have passed, a background thread merges the
 * counts and the chosen records into a preference file and tracks the stored size against the
 * configured limit.
 */
package com.tencent.qqpimsecure.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;
import com.pelmelix.common.storage.MetaDataUtils;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.PiEncryptDBProvider;
import meri.service.DBService;
import meri.service.IPreferenceService;

import android.util.Base64;
import pelmelix.common.utils.Log;

// 监控DBService层的方法调用，统计调用正确率以及时长
abstract class DBServiceWithMonitor implements DBService
{
    private static final String TAG = "DBService";
    /**
     * Set once, under mLock, by the first constructor to run; volatile so the unlocked check in
     * the constructor sees the write.
     */
    private static volatile boolean mInited = false;
    /**
     * Monitor for every static list and counter map below and for the one-time initialisation.
     */
    private static byte[] mLock = new byte[0];
    /**
     * Starts as a fresh default object and is replaced by values from NewConfigDao on a background
     * thread, either on the first counted call while dataSize is 0 or at each check.
     */
    private static DBPerfMonitorConfig mMonitorConfig;
    /**
     * Success and failure counts for plain data sources, keyed by the 0..9 slot from getOptRstKey.
     */
    private static SparseIntArray mOptRstInfos;
    /**
     * Same counts as mOptRstInfos, but for calls whose data source is a PiEncryptDBProvider.
     */
    private static SparseIntArray mEncryOptRstInfos;
    private static List<DBStatInfo> mNormalInfos;
    private static List<DBStatInfo> mAbnormalInfos;
    private static IPreferenceService mStatsPreferenceService;
    /**
     * Counts the characters already written under the record keys; new records are only created
     * while it stays below dataSize * 1024.
     */
    private static volatile int mCurrentSize; // 当前Sp中保存的上报统计信息的size
    /**
     * Incremented for every finished call and reset to 0 when a check is scheduled; the first
     * increment may trigger the initial config load.
     */
    private static volatile int mCounter; // 方法调用结束的计数器
    private static volatile long mLastCheckTime; // 上次检查更新记录的时间戳
    /**
     * Read from BasePiApplication; needCheck uses separate thresholds for 0 and 1.
     */
    private static byte mProcessType; // 当前进程类型
    protected long mIdent;
    protected String mAuthor;
    /**
     * Stays 0 when no data source or provider is found for the author.
     */
    private byte mEncryAttr; // 此次语句是否加密 0：否，1：是

    public static final String DB_STRING_FILE_NAME = "db_string_stats";
    /**
     * Prefix of the two keys that hold the cumulative counts: suffix 1 for plain sources, suffix 2
     * for encrypted ones.
     */
    private static final String EMID_Storage_DB_Stable_Monitor_Key = "260745_";
    /**
     * Prefix of the keys that hold batches of serialized records; the write time in seconds is
     * appended to it.
     */
    private static final String EMID_Storage_DB_Monitor_Key = "260659_";
    /**
     * Written before each serialized record inside one stored batch.
     */
    public static final String SPERATOR = "|";
    /**
     * Separates fields inside one record and the ten counts inside a stored count string.
     */
    private static final String END_TAG = ";";
    public static final String NEW_END_TAG = "$";

    
    /**
     * Resolves the encryption attribute for this author, then runs the one-time static setup. The
     * mInited check is repeated inside mLock, so two threads building instances at once allocate
     * the shared lists only once.
     */
    public DBServiceWithMonitor(long ident, String author)
    {
        this.mIdent = ident;
        this.mAuthor = author;
        DataSource ds = DBSourceConfig.getDataSource(mAuthor);
        if (null != ds && null != ds.provider)
        {
            if (ds.provider instanceof PiEncryptDBProvider)
            {
                mEncryAttr = 1;
            }
            else
            {
                mEncryAttr = 0;
            }
            Log.d(TAG, "mEncryAttr :" + mEncryAttr + ds.provider.toString());
        }
        synchronized (mLock)
        {
        if (!mInited)
        {
            Log.d(TAG, "inited");
                
            // 初始化静态信息
            mProcessType = (byte)BasePiApplication.getCurrentProcessRuntype(); // 0 是主进程 1 新常驻进程
            Context context = BasePiApplication.getAppContext();
            // Process 0 uses the default preference manager for the stats file and any other
            // process uses getPreferenceManager with the same name.
            if (0 == mProcessType)
            {
                mStatsPreferenceService = MetaDataUtils.getDefaultPreferenceManager(context, DB_STRING_FILE_NAME);
            }
            else
            {
                mStatsPreferenceService = MetaDataUtils.getPreferenceManager(context, DB_STRING_FILE_NAME);
            }
                
            mMonitorConfig = new DBPerfMonitorConfig();
            mNormalInfos = new ArrayList<DBStatInfo>();
            mAbnormalInfos = new ArrayList<DBStatInfo>();
            mOptRstInfos = new SparseIntArray();
            mEncryOptRstInfos = new SparseIntArray();
            mLastCheckTime = System.currentTimeMillis();
            mInited = true;
        }
        }
        Log.d(TAG, "DBServiceWithMonitor mProcessType:" + mProcessType + " mIdent:" + mIdent);
    }



    // 执行插入操作，并记录耗时、结果及异常时的插入内容
    @Override
    public long insert(String tbl, ContentValues values)
    {
        // May be null when reporting is off, the size limit is reached or the cache is full; the
        // call still runs and is still counted below.
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_INSERT, mEncryAttr);
        long ret = -1;
        try
        {
            // Any Throwable is swallowed, so a failed insert returns -1 and is recorded as a
            // failure instead of reaching the caller.
            ret = execInsert(tbl, values);
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        if (null != reportInfo)
        {
            // mStartTime was set when the record was created just before the call, so this covers
            // the whole exec call in milliseconds.
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            reportInfo.mOptRst = ret >= 0 ? (byte)1 : 0;
            // Compares thread ids with the main Looper's thread so the record shows whether the
            // database was touched on the UI thread.
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            // Insert shares the update threshold; for example, with a threshold of 200 ms a
            // successful insert taking 350 ms counts as abnormal if abnormal reporting is on.
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalUpdate);
            if (isAbnormal)
            {
                reportInfo.mTbName = tbl;
                if (null != values)
                {
                    // Only abnormal records keep the inserted values as text; toReportString cuts
                    // this to 500 characters.
                    reportInfo.mOptDetail = values.toString();
                }
            }
            else
            {
                if (isNormalSpecialConfig(reportInfo))
                {
                    reportInfo.mTbName = tbl;
                }
            }
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        // Counted whether or not a record was created, so the success ratio covers every call.
        saveOptRstInfo(DBStatInfo.OPT_INSERT, (ret >= 0), mEncryAttr);
        return ret;
    }


    /**
     * 调用成功，返回实际删除的行数 调用失败，返回-1
     */
    @Override
    public int delete(String tbl, String whereClause, String[] whereArgs)
    {
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_DELETE, mEncryAttr);
        int ret = -1;
        try
        {
            ret = execDelete(tbl, whereClause, whereArgs);
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        if (null != reportInfo)
        {
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            reportInfo.mOptRst = ret >= 0 ? (byte)1 : 0;
            if (ret == 0)
            {
                // A delete that ran but matched no rows is still a success; the d0 marker sets it
                // apart in the report.
                reportInfo.mExtend = String.valueOf("d0");
            }
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalUpdate);
            if (isAbnormal)
            {
                reportInfo.mTbName = tbl;
                if (!TextUtils.isEmpty(whereClause))
                {
                    // Joins the where clause with its arguments as " p0<arg0> p1<arg1>..." so the
                    // abnormal record shows the actual values; with an empty clause no detail is
                    // stored even if arguments exist.
                    StringBuilder whereInfo = new StringBuilder(whereClause);
                    if (null != whereArgs && whereArgs.length > 0)
                    {
                        for (int i = 0; i < whereArgs.length; i++)
                        {
                            whereInfo.append(" p").append(i).append(whereArgs[i]);
                        }
                    }
                    reportInfo.mOptDetail = whereInfo.toString();
                }
            }
            else
            {
                if (isNormalSpecialConfig(reportInfo))
                {
                    reportInfo.mTbName = tbl;
                }
            }
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        saveOptRstInfo(DBStatInfo.OPT_DELETE, (ret >= 0), mEncryAttr);
        return ret;
    }


    /**
     * 调用成功但cursor为null时，扩展信息记为qn
     */
    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy)
    {
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_QUERY, mEncryAttr);
        Cursor ret = null;
        // Success means only that execQuery did not throw; a null cursor still counts as success.
        boolean queryRst = false;
        try
        {
            ret = execQuery(table, columns, selection, selectionArgs, orderBy);
            queryRst = true;
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        if (null != reportInfo)
        {
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            reportInfo.mOptRst = queryRst ? (byte)1 : 0;
            // A null cursor from a query that did not throw is tagged qn.
            if (queryRst && null == ret)
            {
                reportInfo.mExtend = String.valueOf("qn");
            }
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            // Queries use their own threshold, separate from the one for writes.
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalQuery);
            if (isAbnormal)
            {
                reportInfo.mTbName = table;
                if (!TextUtils.isEmpty(selection))
                {
                    StringBuilder whereInfo = new StringBuilder(selection);
                    if (null != selectionArgs && selectionArgs.length > 0)
                    {
                        for (int i = 0; i < selectionArgs.length; i++)
                        {
                            whereInfo.append(" p").append(i).append(selectionArgs[i]);
                        }
                    }
                    reportInfo.mOptDetail = whereInfo.toString();
                }
            }
            else
            {
                if (isNormalSpecialConfig(reportInfo))
                {
                    reportInfo.mTbName = table;
                }
            }
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        saveOptRstInfo(DBStatInfo.OPT_QUERY, queryRst, mEncryAttr);
        return ret;
    }

    /**
     * Raw-SQL variant: on an abnormal result the SQL text itself is kept instead of a table name
     * and selection.
     */
    @Override
    public Cursor query(String sql)
    {
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_QUERY, mEncryAttr);
        Cursor ret = null;
        boolean queryRst = false;
        try
        {
            ret = execQuery(sql);
            queryRst = true;
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        if (null != reportInfo)
        {
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            reportInfo.mOptRst = queryRst ? (byte)1 : 0;
            if (queryRst && null == ret)
            {
                reportInfo.mExtend = String.valueOf("qn");
            }
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalQuery);
            if (isAbnormal)
            {
                // toReportString cuts this to 500 characters before encoding it.
                reportInfo.mSql = sql;
            }
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        saveOptRstInfo(DBStatInfo.OPT_QUERY, queryRst, mEncryAttr);
        return ret;
    }

    /**
     * 调用成功，返回实际更新的行数
    ​调用失败，返回-1
     */
    @Override
    public int update(String tbl, ContentValues values, String whereClause, String[] whereArgs)
    {
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_UPDATE, mEncryAttr);
        // Starts at -1 so an exception inside execUpdate leaves the failure value for both the
        // record and the caller.
        int ret = -1;
        try
        {
            ret = execUpdate(tbl, values, whereClause, whereArgs);
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        if (null != reportInfo)
        {
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            reportInfo.mOptRst = ret >= 0 ? (byte)1 : 0;
            if (ret == 0)
            {
                // Zero rows updated is success with the u0 marker, as with d0 for delete.
                reportInfo.mExtend = String.valueOf("u0");
            }
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalUpdate);
            if (isAbnormal)
            {       
                reportInfo.mTbName = tbl;
                if (!TextUtils.isEmpty(whereClause))
                {
                    StringBuilder whereInfo = new StringBuilder(whereClause);
                    if (null != whereArgs && whereArgs.length > 0)
                    {
                        for (int i = 0; i < whereArgs.length; i++)
                        {
                            whereInfo.append(" p").append(i).append(whereArgs[i]);
                        }
                    }
                   reportInfo.mOptDetail = whereInfo.toString();
                }
            }
            else
            {
                if (isNormalSpecialConfig(reportInfo))
                {
                    reportInfo.mTbName = tbl;
                }
            }
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        saveOptRstInfo(DBStatInfo.OPT_UPDATE, (ret >= 0), mEncryAttr);
        return ret;
    }

    /**
     * 调用成功，返回包含每个ContentProviderOperation的执行结果
    ​调用失败，返回null
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
    {
        // Unlike the other operations this call is not wrapped in try/catch, so an exception from
        // execApplyBatch leaves this method before anything is recorded or counted.
        DBStatInfo reportInfo = createDBReportInfo(mIdent, mProcessType, DBStatInfo.OPT_BATCH, mEncryAttr);
        ContentProviderResult[] ret = execApplyBatch(operations);
        if (null != reportInfo)
        {
            reportInfo.mCostTime = (int)(System.currentTimeMillis() - reportInfo.mStartTime);
            // A null or empty result array counts as failure, even for an empty operation list.
            reportInfo.mOptRst = (null != ret && ret.length > 0) ? (byte)1 : 0;
            boolean mainExe = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
            reportInfo.mThreadAttr = mainExe ? (byte)1 : 0;
            // Batches use the transaction threshold; no table or detail is attached, since the
            // operations are not inspected.
            boolean isAbnormal = isAbnormal(reportInfo, mMonitorConfig.thresholdOfAbnormalTrans); 
            saveDBReportInfo(isAbnormal, reportInfo);
        }
        saveOptRstInfo(DBStatInfo.OPT_BATCH, (null != ret && ret.length > 0), mEncryAttr);
        return ret;
    }
    
    /**
     * Returns a record only while reporting is on and the stored size is under dataSize KB. Normal
     * and abnormal lists together are capped at 100 entries, and queries are dropped once either
     * list holds more than 5: with 6 normal and 0 abnormal entries a query gets null while an
     * insert still gets a record.
     */
    private DBStatInfo createDBReportInfo(long mIdent, byte processType, byte optType, byte encryAttr)
    {
        if (1 == mMonitorConfig.isReport && mCurrentSize < mMonitorConfig.dataSize*1024)
        {
            int normalSize = mNormalInfos.size();
            int abnormalSize = mAbnormalInfos.size();
            if (100 <= normalSize + abnormalSize)
            {
                return null; // 缓存记录已达上限
            }
            else
            {
                if ((5 >= normalSize && 5 >= abnormalSize) || DBStatInfo.OPT_QUERY != optType)
                {
                    return new DBStatInfo(mIdent, processType, optType, encryAttr);
                }
                else
                {
                    return null; // 缓存记录超过5条后，不再记录query
                }
            }
        }
        return null;
    }

    /**
     * A success faster than the threshold always yields false. Anything else (failure, or a cost
     * at or above the threshold) yields true only when abnormal reporting is on; with it off such
     * records are filed as normal.
     */
    private boolean isAbnormal(DBStatInfo reportInfo, int thresholdOfAbnormal)
    {
        boolean predicate1 = (1 == reportInfo.mOptRst && reportInfo.mCostTime < thresholdOfAbnormal);
        if (predicate1)
        {
            // 正常且上报正常记录时，返回false
            if (1 == mMonitorConfig.isNormalReport)
            {
                return false;
            }
        }
        else
        {
            if (1 == mMonitorConfig.isAbnormalReport)
            {
                return true;
            }
        }
        return false;
    }
    
    // 除了判断特殊监控表外，主线程操作全部记录
    private boolean isNormalSpecialConfig(DBStatInfo reportInfo)
    {
        // Returns false only if the record already has a table name, ran off the main thread, and
        // the configured table list is empty or does not contain that name; every other case
        // returns true and the caller attaches the table name.
        if (!TextUtils.isEmpty(reportInfo.mTbName)
                    && reportInfo.mThreadAttr == 0
                    && (TextUtils.isEmpty(mMonitorConfig.normalTbInfos) 
                    || (!mMonitorConfig.normalTbInfos.contains(reportInfo.mTbName))))
            {
                return false;
            }
        return true;
    }
    
    /**
     * A null record, from createDBReportInfo declining, is ignored so callers can pass it
     * unchecked.
     */
    private void saveDBReportInfo(boolean isAbnormal, DBStatInfo reportInfo)
    {
        if (null == reportInfo)
        {
            return;
        }
        
        if (isAbnormal)
        {
            synchronized (mLock)
            {
                mAbnormalInfos.add(reportInfo);
            }
        }
        else
        {
            synchronized (mLock)
            {
                mNormalInfos.add(reportInfo);
            }
        }
    }
    
    /**
     * Counts the call, then decides whether background work is needed. The first counted call in
     * the process while dataSize is 0 only loads the config and size from NewConfigDao on a
     * low-priority thread; otherwise a due check is scheduled.
     */
    private void saveOptRstInfo(byte optType, boolean optRst, byte encryAttr)
    {
        Log.d(TAG, "runType:" + mProcessType + " optType:" + optType + " mCounter:" + (mCounter + 1));
        int rstKey = getOptRstKey(optType, optRst);
        boolean needSetConfig = false;
        synchronized (mLock)
        {
        	// Any attribute other than 0 or 1 updates neither map but still advances mCounter.
        	if (encryAttr == 0)
        	{
        	    mOptRstInfos.put(rstKey, mOptRstInfos.get(rstKey) + 1);
        	}
        	else if (encryAttr == 1)
        	{
        	    mEncryOptRstInfos.put(rstKey, mEncryOptRstInfos.get(rstKey) + 1);
        	}
            mCounter++;
            // Computed under the lock so only the thread whose increment makes mCounter 1 can
            // start the config load.
            needSetConfig = (1 == mCounter && 0 == mMonitorConfig.dataSize);
        }
        if (needSetConfig)
        {
            Log.d(TAG, "runType:" + mProcessType + " |setconfig" + " mIdent:" + mIdent);
            new Thread()
            {
                @Override
                public void run()
                {
                    this.setPriority(Thread.MIN_PRIORITY); 
                    mMonitorConfig = NewConfigDao.getInstance().getDBMonitorConfig();
                    mCurrentSize = NewConfigDao.getInstance().getDBStatCurrentSize();
                }
            }.start();
        }
        else if (needCheck())
        {
            Log.d(TAG, "runType:" + mProcessType + " needCheck true");
            // Counter and timestamp are reset on the calling thread before the worker starts, so
            // calls made during the 10 second delay see a fresh window and do not start another
            // check.
            mCounter = 0;
            mLastCheckTime = System.currentTimeMillis();
            new Thread()
            {
                @Override
                public void run()
                {
                    try {
                        // Waits 10 s, then flushes counts and records at minimum priority.
                        Thread.sleep(10000);  // 休眠10s再写
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.setPriority(Thread.MIN_PRIORITY); 
                    checkAndRecordStatInfos();
                }
            }.start();
        }
    }

    /**
     * Elapsed time is whole minutes, truncated: 179 s gives 2, which is not enough for the
     * 3-minute rules. A cache of 50 or more records and at least 3 minutes triggers in any
     * process; otherwise process 0 needs 10 calls and 3 minutes, and process 1 needs 20 calls and
     * 30 minutes.
     */
    private boolean needCheck()
    {
        int minuteDur = (int)((System.currentTimeMillis() - mLastCheckTime)/60/1000);
        if ((mNormalInfos.size() + mAbnormalInfos.size() >= 50) && minuteDur >= 3)  //缓存满50条且间隔至少3分钟
    	{
        	Log.d(TAG, "needCheck1 mCounter:" + mCounter + " interval:" + minuteDur);
    		return true;
    	}
        if (mProcessType == 0)
        {
        	if (mCounter >= 10 && minuteDur >= 3)  //主进程：调用10次且间隔至少3分钟
        	{
        		Log.d(TAG, "needCheck2 mCounter:" + mCounter + " interval:" + minuteDur + "mIdent:" + mIdent);
        		return true;
        	}
        }
        else if (mProcessType == 1)
        {
        	if (mCounter >= 20 && minuteDur >= 30)  //常驻进程：调用20次且间隔至少30分钟
        	{
        		Log.d(TAG, "needCheck3 mCounter:" + mCounter + " interval:" + minuteDur + "mIdent:" + mIdent);
        		return true;
        	}
        }
        return false;
    }
    
    /**
     * Merges the counts first, then reloads the config; if reporting is now off, both record lists
     * are discarded. Abnormal records are always taken when present, while normal records are
     * handled only once more than 20 are cached.
     */
    public void checkAndRecordStatInfos()
    {
        Log.d(TAG, "checkAndRecordData");
        recordOptRstInfos();
        mMonitorConfig = NewConfigDao.getInstance().getDBMonitorConfig();
        if (0 == mMonitorConfig.isReport)
        {
            synchronized (mLock)
            {
                // 如果不上报所有的string信息，直接清空数据结束
                mAbnormalInfos.clear();
                mNormalInfos.clear();
            }
            return;
        }
        
        List<DBStatInfo> savingInfos = null;
        if (mAbnormalInfos.size() > 0) 
        {
            Log.d(TAG, "mAbnormalInfos " + mAbnormalInfos.size());
            // 如果上报异常的统计信息
            synchronized (mLock)
            {
                // Copies then clears under the lock so records added by other threads during the
                // write below stay for the next check.
                savingInfos = new ArrayList<DBStatInfo>(mAbnormalInfos);
                mAbnormalInfos.clear();
            }    
        }
        
        // Reloaded from NewConfigDao so the limit check uses the persisted size.
        mCurrentSize = NewConfigDao.getInstance().getDBStatCurrentSize();
        Log.d(TAG, "old mCurrentSize " + mCurrentSize);
        if (mNormalInfos.size() > 20)  // 超过20条正常记录时处理一次
        {
            Log.d(TAG, "mNormalInfos " + mNormalInfos.size());
            synchronized (mLock)
            {
                // Over the limit, the normal records are dropped, since the clear below runs in
                // both branches; abnormal records already copied are still written.
                if (mCurrentSize >= mMonitorConfig.dataSize*1024)
                {
                    // 当前大小已经大于总上限
                }
                else 
                {
                    // 当前大小允许存放正常的信息
                    if (null == savingInfos)
                    {
                        savingInfos = new ArrayList<DBStatInfo>(mNormalInfos);
                    }
                    else
                    {
                        savingInfos.addAll(mNormalInfos);
                    }
                }
                mNormalInfos.clear();
            }
        }
        
        if (null != savingInfos)
        {
            // Builds "|record|record...$", one entry per record, and stores it under a new key
            // with the current second, so each check adds a key instead of overwriting.
            StringBuilder optInfosBuilder = new StringBuilder();
            for (DBStatInfo statInfo : savingInfos)
            {
                optInfosBuilder.append(SPERATOR).append(statInfo.toReportString());
            }
            optInfosBuilder.append(NEW_END_TAG);
            String optInfosStr = optInfosBuilder.toString();
            if (mStatsPreferenceService.putString(EMID_Storage_DB_Monitor_Key + 
                    System.currentTimeMillis()/1000, optInfosStr))
            {
                // The stored size grows only when putString reports success, and it is counted in
                // characters of the stored string.
                mCurrentSize += optInfosStr.length();
                NewConfigDao.getInstance().setDBStatCurrentSize(mCurrentSize);
                Log.d(TAG, "new mCurrentSize " + mCurrentSize + " recordNum:" + savingInfos.size());
            } 
        }
    }

    /**
     * Reads both stored count strings before writing. When both are empty the stored data is taken
     * as cleared, so the tracked record size is reset to 0 too. Each map is written only if it
     * holds counts.
     */
    private void recordOptRstInfos()
    {
         String curRstInfosKey1 = EMID_Storage_DB_Stable_Monitor_Key + (DBStatInfo.NOPAR_ENCR + 1);
         String curRstInfosKey2 =  EMID_Storage_DB_Stable_Monitor_Key + (DBStatInfo.PAR_ENCR + 1);
         String curOptRsts = mStatsPreferenceService.getString(curRstInfosKey1); //非加密
         String curEncryOptRsts = mStatsPreferenceService.getString(curRstInfosKey2); //加密
         if (TextUtils.isEmpty(curOptRsts) && TextUtils.isEmpty(curEncryOptRsts))
        {
            // 两份结果都为空时，清空已记录的size
            mCurrentSize = 0;
            NewConfigDao.getInstance().setDBStatCurrentSize(mCurrentSize);
        }
        if (mOptRstInfos != null && mOptRstInfos.size() > 0)
        {
            recordOptRstInfos(DBStatInfo.NOPAR_ENCR, curOptRsts, mOptRstInfos);
        }
        if (mEncryOptRstInfos != null && mEncryOptRstInfos.size() > 0)
        {
            recordOptRstInfos(DBStatInfo.PAR_ENCR, curEncryOptRsts, mEncryOptRstInfos);
        }
    }
    
    /**
     * Adds the in-memory counts to the ten stored totals and writes them back as
     * "c0;c1;...;c9;<attr>;$". A stored string that splits into fewer than ten parts is ignored
     * and the totals start from zero. The map is read and cleared under the lock so no increment
     * is lost between the two.
     */
    private  void recordOptRstInfos(byte encryAttr, String curOptRsts, SparseIntArray optInfos)
    {
        int[] sumRstInfo = new int[10];
        if (!TextUtils.isEmpty(curOptRsts))
        {
            String[] curRstInfos = curOptRsts.split(END_TAG);
            // A well-formed stored string splits into 12 parts (ten counts, the attribute and
            // "$"); only the first ten are read back.
            if (curRstInfos.length >= sumRstInfo.length)
            {
                for (int i = 0; i < sumRstInfo.length; i++)
                {
                    sumRstInfo[i] = Integer.valueOf(curRstInfos[i]);
                }
            }
        }
        StringBuilder optRstBuilder = new StringBuilder();
        synchronized (mLock)
        {
            for (int i = 0; i < sumRstInfo.length; i++)
            {
                sumRstInfo[i] += optInfos.get(i);
                optRstBuilder.append(sumRstInfo[i]).append(END_TAG);
            }
            optInfos.clear();
        }
        optRstBuilder.append(encryAttr).append(END_TAG).append(NEW_END_TAG);
        String curMonitorKey = EMID_Storage_DB_Stable_Monitor_Key + (encryAttr + 1);
        mStatsPreferenceService.putString(curMonitorKey, optRstBuilder.toString());
        Log.d(TAG, "optnifos:" + optRstBuilder.toString() + " encryAttr:" + encryAttr);
    }
    
    /**
     * Maps operation type and result to a slot: query 0/1, insert 2/3, update 4/5, delete 6/7,
     * batch 8/9, with the even slot for success. Any other type gives -1, a key outside the ten
     * slots that are read back.
     */
    private int getOptRstKey(byte optType, boolean optRst)
    {
        switch (optType)
        {
            case 1:return optRst ? 0 : 1;
            case 2:return optRst ? 2 : 3;
            case 3:return optRst ? 6 : 7;
            case 4:return optRst ? 4 : 5;
            case 5:return optRst ? 8 : 9;
        }
        return -1;
    }

    /**
     * Subclasses do the real database work here; a Throwable from any of the first five is caught
     * by its wrapper and treated as failure.
     */
    protected abstract long execInsert(String tbl, ContentValues values) throws Throwable;
    protected abstract int execDelete(String tbl, String whereClause, String[] whereArgs) throws Throwable;
    protected abstract Cursor execQuery(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) throws Throwable;
    protected abstract Cursor execQuery(String sql) throws Throwable;
    protected abstract int execUpdate(String tbl, ContentValues values, String whereClause, String[] whereArgs) throws Throwable;
    protected abstract ContentProviderResult[] execApplyBatch(ArrayList<ContentProviderOperation> operations);

    /**
     * One monitored call: timings and attributes are filled by the wrapper, while table, SQL and
     * detail are set only where the wrapper chooses.
     */
    private class DBStatInfo
    {
        static final byte OPT_QUERY = 1;
        static final byte OPT_INSERT = 2;
        static final byte OPT_DELETE = 3;
        static final byte OPT_UPDATE = 4;
        static final byte OPT_BATCH = 5;

        static final byte NOPAR_ENCR = 0;
        static final byte PAR_ENCR = 1;
        long mIdent;
        byte mProcessType;
        byte mOptType;
        byte mOptRst;
        /**
         * Set in the constructor, so cost time includes nothing before the record was created.
         */
        long mStartTime;
        int mCostTime;
        String mTbName;
        String mSql;
        String mOptDetail;
        byte mEncryAttr;
        byte mThreadAttr;
        String mExtend;

        DBStatInfo(long mIdent, byte processType, byte optType, byte encryAttr)
        {
            this.mIdent = mIdent;
            this.mProcessType = processType;
            this.mOptType = optType;
            this.mEncryAttr = encryAttr;
            this.mStartTime = System.currentTimeMillis();
        }

        /**
         * Writes the fields in fixed order separated by ";": ident, process, operation, result,
         * cost, Base64 table, Base64 SQL, Base64 detail, encryption, thread, extend, then a
         * trailing ";". Empty text fields leave an empty slot, so every record has the same field
         * count.
         */
        String toReportString()
        {
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(mIdent));
            stringBuilder.append(END_TAG).append(String.valueOf(mProcessType));
            stringBuilder.append(END_TAG).append(String.valueOf(mOptType));
            stringBuilder.append(END_TAG).append(String.valueOf(mOptRst));
            stringBuilder.append(END_TAG).append(String.valueOf(mCostTime));
            stringBuilder.append(END_TAG);
            if (!TextUtils.isEmpty(mTbName))
            {
                // Flag 2 is Base64.NO_WRAP, which keeps the encoded text on one line and free of
                // the separator characters.
                stringBuilder.append(Base64.encodeToString(mTbName.getBytes(), 2));
            }
            stringBuilder.append(END_TAG);
            if (!TextUtils.isEmpty(mSql))
            {
                if (mSql.length() > 500)
                {
                    // Truncation keeps 500 characters before encoding and also overwrites the
                    // field itself.
                    mSql = mSql.substring(0, 500);
                }
                stringBuilder.append(Base64.encodeToString(mSql.getBytes(), 2));
            }
            stringBuilder.append(END_TAG);
            if (!TextUtils.isEmpty(mOptDetail))
            {
                if (mOptDetail.length() > 500)
                {
                    mOptDetail = mOptDetail.substring(0, 500);
                }
                stringBuilder.append(Base64.encodeToString(mOptDetail.getBytes(), 2));
            }
            stringBuilder.append(END_TAG).append(String.valueOf(mEncryAttr));
            stringBuilder.append(END_TAG).append(String.valueOf(mThreadAttr));
            stringBuilder.append(END_TAG);
            if (!TextUtils.isEmpty(mExtend))
            {
                if (mExtend.length() > 500)
                {
                    mExtend = mExtend.substring(0, 500);
                }
                stringBuilder.append(mExtend);
            }
            stringBuilder.append(END_TAG);
            return stringBuilder.toString();
        }
    }
}
