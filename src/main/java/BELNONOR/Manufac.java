/*
 * Carries a set of switches and strings as one JCE struct with tags 0 to 15 in field order, mixing
 * booleans, one int and four strings. Primitive fields are always written, while null strings are
 * skipped and their tags stay absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Manufac extends JceStruct
{
	public String disclaimerText = "";
	public boolean isNetwork = false;
	public boolean isShortcut = false;
	/**
	 * Unlike the switches around it, this is an int, sent under tag 3 between the booleans at tags
	 * 2 and 4.
	 */
	public int interceptMode = 0;
	public boolean isSoftgame = false;
	public boolean isLocation = false;
	public String oemName = "";
	public String su = "";
	public boolean isNotification = false;
	public boolean isDualSim = false;
	public boolean isSoftupdate = false;
	public boolean isAssistant = false;
	public boolean isBattery = false;
	public boolean isNewPhoneSoftTip = false;
	public boolean isRemoveTempRoot = false;
	public String prams = "";

	@Override
	public JceStruct newInit()
	{
		return new Manufac();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != disclaimerText)
		{
			_os.write(disclaimerText, 0);
		}
		_os.write(isNetwork, 1);
		_os.write(isShortcut, 2);
		_os.write(interceptMode, 3);
		_os.write(isSoftgame, 4);
		_os.write(isLocation, 5);
		if (null != oemName)
		{
			_os.write(oemName, 6);
		}
		if (null != su)
		{
			_os.write(su, 7);
		}
		_os.write(isNotification, 8);
		_os.write(isDualSim, 9);
		_os.write(isSoftupdate, 10);
		_os.write(isAssistant, 11);
		_os.write(isBattery, 12);
		_os.write(isNewPhoneSoftTip, 13);
		_os.write(isRemoveTempRoot, 14);
		if (null != prams)
		{
			_os.write(prams, 15);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		disclaimerText = _is.readString(0, false);
		// Each primitive read passes the field's current value as the default, so a missing tag
		// keeps it. A message carrying only tag 3 with value 2 yields interceptMode 2 and leaves
		// every boolean as it was, which is false on a fresh object.
		isNetwork = _is.read(isNetwork, 1, false);
		isShortcut = _is.read(isShortcut, 2, false);
		interceptMode = _is.read(interceptMode, 3, false);
		isSoftgame = _is.read(isSoftgame, 4, false);
		isLocation = _is.read(isLocation, 5, false);
		oemName = _is.readString(6, false);
		su = _is.readString(7, false);
		isNotification = _is.read(isNotification, 8, false);
		isDualSim = _is.read(isDualSim, 9, false);
		isSoftupdate = _is.read(isSoftupdate, 10, false);
		isAssistant = _is.read(isAssistant, 11, false);
		isBattery = _is.read(isBattery, 12, false);
		isNewPhoneSoftTip = _is.read(isNewPhoneSoftTip, 13, false);
		isRemoveTempRoot = _is.read(isRemoveTempRoot, 14, false);
		prams = _is.readString(15, false);
	}
}
