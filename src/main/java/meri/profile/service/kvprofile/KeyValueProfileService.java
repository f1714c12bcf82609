/*
 * Keeps typed values by key through KeyValueProfileDB and turns their changes into DiffProfile
 * lists for the upload path. Each setter builds a KeyValueProfile with a type code and one filled
 * field, and set stores it only if its encoding differs from the stored one. Each getter returns
 * the default unless the stored type matches. fullCheck diffs every value against the image, set
 * reports single changes after monitorChange, and UpdateImage later writes accepted diffs into the
 * image.
 */
package meri.profile.service.kvprofile;

import Protocol.MProfileServer.KeyValueProfile;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileSharePref;
import com.tencent.qqpimsecure.sharknet.ProfileTool;
import com.tencent.qqpimsecure.sharknet.ProfileUpload;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import meri.profile.service.IProfileService;

import pelmelix.common.CallerIdent;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

/**
 * Profile service 4: typed values by an int key (KeyValueProfileDB), reported to the server as
 * KeyValueProfile items. A full check sends what differs from the image, the values that the server
 * has; once it has run, each changed value is sent as it is set. Runs in the background process,
 * where ProfileServiceProcessProxy brings the other processes' calls.
 */
public class KeyValueProfileService implements IProfileService, IKeyValueProfileService {
	public static final String TAG = "KeyValueProfileService";

	private static final int PROFILE_ID = 4;
	/** Value types, as in KeyValueProfile.valueType. */
	private static final int TYPE_INT = 1;
	private static final int TYPE_LONG = 2;
	private static final int TYPE_STRING = 3;
	private static final int TYPE_BYTES = 4;
	private static final int TYPE_BOOL = 5;
	private static final int TYPE_SHORT = 6;

	private static KeyValueProfileService instance = null;

	public static KeyValueProfileService getSingleton() {
		if (instance == null) {
			synchronized (KeyValueProfileService.class) {
				if (instance == null) {
					instance = new KeyValueProfileService();
				}
			}
		}
		return instance;
	}

	/**
	 * Volatile, so set on any thread sees the callback that monitorChange stores; null means
	 * changes are not reported.
	 */
	private volatile OnProfileChangeCallback mProfileChangeCallback = null;

	private KeyValueProfileService() {
	}

	// ---- values

	@Override
	public void setKVProfileInt(int keyID, int value) {
		KeyValueProfile kv = newValue(keyID, TYPE_INT);
		kv.intValue = value;
		set(kv);
	}

	@Override
	public int getKVProfileInt(int keyID, int defaultValue) {
		KeyValueProfile kv = get(keyID, TYPE_INT);
		return kv == null ? defaultValue : kv.intValue;
	}

	@Override
	public void setKVProfileString(int keyID, String value) {
		// A null string is ignored, so the key keeps its previous value.
		if (value == null) {
			return;
		}
		KeyValueProfile kv = newValue(keyID, TYPE_STRING);
		kv.strValue = value;
		set(kv);
	}

	@Override
	public String getKVProfileString(int keyID, String defaultValue) {
		KeyValueProfile kv = get(keyID, TYPE_STRING);
		return kv == null ? defaultValue : kv.strValue;
	}

	@Override
	public void setKVProfileLong(int keyID, long value) {
		KeyValueProfile kv = newValue(keyID, TYPE_LONG);
		kv.longValue = value;
		set(kv);
	}

	@Override
	public long getKVProfileLong(int keyID, long defaultValue) {
		KeyValueProfile kv = get(keyID, TYPE_LONG);
		return kv == null ? defaultValue : kv.longValue;
	}

	@Override
	public void setKVProfileBool(int keyID, boolean value) {
		KeyValueProfile kv = newValue(keyID, TYPE_BOOL);
		kv.boolValue = value;
		set(kv);
	}

	@Override
	public boolean getKVProfileBool(int keyID, boolean defaultValue) {
		KeyValueProfile kv = get(keyID, TYPE_BOOL);
		return kv == null ? defaultValue : kv.boolValue;
	}

