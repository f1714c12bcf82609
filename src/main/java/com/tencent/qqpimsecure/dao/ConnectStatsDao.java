/*
 * Keeps per-day network connection statistics in the "day_conn_info" table, one row per yyyy-MM-dd
 * date, and reports finished days. The result callbacks queue ErrorInfo records under LOCK and
 * restart a 10-second main-looper timer. When the timer fires, the batch is drained and tallied on
 * a thread-pool task into today's StatsItem, which is read, changed and written back while holding
 * the instance monitor; onBoot counts boots the same way. onBeforeDataReport sends every earlier
 * day's row out and rewrites the table so only today's row is left, and moveTodayDataToXdm hands
 * today's row to the daemon as key:value strings. Permission-denied results on some channels also
 * drive a consecutive-denial counter, action reports and a guide prompt.
 */
package com.tencent.qqpimsecure.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.meri.service.daemon.MeriDaemon;
import com.meri.service.feature.FeatureTunnel;
import com.meri.ui.guide.xiaomi.GuideXiaomiUtil;
import com.tencent.server.base.QQSecureApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import meri.service.DBService;
import meri.service.StorageService;
import meri.service.ThreadPoolManager;
import meri.service.phoneinfo.SystemInfoService;
import meri.service.rqd.IRQD;
import meri.util.FLog;
import meri.util.FeatureUtil;
import meri.util.ProductAdapter;
import meri.util.QDebugToast;

import pelmelix.common.module.sdknetpool.httpnetwork.ESharkCode;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.PhoneInfoUtil;

/**
 * Each instance opens its own DBService handle in the constructor; the DB helpers below close that
 * handle after each operation.
 */
public class ConnectStatsDao {
	private static ConnectStatsDao mInstance = null;

	/**
	 * Creates one shared instance on first use, with a second null check under the class lock so
	 * two threads racing here build only one.
	 */
	public static ConnectStatsDao getInstance() {
		if (mInstance == null) {
			synchronized (ConnectStatsDao.class) {
				if (mInstance == null) {
					mInstance = new ConnectStatsDao();
				}
			}
		}
		return mInstance;
	}

	private static final String TAG = "ConnectStatsDao";
	private DBService mDbService;

	public ConnectStatsDao() {
		// Host service 9 is cast to StorageService, and the "MeriExtProvider" database is used for
		// every table access in this class.
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mDbService = storageService.getDBService("MeriExtProvider");
	}

	/**
	 * Inserts every column except _id, then closes the handle; returns true only for a positive
	 * row id.
	 */
	private boolean addItem(StatsItem item) {
		long rowId = mDbService.insert("day_conn_info", getContentValues(item));
		mDbService.close();
		return rowId > 0;
	}

	/**
	 * A null date returns false without touching the database; otherwise true if at least one row
	 * with that date was removed.
	 */
	public boolean deleteItem(String date) {
		if (date == null) {
			return false;
		}
		String UPDATE_WHERECAUSE = "date=?";
		int count = mDbService.delete("day_conn_info", UPDATE_WHERECAUSE, new String[] { date });
		mDbService.close();
		return count > 0;
	}

	/**
	 * Upsert keyed on mDate: a lookup followed by an insert or update. The two steps are not
	 * atomic on their own, so the callers in this class run it inside synchronized (this) to stop
	 * two writers from both inserting a row for the same date.
	 */
	private boolean updateOrAddItem(StatsItem item) {
		if (item == null) {
			return false;
		}
		StatsItem itemTemp = getItem(item.mDate);
		if (null == itemTemp) { //如果数据库中不存在，则插入
			return addItem(item);
		} else {
			return realUpdateItem(item);
		}
	}

	/**
	 * Overwrites every stored column of the rows whose date equals item.mDate; a null date updates
	 * nothing and returns false.
	 */
	private boolean realUpdateItem(StatsItem item) {
		if (item == null) {
			return false;
		}
		if (item.mDate != null) {
			String UPDATE_WHERECAUSE = "date=?";
			int count = 0;
			count = mDbService.update("day_conn_info", getContentValues(item), UPDATE_WHERECAUSE, new String[] { item.mDate });
			mDbService.close();
			return (count > 0);
		}
		return false;
	}

