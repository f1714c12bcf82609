/*
 * Returns the device accounts from the given AccountManager only when a READ_CONTACTS check
 * against the application context returns 1.
 */
package meri.service.usespermission.securityguard;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;

import com.tencent.server.base.QQSecureApplication;

import meri.service.usespermission.PermissionsUtil;

public final class SecureContactsUtil {

    private static final String TAG = "SecureContactsUtil";

    public static Account[] getAccounts(AccountManager am) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_CONTACTS);
        // Any result other than 1 yields null rather than an empty array, so callers must check
        // for null before iterating.
        if (result != 1) {
            return null;
        }
        return am.getAccounts();
    }
}
