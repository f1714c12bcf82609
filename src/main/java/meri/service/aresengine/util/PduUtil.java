/*
 * Stores MMS PDUs in the system MMS provider through the adapter this class hands out. persistPdu
 * maps the PDU's header values to pdu-table columns and picks the box from the target uri. It then
 * finds a thread for the sender, inserts the row through the host's SysDBService and adds the
 * sender's address row under it.
 */
package meri.service.aresengine.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.NotificationInd;
import com.meri.service.ServiceCenter;
import com.tencent.server.base.QQSecureApplication;

import java.nio.charset.StandardCharsets;

import meri.service.StorageService;
import meri.service.SysDBService;

import pelmelix.common.utils.Log;

/**
 * MMS PDUs and the system MMS provider. The platform's own PDU persister is not open to apps, so
 * the adapter writes the PDU's header fields as the provider's columns (the pdu row and its
 * address row) through the public content provider calls.
 */
public final class PduUtil {
	private static final String TAG = "PduUtil";

	/** PduHeaders.FROM, the address type of the sender. */
	private static final int ADDRESS_TYPE_FROM = 0x89;
	/** CharacterSets.UTF_8. */
	private static final int CHARSET_UTF_8 = 106;

	/**
	 * A single adapter instance with no state, handed to every caller.
	 */
	private static final IPduPersisterAdapter sAdapter = new IPduPersisterAdapter() {
		@Override
		public Uri persist(GenericPdu pdu, Uri uri) {
			return persistPdu(pdu, uri);
		}
	};

	private PduUtil() {
	}

	public static IPduPersisterAdapter getPersisterAdapter() {
		return sAdapter;
	}

	private static Uri persistPdu(GenericPdu pdu, Uri uri) {
		// A null pdu or uri stores nothing and gives null, as the adapter's contract says.
		if (pdu == null || uri == null) {
			return null;
		}
		Context context = QQSecureApplication.getContext();
		SysDBService db = ((StorageService) ServiceCenter.getHostUseService(9)).getSysDBService();
		ContentValues values = new ContentValues();
		values.put(Telephony.Mms.MESSAGE_TYPE, pdu.getMessageType());
		values.put(Telephony.Mms.MMS_VERSION, pdu.getMmsVersion());
		values.put(Telephony.Mms.MESSAGE_BOX, getMessageBox(uri));
		// The provider's date is in seconds, so the current milliseconds are divided by 1000.
		values.put(Telephony.Mms.DATE, System.currentTimeMillis() / 1000L);
		// New rows start as both unread and unseen.
		values.put(Telephony.Mms.READ, 0);
		values.put(Telephony.Mms.SEEN, 0);
		// Only a notification carries these headers; other PDU types get just the common columns.
		if (pdu instanceof NotificationInd) {
			NotificationInd ind = (NotificationInd) pdu;
			// putIso skips an absent header, leaving its column unset.
			putIso(values, Telephony.Mms.CONTENT_LOCATION, ind.getContentLocation());
			putIso(values, Telephony.Mms.TRANSACTION_ID, ind.getTransactionId());
			putIso(values, Telephony.Mms.MESSAGE_CLASS, ind.getMessageClass());
			values.put(Telephony.Mms.EXPIRY, ind.getExpiry());
			values.put(Telephony.Mms.MESSAGE_SIZE, ind.getMessageSize());
			values.put(Telephony.Mms.DELIVERY_REPORT, ind.getDeliveryReport());
			EncodedStringValue subject = ind.getSubject();
			if (subject != null) {
				putIso(values, Telephony.Mms.SUBJECT, subject.getTextString());
				values.put(Telephony.Mms.SUBJECT_CHARSET, subject.getCharacterSet());
			}
		}
		EncodedStringValue from = pdu.getFrom();
		// from may be null; then address is null, and no thread or address row is written.
		String address = from != null ? from.getString() : null;
		if (!TextUtils.isEmpty(address)) {
			try {
				values.put(Telephony.Mms.THREAD_ID, Telephony.Threads.getOrCreateThreadId(context, address));
			} catch (Exception e) {
				Log.w(TAG, "no thread for the sender: " + e);
			}
		}
		Uri res = db.insert(uri, values);
		// The address row's uri hangs off the new row's uri, so it needs a successful insert
		// first.
		if (res != null && !TextUtils.isEmpty(address)) {
			ContentValues addr = new ContentValues(3);
			addr.put(Telephony.Mms.Addr.ADDRESS, address);
			addr.put(Telephony.Mms.Addr.TYPE, ADDRESS_TYPE_FROM);
			// A sender charset of 0 is replaced by UTF-8 (106).
			addr.put(Telephony.Mms.Addr.CHARSET, from.getCharacterSet() != 0 ? from.getCharacterSet() : CHARSET_UTF_8);
			db.insert(Uri.withAppendedPath(res, "addr"), addr);
		}
		return res;
	}

	/** The provider keeps header bytes as ISO-8859-1 text, one char per byte. */
	private static void putIso(ContentValues values, String column, byte[] bytes) {
		// ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so the stored text
		// keeps the header bytes unchanged.
		if (bytes != null) {
			values.put(column, new String(bytes, StandardCharsets.ISO_8859_1));
		}
	}

	private static int getMessageBox(Uri uri) {
		String box = uri.getLastPathSegment();
		if ("sent".equals(box)) {
			return Telephony.Mms.MESSAGE_BOX_SENT;
		} else if ("drafts".equals(box)) {
			return Telephony.Mms.MESSAGE_BOX_DRAFTS;
		} else if ("outbox".equals(box)) {
			return Telephony.Mms.MESSAGE_BOX_OUTBOX;
		}
		return Telephony.Mms.MESSAGE_BOX_INBOX;
	}
}
