/*
 * Returns a status code under tag 0, a ConfInfo describing the file under tag 1 and its raw bytes
 * under tag 2.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One update file: ret 0 with its version and bytes, 1 when the server does not have it.
 */
public final class SCGetConfFile extends JceStruct
{
	public int ret = 0;
	public ConfInfo conf = null;
	public byte[] data = null;

	@Override
	public JceStruct newInit()
	{
		return new SCGetConfFile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// ret is always written, while conf and data are skipped when null, so a reply can carry
		// only the status.
		_os.write(ret, 0);
		if (null != conf)
		{
			_os.write(conf, 1);
		}
		if (null != data)
		{
			_os.write(data, 2);
		}
	}

	static ConfInfo cache_conf;
	static
	{
		cache_conf = new ConfInfo();
	}

	/**
	 * Like cache_conf, this only tells the reader which type tag 2 holds.
	 */
	static byte[] cache_data;
	static
	{
		cache_data = new byte[1];
		byte var_0 = 0;
		cache_data[0] = var_0;
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, false);
		conf = (ConfInfo) _is.read(cache_conf, 1, false);
		data = (byte[]) _is.read(cache_data, 2, false);
	}
}
