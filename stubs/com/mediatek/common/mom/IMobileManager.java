/*
 * Stand-in for the MTK phones' mobile manager (com.mediatek.common.mom, the system service "mobile"),
 * a vendor API that only those phones carry: elsewhere getSystemService("mobile") gives nothing.
 */
package com.mediatek.common.mom;

public interface IMobileManager {
	/** Stops (drop) or lets the app of uid use the network of the type (0: mobile data). */
	void setFirewallPolicy(int uid, int networkType, boolean drop);
}
