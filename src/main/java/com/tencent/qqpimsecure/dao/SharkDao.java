/*
 * A singleton facade over three stores. The shark preferences from NewConfigDao hold one GUID copy
 * and the denied counters, a file on external storage holds the second GUID copy, and SharkDB
 * holds the network controls as Jce-encoded bytes. setGuid writes both GUID copies, while the two
 * getters each read one copy and never compare them. No method takes a lock.
 */
package com.tencent.qqpimsecure.dao;

import android.os.Environment;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqpimsecure.sharknet.SharkDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import Protocol.MConch.CommControl;

import meri.service.IPreferenceService;

import pelmelix.common.utils.Log;

/**
 * The network client's stored state: the device's GUID (in the phone's preferences and in a file of
 * the external storage that outlives the app), the network controls of the cloud, and the
 * permission-denied counters.
 */
public final class SharkDao {
	private static final String TAG = "SharkDao";
	private static final String GUID = "guid";
	private static final String CONTINUE_DENIED_TIMES = "cdt";
	private static final String LAST_REPORT_DENIED_TIME = "lrdt";
	private static final String LAST_ASK_PERMISSION_TIME = "lapt";

	private static final SharkDao sInstance = new SharkDao();

	public static SharkDao getInstance() {
		return sInstance;
	}

	private IPreferenceService prefs() {
		// Looked up on each call, so this class caches nothing.
		return NewConfigDao.getInstance().getShark();
	}

	public String getGuidInPhone() {
		return prefs().getString(GUID);
	}

	private static File sdGuidFile() {
		// The same path serves both reading and writing.
		return new File(Environment.getExternalStorageDirectory(), "Tencent/QQSecure/guid");
	}

	public String getGuidInSd() {
		File file = sdGuidFile();
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int n = in.read(data);
			// Whatever the single read returns is decoded as UTF-8; an empty file gives null.
			return n <= 0 ? null : new String(data, 0, n, "UTF-8");
		} catch (Exception e) {
			Log.w(TAG, "getGuidInSd", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** The GUID of the external storage file, read for the given caller; the flag is not used here. */
	public String getGuidInSd(int from, boolean create) {
		return getGuidInSd();
	}

	/** Stores the GUID that the server gave in the phone and in the external storage file. */
	public void setGuid(String guid) {
		// The preference is written first, so a failing file write still leaves the phone copy
		// set; a file failure is only logged.
		prefs().putString(GUID, guid);
		File file = sdGuidFile();
		FileOutputStream out = null;
		try {
			// Creates missing directories. The file is overwritten each time, never appended to.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(guid.getBytes("UTF-8"));
		} catch (Exception e) {
			Log.w(TAG, "setGuid", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public ArrayList<CommControl> getAllNetworkControl() {
		ArrayList<CommControl> controls = new ArrayList<CommControl>();
		// Each stored record is decoded into a new CommControl, in the order SharkDB returns them.
		for (byte[] data : SharkDB.getSingleton().getAllData(SharkDB.DATA_TYPE_COMM_CONTROL)) {
			CommControl control = new CommControl();
			control.readFrom(new JceInputStream(data));
			controls.add(control);
		}
		return controls;
	}

	/** Stores the control, replacing the one stored for its command. */
	public void addNetworkControl(CommControl control) {
		JceOutputStream out = new JceOutputStream();
		control.writeTo(out);
		// The control is serialized by its own writeTo into a fresh stream and stored under
		// DATA_TYPE_COMM_CONTROL with cmdId as its key.
		SharkDB.getSingleton().add(out.toByteArray(), SharkDB.DATA_TYPE_COMM_CONTROL, control.cmdId);
	}

	public int getContinueDeniedTimes() {
		// When nothing is stored, the counter and both times read as 0, so a first check sees a
		// last time at the epoch.
		return prefs().getInt(CONTINUE_DENIED_TIMES, 0);
	}

	public void setContinueDeniedTimes(int times) {
		prefs().putInt(CONTINUE_DENIED_TIMES, times);
	}

	public long getLastReportPermissionDeniedTime() {
		return prefs().getLong(LAST_REPORT_DENIED_TIME, 0);
	}

	public void setLastReportPermissionDeniedTime(long time) {
		prefs().putLong(LAST_REPORT_DENIED_TIME, time);
	}

	public long getLastAskforPermissionTime() {
		return prefs().getLong(LAST_ASK_PERMISSION_TIME, 0);
	}

	public void setLastAskforPermissionTime(long time) {
		prefs().putLong(LAST_ASK_PERMISSION_TIME, time);
	}
}
