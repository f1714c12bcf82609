/*
 * Gates each TmsLiteSmsService call on the TmsLite SMS switch stored in NewConfigDao, which
 * SmsTmsLiteManager's conch listener sets. While the switch is on, each call is forwarded
 * unchanged to the SmsTmsLiteProxy singleton, which picks the in-process or IPC path. While it is
 * off, the callback gets (false, 0) right away on the calling thread: nothing is requested and no
 * success or failure is reported.
 */
package com.tencent.qqpimsecure.smstmslite;

import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;

import meri.service.TmsLiteSmsService;

public class TmsLiteSmsServiceImpl implements TmsLiteSmsService {

	private int runType = 4;

	public TmsLiteSmsServiceImpl() {
		runType = BasePiApplication.getCurrentProcessRuntype();
	}

	@Override
	public void delSms(final long id, final SmsOptCallback callback) {
		// The switch is read on every call, so a conch push changes behaviour starting with the
		// next call.
		if (NewConfigDao.getInstance().getTmsLiteSmsSwitch()) {
			SmsTmsLiteProxy.getSingleton().delSms(id, callback);
		} else {
			// With a null callback, a refused call has no visible effect at all.
			if (callback != null) {
				callback.onResult(false, 0);
			}
		}
	}

	@Override
	public void delMms(final long id, final SmsOptCallback callback) {
		if (NewConfigDao.getInstance().getTmsLiteSmsSwitch()) {
			SmsTmsLiteProxy.getSingleton().delMms(id, callback);
		} else {
			if (callback != null) {
				callback.onResult(false, 0);
			}
		}
	}

	@Override
	public void updateSms(final long id, final String number, final String body, final int type, final int status, final int protocolType, final int read, final long date, final SmsOptCallback callback) {
		if (NewConfigDao.getInstance().getTmsLiteSmsSwitch()) {
			SmsTmsLiteProxy.getSingleton().updateSms(id, number, body, type, status, protocolType, read, date, callback);
		} else {
			if (callback != null) {
				callback.onResult(false, 0);
			}
		}
	}

	@Override
	public void insertSms(final String number, final String body, final int type, final int status, final int protocolType, final int read, final long date, final String dualAddFiled, final String dualAddValue, final String secondAddFiled, final String secondAddFiledValue, final SmsOptCallback callback) {
		// The two extra field/value pairs are passed through untouched; only SmsTmsLiteManager
		// puts them into the request.
		if (NewConfigDao.getInstance().getTmsLiteSmsSwitch()) {
			SmsTmsLiteProxy.getSingleton().insertSms(number, body, type, status, protocolType, read, date, dualAddFiled, dualAddValue, secondAddFiled, secondAddFiledValue, callback);
		} else {
			if (callback != null) {
				callback.onResult(false, 0);
			}
		}
	}

}
