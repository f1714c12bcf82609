/*
 * Typed key/value entry. valueType and keyId are always written. Each typed value field has its
 * own tag from 2 to 7 and is written only when non-default, except boolValue, which is always
 * written.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端服务端交互KV数据结构
 * 
 */
public final class KVProfile extends JceStruct
{
	public int valueType = 0;
	public String keyId = "";
	public int intValue = 0;
	public long longValue = 0;
	public String stringValue = "";
	public byte[] vectorByteValue = null;
	public boolean boolValue = false;
	public short shortValue = 0;
	public int opType = 0;

	@Override
	public JceStruct newInit()
	{
		return new KVProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(valueType, 0);
		_os.write(keyId, 1);
		// A zero int, long or short is skipped. For example, with intValue 0 there is no tag 2,
		// and the reader keeps its fallback of 0.
		if (intValue != 0)
		{
			_os.write(intValue, 2);
		}
		if (longValue != 0)
		{
			_os.write(longValue, 3);
		}
		if (null != stringValue)
		{
			_os.write(stringValue, 4);
		}
		if (null != vectorByteValue)
		{
			_os.write(vectorByteValue, 5);
		}
		// boolValue is written even when false, so every encoding carries tag 6; readFrom still
		// treats it as optional.
		_os.write(boolValue, 6);
		if (shortValue != 0)
		{
			_os.write(shortValue, 7);
		}
		if (0 != opType)
		{
			_os.write(opType, 8);
		}
	}

	/**
	 * One-byte prototype that only tells the reader to decode tag 5 as a byte array.
	 */
	static byte[] cache_vectorByteValue;
	static
	{
		cache_vectorByteValue = new byte[1];
		byte var_0 = 0;
		cache_vectorByteValue[0] = var_0;
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Only valueType and keyId are required. A missing optional tag leaves that field at its
		// current value.
		valueType = _is.read(valueType, 0, true);
		keyId = _is.readString(1, true);
		intValue = _is.read(intValue, 2, false);
		longValue = _is.read(longValue, 3, false);
		stringValue = _is.readString(4, false);
		vectorByteValue = (byte[]) _is.read(cache_vectorByteValue, 5, false);
		boolValue = _is.read(boolValue, 6, false);
		shortValue = _is.read(shortValue, 7, false);
		opType = _is.read(opType, 8, false);
	}
}