	/** A null value is not stored. */
	public void setKVProfileByte(int keyID, byte[] value) {
		if (value == null) {
			return;
		}
		KeyValueProfile kv = newValue(keyID, TYPE_BYTES);
		kv.bytesValue = value;
		set(kv);
	}

	/** Null when the key has no bytes. */
	public byte[] getKVProfileByte(int keyID) {
		KeyValueProfile kv = get(keyID, TYPE_BYTES);
		return kv == null ? null : kv.bytesValue;
	}

	public void setKVProfileShort(int keyID, short value) {
		KeyValueProfile kv = newValue(keyID, TYPE_SHORT);
		kv.shortValue = value;
		set(kv);
	}

	public short getKVProfileShort(int keyID, short defaultValue) {
		KeyValueProfile kv = get(keyID, TYPE_SHORT);
		return kv == null ? defaultValue : kv.shortValue;
	}

	private static KeyValueProfile newValue(int keyID, int valueType) {
		KeyValueProfile kv = new KeyValueProfile();
		kv.keyid = keyID;
		kv.valueType = valueType;
		return kv;
	}

	private KeyValueProfile get(int keyID, int valueType) {
		KeyValueProfile kv = KeyValueProfileDB.getSingleton().get(keyID);
		// A key holds one value of one type. If key 7 was last set with setKVProfileInt, then
		// getKVProfileLong(7, 5L) sees valueType 1, not 2, and returns 5.
		return kv != null && kv.valueType == valueType ? kv : null;
	}

	/**
	 * Stores a value that differs from the one now and, while changes are watched, reports it: an
	 * add for a key that the server does not have, else a modify. Before the first full check
	 * nothing is reported, as that check compares every value with the image.
	 */
	private void set(KeyValueProfile kv) {
		DiffProfile diff;
		synchronized (this) {
			KeyValueProfileDB db = KeyValueProfileDB.getSingleton();
			// Reading, comparing and storing under this lock keeps two setters of one key from
			// both passing the equality check. The callback runs after the lock is released.
			KeyValueProfile old = db.get(kv.keyid);
			// The comparison covers the whole encoding, type included. Int 1 replaced by bool true
			// counts as a change, while setting int 5 over int 5 stores and reports nothing.
			if (old != null && sameValue(old, kv)) {
				return;
			}
			// A failed write reports nothing, so only stored values are announced.
			if (!db.put(kv)) {
				Log.w(TAG, "set|not stored: " + kv.keyid);
				return;
			}
			diff = new DiffProfile();
			diff.diffjce = kv;
			// Add or modify is decided by the image, not the old local value: a key the server has
			// never received is an add even if it already had a local value.
			diff.action = db.getImage(kv.keyid) == null ? EPAID_Add : EPAID_Modify;
		}
		ProfileTool.f(TAG, "set|key " + kv.keyid + " type " + kv.valueType + " action " + diff.action);
		// The callback is read once into a local, so a concurrent monitorChange(null) cannot null
		// it between the test and the call.
		OnProfileChangeCallback cb = mProfileChangeCallback;
		if (cb != null) {
			ArrayList<DiffProfile> changes = new ArrayList<DiffProfile>();
			changes.add(diff);
			cb.onChange(changes);
		}
	}

	private static boolean sameValue(KeyValueProfile a, KeyValueProfile b) {
		return Arrays.equals(JceStructUtil.jceStructToUTF8ByteArray(a), JceStructUtil.jceStructToUTF8ByteArray(b));
	}

	// ---- IProfileService

	@Override
	public void registerCallback(ProfileUploadCallback callBack) {
		int quantity = ProfileSharePref.getSingleton().getFullUploadQuantity(PROFILE_ID);
		Log.d(TAG, "fullUploadQuantity : " + quantity);
		// The full-upload callback reads the table when it is invoked, so it sends the values
		// current at upload time, not at registration.
		ProfileUpload.getSingleton().registerProfileFullUpload(CallerIdent.getIdent(1, 0L), PROFILE_ID,
				new ProfileFullUploadCallBack() {
					@Override
					public ArrayList<JceStruct> onFullUpload() {
						return new ArrayList<JceStruct>(KeyValueProfileDB.getSingleton().getAll());
					}
				}, callBack, quantity);
	}

