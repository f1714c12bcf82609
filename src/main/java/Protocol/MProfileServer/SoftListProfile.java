/*
 * Serialises one app entry at tags 0 to 3; the two strings are skipped on write when null, and
 * every tag is optional on read.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One installed app in the device's soft-list profile (profile 2): its package, version code and
 * version name, and when the change was seen (seconds; 0 in full checks).
 */
public final class SoftListProfile extends JceStruct
{
	public String packageName = "";
	public int versionCode = 0;
	public String versionName = "";
	public long updateTime = 0;

	@Override
	public JceStruct newInit()
	{
		return new SoftListProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != packageName)
		{
			_os.write(packageName, 0);
		}
		_os.write(versionCode, 1);
		if (null != versionName)
		{
			_os.write(versionName, 2);
		}
		// Always written, so a zero time still appears on the wire as tag 3 rather than being left
		// out.
		_os.write(updateTime, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		packageName = _is.readString(0, false);
		versionCode = _is.read(versionCode, 1, false);
		versionName = _is.readString(2, false);
		updateTime = _is.read(updateTime, 3, false);
	}
}
