/*
 * Serialises a config file's name, MD5, checksum, int timestamp and long update time at tags 0 to
 * 4; null strings are left out on write, and every tag is optional on read, with the current value
 * passed as the fallback for the numbers.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ConfigProfile extends JceStruct
{
	public String fileName = "";
	public String fileMd5 = "";
	public String checkSum = "";
	public int timeStamp = 0;
	public long updateTime = 0;

	@Override
	public JceStruct newInit()
	{
		return new ConfigProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != fileName)
		{
			_os.write(fileName, 0);
		}
		if (null != fileMd5)
		{
			_os.write(fileMd5, 1);
		}
		if (null != checkSum)
		{
			_os.write(checkSum, 2);
		}
		_os.write(timeStamp, 3);
		_os.write(updateTime, 4);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		fileName = _is.readString(0, false);
		fileMd5 = _is.readString(1, false);
		checkSum = _is.readString(2, false);
		timeStamp = _is.read(timeStamp, 3, false);
		updateTime = _is.read(updateTime, 4, false);
	}
}
