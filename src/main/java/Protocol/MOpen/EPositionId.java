/*
 * Int position-ID codes from 0 to 10, plus 101 for E_ENT_DP_POI outside that contiguous run.
 */
package Protocol.MOpen;

public interface EPositionId
{
	public static final int E_ENT_NONE      = 0;

	public static final int E_ENT_DREAM_SDK = 1;

	public static final int E_ENT_WEIXIN_WIFI = 2;

	public static final int E_ENT_COOPER_WIFI = 3;

	public static final int E_ENT_OPEN_WIFI = 4;

	public static final int E_ENT_CROWDSOURCING_SDK = 5;

	public static final int E_ENT_CERT_WIFI = 6;

	public static final int E_ENT_ALL_WIFI = 7;

	public static final int E_ENT_FLOW_EVENT = 8;

	public static final int E_ENT_SOFT_RECOM = 9;
	
	//wifi notify bar 广告
	public static final int E_ENT_WIFI_NT_BAR = 10;

	/**
	 * The jump to 101 leaves 11 to 100 unassigned in this interface.
	 */
	public static final int E_ENT_DP_POI = 101;

}