	/**
	 * Returns the first row for the date, or null when there is none, the date is null or the
	 * query throws; the cursor is closed in finally in every case.
	 */
	private StatsItem getItem(String date) {
		if (null == date) {
			return null;
		}
		StatsItem item = null;
		Cursor cursor = null;
		try {
			// Only the first matching row is read. Because updateOrAddItem inserts only when no
			// row matches, at most one row per date is expected.
			cursor = mDbService.query("day_conn_info", null, String.format("%s='%s'", "date", date), null, null);
			if (cursor != null && cursor.moveToNext()) {
				item = getItem(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getItem() exception: " + e.toString());
		} finally {
			if (null != cursor) { //关闭游标
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * The column order here must match the fixed indices in getItem(Cursor): _id is 0, date is 1
	 * and ht_f is 18. Inserting a column in the middle shifts every later index.
	 */
	private static final String COLUMNS = String.format("%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s", "_id", "date", "b_s", "s_s", "f_s", "e_s", "nn_s", "wa_s", "nur_s", "ff_jam", "ff_rsa", "ff_guid", "tcp_s", "tcp_f", "tcp_ff", "fp_s", "fp_f", "ht_s", "ht_f");

	/**
	 * Rows come back newest first, because yyyy-MM-dd strings sort in calendar order. The result
	 * is never null: it is empty when there are no rows, and if the query or a row read throws, it
	 * holds only the rows read before the failure.
	 */
	public List<StatsItem> getAllItem() {
		List<StatsItem> items = new ArrayList<StatsItem>();
		Cursor cursor = null;
		try {
			cursor = mDbService.query("SELECT " + COLUMNS + " FROM " + "day_conn_info" + " order by " + "date" + " desc");
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					items.add(getItem(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllItem() exception: " + e.toString());
		} finally {
			if (null != cursor) { //关闭游标
				cursor.close();
			}
			mDbService.close();
		}
		return items;
	}

	/**
	 * Deletes every row, whatever its date.
	 */
	public void clear() {
		mDbService.delete("day_conn_info", null, null);
		mDbService.close();
	}

	/**
	 * Reads by column position, so it relies on the order used in COLUMNS; index 0 (_id) is
	 * skipped.
	 */
	private static StatsItem getItem(Cursor cursor) throws Exception {
		StatsItem item = new StatsItem();
		item.mDate = cursor.getString(1);
		item.mBootTimes = cursor.getInt(2);
		item.mSucTimes = cursor.getInt(3);
		item.mFailTimes = cursor.getInt(4);
		// e_s holds the comma-joined "cmd:code" text written by getErrCodesStr, and setErrCodes
		// parses it back into the list.
		item.setErrCodes(cursor.getString(5));
		item.mNoConnectTimes = cursor.getInt(6);
		item.mNeedWifiApproveTimes = cursor.getInt(7);
		item.mNetworkUnreachableTimes = cursor.getInt(8);
		item.mFailForJamTimes = cursor.getInt(9);
		item.mFailForRsaTimes = cursor.getInt(10);
		item.mFailForGuidTimes = cursor.getInt(11);
		item.mTcpSucTimes = cursor.getInt(12);
		item.mTcpFailTimes = cursor.getInt(13);
		item.mTcpFailForFPTimes = cursor.getInt(14);
		item.mFPSucTimes = cursor.getInt(15);
		item.mFPFailTimes = cursor.getInt(16);
		item.mHttpSucTimes = cursor.getInt(17);
		item.mHttpFailTimes = cursor.getInt(18);

		return item;
	}

	/**
	 * _id is left out, so an update through these values never changes a row's id.
	 */
	private static ContentValues getContentValues(StatsItem item) {
		ContentValues values = new ContentValues();
		values.put("date", item.mDate);
		values.put("b_s", item.mBootTimes);
		values.put("s_s", item.mSucTimes);
		values.put("f_s", item.mFailTimes);
		values.put("e_s", item.getErrCodesStr());
		values.put("nn_s", item.mNoConnectTimes);
		values.put("wa_s", item.mNeedWifiApproveTimes);
		values.put("nur_s", item.mNetworkUnreachableTimes);
		values.put("ff_jam", item.mFailForJamTimes);
		values.put("ff_rsa", item.mFailForRsaTimes);
		values.put("ff_guid", item.mFailForGuidTimes);
		values.put("tcp_s", item.mTcpSucTimes);
		values.put("tcp_f", item.mTcpFailTimes);
		values.put("tcp_ff", item.mTcpFailForFPTimes);
		values.put("fp_s", item.mFPSucTimes);
		values.put("fp_f", item.mFPFailTimes);
		values.put("ht_s", item.mHttpSucTimes);
		values.put("ht_f", item.mHttpFailTimes);

		return values;
	}

	/**
	 * One network result: the command id, the return code (0 means success in the tallying code)
	 * and the channel it came from. onConnnect results use CHANNEL_BOTH.
	 */
	public static class ErrorInfo {
		private static final int CHANNEL_BOTH = 0;
		private static final int CHANNEL_TCP = 1;
		private static final int CHANNEL_HTTP = 2;

		private int mCmdId = 0;
		private int mErrCode = 0;
		private int mChannel = CHANNEL_BOTH;

		private ErrorInfo(int cmdId, int errCode, int channel) {
			mCmdId = cmdId;
			mErrCode = errCode;
			mChannel = channel;
		}

		/**
		 * Parses the "cmd:code" form made by toString. For example "12:-17" gives cmd 12 and code
		 * -17. Text that does not split into exactly two parts, or is not numeric, is logged or
		 * ignored and leaves 0:0. The channel always stays CHANNEL_BOTH, because the text form
		 * does not carry it.
		 */
		private ErrorInfo(String str) {
			if (str == null) {
				return;
			}
			try {
				String items[] = str.split(":");
				if (items != null) {
					if (items.length == 2) {
						mCmdId = Integer.valueOf(items[0]);
						mErrCode = Integer.valueOf(items[1]);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "ErrorInfo exception: " + e);
			}
		}

		@Override
		public String toString() {
			// The channel is not written, so a stored ErrorInfo read back from the database loses
			// it.
			return "" + mCmdId + ":" + mErrCode;
		}

	}

	/**
	 * Counters for one date. The KEY_ constants are the report keys that toKV maps each field to;
	 * they are separate from the database column names.
	 */
	public static class StatsItem {
		private static final String KEY_DATE = "B30";
		private static final String KEY_BOOT_TIMES = "B31";
		private static final String KEY_SUC_TIMES = "B32";
		private static final String KEY_FAIL_TIMES = "B33";
		private static final String KEY_ERRCODES = "B34";
		private static final String KEY_NOCONN_TIMES = "B35";
		private static final String KEY_FAIL_FOR_JAM_TIMES = "B36";
		private static final String KEY_FAIL_FOR_RSA_TIMES = "B37";
		private static final String KEY_FAIL_FOR_GUID_TIMES = "B38";
		private static final String KEY_NEED_WIFI_APPROVE_TIMES = "B39";
		private static final String KEY_NETWORK_UNREACHABLE_TIMES = "B3A";
		private static final String KEY_TCP_SUCC_TIMES = "B40";
		private static final String KEY_TCP_FAIL_TIMES = "B41";
		private static final String KEY_TCP_FAIL_FOR_FP_TIMES = "B42";
		private static final String KEY_TCP_FP_SUCC_TIMES = "B45";
		private static final String KEY_TCP_FP_FAIL_TIMES = "B46";
		private static final String KEY_HTTP_SUCC_TIMES = "B50";
		private static final String KEY_HTTP_FAIL_TIMES = "B51";

		public String mDate = "";
		public int mBootTimes = 0;
		public int mSucTimes = 0;
		public int mFailTimes = 0;
		/**
		 * The tally adds only failures left unclassified by the RSA and GUID checks, and stops
		 * adding once the list holds MAX_ERRCODE_COUNT entries.
		 */
		public List<ErrorInfo> mErrCodes = new ArrayList<ErrorInfo>();
		public int mNoConnectTimes = 0; //不能连接统计次数
		public int mNeedWifiApproveTimes = 0; //需要验证wifi
		public int mNetworkUnreachableTimes = 0; //网络不可达
		public int mFailForRsaTimes = 0; //非不能连接中由RSA错引起的失败次数
		public int mFailForGuidTimes = 0; //非不能连接中由GUID错误引起的失败次数
		public int mFailForJamTimes = 0; //非不能连接中由jam错误码(-17/-18)引起的失败次数
		public int mTcpSucTimes = 0;
		public int mTcpFailTimes = 0;
		public int mTcpFailForFPTimes = 0; //因为远端FP原因引起的失败次数
		public int mFPSucTimes = 0;
		public int mFPFailTimes = 0;
		public int mHttpSucTimes = 0;
		public int mHttpFailTimes = 0;

		@Override
		public String toString() {
			String str = " \n-------------- StatsItem ------------------- \n" + "mDate: " + mDate + " \n" + "mBootTimes: " + mBootTimes + " \n" + "mSucTimes: " + mSucTimes + " \n" + "mFailTimes: " + mFailTimes + " \n" + "mNoConnectTimes: " + mNoConnectTimes + " \n" + "mNeedWifiApproveTimes: " + mNeedWifiApproveTimes + " \n" + "mNetworkUnreachableTimes: " + mNetworkUnreachableTimes + " \n" + "mFailForJamTimes: " + mFailForJamTimes + " \n" + "mFailForRsaTimes: " + mFailForRsaTimes + " \n" + "mFailForGuidTimes: " + mFailForGuidTimes + " \n" + "mTcpSucTimes: " + mTcpSucTimes + " \n" + "mTcpFailTimes: " + mTcpFailTimes + " \n" + "mTcpFailForFPTimes: " + mTcpFailForFPTimes + " \n" + "mFPSucTimes: " + mFPSucTimes + " \n" + "mFPFailTimes: " + mFPFailTimes + " \n" + "mHttpSucTimes: " + mHttpSucTimes + " \n" + "mHttpFailTimes: " + mHttpFailTimes + " \n" + "mErrCodes: " + getErrCodesStr() + " \n" + "-------------------------------------------";
			return str;
		}

		/**
		 * Joins the entries with SPLIT_FLAG_1. For example, entries 12:-17 and 997:5 give
		 * "12:-17,997:5", and an empty list gives "".
		 */
		public String getErrCodesStr() {
			StringBuilder sb = new StringBuilder();
			int size = mErrCodes.size();
			for (int i = 0; i < size; i++) {
				sb.append(mErrCodes.get(i));
				if (i < size - 1) {
					sb.append(SPLIT_FLAG_1);
				}
			}
			return sb.toString();
		}

		/**
		 * Null or empty text clears the list. Every comma-separated piece becomes an entry,
		 * because ErrorInfo(String) catches its own parse errors; a malformed piece is stored as
		 * 0:0 rather than skipped.
		 */
		public void setErrCodes(String errCodesStr) {
			if (TextUtils.isEmpty(errCodesStr)) {
				mErrCodes.clear();
				return;
			}
			String arr[] = errCodesStr.split(SPLIT_FLAG_1);
			mErrCodes.clear();
			for (String str : arr) {
				try {
					mErrCodes.add(new ErrorInfo(str));
				} catch (Exception e) {
					Log.e(TAG, "setErrCodes exception: " + e.toString());
				}

			}
		}

		/**
		 * Builds the string map used both for the daily report and for moveTodayDataToXdm, with
		 * every number converted to its decimal text.
		 */
		private HashMap<String, String> toKV() {
			HashMap<String, String> ret = new HashMap<String, String>();
			ret.put(KEY_DATE, mDate);
			ret.put(KEY_BOOT_TIMES, String.valueOf(mBootTimes));
			ret.put(KEY_SUC_TIMES, String.valueOf(mSucTimes));
			ret.put(KEY_FAIL_TIMES, String.valueOf(mFailTimes));
			ret.put(KEY_ERRCODES, getErrCodesStr());
			ret.put(KEY_NOCONN_TIMES, String.valueOf(mNoConnectTimes));
			ret.put(KEY_NEED_WIFI_APPROVE_TIMES, String.valueOf(mNeedWifiApproveTimes));
			ret.put(KEY_NETWORK_UNREACHABLE_TIMES, String.valueOf(mNetworkUnreachableTimes));
			ret.put(KEY_FAIL_FOR_JAM_TIMES, String.valueOf(mFailForJamTimes));
			ret.put(KEY_FAIL_FOR_RSA_TIMES, String.valueOf(mFailForRsaTimes));
			ret.put(KEY_FAIL_FOR_GUID_TIMES, String.valueOf(mFailForGuidTimes));
			ret.put(KEY_TCP_SUCC_TIMES, String.valueOf(mTcpSucTimes));
			ret.put(KEY_TCP_FAIL_TIMES, String.valueOf(mTcpFailTimes));
			ret.put(KEY_TCP_FAIL_FOR_FP_TIMES, String.valueOf(mTcpFailForFPTimes));
			ret.put(KEY_TCP_FP_SUCC_TIMES, String.valueOf(mFPSucTimes));
			ret.put(KEY_TCP_FP_FAIL_TIMES, String.valueOf(mFPFailTimes));
			ret.put(KEY_HTTP_SUCC_TIMES, String.valueOf(mHttpSucTimes));
			ret.put(KEY_HTTP_FAIL_TIMES, String.valueOf(mHttpFailTimes));

			return ret;
		}

	}

	private static final int MSG_ON_CONNECT = 1;
	/**
	 * Upper bound on how many error codes one day's row keeps.
	 */
	private static final int MAX_ERRCODE_COUNT = 15;
	/**
	 * Pending results not yet tallied; it is read and written only while holding LOCK, from the
	 * callbacks and from the handler.
	 */
	private ArrayList<ErrorInfo> mErrcodeList = new ArrayList<ErrorInfo>();
	private final Object LOCK = new Object();
	/**
	 * The handler runs on the main looper, so the message only snapshots the queue; the database
	 * work is moved to a thread-pool task.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
				case MSG_ON_CONNECT: {
					// The queue is copied and cleared under LOCK, so callbacks can keep adding
					// results while this batch is tallied, and no result is counted twice.
					final List<ErrorInfo> errCodes = new ArrayList<ErrorInfo>();
					synchronized (LOCK) {
						errCodes.addAll(mErrcodeList);
						mErrcodeList.clear();
					}
					// Host service 4 is cast to ThreadPoolManager.
					ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
					tpm.addTask(new Runnable() {

						@Override
						public void run() {
							// Holding the instance monitor keeps this read-modify-write of today's
							// row from interleaving with onBoot's task or with the synchronized
							// report methods.
							synchronized (ConnectStatsDao.this) {

								String date = getDate();

								StatsItem item = getItem(date);
								if (item == null) {
									item = new StatsItem();
									item.mDate = date;
								}
								for (ErrorInfo errInfo : errCodes) {
									if (errInfo == null) {
										continue;
									}
									try {
										// A failure in the permission handling is only logged, so
										// the result is still counted.
										handlePermissionDenied(errInfo);
									} catch (Exception e) {
										Log.w(TAG, "handlePermissionDenied: " + e, e);
									}

									// Three flags exclude a failure from the per-channel failure
									// counts: no-connect for -220000, needing wifi approval for
									// -160000, and unreachable for -450000 or -540000.
									int networkCode = ESharkCode.filterNetworkCode(errInfo.mErrCode);
									final boolean isNoConnect = (networkCode == -220000);
									final boolean isNeedWifiApprove = (networkCode == -160000);
									final boolean isNetworkUnreachable = (networkCode == -450000) || (networkCode == -540000);

									// TCP results: code 0 counts as a success. A failure is
									// counted only when none of the three flags is set, and a
									// special code of -700000000 also adds to mTcpFailForFPTimes.
									if (errInfo.mChannel == ErrorInfo.CHANNEL_TCP) {
										if (errInfo.mErrCode == 0) {
											item.mTcpSucTimes++;
										} else {

											if (!isNoConnect && !isNeedWifiApprove && !isNetworkUnreachable) {
												item.mTcpFailTimes++;
												int specialCode = ESharkCode.filterSpecialCode(errInfo.mErrCode);
												if (specialCode == -700000000) {
													item.mTcpFailForFPTimes++;
												}
											}

										}
									} else if (errInfo.mChannel == ErrorInfo.CHANNEL_HTTP) {
										// HTTP results use the same rule, without any sub-count.
										if (errInfo.mErrCode == 0) {
											item.mHttpSucTimes++;
										} else {
											if (!isNoConnect && !isNeedWifiApprove && !isNetworkUnreachable) {
												item.mHttpFailTimes++;
											}
										}
									} else {

										// Combined-channel results with cmd 997 also feed the FP
										// counters. Every combined result, including 997, then
										// falls through to the general counters below.
										if (997 == errInfo.mCmdId) {
											if (errInfo.mErrCode == 0) {
												item.mFPSucTimes++;
											} else {
												if (!isNoConnect && !isNeedWifiApprove && !isNetworkUnreachable) {
													item.mFPFailTimes++;
												}
											}
										}

										// For example, a code whose network part is -220000 adds
										// one to both mNoConnectTimes and mFailTimes and nothing
										// else. Any other failure that is not wifi approval adds
										// to mFailTimes, may add to the unreachable count, and is
										// then classed as RSA or GUID by its special code. Failing
										// both, a -17 or -18 normal code also adds to the jam
										// count, and the code is kept in mErrCodes.
										if (errInfo.mErrCode == 0) {
											item.mSucTimes++;
										} else {
											if (isNoConnect) {
												item.mNoConnectTimes++;
												item.mFailTimes++;
											} else if (isNeedWifiApprove) {
												item.mNeedWifiApproveTimes++;
												item.mFailTimes++;
											} else {
												item.mFailTimes++;
												if (isNetworkUnreachable) {
													item.mNetworkUnreachableTimes++;
												}
												int specialCode = ESharkCode.filterSpecialCode(errInfo.mErrCode);
												if (specialCode == -900000000) {
													item.mFailForRsaTimes++;
												} else if (specialCode == -800000000) {
													item.mFailForGuidTimes++;
												} else {
													int normalCode = ESharkCode.filterNormalCode(errInfo.mErrCode);
													if (normalCode == -17 || normalCode == -18) {
														item.mFailForJamTimes++;
													}
													//错误码最多存储15条
													if (item.mErrCodes.size() < MAX_ERRCODE_COUNT) {
														item.mErrCodes.add(errInfo);
													}
												}
											}
										}
									}
								}

								// One write per batch, however many results it held; the return
								// value is ignored.
								updateOrAddItem(item);
							}
						}
					}, "ConnectStatsDao onConnnect");
				}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Separator between entries in the stored e_s text.
	 */
	private static final String SPLIT_FLAG_1 = ",";
	private static final String SPLIT_FLAG_2 = ":";
	/**
	 * Number of consecutive denials at which both the denial report and the recovery report start
	 * to apply.
	 */
	private static final int N = 5;
	private static final int TIPS_INTERVAL_IN_DAYS = 7;
	private static final int EMID_Secure_Dennied_Connect_Java = 261121;
	private static final int EMID_Secure_Dennied_Connect_To_Allow_Java = 261122;
	private static final int EMID_Secure_Dennied_Connect_C = 261123;
	private static final int EMID_Secure_Dennied_Connect_To_Allow_C = 261124;
	/**
	 * Name of a file under the app's files directory; writeActionStatsForC appends ids to it.
	 */
	private static final String SHARK_PERMISSION_DENIED_ACTION_STATS_FOR_C = "s_pd_as_4_c.dat";
	/**
	 * Appends stop once the file has reached 8 KB.
	 */
	private static final int ACTION_STATS_FOR_C_FILE_SIZE_LIMIT = 8 * 1024;
	/**
	 * onBoot calls that come within 20 seconds of the last recorded one are dropped.
	 */
	private static final long MIN_RECORD_INTERVAL = 20000L;
	/**
	 * Starting at -1 lets the first onBoot pass, because the difference from the current time is
	 * far over the interval.
	 */
	private long mLastOnBootTime = -1L;

	/**
	 * Formats the current time in the default time zone as yyyy-MM-dd. On any failure it returns
	 * "", so counters are then stored under an empty date rather than lost.
	 */
	private static String getDate() {
		String date = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
		} catch (Throwable e) {
			Log.e(TAG, "getDate exception: " + e.toString());
		}

		return date == null ? "" : date;
	}

	/**
	 * Math.abs means a clock set backwards still counts as distance from the last call. The
	 * timestamp is set before the task runs, so a dropped call never counts.
	 */
	public void onBoot() {
		FLog.cn(TAG, "[conn_stats]onBoot");
		if (Math.abs(System.currentTimeMillis() - mLastOnBootTime) < MIN_RECORD_INTERVAL) {
			return;
		}
		mLastOnBootTime = System.currentTimeMillis();
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tpm.addTask(new Runnable() {

			@Override
			public void run() {
				synchronized (ConnectStatsDao.this) {
					String date = getDate();
					StatsItem item = getItem(date);
					if (item == null) {
						item = new StatsItem();
						item.mDate = date;
					}
					item.mBootTimes++;
					updateOrAddItem(item);
				}
			}
		}, "ConnectStatsDao onBoot");
	}

	/**
	 * Command ids above 10000 have 10000 taken off, so 10997 is counted as 997. Each call cancels
	 * and re-posts the message, so results arriving less than 10 seconds apart keep postponing the
	 * tally until a 10-second gap.
	 */
	public void onConnnect(int cmdId, int retCode) {
		//过滤掉通道cmd
		if (cmdId > 10000) {
			cmdId -= 10000;
		}
		FLog.cn(TAG, "[conn_stats]onConnnect, csCmdId = " + cmdId + ", retCode = " + retCode);
		synchronized (LOCK) {
			mErrcodeList.add(new ErrorInfo(cmdId, retCode, ErrorInfo.CHANNEL_BOTH));
		}
		mHandler.removeMessages(MSG_ON_CONNECT);
		mHandler.sendEmptyMessageDelayed(MSG_ON_CONNECT, 10000);
	}

	public void onTcpResult(int cmdId, int retCode) {
		//过滤掉通道cmd
		if (cmdId > 10000) {
			cmdId -= 10000;
		}

		// On the TCP channel only, command 999 is logged and never queued.
		if (cmdId == 999) {
			FLog.cn(TAG, "[conn_stats]                 onTcpResult(heart_beat), csCmdId = " + cmdId + ", retCode = " + retCode);
			return;
		}
		FLog.cn(TAG, "[conn_stats]                 onTcpResult, csCmdId = " + cmdId + ", retCode = " + retCode);
		synchronized (LOCK) {
			mErrcodeList.add(new ErrorInfo(cmdId, retCode, ErrorInfo.CHANNEL_TCP));
		}
		mHandler.removeMessages(MSG_ON_CONNECT);
		mHandler.sendEmptyMessageDelayed(MSG_ON_CONNECT, 10000);
	}

	/**
	 * Same as onConnnect, but tagged with CHANNEL_HTTP so the tally counts it in the HTTP
	 * counters.
	 */
	public void onHttpResult(int cmdId, int retCode) {
		//过滤掉通道cmd
		if (cmdId > 10000) {
			cmdId -= 10000;
		}
		FLog.cn(TAG, "[conn_stats]                 onHttpResult, csCmdId = " + cmdId + ", retCode = " + retCode);
		synchronized (LOCK) {
			mErrcodeList.add(new ErrorInfo(cmdId, retCode, ErrorInfo.CHANNEL_HTTP));
		}
		mHandler.removeMessages(MSG_ON_CONNECT);
		mHandler.sendEmptyMessageDelayed(MSG_ON_CONNECT, 10000);
	}

	/**
	 * When the table is empty it returns at once, without the later getGuidInSd call. When only
	 * today's row exists, nothing is reported and the table is left as it is. Otherwise each
	 * earlier day is reported through host service 6 under id 65539, and the table is rebuilt so
	 * only today's row remains.
	 */
	public synchronized void onBeforeDataReport() {
		FLog.cn(TAG, "[conn_stats]onBeforeDataReport");
		String today = getDate();
		StatsItem todayItem = null;
		List<StatsItem> items = getAllItem();
		if (items.size() <= 0) {
			FLog.cn(TAG, "[conn_stats]no records");
			return;
		}
		Iterator<StatsItem> it = items.iterator();
		while (it.hasNext()) {
			StatsItem item = it.next();
			if (item.mDate != null && item.mDate.equals(today)) {
				FLog.cn(TAG, "[conn_stats]found today's record: " + item);
				todayItem = item;
				// Today's row is taken out of the list, so it is never reported while the day is
				// still being counted.
				it.remove();
				break;
			}
		}
		if (items.size() > 0) {
			FLog.cn(TAG, "[conn_stats]records before today: " + items.size());
			for (StatsItem item : items) {
				FLog.cn(TAG, "[conn_stats]report: " + item);
				IRQD rqd = (IRQD) ServiceCenter.getHostUseService(6);
				rqd.reportDayConnectStats(65539, item.toKV());
			}
			// Clearing and re-adding happen under the instance monitor, so a tally task cannot
			// write today's row while the table is briefly empty.
			clear();
			if (todayItem != null) {
				FLog.cn(TAG, "[conn_stats]readd today's record if exists: " + todayItem);
				addItem(todayItem);
			} else {
				FLog.cn(TAG, "[conn_stats]readd today's record if exists: none");
			}
		}

		// Runs whenever the table held at least one row, whether or not anything was reported.
		SharkDao.getInstance().getGuidInSd(2, false);
	}

	/**
	 * Read-only toward the table. It returns at once when ProductAdapter.isSingleProduct() is
	 * true. Otherwise it turns today's toKV map into "key:value" strings, for example "B31:3" for
	 * three boots, and saves them under feature id 261402. The strings follow HashMap order, so
	 * their order is unspecified.
	 */
	public synchronized void moveTodayDataToXdm() {
		if (ProductAdapter.isSingleProduct()) {
			return;
		}
		Log.i("J-DEMON", "[reportSharkNetStatus]start");
		String today = getDate();
		StatsItem todayItem = null;
		List<StatsItem> items = getAllItem();
		if (items.size() <= 0) {
			Log.i("J-DEMON", "[reportSharkNetStatus]no records");
			return;
		}
		Iterator<StatsItem> it = items.iterator();
		while (it.hasNext()) {
			StatsItem item = it.next();
			if (item.mDate != null && item.mDate.equals(today)) {
				todayItem = item;
				break;
			}
		}
		if (todayItem != null) {
			ArrayList<String> statusInfo = new ArrayList<String>();
			HashMap<String, String> itemMap = todayItem.toKV();
			Iterator<Map.Entry<String, String>> eIt = itemMap.entrySet().iterator();
			while (eIt.hasNext()) {
				Map.Entry<String, String> one = eIt.next();
				statusInfo.add("" + one.getKey() + ":" + one.getValue());
			}
			String value = FeatureTunnel.stringListToString(statusInfo);
			MeriDaemon.saveFeatureByXdm(261402, value);
			Log.i("J-DEMON", "[reportSharkNetStatus]found today's record: " + value);
		} else {
			Log.i("J-DEMON", "[reportSharkNetStatus]no records");
		}
	}

	/**
	 * 处理权限被拒的错误码
	 */
	private synchronized void handlePermissionDenied(ErrorInfo errInfo) {
		//只处理 tcp 通道上 cmdid=997 的结果和 http 通道的结果
		boolean isTcpFP = ((errInfo.mCmdId == 997) && (errInfo.mChannel == ErrorInfo.CHANNEL_TCP));
		// The stored ErrorInfo from onConnnect carries CHANNEL_BOTH, so only results reported
		// through onTcpResult or onHttpResult can pass this filter.
		boolean isHttp = (errInfo.mChannel == ErrorInfo.CHANNEL_HTTP);
		if (!isTcpFP && !isHttp) {
			return;
		}
		Log.i(TAG, "[pd_report]" + " cmdId: " + errInfo.mCmdId + " errCode: " + errInfo.mErrCode + " channel: " + errInfo.mChannel);
		// The device check is worked out once and cached, so this is cheap to call for every
		// result.
		if (!isMiUIWithNetworkAssistant()) {
			Log.d(TAG, "[pd_report]handlePermissionDenied(), !isMiUIWithNetworkAssistant, donnot report");
			return;
		}
		int errCode = errInfo.mErrCode;
		// A success cancels the guide and resets the streak. If the streak had reached N (5), one
		// recovery action is reported and its C id is appended to the file.
		if (errCode == 0) {
			//cancel tips
			GuideXiaomiUtil.cancelGuide();

			int continueDeniedTimes = SharkDao.getInstance().getContinueDeniedTimes();
			Log.d(TAG, "[pd_report]handlePermissionDenied(), succ, reset continueDeniedTimes: " + continueDeniedTimes + " -> 0");
			SharkDao.getInstance().setContinueDeniedTimes(0);

			//denied 到 allow 的report
			if (continueDeniedTimes >= N) {
				Log.i(TAG, "[pd_report]handlePermissionDenied(), denied->allow, report stats_action2, java: " + EMID_Secure_Dennied_Connect_To_Allow_Java + " c: " + EMID_Secure_Dennied_Connect_To_Allow_C);
				FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), EMID_Secure_Dennied_Connect_To_Allow_Java, 22);
				writeActionStatsForC(EMID_Secure_Dennied_Connect_To_Allow_C);
			}
		} else {
			int networkCode = ESharkCode.filterNetworkCode(errCode);
			if (networkCode == -350000) { //禁止联网
				// Each denial adds one to the stored streak. From the fifth consecutive denial
				// onward, a report is sent at most once per 86400000 ms (one day), and the guide
				// is shown at most once every TIPS_INTERVAL_IN_DAYS days.
				int continueDeniedTimes = SharkDao.getInstance().getContinueDeniedTimes();
				continueDeniedTimes += 1;
				SharkDao.getInstance().setContinueDeniedTimes(continueDeniedTimes);
				Log.i(TAG, "[pd_report]handlePermissionDenied(), permission denied, continueDeniedTimes: " + continueDeniedTimes);
				if (continueDeniedTimes >= N) {

					long lastReportTime = SharkDao.getInstance().getLastReportPermissionDeniedTime();
					if (lastReportTime > 0 && System.currentTimeMillis() - lastReportTime < 86400000L) {
						Log.d(TAG, "[pd_report]handlePermissionDenied(), less than 1 day, donot report stats_action1: " + EMID_Secure_Dennied_Connect_Java);
					} else {
						Log.i(TAG, "[pd_report]handlePermissionDenied(), report stats_action1, java: " + EMID_Secure_Dennied_Connect_Java + " c: " + EMID_Secure_Dennied_Connect_C);
						SharkDao.getInstance().setLastReportPermissionDeniedTime(System.currentTimeMillis());
						FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), EMID_Secure_Dennied_Connect_Java, 22);
						writeActionStatsForC(EMID_Secure_Dennied_Connect_C);
					}

					//显示tips
					long lastTipTime = SharkDao.getInstance().getLastAskforPermissionTime();
					// Integer division rounds down: 6.9 days since the last prompt counts as 6,
					// which is still too soon. A lastTipTime of 0 or less means no prompt was
					// shown before, so the guide is shown.
					int days = (int) ((System.currentTimeMillis() - lastTipTime) / (86400000L));
					if (lastTipTime <= 0 || days >= TIPS_INTERVAL_IN_DAYS) {
						SharkDao.getInstance().setLastAskforPermissionTime(System.currentTimeMillis());
						Log.i(TAG, "[pd_report]handlePermissionDenied(), show tips");
						GuideXiaomiUtil.showGuide();
					} else {
						Log.d(TAG, "[pd_report]handlePermissionDenied(), less than 7 days, donot show tips");
						QDebugToast.ShowLongToast(QQSecureApplication.getContext(), "管家被禁止联网，距上次引导用户开启不到" + TIPS_INTERVAL_IN_DAYS + "天：" + days);
					}
				}
			}
		}
	}

	/**
	 * Appends the id and a newline to the file, creating its parent directories and the file
	 * itself if they are missing. The size is checked before writing, so the file can end up one
	 * line past 8 KB. Errors are only logged, and the stream is closed in finally.
	 */
	private static void writeActionStatsForC(int id) {
		FileOutputStream fos = null;
		try {
			File file = new File(QQSecureApplication.getContext().getFilesDir(), SHARK_PERMISSION_DENIED_ACTION_STATS_FOR_C);
			String msg = String.format("%d\n", id);
			if (!file.exists()) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			}
			if (file.length() < ACTION_STATS_FOR_C_FILE_SIZE_LIMIT) {
				fos = new FileOutputStream(file, true);
				fos.write(msg.getBytes());
			}
		} catch (Exception e) {
			Log.w("BelnoNorSecure", "[pd_report]write2File exception: " + e, e);
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Cached result of isMiUIWithNetworkAssistant; it stays false unless the check succeeds.
	 */
	private static boolean sIsMiUIWithNetworkAssistant = false;
	/**
	 * Set before the check runs, so a check that throws leaves the cached result false for the
	 * life of the process.
	 */
	private static boolean sIsInited = false;

	/**
	 * Reads a build property, and only the values V5 or V6 (case-insensitive) go on to ask host
	 * service 12 whether the named package is installed. In every other case, including a null
	 * service, the result stays false.
	 */
	public static boolean isMiUIWithNetworkAssistant() {
		if (!sIsInited) {
			synchronized (ConnectStatsDao.class) {
				if (!sIsInited) {
					sIsInited = true;
					try {
						final String miuiVersionName = PhoneInfoUtil.getBuildPropFiel("ro.miui.ui.version.name");
						if ((miuiVersionName != null) && (miuiVersionName.equalsIgnoreCase("V5") || miuiVersionName.equalsIgnoreCase("V6"))) {
							SystemInfoService systemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
							if (systemInfoService != null) {
								sIsMiUIWithNetworkAssistant = systemInfoService.isPackageInstalled("com.miui.networkassistant");
							} else {
								Log.d(TAG, "[pd_report]isMiUIWithNetworkAssistant(), com.miui.networkassistant not installed");
							}
						} else {
							Log.d(TAG, "[pd_report]isMiUIWithNetworkAssistant(): not MiUI, miuiVersionName: " + miuiVersionName);
						}

					} catch (Throwable e) {
						Log.w(TAG, "[pd_report]isMiUIWithNetworkAssistant() exception: " + e, e);
					}
				}
			}
		}
		return sIsMiUIWithNetworkAssistant;
	}
}
