/*
 * Reads and switches the device's networks through WifiManager, BluetoothAdapter,
 * ConnectivityManager and Settings.Global. The active network from ConnectivityManager answers the
 * "active" and APN questions. A switch that the system refuses with SecurityException answers
 * false, and the APN switch always throws.
 */
package com.meri.service.netsetting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tencent.server.base.BasePiApplication;

import meri.service.netsetting.NetSettingService;

import pelmelix.common.exception.OperationSecurityException;
import pelmelix.common.userlog.UserLogNetReceiver;
import pelmelix.common.utils.Log;

/**
 * The phone's network switches (service id 34) through the system's managers: Wi-Fi, Bluetooth, mobile
 * data and the access point (APN types of UserLogNetReceiver: 1 mobile through a proxy, 2 mobile, 3
 * Wi-Fi, 4 none). Apps may not switch mobile data or the APN (those answer false, or throw
 * OperationSecurityException), nor, on newer systems, Wi-Fi.
 */
@SuppressWarnings("deprecation")
public class NetSettingServiceImpl implements NetSettingService {
	private static final String TAG = "NetSettingService";

	private static Context context() {
		return BasePiApplication.getAppContext();
	}

	private static WifiManager wifi() {
		return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static NetworkInfo active() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static boolean activeIs(int type) {
		NetworkInfo info = active();
		// The network must be both connected and of the given type, so a network that is still
		// connecting counts as inactive.
		return info != null && info.isConnected() && info.getType() == type;
	}

	@Override
	public boolean isWifiActive() {
		return activeIs(ConnectivityManager.TYPE_WIFI);
	}

	@Override
	public boolean isWifiEnabled() {
		return wifi().isWifiEnabled();
	}

	@Override
	public boolean setWifiEnabled(boolean enable) {
		try {
			// A SecurityException from the system is logged and answered as false, the same as a
			// refused switch.
			return wifi().setWifiEnabled(enable);
		} catch (SecurityException e) {
			Log.w(TAG, "setWifiEnabled", e);
			return false;
		}
	}

	@Override
	public int getWifiState() {
		return wifi().getWifiState();
	}

	@Override
	public int getWifiRssi() {
		return wifi().getConnectionInfo().getRssi();
	}

	@Override
	public boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public boolean enableBluetooth() {
		return switchBluetooth(true);
	}

	@Override
	public boolean disableBluetooth() {
		return switchBluetooth(false);
	}

	private static boolean switchBluetooth(boolean on) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			// Without a Bluetooth adapter the answer is false and nothing is called. A
			// SecurityException also gives false.
			return adapter != null && (on ? adapter.enable() : adapter.disable());
		} catch (SecurityException e) {
			Log.w(TAG, "bluetooth", e);
			return false;
		}
	}

	/** BluetoothAdapter.STATE_*; STATE_OFF without Bluetooth. */
	@Override
	public int getBluetoothState() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState();
	}

	/** Apps may not switch mobile data. */
	@Override
	public boolean setMobileDataConnectivity(boolean enable) {
		return false;
	}

	@Override
	public boolean getMobileDataConnectivity() {
		// Reads the global "mobile_data" setting. A device without that setting counts as on,
		// because the default is 1.
		return Settings.Global.getInt(context().getContentResolver(), "mobile_data", 1) == 1;
	}

	@Override
	public boolean isMobileDataConnectivityActive() {
		return activeIs(ConnectivityManager.TYPE_MOBILE);
	}

	/** The APN of the mobile network in use; "wifi" on Wi-Fi, null without a network. */
	@Override
	public String getCurUsedApn() throws OperationSecurityException {
		NetworkInfo info = active();
		if (info == null || !info.isConnected()) {
			return null;
		}
		// For a mobile network the extra info is the APN name. Any other connected type answers
		// "wifi".
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getExtraInfo() : "wifi";
	}

	/** The type of the APN by its name: a "wap" APN goes through a proxy. */
	@Override
	public int getAPNType(String apnName) {
		if (apnName == null) {
			return UserLogNetReceiver.APN_UNKNOWN;
		}
		// The name is lowercased first: "MyWap" gives APN_MOBILE_PROXY, "WIFI" gives APN_WIFI, and
		// "net" gives APN_MOBILE.
		String name = apnName.toLowerCase();
		return name.equals("wifi") ? UserLogNetReceiver.APN_WIFI
				: name.contains("wap") ? UserLogNetReceiver.APN_MOBILE_PROXY : UserLogNetReceiver.APN_MOBILE;
	}

	@Override
	public int getCurUsedApnType() throws OperationSecurityException {
		// The type is decided by UserLogNetReceiver from the context, not by applying getAPNType
		// to getCurUsedApn.
		return UserLogNetReceiver.getApnNetType(context());
	}

	/** Whether the mobile network is connected. */
	@Override
	public boolean getApnState() throws OperationSecurityException {
		return isMobileDataConnectivityActive();
	}

	/** Only system apps may change the APN. */
	@Override
	public boolean switchTo(int nNetType) throws OperationSecurityException {
		// Always throws, whatever the type asked for.
		throw new OperationSecurityException("the APN can only be changed by the system");
	}
}
