/*
 * Keeps one eagerly built instance that reads the system's contacts and SMS through host services.
 * Contacts come from the PIM service in one call. Messages come from a query on the SMS provider,
 * made through the storage service's system database, with each row turned into a log.
 */
package com.tencent.qqpimsecure.dao;

import android.database.Cursor;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.model.SmsLog;

import java.util.ArrayList;
import java.util.List;

import meri.service.PIMService;
import meri.service.StorageService;
import meri.service.aresengine.model.SmsEntity;
import meri.util.SMSUtil;
import meri.util.contact.ContactEntity;

/**
 * The system's data: contacts and messages, read through the PIM service and the system providers.
 */
public final class SysDataDao {
	private static final SysDataDao sInstance = new SysDataDao();

	public static SysDataDao getInstance() {
		return sInstance;
	}

	/** Every contact with its numbers. */
	public List<ContactEntity> getAllContact() {
		return ((PIMService) ServiceCenter.getHostUseService(16)).getAllContactList(0, false);
	}

	/** The messages that the selection picks, newest first. */
	public List<SmsEntity> getSmsByWhere(String where) {
		List<SmsEntity> list = new ArrayList<SmsEntity>();
		Cursor cursor = ((StorageService) ServiceCenter.getHostUseService(9)).getSysDBService()
				.query(SMSUtil.URI_SMS, null, where, null, "date DESC");
		// A missing cursor gives an empty list, never null.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				// Rows the helper can't turn into a log are skipped, so the list may be shorter
				// than the cursor.
				SmsLog log = SMSUtil.getLogFromCursor(cursor, false);
				if (log != null) {
					list.add(log);
				}
			}
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor.close();
		}
		return list;
	}
}
