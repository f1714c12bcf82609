/*
 * Watches the system SMS provider and tells registered listeners whether each settled change
 * brought a new received message, a new sent message, or something else. It also caches the total
 * SMS count. The constructor starts a worker thread, and the first worker message initialises the
 * SMS database, records the newest _id and registers a content observer. The observer runs on the
 * main looper and collapses bursts of changes into one delayed message for the worker. The worker
 * compares the newest _id with the last one seen and calls the listeners. onDestry stops the
 * worker and unregisters the observer.
 */
package com.tencent.qqpimsecure.pim;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.model.SmsLog;
import com.tencent.qqpimsecure.product.ProductForTaishan;
import com.tencent.server.base.QQSecureApplication;

import java.util.ArrayList;
import java.util.List;

import meri.service.PIMService;
import meri.service.StorageService;
import meri.service.SysDBService;
import meri.util.BaseHandler;
import meri.util.SMSUtil;

public class SmsDbChangeModel {
    /**
     * Newest SMS _id seen so far. It stays 0 if initialisation fails or the table is empty, so the
     * first row seen afterwards counts as new when its _id is above 0.
     */
    private long mLastSmsDbId = 0;
    private HandlerThread mHandlerThread;
    private int mMsgCount;
    /**
     * Starts true, so the first getAllSmsCount call queries the provider.
     */
    private boolean mDirtyCount = true;
    private DBHandler mHandler = null;
    /**
     * Read and changed from callers' threads and from the worker, so every access holds this
     * list's monitor.
     */
    private List<PIMService.PimDbChanageListner> mDbChanageListners = new ArrayList<PIMService.PimDbChanageListner>();
    private static final int MSG_INIT = 1;
    private static final int MSG_DBCHANGE = 2;
    
    public SmsDbChangeModel() {
        mHandlerThread = new HandlerThread("smsdbChange_task");
        mHandlerThread.start();
        mHandler = new DBHandler(mHandlerThread.getLooper());
        // Initialisation runs later on the worker, so SMS changes made before the observer is
        // registered produce no events.
        mHandler.sendEmptyMessage(MSG_INIT);
    }
    
    public void addPimDbChanageListner(PIMService.PimDbChanageListner listener) {
        if (listener == null) {
            return;
        }
        synchronized (mDbChanageListners) {
            // Duplicates are ignored, so a listener is called once per event however many times it
            // is added.
            if (!mDbChanageListners.contains(listener)) {
                mDbChanageListners.add(listener);
            }
        }
    }

    public void removePimDbChanageListner(PIMService.PimDbChanageListner listener) {
        if (listener == null) {
            return;
        }
        synchronized (mDbChanageListners) {
            mDbChanageListners.remove(listener);
        }
    }
    
    public void onDestry() {
        // Quitting the looper discards queued messages, so a pending change event is never
        // delivered.
        mHandlerThread.quit();
        QQSecureApplication.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mSmsDatabaseObserver);
    }
    
    private class DBHandler extends Handler {
        public DBHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_INIT:
                    // If initialisation fails, the last _id stays 0, but the observer is still
                    // registered below.
                    boolean success = ProductForTaishan.initSmsDb();
                    if (success) {
                        SmsLog smsLog = getLatestMsg();
                        if (smsLog != null) {
                            mLastSmsDbId = smsLog.id;
                        }
                    }
                    try { 
                        // Any registration error is swallowed, and afterwards no change events
                        // arrive.
                        QQSecureApplication.getContext().getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mSmsDatabaseObserver);
                    } catch (Exception e) {
                    }
                    break;
                case MSG_DBCHANGE:
                    SmsLog smsLog = getLatestMsg();
                    boolean newmsg = false;
                    if (smsLog != null) {
                        // A change counts as new only when the newest _id is higher than the last
                        // one seen. Otherwise listeners get onOtherSmsDbEvent.
                        if (mLastSmsDbId != smsLog.id){
                            // Example: last seen 10, newest now 12, so the message is new and the
                            // count is marked dirty. If newest is now 8 after deletions, it is not
                            // new, but the _id drops to 8 and the count is still marked dirty. If
                            // newest is still 10, listeners get onOtherSmsDbEvent and the cached
                            // count is kept.
                            newmsg = smsLog.id > mLastSmsDbId;
                            mLastSmsDbId = smsLog.id;
                            mDirtyCount = true;
                        }
                    }
                    // Listeners run on the worker thread while this lock is held. A listener that
                    // adds or removes listeners from inside its callback changes the list during
                    // iteration.
                    synchronized (mDbChanageListners) {
                        synchronized (mDbChanageListners) {
                            for (PIMService.PimDbChanageListner listener : mDbChanageListners) {
                                if (newmsg) {
                                    // type 1 is an inbox (received) message
                                    if (smsLog.getType() == 1) {
                                        listener.onNewReceiveSmsEvent(smsLog);
                                    } else {
                                        listener.onNewSendSmsEvent(smsLog);
                                    }
                                } else {
                                    listener.onOtherSmsDbEvent();
                                }
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
      
    private SmsLog getLatestMsg() {
        StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
        SysDBService dbService = storageService.getSysDBService();
        // The sort order limits the result to the single row with the highest _id. A null cursor
        // gives null.
        Cursor smsCur = dbService.query(android.provider.Telephony.Sms.CONTENT_URI,
                null, null, null, "_id DESC LIMIT 1");
        SmsLog smsLog = null;
        
        if (smsCur != null) {
            smsLog = SMSUtil.getLogFromCursor(smsCur, true);
        }
        return smsLog;
    }
    
    private ContentObserver mSmsDatabaseObserver = new ContentObserver(new BaseHandler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes this process reports as its own are ignored. Removing the pending message
            // before posting a new one means a burst of changes less than 200 ms apart produces
            // one event, 200 ms after the last change.
            if (!selfChange) {
                mHandler.removeMessages(MSG_DBCHANGE);
                mHandler.sendEmptyMessageDelayed(MSG_DBCHANGE, 200);
            }
        }
    };

    /**
     * Runs on the caller's thread, while the dirty flag is set on the worker thread.
     */
    public int getAllSmsCount() {
        // Only a change of the latest message marks the count dirty. Other changes keep the cached value.
        if (mDirtyCount) {
            mMsgCount = getAllcount();
            mDirtyCount = false;
        }
        return mMsgCount;
    }
    
    /**
     * Counts rows by querying only the _id column. A null cursor or any exception gives 0, and the
     * cursor is closed in every case.
     */
    private int getAllcount() {
        Cursor cursor = null;
        int count = 0;
        try {
            StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
            SysDBService dbService = storageService.getSysDBService();
            cursor = dbService.query(SMSUtil.URI_SMS,
                    new String[] { "_id" }, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
