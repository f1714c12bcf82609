/*
 * Carries out SMS and MMS delete, update and insert requests by packing arguments into a Bundle
 * keyed by "sms_opt_action" (1 delete SMS, 2 delete MMS, 3 update, 4 insert) and passing it to
 * SDKManager.requestSmsOpt, then reading the answer from the output Bundle. Each operation ends by
 * reporting a success or failure action through FeatureUtil and overwriting NewConfigDao's
 * lite-enable flag, so the flag reflects only the most recent call. registerConch separately
 * listens for conch push 1514 and sets the TmsLite SMS switch that TmsLiteSmsServiceImpl checks
 * before any of these operations run.
 */
package com.tencent.qqpimsecure.smstmslite;

import Protocol.MConch.NewCommonConchArgs;

import android.os.Bundle;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.meri.service.busipermission.SDKManager;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import meri.pluginsdk.PluginContext;
import meri.service.conch.ConchService;
import meri.util.FeatureUtil;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

public class SmsTmsLiteManager {
	public static final String TAG = "SmsTmsLiteManager";
	public static final int EConchID_SMS_TMSLITE = 1514;
	private static final int EMID_Secure_New_Interceptor_Delete_Sms_Solution = 262511;
	public static final int EMID_Secure_New_Interceptor_TmsLite_SmsOpt_Success = 264233;
	public static final int EMID_Secure_New_Interceptor_TmsLite_SmsOpt_Fail = 264231;

