/*
 * Turns the user-log cloud command, which arrives through the conch service, into UserLogCloudCmd
 * settings. register hooks mPushListener to the service once per process. Each matching push is
 * decoded into NewCommonConchArgs, its items go through apply, and the service is told 1 for
 * success or 0 otherwise. apply first collects the items into a map and then applies each name
 * that is present in a fixed order. A parse failure stops the run, and the settings applied before
 * it stay changed.
 */
package pelmelix.common.userlog;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;
import java.util.HashMap;

import Protocol.MConch.NewCommonConchArgs;

import meri.service.conch.ConchService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

/**
 * The cloud command that sets the user log (conch CONCH_ID, args NewCommonConchArgs). Each item of
 * newParam is "name=value"; a name that is absent leaves its setting as it is. Times are in seconds.
 * <pre>
 * switch=1|0            UserLogCloudCmd.setMainSwitch (applied first; 0 closes the log and ignores the rest)
 * logcat=1|0            setIslogcat
 * level=2..7            setLoglevel (Android priorities: 2 verbose .. 6 error)
 * uploadtype=n          setUploadtype (2: upload by itself on the allowed networks)
 * tags=t1,t2,...        setTagOpen (the tags to write; the others are closed)
 * maxsize=kb            setMaxFileSize
 * nettypes=n1,n2,...    setNetTypesOpen (1 wifi, 2 mobile through a proxy, 3 mobile)
 * pagetime=start,end    setStartEndTime
 * logtime=start,end     setStartEndLogTime (applied last: logging is on inside the window)
 * </pre>
 */
public final class UserLogConch {
	private static final String TAG = "UserLogConch";

	public static final int CONCH_ID = 1530;

	private static boolean sRegistered = false;

	private UserLogConch() {
	}

	private static final ConchService.IConchPushListener mPushListener = new ConchService.IConchPushListener() {
		@Override
		public void onRecvPush(ConchService.ConchPushInfo conchPushInfo) {
			// Anything that is not this command, or that has no conch, is dropped and no result is
			// reported.
			if (null == conchPushInfo || null == conchPushInfo.mConch || CONCH_ID != conchPushInfo.mConch.cmdId) {
				return;
			}
			NewCommonConchArgs args = JceStructUtil.getJceStruct(conchPushInfo.mConch.params, new NewCommonConchArgs(), false);
			// Args that fail to decode count as a failure, the same as apply returning false, so
			// the service still gets a result.
			boolean done = args != null && apply(args.newParam);
			ConchService cs = (ConchService) ServiceCenter.getHostUseService(17);
			if (cs != null) {
				cs.reportConchResult(conchPushInfo, 3, done ? 1 : 0);
			}
		}
	};

	/** Listens for the command; once per process. */
	public static synchronized void register() {
		// After one successful call, later calls do nothing. A call that found no service leaves
		// sRegistered false, so a later call can try again.
		if (sRegistered) {
			return;
		}
		ConchService cs = (ConchService) ServiceCenter.getHostUseService(17);
		if (cs == null) {
			Log.w(TAG, "no conch service");
			return;
		}
		cs.registerConchPush(CONCH_ID, mPushListener);
		sRegistered = true;
	}

	/** Applies the command's items; false when there are none or one does not parse. */
	static boolean apply(ArrayList<String> params) {
		if (params == null || params.isEmpty()) {
			return false;
		}
		HashMap<String, String> items = new HashMap<String, String>();
		for (String p : params) {
			// An item without '=', or with nothing before it (eq is 0 for "=1"), is dropped. For
			// "level=3", eq is 5, the name is "level" and the value is "3".
			int eq = p == null ? -1 : p.indexOf('=');
			if (eq > 0) {
				// Names and values are trimmed, so " level = 3 " works. A repeated name keeps only
				// its last value, because put overwrites.
				items.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
			}
		}
		Log.i(TAG, "cloud cmd " + items);
		try {
			String v = items.get("switch");
			if (v != null) {
				// Any value other than exactly "1", such as "0", "true" or "", turns the switch
				// off. The logcat item below follows the same rule.
				UserLogCloudCmd.setMainSwitch("1".equals(v));
			}
			if ((v = items.get("logcat")) != null) {
				UserLogCloudCmd.setIslogcat("1".equals(v));
			}
			if ((v = items.get("level")) != null) {
				// For text like "debug", parseInt throws NumberFormatException. The catch below
				// then returns false, but settings changed above this line stay changed.
				UserLogCloudCmd.setLoglevel(Integer.parseInt(v));
			}
			if ((v = items.get("uploadtype")) != null) {
				UserLogCloudCmd.setUploadtype(Integer.parseInt(v));
			}
			if ((v = items.get("tags")) != null) {
				ArrayList<String> tags = new ArrayList<String>();
				// split drops empty entries, so "a,,b" gives [a, b], and an all-comma value gives
				// an empty list that is still passed on.
				for (String t : split(v)) {
					tags.add(t);
				}
				UserLogCloudCmd.setTagOpen(tags);
			}
			if ((v = items.get("maxsize")) != null) {
				UserLogCloudCmd.setMaxFileSize(Long.parseLong(v));
			}
			if ((v = items.get("nettypes")) != null) {
				ArrayList<Integer> netTypes = new ArrayList<Integer>();
				for (String t : split(v)) {
					// A non-number such as "wifi" makes Integer.valueOf throw, which ends apply
					// with false.
					netTypes.add(Integer.valueOf(t));
				}
				UserLogCloudCmd.setNetTypesOpen(netTypes);
			}
			if ((v = items.get("pagetime")) != null) {
				// pair needs exactly two numbers, and the first is given as the start.
				long[] t = pair(v);
				UserLogCloudCmd.setStartEndTime(t[0], t[1]);
			}
			if ((v = items.get("logtime")) != null) {
				long[] t = pair(v);
				UserLogCloudCmd.setStartEndLogTime(t[0], t[1]);
			}
			return true;
		} catch (RuntimeException e) {
			Log.e(TAG, e);
			return false;
		}
	}

	private static ArrayList<String> split(String list) {
		ArrayList<String> out = new ArrayList<String>();
		for (String s : list.split(",")) {
			// Entries are trimmed before the emptiness check, so " , " yields nothing.
			if (s.trim().length() > 0) {
				out.add(s.trim());
			}
		}
		return out;
	}

	private static long[] pair(String v) {
		ArrayList<String> t = split(v);
		// "1,2,3" or "5" throws IllegalArgumentException, which apply catches as a failure.
		if (t.size() != 2) {
			throw new IllegalArgumentException("not start,end: " + v);
		}
		return new long[] { Long.parseLong(t.get(0)), Long.parseLong(t.get(1)) };
	}
}
