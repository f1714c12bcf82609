/*
 * Declares queries and toggles for Wi-Fi, Bluetooth and mobile data, plus APN queries and network
 * switching.
 */
package meri.service.netsetting;

import pelmelix.common.exception.OperationSecurityException;

public interface NetSettingService {
	public boolean isWifiActive();

	public boolean isWifiEnabled();

	public boolean setWifiEnabled(final boolean enable);

	public int getWifiState();

	public int getWifiRssi();

	public boolean isBluetoothEnabled();

	public boolean enableBluetooth();

	public boolean disableBluetooth();

	public int getBluetoothState();

	public boolean setMobileDataConnectivity(final boolean enable);

	public boolean getMobileDataConnectivity();

	public boolean isMobileDataConnectivityActive();

	/**
	 * This and the other APN and switching methods declare OperationSecurityException, which
	 * callers must handle.
	 */
	public String getCurUsedApn() throws OperationSecurityException;

	public int getAPNType(String apnName);

	public int getCurUsedApnType() throws OperationSecurityException;

	public boolean getApnState() throws OperationSecurityException;

	public boolean switchTo(int nNetType) throws OperationSecurityException;
}
