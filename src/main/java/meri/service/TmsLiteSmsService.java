/*
 * Declares asynchronous changes to SMS and MMS rows: deleting by id, and updating or inserting SMS
 * fields. Each reports its outcome through an SmsOptCallback rather than a return value.
 */
package meri.service;

/**
 * Writes to the system SMS provider made on the host's behalf (service id 38). Each call answers
 * once through its callback, which may be null, on a worker thread.
 */
public interface TmsLiteSmsService {

	/** The outcome of one operation: ok, and for an insert the new row's id (0 otherwise). */
	public static interface SmsOptCallback {
		void onResult(boolean ok, long insertId);
	}

	/**
	 * id is the row's id in the SMS table; for a delete the callback gives only ok.
	 */
	void delSms(long id, SmsOptCallback callback);

	void delMms(long id, SmsOptCallback callback);

	/**
	 * Rewrites the row of this id with the given fields and answers through the callback.
	 */
	void updateSms(long id, String number, String body, int type, int status, int protocolType, int read, long date,
			SmsOptCallback callback);

	/**
	 * dualAddFiled/dualAddValue and secondAddFiled/secondAddFiledValue name a dual-SIM column of the
	 * SMS table and its value for the message's SIM; null when there is none.
	 */
	void insertSms(String number, String body, int type, int status, int protocolType, int read, long date,
			String dualAddFiled, String dualAddValue, String secondAddFiled, String secondAddFiledValue,
			SmsOptCallback callback);
}