	/**
	 * 注册云控推送通道
	 */
	public static void registerConch() {
		// Host service 17 is cast to ConchService; it is final so the anonymous listener can also
		// use it to report the result.
		final ConchService conchService = (ConchService) ServiceCenter.getHostUseService(17);
		conchService.registerConchPush(EConchID_SMS_TMSLITE, new ConchService.IConchPushListener() {

			@Override
			public void onRecvPush(ConchService.ConchPushInfo conchPushInfo) {
				int result = 0;
				try {
					if (conchPushInfo != null && conchPushInfo.mConch != null) {
						if (conchPushInfo.mConch.params != null) {
							// The push parameters are decoded into a NewCommonConchArgs; a null
							// result skips the switch update but still reaches the report below.
							NewCommonConchArgs commonConchArgs = JceStructUtil.getJceStruct(conchPushInfo.mConch.params, new NewCommonConchArgs(), false);
							if (commonConchArgs != null) {
								if (commonConchArgs.newParam != null && commonConchArgs.newParam.size() > 0) {
									// Only the first entry of newParam is used: "1" turns the
									// switch on, "0" turns it off, and any other value, including
									// null, leaves it unchanged.
									String filed = commonConchArgs.newParam.get(0);
									Log.i(TAG, "receive EConchID_SMS_TMSLITE " + filed);
									if ("1".equals(filed)) {
										NewConfigDao.getInstance().setTmsLiteSmsSwitch(true);
									} else if ("0".equals(filed)) {
										NewConfigDao.getInstance().setTmsLiteSmsSwitch(false);
									}
								}
							}
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Sits outside the try, so the push is reported whether parsing succeeded, threw,
				// or found no parameters.
				conchService.reportConchResult(conchPushInfo, 3, result);
			}
		});
	}

	/**
	 * Returns true only when requestSmsOpt answered and the output "ret" is 0; a missing "ret"
	 * reads as -1000, so an answered call with an empty output Bundle counts as a failure.
	 */
	public static boolean delSms(long id) {
		boolean defaultRet = false;
		Bundle input = new Bundle();
		Bundle output = new Bundle();
		input.putInt("sms_opt_action", 1);
		input.putLong("sms_id", id);

		boolean resp = SDKManager.getInstance().requestSmsOpt(input, output);
		if (resp) {
			int ret = output.getInt("ret", -1000);
			Log.i(TAG, "delSms ret " + ret);
			if (ret == 0) {
				defaultRet = true;
			}
		} else {
			Log.i(TAG, "delSms noresp");
		}
		if (defaultRet) {
			updateSMSSDKState();
			addSuccess();
		} else {
			addFail();
		}
		return defaultRet;
	}

	/**
	 * Same flow as delSms but with action 2, so the receiver treats the id as an MMS.
	 */
	public static boolean delMms(long id) {
		boolean defaultRet = false;
		Bundle input = new Bundle();
		Bundle output = new Bundle();
		input.putInt("sms_opt_action", 2);
		input.putLong("sms_id", id);

		boolean resp = SDKManager.getInstance().requestSmsOpt(input, output);
		if (resp) {
			int ret = output.getInt("ret", -1000);
			Log.i(TAG, "delMms ret " + ret);
			if (ret == 0) {
				defaultRet = true;
			}
		} else {
			Log.i(TAG, "delMms noresp");
		}
		if (defaultRet) {
			updateSMSSDKState();
			addSuccess();
		} else {
			addFail();
		}
		return defaultRet;
	}

	/**
	 * Action 3 sends the id plus every message field under the "s_" keys; success again means an
	 * answer with "ret" equal to 0.
	 */
	public static boolean updateSms(long id, String number, String body, int type, int status, int protocolType, int read, long date) {
		boolean defaultRet = false;
		Bundle input = new Bundle();
		Bundle output = new Bundle();
		input.putInt("sms_opt_action", 3);
		input.putLong("sms_id", id);
		input.putString("s_num", number);
		input.putString("s_body", body);
		input.putInt("s_type", type);
		input.putInt("s_status", status);
		input.putInt("s_protocol", protocolType);
		input.putInt("s_read", read);
		input.putLong("s_date", date);

		boolean resp = SDKManager.getInstance().requestSmsOpt(input, output);
		if (resp) {
			int ret = output.getInt("ret", -1000);
			Log.i(TAG, "updateSms ret " + ret);
			if (ret == 0) {
				defaultRet = true;
			}
		} else {
			Log.i(TAG, "updateSms noresp");
		}
		if (defaultRet) {
			updateSMSSDKState();
			addSuccess();
		} else {
			addFail();
		}
		return defaultRet;
	}

	/**
	 * Action 4 returns the new row id from "insert_sms_ret" rather than a boolean; "ret" is only
	 * logged and does not affect the outcome.
	 */
	public static long insertSms(String number, String body, int type, int status, int protocolType, int read, long date,
								 String dualAddFiled, String dualAddValue, String secondAddFiled, String secondAddFiledValue) {
		long defaultRet = -1;
		Bundle input = new Bundle();
		Bundle output = new Bundle();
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

		boolean resp = SDKManager.getInstance().requestSmsOpt(input, output);
		if (resp) {
			int ret = output.getInt("ret", -1000);
			// Keeps -1 when the key is absent, so an answer without an id still counts as a
			// failure.
			long r = output.getLong("insert_sms_ret", defaultRet);
			defaultRet = r;
			Log.i(TAG, "insert ret " + ret + " r " + r);
		} else {
			Log.i(TAG, "insertSms noresp");
		}
		// Only a positive id is success: for example 57 is returned and reported as success, while
		// 0 or -1 is reported as failure.
		if (defaultRet > 0) {
			updateSMSSDKState();
			addSuccess();
		} else {
			addFail();
		}
		return defaultRet;
	}

	/**
	 * Runs after every successful delete, update or insert, always reporting state 4 for the
	 * delete-solution metric.
	 */
	private static void updateSMSSDKState() {
		PluginContext context = FakePi.getInstance().getPluginContext();
		FeatureUtil.reportState(context, EMID_Secure_New_Interceptor_Delete_Sms_Solution, 4);
	}

	private static void addSuccess() {
		FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), EMID_Secure_New_Interceptor_TmsLite_SmsOpt_Success, 4);
		// Success and failure both overwrite the same flag, so one failed call disables it until
		// the next success.
		NewConfigDao.getInstance().setSmsSolutionByLiteEnable(true);
	}

	private static void addFail() {
		FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), EMID_Secure_New_Interceptor_TmsLite_SmsOpt_Fail, 4);
		NewConfigDao.getInstance().setSmsSolutionByLiteEnable(false);
	}
}
