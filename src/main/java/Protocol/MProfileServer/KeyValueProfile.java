/*
 * Serialises one typed key-value item at tags 0 to 7, with every tag optional on read.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One value of the device's key-value profile (profile 4): the key and the value's type (1 int,
 * 2 long, 3 string, 4 bytes, 5 boolean, 6 short), with the value in the field of its type.
 */
public final class KeyValueProfile extends JceStruct
{
	public int keyid = 0;
	public int valueType = 0;
	public int intValue = 0;
	public long longValue = 0;
	public String strValue = "";
	public byte[] bytesValue = null;
	public boolean boolValue = false;
	public short shortValue = 0;

	@Override
	public JceStruct newInit()
	{
		return new KeyValueProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(keyid, 0);
		_os.write(valueType, 1);
		// Every value slot is written whatever valueType says, so the unused ones travel with
		// their defaults; a reader must pick the value by valueType, not by which tags are
		// present.
		_os.write(intValue, 2);
		_os.write(longValue, 3);
		if (null != strValue)
		{
			_os.write(strValue, 4);
		}
		if (null != bytesValue)
		{
			_os.write(bytesValue, 5);
		}
		_os.write(boolValue, 6);
		_os.write(shortValue, 7);
	}

	/**
	 * One-byte template that marks tag 5 as a byte array when reading; only its type matters.
	 */
	static byte[] cache_bytesValue;
	static
	{
		cache_bytesValue = new byte[1];
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		keyid = _is.read(keyid, 0, false);
		valueType = _is.read(valueType, 1, false);
		intValue = _is.read(intValue, 2, false);
		longValue = _is.read(longValue, 3, false);
		strValue = _is.readString(4, false);
		bytesValue = (byte[]) _is.read(cache_bytesValue, 5, false);
		boolValue = _is.read(boolValue, 6, false);
		shortValue = _is.read(shortValue, 7, false);
	}
}
