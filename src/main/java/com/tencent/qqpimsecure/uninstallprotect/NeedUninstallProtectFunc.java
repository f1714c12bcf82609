/*
 * Decides from the device manufacturer whether uninstall protection is needed: false for one
 * specific manufacturer string, true for every other value and when the manufacturer is null.
 */
package com.tencent.qqpimsecure.uninstallprotect;

import pelmelix.common.utils.PhoneInfoUtil;

import pelmelix.common.utils.Log;

/**
 * 检测是否需要启用卸载保护机制.
 */
public class NeedUninstallProtectFunc
{
	public static boolean isNeedUninstallProtectFunc()
	{
		String mcountryname = PhoneInfoUtil.getManufaturer();
		if (mcountryname != null)
		{
			if (mcountryname.equals("Meizu"))
			{
				return false;
			}
			else
			{
				Log.f("gjj", "Manufaturer : " + mcountryname);
				return true;
			}
		}
		return true;
	}
}
