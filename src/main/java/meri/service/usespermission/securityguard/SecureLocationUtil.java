/*
 * Gates two location-related reads, Wi-Fi scan results and provider state, on an
 * ACCESS_COARSE_LOCATION check made against the application context from QQSecureApplication. Only
 * a check result of 1 lets the platform call run.
 */
package meri.service.usespermission.securityguard;

import android.Manifest;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tencent.server.base.QQSecureApplication;

import java.util.List;

import meri.service.usespermission.PermissionsUtil;

public final class SecureLocationUtil {
    private static final String TAG = "SecureLocationUtil";

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result != 1) {
            // A failed check gives null, not an empty list, so callers must check for null before
            // iterating.
            return null;
        }

        return wifiManager.getScanResults();
    }

    public static boolean isProviderEnabled(LocationManager locationManager, String provider) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result != 1) {
            // A failed check reports the provider as disabled, so the caller cannot tell a
            // disabled provider from a missing permission.
            return false;
        }
        return locationManager.isProviderEnabled(provider);
    }
}
