/*
 * Pairs an int timestamp under tag 0 with a raw byte array under tag 1; the array is left out when
 * it is null.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientConfInfo extends JceStruct
{
	public int timestamp = 0;
	public byte[] md5Bin = null;

	@Override
	public JceStruct newInit()
	{
		return new ClientConfInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(timestamp, 0);
		if (null != md5Bin)
		{
			_os.write(md5Bin, 1);
		}
	}

	/**
	 * One-byte prototype that only marks tag 1 as a byte array for the reader.
	 */
	static byte[] cache_md5Bin;
	static
	{
		cache_md5Bin = new byte[1];
		byte var_0 = 0;
		cache_md5Bin[0] = var_0;
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		timestamp = _is.read(timestamp, 0, false);
		md5Bin = (byte[]) _is.read(cache_md5Bin, 1, false);
	}
}
