/*
 * Routes TmsLiteSmsService calls to SmsTmsLiteManager, either in the current process or across an
 * IPC hop, depending on the process run type read once when the singleton is built. In run type 1,
 * each call runs the manager on a host thread-pool task and invokes the callback there. Otherwise
 * the callback is stored in mCallbacks under a fresh key from getkey, and the request Bundle goes
 * out through ForeIpcCenter call 62. handleFore, when given that Bundle, performs the operation
 * and uses notifyForeResult to send the key, result and insert id through BackIpcCenter call 4131,
 * where handleBackResNotify finds the stored callback, calls it and removes it.
 */
package com.tencent.qqpimsecure.smstmslite;

import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import meri.service.ThreadPoolManager;
import meri.service.TmsLiteSmsService;

public class SmsTmsLiteProxy implements TmsLiteSmsService {

	/**
	 * The instance is created when Holder is first loaded, which happens on the first getSingleton
	 * call, and class initialization makes that happen once.
	 */
	private static class Holder {
		public static SmsTmsLiteProxy instance = new SmsTmsLiteProxy();
	}

	public static SmsTmsLiteProxy getSingleton() {
		return Holder.instance;
	}

	/**
	 * The default is replaced in the constructor, so the chosen path is fixed for the life of the
	 * singleton.
	 */
	private int runType = 4;
	/**
	 * A concurrent map is used because callbacks are added on caller threads and read and removed
	 * on thread-pool tasks.
	 */
	private Map<String, SmsOptCallback> mCallbacks = new ConcurrentHashMap<>();
	public static final String KEY_CALLBACK = "k_cback";
	public static final String KEY_OPT_RES = "k_ores";
	public static final String KEY_INSERT_ID = "k_insi";

	private SmsTmsLiteProxy() {
		runType = BasePiApplication.getCurrentProcessRuntype();
	}
	
	@Override
	public void delSms(final long id, final SmsOptCallback callback) {
		// Run type 1 does the work in this process and calls the callback on the pool thread with
		// 0 as the insert id.
		if (runType == 1) {
			ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
			tpm.addTask(new Runnable() {
				@Override
				public void run() {
					boolean res = SmsTmsLiteManager.delSms(id);
					if (callback != null) {
						callback.onResult(res, 0);
					}
				}
			}, "litedelSms");
		} else {
			// A key is made and sent even when callback is null, so the result still comes back
			// but finds no stored entry.
			String key = getkey(id);
			if (callback != null) {
				mCallbacks.put(key, callback);
			}
			Bundle input = new Bundle();
			input.putInt("sms_opt_action", 1);
			input.putLong("sms_id", id);
			input.putString(KEY_CALLBACK, key);
			// The output Bundle is discarded; the real result arrives later through
			// handleBackResNotify under the same key.
			ForeIpcCenter.getInstance().ipcCall(62, input, new Bundle());
		}
	}

	@Override
	public void delMms(final long id, final SmsOptCallback callback) {
		if (runType == 1) {
			ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
			tpm.addTask(new Runnable() {
				@Override
				public void run() {
					boolean res = SmsTmsLiteManager.delMms(id);
					if (callback != null) {
						callback.onResult(res, 0);
					}
				}
			}, "litedelMMS");
		} else {
			String key = getkey(id);
			if (callback != null) {
				mCallbacks.put(key, callback);
			}
			Bundle input = new Bundle();
			input.putInt("sms_opt_action", 2);
			input.putLong("sms_id", id);
			input.putString(KEY_CALLBACK, key);
			ForeIpcCenter.getInstance().ipcCall(62, input, new Bundle());
		}
	}

	@Override
	public void updateSms(final long id, final String number, final String body, final int type, final int status, final int protocolType, final int read, final long date, final SmsOptCallback callback) {
		if (runType == 1) {
			ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
			tpm.addTask(new Runnable() {
				@Override
				public void run() {
					boolean res = SmsTmsLiteManager.updateSms(id, number, body, type, status, protocolType, read, date);
					if (callback != null) {
						callback.onResult(res, 0);
					}
				}
			}, "litedelMMS");
		} else {
			String key = getkey(id);
			if (callback != null) {
				mCallbacks.put(key, callback);
			}
			Bundle input = new Bundle();
			input.putInt("sms_opt_action", 3);
			input.putLong("sms_id", id);

			input.putString("s_num", number);
			input.putString("s_body", body);
			input.putInt("s_type", type);
			input.putInt("s_status", status);
			input.putInt("s_protocol", protocolType);
			input.putInt("s_read", read);
			input.putLong("s_date", date);
			input.putString(KEY_CALLBACK, key);
			ForeIpcCenter.getInstance().ipcCall(62, input, new Bundle());
		}
	}

