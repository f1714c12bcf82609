/*
 * Serialises a sync reply: a header struct at tag 0, always written, and optional payload bytes at
 * tag 1.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCSyncProfile extends JceStruct
{
	public Header header = null;
	/**
	 * Payload bytes, encoded at tag 1 only when non-null.
	 */
	public byte[] data = null;

	@Override
	public JceStruct newInit()
	{
		return new SCSyncProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(header, 0);
		if (null != data)
		{
			_os.write(data, 1);
		}
	}

	static Header cache_header;
	/**
	 * The single zero byte only serves as the byte-array type template for reading tag 1.
	 */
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
		// Read as required, unlike every other tag here, so a stream without tag 0 fails to decode
		// instead of leaving header null.
		header = (Header) _is.read(cache_header, 0, true);
		data = (byte[]) _is.read(cache_data, 1, false);
	}
}
