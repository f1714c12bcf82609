/*
 * Serialises a pushed list of Order structs at tag 0, written only when the list is non-null.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCPushTrafficOrder extends JceStruct
{
	public ArrayList<Order> vecOrder = null;

	@Override
	public JceStruct newInit()
	{
		return new SCPushTrafficOrder();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != vecOrder)
		{
			_os.write(vecOrder, 0);
		}
	}

	/**
	 * A one-element list of an empty Order, telling the reader to decode tag 0 as a list of Order
	 * structs.
	 */
	static ArrayList<Order> cache_vecOrder;
	static
	{
		cache_vecOrder = new ArrayList<Order>();
		Order _item = new Order();
		cache_vecOrder.add(_item);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		vecOrder = (ArrayList<Order>) _is.read(cache_vecOrder, 0, false);
	}
}