	@Override
	public void insertSms(final String number, final String body, final int type, final int status, final int protocolType, final int read, final long date,
						  final String dualAddFiled, final String dualAddValue, final String secondAddFiled, final String secondAddFiledValue,
						  final SmsOptCallback callback) {
		if (runType == 1) {
			ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
			tpm.addTask(new Runnable() {
				@Override
				public void run() {
					long res = SmsTmsLiteManager.insertSms(number, body, type, status, protocolType, read, date, dualAddFiled, dualAddValue, secondAddFiled, secondAddFiledValue);
					if (callback != null) {
						// For inserts, success means a positive id, and that id is passed to the
						// callback; delete and update pass 0.
						callback.onResult(res > 0, res);
					}
				}
			}, "litedelMMS");
		} else {
			// No row id exists before an insert, so the key is built from the number, and the
			// sequence keeps keys distinct for repeated numbers.
			String key = getkey(number);
			if (callback != null) {
				mCallbacks.put(key, callback);
			}
			Bundle input = new Bundle();
			input.putInt("sms_opt_action", 4);

			input.putString("s_num", number);
			input.putString("s_body", body);
			input.putInt("s_type", type);
			input.putInt("s_status", status);
			input.putInt("s_protocol", protocolType);
			input.putInt("s_read", read);
			input.putLong("s_date", date);

			input.putString("s_addfiled", dualAddFiled);
			input.putString("s_addvalue", dualAddValue);
			input.putString("s_secaddf", secondAddFiled);
			input.putString("s_secaddv", secondAddFiledValue);
			input.putString(KEY_CALLBACK, key);

			ForeIpcCenter.getInstance().ipcCall(62, input, new Bundle());
		}
	}

	/**
	 * All work runs on a pool task. A null input or an action outside 1–4 does nothing and sends
	 * no notification, so the caller's callback is never invoked.
	 */
	public void handleFore(final Bundle input) {
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tpm.addTask(new Runnable() {
			@Override
			public void run() {
				if (input != null) {
					// The -1 default makes a Bundle with no action match no case.
					int opt = input.getInt("sms_opt_action", -1);
					// The key is echoed back unchanged so the caller side can match the result to
					// its stored callback.
					String key = input.getString(KEY_CALLBACK);
					switch (opt) {
						case 1: {
							long id = input.getLong("sms_id");
							boolean res = SmsTmsLiteManager.delSms(id);
							notifyForeResult(key, res, 0);
						}
						break;
						case 2: {
							long id = input.getLong("sms_id");
							boolean res = SmsTmsLiteManager.delMms(id);
							notifyForeResult(key, res, 0);
						}
						break;
						case 3: {
							long id = input.getLong("sms_id");
							String number = input.getString("s_num");
							String body = input.getString("s_body");
							int type = input.getInt("s_type");
							int status = input.getInt("s_status");
							int protocolType = input.getInt("s_protocol");
							int read = input.getInt("s_read");
							long date = input.getLong("s_date");

							boolean res = SmsTmsLiteManager.updateSms(id, number, body, type, status, protocolType, read, date);
							notifyForeResult(key, res, 0);
						}
						break;
						case 4: {
							String number = input.getString("s_num");
							String body = input.getString("s_body");
							int type = input.getInt("s_type");
							int status = input.getInt("s_status");
							int protocolType = input.getInt("s_protocol");
							int read = input.getInt("s_read");
							long date = input.getLong("s_date");

							String dualAddFiled = input.getString("s_addfiled");
							String dualAddValue = input.getString("s_addvalue");
							String secondAddFiled = input.getString("s_secaddf");
							String secondAddFiledValue = input.getString("s_secaddv");

							long res = SmsTmsLiteManager.insertSms(number, body, type, status, protocolType, read, date, dualAddFiled, dualAddValue, secondAddFiled, secondAddFiledValue);
							notifyForeResult(key, res > 0, res);
						}
						break;
					}
				}
			}
		}, "handlefr");
	}

	/**
	 * Shared by all calls, so two keys made in the same millisecond for the same id still differ.
	 */
	private static final AtomicLong sKeySeq = new AtomicLong();

	/**
	 * For example, id 42 at 1000 ms with sequence 7 gives "1000_7_42". A null id gives "1000_7_null".
	 */
	public static String getkey(Object id) {
		return System.currentTimeMillis() + "_" + sKeySeq.incrementAndGet() + "_" + String.valueOf(id);
	}

	/**
	 * Without a key the result could not be matched to a callback, so nothing is sent.
	 */
	public void notifyForeResult(String key, boolean result, long insertId) {
		if (key != null) {
			Bundle input = new Bundle();
			input.putString(KEY_CALLBACK, key);
			input.putBoolean(KEY_OPT_RES, result);
			input.putLong(KEY_INSERT_ID, insertId);
			// The extra output Bundle is not read; the callback side gets everything from the
			// three entries above.
			BackIpcCenter.getInstance().ipcCall(4131, input, new Bundle());
		}
	}

	/**
	 * Looks up the callback by key, and removes it only after calling it; an unknown key is
	 * ignored.
	 */
	public void handleBackResNotify(final Bundle input) {
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tpm.addTask(new Runnable() {
			@Override
			public void run() {
				String key = input.getString(KEY_CALLBACK);
				boolean result = input.getBoolean(KEY_OPT_RES);
				// Reads as 0 when absent, which is what delete and update send.
				long insertId = input.getLong(KEY_INSERT_ID);
				if (key != null) {
					SmsOptCallback callback = mCallbacks.get(key);
					if (callback != null) {
						callback.onResult(result, insertId);
						mCallbacks.remove(key);
					}
				}
			}
		}, "hbrn");
	}
}
