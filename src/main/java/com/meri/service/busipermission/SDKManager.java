/*
 * Turns a request bundle from the lite SMS service into a single delete, update or insert on the
 * system SMS or MMS provider, and writes the outcome into the reply bundle. getSmsValues builds
 * the shared SMS columns, putColumn adds the optional dual-SIM columns for inserts, and
 * getDbService fetches the provider access from the storage service on every call. The provider
 * and front-app fields are only kept and logged here; requestSmsOpt never reads them.
 */
package com.meri.service.busipermission;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.tmsecurelite.base.ITmsProvider;

import meri.service.StorageService;
import meri.service.SysDBService;

import pelmelix.common.utils.Log;

/**
 * Carries out the SMS requests of the lite SMS service on the system SMS provider (through
 * SysDBService, service 9). The provider takes writes only from the default SMS app.
 *
 * Request keys: "sms_opt_action" (1 delete SMS, 2 delete MMS, 3 update SMS, 4 insert SMS),
 * "sms_id", "s_num", "s_body", "s_type", "s_status", "s_protocol", "s_read", "s_date", and for an
 * insert the dual-SIM columns "s_addfiled"/"s_addvalue" and "s_secaddf"/"s_secaddv". Reply keys:
 * "ret" (0 done, -1 not done), "insert_sms_ret" (the new row's id, -1 when none).
 */
public class SDKManager {
	private static final String TAG = "SDKManager";

	/**
	 * Being volatile lets the double-checked creation in getInstance publish a fully built object.
	 */
	private static volatile SDKManager sInstance;

	/** The provider of the outside SDK app that connected last, and the app in front as it was told. */
	private volatile ITmsProvider mProvider;
	private volatile String mTopPkg;

	private SDKManager() {
	}

	public static SDKManager getInstance() {
		if (sInstance == null) {
			synchronized (SDKManager.class) {
				if (sInstance == null) {
					sInstance = new SDKManager();
				}
			}
		}
		return sInstance;
	}

	/** Keeps the provider that an outside SDK app handed over (common connection, module 12). */
	public void setProvider(ITmsProvider provider) {
		mProvider = provider;
		Log.i(TAG, "setProvider " + provider);
	}

	/** Forgets what the outside SDK app left here (its provider and the app in front). */
	public void clearComponent() {
		mProvider = null;
		mTopPkg = null;
		Log.i(TAG, "clearComponent");
	}

	/** The outside SDK app tells which app is in front now. */
	public void notifyTopPkgChange(String packageName) {
		mTopPkg = packageName;
		Log.i(TAG, "notifyTopPkgChange " + packageName);
	}

	/**
	 * @return whether the request was carried out and out holds the reply; false for a missing
	 *         bundle or an unknown action
	 */
	public boolean requestSmsOpt(Bundle in, Bundle out) {
		if (in == null || out == null) {
			return false;
		}
		// The -1 defaults send a request that has no action to the default branch (false), and
		// make one that has no id fail the id checks below.
		int action = in.getInt("sms_opt_action", -1);
		long id = in.getLong("sms_id", -1);
		boolean done;
		try {
			switch (action) {
				case 1:
					// An id of 0 or less is refused without calling the provider; done needs at
					// least one row deleted.
					done = id > 0 && getDbService().delete(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id), null, null) > 0;
					break;
				case 2:
					done = id > 0 && getDbService().delete(ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id), null, null) > 0;
					break;
				case 3:
					// The update writes every SMS column from the bundle over the row, including
					// the ones the bundle left out.
					done = id > 0 && getDbService().update(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id),
							getSmsValues(in), null, null) > 0;
					break;
				case 4: {
					ContentValues values = getSmsValues(in);
					// The bundle names each dual-SIM column itself; an empty or missing name skips
					// that pair.
					putColumn(values, in.getString("s_addfiled"), in.getString("s_addvalue"));
					putColumn(values, in.getString("s_secaddf"), in.getString("s_secaddv"));
					Uri uri = getDbService().insert(Telephony.Sms.CONTENT_URI, values);
					// The new row id is the last segment of the returned URI, so ".../sms/57"
					// gives 57; a null URI gives -1.
					long rowId = uri != null ? ContentUris.parseId(uri) : -1;
					out.putLong("insert_sms_ret", rowId);
					done = rowId > 0;
					break;
				}
				default:
					return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "requestSmsOpt " + action, e);
			done = false;
		}
		// Reached for every known action, so true is returned even when the operation failed; ret
		// tells the two apart.
		out.putInt("ret", done ? 0 : -1);
		return true;
	}

	private static ContentValues getSmsValues(Bundle in) {
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.ADDRESS, in.getString("s_num"));
		values.put(Telephony.Sms.BODY, in.getString("s_body"));
		// Bundle.getInt and getLong give 0 for a missing key, so absent numbers are written as 0.
		values.put(Telephony.Sms.TYPE, in.getInt("s_type"));
		values.put(Telephony.Sms.STATUS, in.getInt("s_status"));
		values.put(Telephony.Sms.PROTOCOL, in.getInt("s_protocol"));
		values.put(Telephony.Sms.READ, in.getInt("s_read"));
		values.put(Telephony.Sms.DATE, in.getLong("s_date"));
		return values;
	}

	private static void putColumn(ContentValues values, String column, String value) {
		if (!TextUtils.isEmpty(column)) {
			values.put(column, value);
		}
	}

	private static SysDBService getDbService() {
		return ((StorageService) ServiceCenter.getHostUseService(9)).getSysDBService();
	}
}
