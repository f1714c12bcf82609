/*
 * Holds the view id that opens the phone-recharge main page.
 */
package meri.pluginconst;

public class PhoneRechargeConst {

	private static final int BASE_FUNCTION_ID = 14483456;

	public interface ViewId {
		/** 话费充值首页 */
		int MAIN_PAGE = BASE_FUNCTION_ID + 1;
	}

}
