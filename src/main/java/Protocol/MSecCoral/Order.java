/*
 * Serialises one order: an int type at tag 0 and an opaque byte payload at tag 1, left out when
 * null.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Order extends JceStruct
{
	public int orderType = 0;
	public byte[] orderContentEx = null;

	@Override
	public JceStruct newInit()
	{
		return new Order();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(orderType, 0);
		if (null != orderContentEx)
		{
			_os.write(orderContentEx, 1);
		}
	}

	/**
	 * One zero byte, serving only as the template that makes tag 1 decode as a byte array.
	 */
	static byte[] cache_orderContentEx;
	static
	{
		cache_orderContentEx = new byte[1];
		byte var_0 = 0;
		cache_orderContentEx[0] = var_0;
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		orderType = _is.read(orderType, 0, false);
		orderContentEx = (byte[]) _is.read(cache_orderContentEx, 1, false);
	}
}
