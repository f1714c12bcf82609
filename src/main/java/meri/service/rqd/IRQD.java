package meri.service.rqd;

import java.util.HashMap;

/**
 * Statistics reporting (service id 6).
 */
public interface IRQD {

	/** Reports one day's connection statistics, as key-value pairs, under the report id. */
	void reportDayConnectStats(int reportId, HashMap<String, String> kv);
}
