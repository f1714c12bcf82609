package meri.profile.service.account;

import android.os.Bundle;

import com.tencent.qqpimsecure.account.MainAccountInfo;

import meri.pluginsdk.AFP;

/**
 * The account plug-in's fore part for the tests: it answers the host's account question (todo
 * 17498418) with one logged-in account.
 */
public class AccountTestPlugin extends AFP {
	static final long ACCOUNT_ID = 4242;
	/**
	 * Volatile because the test sets it on its own thread before the host reads it through this
	 * plug-in.
	 */
	static volatile String sToken = "token";

	@Override
	public int handleOuterRequest(int srcPluginId, Bundle inBundle, Bundle outBundle) {
		if (inBundle.getInt("todo") != 17498418) {
			return -1;
		}
		MainAccountInfo info = new MainAccountInfo();
		info.account_id = ACCOUNT_ID;
		info.token = sToken;
		outBundle.putParcelable("main_account_info", info);
		return 0;
	}
}
