/*
 * Holds the ids, argument keys, login-state codes and bundle key for this feature, with both ids
 * derived from one private base.
 */
package meri.pluginconst;

public class WeixinSecureConst {
	/**
	 * FunctionId and ViewId both add 1 to this base, giving the same value 13565953, so only
	 * context tells them apart.
	 */
	private static final int BASE_FUNCTION_ID = 13565952;
	public static interface FunctionId {
		public static final int ASYN_GET_WEIXIN_CONDITION = BASE_FUNCTION_ID + 1;
	}

	public static interface ViewId {
		public static final int MAIN_PAGE = BASE_FUNCTION_ID + 1;
	}
	
	public static interface ArgKey {
		public static final String FROM_WEIXIN_SECURE_WARRNING = "bqO2Xg";	
		public static final String STATE_IDX = "Kdd1zw";
		public static final String STATE_DES = "KddjJA";
	}
	
	/**
	 * Login-state codes run 0 to 2.
	 */
	public static interface WXSecureState {
		public static final int LOGOUT = 0;
		public static final int LOGIN_SAFE = 1;
		public static final int LOGIN_DANGER = 2;
	}
	
	public static interface BundleKey{
		public static final String WEIXINPAGE_INIT_KEY = "weixinpage_init_key";
	}
	
}
