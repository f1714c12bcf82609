/*
 * A manager built through BaseManagerC whose create step does nothing. It only hands out the
 * device GUID, which it asks SharkHelper for on every call, so nothing is cached here.
 */
package pelmelix.common.module.wupsession;

import android.content.Context;

import pelmelix.common.creator.BaseManagerC;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkHelper;

/**
 * The device's sessions with the server, made by ManagerCreatorC: gives the GUID that the server
 * gave this device.
 */
public class WupSessionManager extends BaseManagerC {

	@Override
	public void onCreate(Context context) {
	}

	/** The GUID, or "" before the server gave one. */
	public String getGuid() {
		return SharkHelper.getGuid();
	}
}
