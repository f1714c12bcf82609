/*
 * Records for the whole process why it was woken and logs every mark together with the reason it
 * kept. With first false, a mark always replaces the kept reason. It also passes the host's
 * features to the feature reporter as single values.
 */
package com.meri.service.daemon;

import com.tencent.server.base.BasePiApplication;

import meri.util.FeatureUtil;

import pelmelix.common.utils.Log;

/**
 * Keeps why the process woke (the first reason marked after the process started is its boot reason;
 * later marks are logged only), and keeps the features that the host reports for itself.
 */
public final class MeriDaemon {
	private static final String TAG = "MeriDaemon";

	/** Why the process woke, as the first mark told it: reason, sub-reason and the waker. */
	private static String sBootReason;

	private MeriDaemon() {
	}

	/**
	 * @param reason the kind of waking (for example 0x600000 an outside app bound a service, 0x400000
	 *        a broadcast)
	 * @param subReason the waker within the kind
	 * @param first whether only the first mark of the process counts
	 */
	public static void markBootReason(int reason, int subReason, boolean first) {
		markBootReason(reason, subReason, null, 0, null, null, first);
	}

	/** Also names the waker (name and type) and what it told (two free texts). */
	public static synchronized void markBootReason(int reason, int subReason, String name, int type, String info1,
			String info2, boolean first) {
		// Hex reason, a slash, the sub-reason, then the four waker fields joined by '|'; for
		// example, reason 0x400000 with sub-reason 3 and no waker gives "400000/3
		// null|0|null|null".
		String mark = Integer.toHexString(reason) + "/" + subReason + " " + name + "|" + type + "|" + info1 + "|" + info2;
		// With first true only the first mark sticks; the method is synchronized, so two racing
		// first marks cannot both win.
		if (sBootReason == null || !first) {
			sBootReason = mark;
		}
		Log.i(TAG, "markBootReason " + mark + ", boot reason " + sBootReason);
	}

	/** Keeps the value as the feature's one value (it replaces an earlier one), to be reported. */
	public static void saveFeatureByXdm(int featureId, String value) {
		FeatureUtil.reportString(BasePiApplication.getFateContext(), featureId, value, FeatureUtil.FeatureType.TYPE_SINGLE);
	}
}
