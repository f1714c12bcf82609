/*
 * Holds three integer service ids: favorites, member channel and profile capability.
 */
package meri.profile.service.account;

public class AcProfileServiceId {
	//收藏夹id
	public final static int SERVICE_ID_KV = 1;
	//会员频道id
	public final static int SERVICE_ID_BW = 2;
	
	//profile能力接口id
	public final static int SERVICE_ID_MARK = 3;

}
