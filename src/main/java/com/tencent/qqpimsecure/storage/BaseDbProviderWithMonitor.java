/*
 * Closes a content provider's database after it sits idle. Callers bracket each operation with
 * markOptStart and markOptEnd, which update the last-use time and the set of running operation
 * types. Each markOptEnd schedules a check on the main looper 30 seconds later. That check calls
 * canClose and, if it agrees, posts the subclass's close() to the handler from
 * BasePiApplication.getThreadHandler().
 */
package com.tencent.qqpimsecure.storage;

import android.content.ContentProvider;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.server.base.BasePiApplication;

import java.util.HashSet;

import pelmelix.common.utils.Log;

//(event：开始读写操作； event： 操作完成）   timer： 销毁数据库链接（降低内存）
public abstract class BaseDbProviderWithMonitor extends ContentProvider {
    public static final String TAG = "BaseDbProviderWithMonitor"; 
    
    private static final int MSG_CHECK_DBSOURCE = 1; 
    
    public final static int OP_DELETE = 1;
    public final static int OP_INSERT = 2;
    public final static int OP_QUERY = 3;
    public final static int OP_UPDATE = 4;
    public final static int OP_BATCH = 5;
    
    private long mLastUseDbTime;    
    /**
     * Holds operation types, not counts: two overlapping OP_QUERY calls share one entry, and the
     * first markOptEnd(OP_QUERY) removes it.
     */
    private HashSet<Integer> mNowOpts = new HashSet<Integer>();
    
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_DBSOURCE) {
                if (canClose()) {
                    BasePiApplication.getThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "try close db " + getClass().getSimpleName());
                            close();
                        }
                    });
                }
            }
        }   
    };
    
    public void markOptStart(int opt) {
        // Cancels queued checks so that a check scheduled by an earlier markOptEnd cannot close
        // the database while it is in use.
        mHandler.removeMessages(MSG_CHECK_DBSOURCE);
        
        mLastUseDbTime = System.currentTimeMillis();
        mNowOpts.add(opt);
        Log.i(TAG, "markOptStart opt = " + opt + " provider = " + getClass().getSimpleName());
    }
    
    public void markOptEnd(int opt) {
        mLastUseDbTime = System.currentTimeMillis();
        mNowOpts.remove(opt);
        
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_DBSOURCE, 30000);
        Log.i(TAG, "markOptEnd opt = " + opt + " provider = " + getClass().getSimpleName());
    }
    
    public abstract void close(); 
    public boolean canClose() {
        long timeCost = System.currentTimeMillis() - mLastUseDbTime;
        Log.i(TAG, "checkcanClose timecost = " + timeCost + " provider = " + getClass().getSimpleName());       
        
        // mLastUseDbTime > 0 keeps a provider that never marked an operation from closing; the
        // 30-second idle gap and an empty operation set must both hold as well.
        if (mLastUseDbTime > 0 && System.currentTimeMillis() - mLastUseDbTime > 30000 && mNowOpts.isEmpty()) {
            return true;
        }   
        
        return false;   
    }
}