	@Override
	public void updateFullUploadQuantity(int quantity) {
		ProfileSharePref.getSingleton().updateFullUploadQuantity(PROFILE_ID, quantity);
	}

	/**
	 * Without an image, every value goes as the full list (action 0); otherwise new keys as adds,
	 * changed values as modifies and keys gone as deletes.
	 */
	@Override
	public void fullCheck(OnProfileChangeCallback cb) {
		if (ProfileSharePref.getSingleton().isProfileException(PROFILE_ID)) {
			ProfileSharePref.getSingleton().setProfileException(PROFILE_ID, false);
		}
		ArrayList<DiffProfile> diffs = new ArrayList<DiffProfile>();
		KeyValueProfileDB db = KeyValueProfileDB.getSingleton();
		ArrayList<KeyValueProfile> real = db.getAll();
		ArrayList<KeyValueProfile> image = db.getAllImage();
		// An empty image, as on first use or after a downgrade, sends every value with action 0 so
		// the server replaces its list. If there are no values at all, an empty list is still
		// passed to cb.
		if (image.isEmpty()) {
			for (KeyValueProfile kv : real) {
				diffs.add(diff(kv, EPAID_AddAll));
			}
			Log.i(TAG, "fullCheck|AllReport size:" + diffs.size());
			cb.onChange(diffs);
			return;
		}
		// Keys left in the map after the pass over current values become deletes carrying the
		// image's entry. For example, current {1:a, 2:b} against image {2:c, 3:d} gives add 1,
		// modify 2 and delete 3.
		HashMap<Integer, KeyValueProfile> imageByKey = new HashMap<Integer, KeyValueProfile>();
		for (KeyValueProfile kv : image) {
			imageByKey.put(kv.keyid, kv);
		}
		for (KeyValueProfile kv : real) {
			KeyValueProfile old = imageByKey.remove(kv.keyid);
			if (old == null) {
				diffs.add(diff(kv, EPAID_Add));
			} else if (!sameValue(old, kv)) {
				diffs.add(diff(kv, EPAID_Modify));
			}
		}
		for (KeyValueProfile gone : imageByKey.values()) {
			diffs.add(diff(gone, EPAID_Delete));
		}
		Log.i(TAG, "fullCheck|diff size:" + diffs.size());
		cb.onChange(diffs);
	}

	private static DiffProfile diff(KeyValueProfile kv, int action) {
		DiffProfile diff = new DiffProfile();
		diff.diffjce = kv;
		diff.action = action;
		return diff;
	}

	@Override
	public void monitorChange(OnProfileChangeCallback cb) {
		// Passing null stops the reports from set; no full check is run here.
		mProfileChangeCallback = cb;
	}

	@Override
	public boolean isMonitoringChange() {
		return mProfileChangeCallback != null;
	}

	@Override
	public boolean UpdateImage(ArrayList<DiffProfile> diffs) {
		// The image written here is what the next fullCheck and set compare against.
		boolean ret = KeyValueProfileDB.getSingleton().applyBatchOperation(diffs);
		Log.i(TAG, "UpdateImage : " + ret);
		return ret;
	}

	/** One upload per action present, in the order full list, modify, delete, add. */
	@Override
	public void profileUpload(ArrayList<DiffProfile> diffs, int uploadWay) {
		ProfileUpload.getSingleton().profileUpload(PROFILE_ID, diffs, uploadWay);
	}

	@Override
	public int getProfileServiceID() {
		return PROFILE_ID;
	}

	@Override
	public void logAll() {
		for (KeyValueProfile kv : KeyValueProfileDB.getSingleton().getAll()) {
			ProfileTool.f(TAG, "logAll|key " + kv.keyid + " type " + kv.valueType);
		}
	}
}
