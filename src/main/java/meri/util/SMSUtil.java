package meri.util;

import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.tencent.qqpimsecure.model.SmsLog;
import com.tencent.server.base.QQSecureApplication;

import dualsim.common.DualSimManager;

import java.util.ArrayList;

import meri.service.aresengine.model.SmsEntity;

import pelmelix.common.utils.Log;

/**
 * The system SMS provider's addresses, reading one SMS row, and sending SMS.
 */
public final class SMSUtil {
	private static final String TAG = "SMSUtil";

	public static final Uri URI_SMS = Uri.parse("content://sms");
	public static final Uri URI_SMS_INBOX = Uri.parse("content://sms/inbox");
	public static final Uri URI_MMS_INBOX = Uri.parse("content://mms/inbox");

	private SMSUtil() {
	}

	/**
	 * Reads the row the cursor is on (the first row when it stands before it) of the SMS table.
	 *
	 * @param closeCursor whether to close the cursor afterwards, also when reading fails
	 * @return null when there is no row or reading fails
	 */
	public static SmsLog getLogFromCursor(Cursor cursor, boolean closeCursor) {
		SmsLog log = null;
		try {
			if (cursor != null && (!cursor.isBeforeFirst() || cursor.moveToFirst()) && !cursor.isAfterLast()) {
				log = new SmsLog();
				log.id = getInt(cursor, "_id");
				log.threadId = getInt(cursor, "thread_id");
				log.setThreadId(log.threadId);
				log.setAddress(getString(cursor, "address"));
				log.person = getInt(cursor, "person");
				log.date = getLong(cursor, "date");
				log.protocolType = getInt(cursor, "protocol");
				log.read = getInt(cursor, "read");
				log.status = getInt(cursor, "status");
				log.type = getInt(cursor, "type");
				log.replyPathPresent = getInt(cursor, "reply_path_present");
				log.subject = getString(cursor, "subject");
				log.body = getString(cursor, "body");
				log.serviceCenter = getString(cursor, "service_center");
				log.locked = getInt(cursor, "locked");
				log.errorCode = getInt(cursor, "error_code");
				log.setSeen(getInt(cursor, "seen"));
				// SmsLog declares its own subject, person and status: set SmsEntity's too, so the
				// IMsg getters give the same values.
				SmsEntity entity = log;
				entity.subject = log.subject;
				entity.person = log.person;
				entity.status = log.status;
				String simField = DualSimManager.getSinglgInstance(QQSecureApplication.getContext()).getSmsDbAddedField();
				if (!TextUtils.isEmpty(simField)) {
					log.fromCard = getString(cursor, simField);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getLogFromCursor", e);
			log = null;
		} finally {
			if (closeCursor && cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		return log;
	}

	private static int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? 0 : cursor.getInt(index);
	}

	private static long getLong(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? 0 : cursor.getLong(index);
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? null : cursor.getString(index);
	}

	/** Sends text to a number with the default SIM, without report intents. */
	public static void sendSMS(String destinationAddress, String text) {
		sendSMS(QQSecureApplication.getContext(), -1, destinationAddress, null, text, null, null);
	}

	/**
	 * Sends text to a number with the default SIM.
	 *
	 * @param sentIntent sent when the message has left (or failed), may be null
	 * @return whether the message was handed to the platform
	 */
	public static boolean sendSMS(String destinationAddress, String text, PendingIntent sentIntent) {
		return sendSMS(QQSecureApplication.getContext(), -1, destinationAddress, null, text, sentIntent, null) == 0;
	}

	/**
	 * Sends text, split into carrier-sized parts, through the SIM in simSlot (-1: the default).
	 * Each part gets the same sent and delivery intent.
	 *
	 * @return 0 when the message was handed to the platform, otherwise below 0
	 */
	public static int sendSMS(Context context, int simSlot, String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		if (TextUtils.isEmpty(destinationAddress) || text == null) {
			return -1;
		}
		try {
			ArrayList<String> parts = SmsManager.getDefault().divideMessage(text);
			ArrayList<PendingIntent> sentIntents = null;
			ArrayList<PendingIntent> deliveryIntents = null;
			if (sentIntent != null) {
				sentIntents = new ArrayList<PendingIntent>();
			}
			if (deliveryIntent != null) {
				deliveryIntents = new ArrayList<PendingIntent>();
			}
			for (int i = 0; i < parts.size(); i++) {
				if (sentIntents != null) {
					sentIntents.add(sentIntent);
				}
				if (deliveryIntents != null) {
					deliveryIntents.add(deliveryIntent);
				}
			}
			return DualSimManager.getSinglgInstance(context).sendMultipartTextMessage(context, simSlot,
					destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
		} catch (Exception e) {
			Log.e(TAG, "sendSMS", e);
			return -1;
		}
	}
}
