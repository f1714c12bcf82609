/*
 * Writes SmsEntity objects into the system SMS or MMS provider as new rows. One instance, created
 * lazily, keeps the application context. insert picks the SMS or MMS path by protocol type and
 * fills in defaults for a missing date and box, then sends the rows through the host storage
 * service's SysDBService. For an MMS a second row in the message's addr table stores the address
 * as sender or receiver, chosen by the box. Any failure is logged and turns into a null uri.
 */
package meri.service.aresengine.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;

import dualsim.common.DualSimManager;

import meri.service.StorageService;
import meri.service.SysDBService;
import meri.service.aresengine.model.SmsEntity;

import pelmelix.common.utils.Log;

/**
 * Writes messages into the system SMS and MMS providers.
 */
public class DefaultSysDao {
	private static final String TAG = "DefaultSysDao";
	/** PduHeaders.FROM and PduHeaders.TO, the address types of sender and receiver. */
	private static final int ADDRESS_TYPE_FROM = 0x89;
	private static final int ADDRESS_TYPE_TO = 0x97;
	/** CharacterSets.UTF_8. */
	private static final int CHARSET_UTF_8 = 106;

	/**
	 * volatile makes the double-checked lock in getInstance see a fully built instance.
	 */
	private static volatile DefaultSysDao sInstance;
	private final Context mContext;

	private DefaultSysDao(Context context) {
		// Holding the application context, when there is one, keeps the singleton from holding on
		// to a shorter-lived context.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Only the first caller's context is kept; contexts passed later are ignored.
	 */
	public static DefaultSysDao getInstance(Context context) {
		if (sInstance == null) {
			synchronized (DefaultSysDao.class) {
				if (sInstance == null) {
					sInstance = new DefaultSysDao(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * Inserts the message: protocolType 1 as an MMS row (with its address row), any other as an SMS
	 * row. A type (box) of 0 stores it in the inbox.
	 *
	 * @return the new row's uri, or null when it was not stored
	 */
	public Uri insert(SmsEntity entity) {
		if (entity == null) {
			return null;
		}
		try {
			// Any failure from the provider, a missing permission included, ends up in the catch
			// below.
			return entity.protocolType == 1 ? insertMms(entity) : insertSms(entity);
		} catch (Exception e) {
			Log.e(TAG, "insert", e);
			return null;
		}
	}

	private Uri insertSms(SmsEntity entity) {
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.ADDRESS, entity.getAddress());
		// The thread id is written only when it is known; otherwise the column is left out.
		if (entity.getThreadId() > 0) {
			values.put(Telephony.Sms.THREAD_ID, entity.getThreadId());
		}
		if (entity.person > 0) {
			values.put(Telephony.Sms.PERSON, entity.person);
		}
		// A date of 0 or less becomes the current time, in milliseconds as the SMS table keeps it.
		values.put(Telephony.Sms.DATE, entity.date > 0 ? entity.date : System.currentTimeMillis());
		values.put(Telephony.Sms.PROTOCOL, entity.protocolType);
		values.put(Telephony.Sms.READ, entity.read);
		values.put(Telephony.Sms.STATUS, entity.status);
		// For example, type 0 is stored as MESSAGE_TYPE_INBOX (1), while type 2 stays 2.
		values.put(Telephony.Sms.TYPE, entity.type > 0 ? entity.type : Telephony.Sms.MESSAGE_TYPE_INBOX);
		values.put(Telephony.Sms.REPLY_PATH_PRESENT, entity.replyPathPresent);
		values.put(Telephony.Sms.SUBJECT, entity.subject);
		values.put(Telephony.Sms.BODY, entity.body);
		values.put(Telephony.Sms.SERVICE_CENTER, entity.serviceCenter);
		values.put(Telephony.Sms.LOCKED, entity.locked);
		// The dual-SIM column name comes from DualSimManager; with no such column, or no card
		// value, the SIM is not recorded.
		String simField = DualSimManager.getSinglgInstance(mContext).getSmsDbAddedField();
		if (!TextUtils.isEmpty(simField) && entity.fromCard != null) {
			values.put(simField, entity.fromCard);
		}
		return getDbService().insert(Telephony.Sms.CONTENT_URI, values);
	}

	private Uri insertMms(SmsEntity entity) {
		// mmsMessageBox is a byte; 0 or below falls back to the inbox.
		int box = entity.mmsMessageBox > 0 ? entity.mmsMessageBox : Telephony.Mms.MESSAGE_BOX_INBOX;
		String address = entity.getAddress();
		ContentValues values = new ContentValues();
		values.put(Telephony.Mms.MESSAGE_BOX, box);
		// The MMS table keeps seconds: a date of 1700000000123 ms is stored as 1700000000.
		values.put(Telephony.Mms.DATE, (entity.date > 0 ? entity.date : System.currentTimeMillis()) / 1000L);
		values.put(Telephony.Mms.READ, entity.mmsRead);
		values.put(Telephony.Mms.MESSAGE_TYPE, entity.mmsMessageType);
		values.put(Telephony.Mms.SUBJECT, entity.mmsSubject);
		values.put(Telephony.Mms.SUBJECT_CHARSET, entity.mmsSubjectCharset);
		values.put(Telephony.Mms.MESSAGE_SIZE, entity.mmsMessageSize);
		values.put(Telephony.Mms.EXPIRY, entity.mmsExpiry);
		values.put(Telephony.Mms.DELIVERY_REPORT, entity.mmsDeliveryReport);
		values.put(Telephony.Mms.READ_REPORT, entity.mmsReadReport);
		values.put(Telephony.Mms.LOCKED, entity.mmsLocked);
		if (entity.getThreadId() > 0) {
			// With no thread id, one is looked up or created for the address; if that fails, the
			// row is inserted without a thread id.
			values.put(Telephony.Mms.THREAD_ID, entity.getThreadId());
		} else if (!TextUtils.isEmpty(address)) {
			try {
				values.put(Telephony.Mms.THREAD_ID, Telephony.Threads.getOrCreateThreadId(mContext, address));
			} catch (Exception e) {
				Log.w(TAG, "no thread for " + address + ": " + e);
			}
		}
		Uri uri = getDbService().insert(Telephony.Mms.CONTENT_URI, values);
		// The address row goes under the new pdu row's uri, as <uri>/addr, so it is written only
		// after a successful insert.
		if (uri != null && !TextUtils.isEmpty(address)) {
			ContentValues addr = new ContentValues(3);
			addr.put(Telephony.Mms.Addr.ADDRESS, address);
			// An inbox message's address is its sender (FROM); in any other box it is the receiver
			// (TO).
			addr.put(Telephony.Mms.Addr.TYPE,
					box == Telephony.Mms.MESSAGE_BOX_INBOX ? ADDRESS_TYPE_FROM : ADDRESS_TYPE_TO);
			addr.put(Telephony.Mms.Addr.CHARSET, CHARSET_UTF_8);
			// The result of the address insert is not checked; the pdu row's uri is returned
			// either way.
			getDbService().insert(Uri.withAppendedPath(uri, "addr"), addr);
		}
		return uri;
	}

	private SysDBService getDbService() {
		// Host service id 9 is the StorageService.
		return ((StorageService) ServiceCenter.getHostUseService(9)).getSysDBService();
	}
}
