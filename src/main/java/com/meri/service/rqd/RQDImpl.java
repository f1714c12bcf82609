/*
 * Turns a statistics map into a list of "key=value" strings and passes it to FeatureTunnel as one
 * report of type 4, with the report id and the plug-in context. The order of the pairs follows the
 * HashMap's iteration, so it is not fixed.
 */
package com.meri.service.rqd;

import com.meri.common.FakePi;
import com.meri.service.feature.FeatureTunnel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import meri.service.rqd.IRQD;

/**
 * Sends the statistics to the server as a feature report of the host: one "key=value" string per pair.
 */
public class RQDImpl implements IRQD {
	private static final int REPORT_TYPE = 4;

	@Override
	public void reportDayConnectStats(int reportId, HashMap<String, String> kv) {
		ArrayList<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> entry : kv.entrySet()) {
			pairs.add(entry.getKey() + "=" + entry.getValue());
		}
		FeatureTunnel.getInstance().reportFeature(FakePi.getInstance().getPluginContext(), reportId, null, pairs, REPORT_TYPE);
	}
}
