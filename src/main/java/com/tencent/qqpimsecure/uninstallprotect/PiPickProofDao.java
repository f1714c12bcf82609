/*
 * Lazily created singleton that reads and writes uninstall-protection settings, such as password,
 * helper number, bound number, protection state and status flag, in one preference file obtained
 * from the host's StorageService. Stored mobile and name values are Base64-decoded, passed through
 * TccCryptor.decrypt and read as GBK text. String getters return "" for an absent key,
 * getPickproofStatus returns false, and the mobile and name getters return null.
 */
package com.tencent.qqpimsecure.uninstallprotect;

import com.meri.service.ServiceCenter;

import java.io.UnsupportedEncodingException;

import meri.service.IPreferenceService;
import meri.service.StorageService;

import pelmelix.common.tcc.TccCryptor;
import android.util.Base64;

public class PiPickProofDao
{
	private static Object mLock = new Object();
	private static PiPickProofDao mInstance = null;
	private IPreferenceService mPiPickProofDao;
	private StorageService mStorageService;

	/**
	 * The first call builds the instance under mLock; later calls return the stored one.
	 */
	public static PiPickProofDao getInstance()
	{
		if (mInstance == null)
		{
			synchronized (mLock)
			{
				if (mInstance == null)
				{
					mInstance = new PiPickProofDao();
				}
			}
		}
		return mInstance;
	}

	private PiPickProofDao()
	{
		// The host service registered under 9 is cast to StorageService; the cast fails if it is
		// any other type.
		mStorageService = (StorageService) ServiceCenter
				.getHostUseService(9);
		mPiPickProofDao = getPickProofPreferenceManager();
		getPickProofUDPreferenceManager();
	}

	/**
	 * 卸载密码.
	 * */
	public String getPassword()
	{
		return mPiPickProofDao.getString("pickproof_pass_word", "");
	}

	/**
	 * 获取助手号码.
	 */
	public String getHelperNumber()
	{
		return mPiPickProofDao.getString("pickproof_helper_num", "");
	}

	public void setHelperNumber(String helpernum)
	{
		mPiPickProofDao.putString("pickproof_helper_num", helpernum);
	}

	/**
	 * 绑定的QQ号码.
	 */
	public String getBindQQNum()
	{
		return mPiPickProofDao.getString("pickproof_bind_qq", "");
	}

	public void setUninstallProtectState(boolean state)
	{
		mPiPickProofDao.putBoolean("pickproof_uninstall_protect_state", state);
	}

	public boolean getPickproofStatus()
	{
		return mPiPickProofDao.getBoolean("pickproof_new", false);
	}

	public String getPickproofMobile()
	{
		String basemobile = mPiPickProofDao.getString("pickproof_mobile_new", null);
		if (basemobile == null)
		{
			return null;
		}
		return getDecodeString(basemobile);
	}

	public String getPickproofName()
	{
		String basepwd = mPiPickProofDao.getString("pickproof_name_new", null);
		if (basepwd == null)
		{
			return null;
		}
		return getDecodeString(basepwd);
	}

	// 解密
	private String getDecodeString(String str)
	{
		// Base64.decode with flag 0 throws IllegalArgumentException on malformed input, and that
		// exception is not caught here.
		byte tccbyte[] = Base64.decode(str, 0);
		byte utfbyte[] = null;
		try
		{
			// A decryption failure only prints the trace and leaves utfbyte null, so the method
			// falls back to the input string.
			utfbyte = TccCryptor.decrypt(tccbyte, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String Unicodestring = null;
		try
		{
			if (utfbyte != null)
			{
				Unicodestring = new String(utfbyte, "gbk");
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}
		// If decryption or GBK decoding gives nothing, the stored Base64 text is returned
		// unchanged.
		return Unicodestring != null ? Unicodestring : str;
	}

	private IPreferenceService getPickProofPreferenceManager()
	{
		if (mStorageService == null)
		{
			mStorageService = (StorageService) ServiceCenter
					.getHostUseService(9);
		}

		// piId is fixed at 139, which is odd, so the file name built below is "139"; an even id
		// would be lowered by one first.
		int piId = 139;
		if (piId < 0)
		{
			return null;
		}
		String piName = "";
		if (piId % 2 == 0)
		{
			piName += (piId - 1);
		}
		else
		{
			piName += piId;
		}
		return mStorageService.getPreferenceService(piName);
	}

	private IPreferenceService getPickProofUDPreferenceManager()
	{
		if (mStorageService == null)
		{
			mStorageService = (StorageService) ServiceCenter
					.getHostUseService(9);
		}
		int piId = 139;
		if (piId < 0)
		{
			return null;
		}
		String piName = "";
		if (piId % 2 == 0)
		{
			piName += (piId - 1);
		}
		else
		{
			piName += piId;
		}
		return mStorageService.getPreferenceService(piName);
	}
}
