/*
 * Serialises a sync request at tags 0 to 3: an optional header, a guid string, a long account id
 * and payload bytes, with null members left out on write.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SPCSyncProfile extends JceStruct
{
	public Header header = null;
	public String guid = "";
	public long accountId = 0;
	public byte[] data = null;

	@Override
	public JceStruct newInit()
	{
		return new SPCSyncProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != header)
		{
			_os.write(header, 0);
		}
		if (null != guid)
		{
			_os.write(guid, 1);
		}
		_os.write(accountId, 2);
		if (null != data)
		{
			_os.write(data, 3);
		}
	}

	static Header cache_header;
	static byte[] cache_data;
	static
	{
		cache_header = new Header();
		cache_data = new byte[1];
		byte var_0 = 0;
		cache_data[0] = var_0;
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Optional here, while SCSyncProfile requires its header, so a request without tag 0 still
		// decodes.
		header = (Header) _is.read(cache_header, 0, false);
		guid = _is.readString(1, false);
		accountId = _is.read(accountId, 2, false);
		data = (byte[]) _is.read(cache_data, 3, false);
	}
}
