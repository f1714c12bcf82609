/*
 * Stand-in for the maker's dual-SIM SDK (dualsim.common): the phone's SIM cards and the vendor
 * columns that mark a message's SIM in the SMS/MMS provider. This one sees a single SIM: it names
 * no vendor column and sends every message through the platform's default SmsManager.
 */
package dualsim.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

import pelmelix.common.utils.Log;

public class DualSimManager {

	private static final String TAG = "DualSimManager";

	private static volatile DualSimManager sInstance;

	private DualSimManager() {
	}

	public static DualSimManager getSinglgInstance(Context context) {
		if (sInstance == null) {
			synchronized (DualSimManager.class) {
				if (sInstance == null) {
					sInstance = new DualSimManager();
				}
			}
		}
		return sInstance;
	}

	/** Whether the phone is a dual-SIM model that this SDK adapts: never, with one SIM. */
	public boolean isDual() {
		return false;
	}

	/** Whether more than one SIM can be used now: never, with one SIM. */
	public boolean isMultiSimAvailable(Context context) {
		return false;
	}

	/** The vendor column of the SMS table that holds the SIM; null: there is none. */
	public String getSmsDbAddedField() {
		return null;
	}

	/** A second vendor column of the SMS table for the SIM; null: there is none. */
	public String getSmsDbSecondAddedField() {
		return null;
	}

	/** The value of the second SIM column for a SIM slot; null: there is no such column. */
	public String getSmsDbSecondAddedFieldValue(Context context, int simSlot) {
		return null;
	}

	/** The vendor column of the MMS table that holds the SIM; null: there is none. */
	public String getMmsDbAddedField() {
		return null;
	}

	/** The SIM value of an MMS push intent; null: not told apart with one SIM. */
	public String getMmsSimCardTypeByIntent(Intent intent) {
		return null;
	}

	/** The SIM slot that a SIM-column value stands for: the one SIM, slot 0. */
	public int getSimPosBySmsAddedFiledValue(Context context, String value) {
		return 0;
	}

	/**
	 * Sends the parts as one multipart SMS. The SIM slot does not matter with one SIM; an empty
	 * service centre means the SIM's own.
	 *
	 * @return 0 when the message was handed to the platform, -1 when it was not
	 */
	public int sendMultipartTextMessage(Context context, int simSlot, String destinationAddress, String scAddress,
			ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		if (TextUtils.isEmpty(destinationAddress) || parts == null || parts.isEmpty()) {
			return -1;
		}
		try {
			SmsManager.getDefault().sendMultipartTextMessage(destinationAddress,
					TextUtils.isEmpty(scAddress) ? null : scAddress, parts, sentIntents, deliveryIntents);
			return 0;
		} catch (Exception e) {
			Log.e(TAG, "sendMultipartTextMessage", e);
			return -1;
		}
	}

	/** The call state that a phone-state broadcast tells (TelephonyManager's CALL_STATE_*). */
	public int getPhoneState(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			return TelephonyManager.CALL_STATE_RINGING;
		}
		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			return TelephonyManager.CALL_STATE_OFFHOOK;
		}
		return TelephonyManager.CALL_STATE_IDLE;
	}

	/*
	 * Adaptation solutions: the vendor SDK delivers per-model fixes by id from its cloud. There is no
	 * such cloud for the stand-in, so no id has a solution.
	 */

	public byte[] getBytesSolutionById(int id) {
		return null;
	}

	public boolean getBooleanSolutionById(int id) {
		return false;
	}

	public int getSolutionId(int id) {
		return -1;
	}

	public String getAccessibilityBlackList() {
		return null;
	}

	public String getTypeToastBlackList() {
		return null;
	}
}
