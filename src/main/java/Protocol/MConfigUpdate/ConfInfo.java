/*
 * Encodes one file entry as a name, a timestamp, MD5 bytes and a size under tags 0 to 3;
 * CSCheckConf, SCCheckConf and SCGetConfFile nest it.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One update file: its name, version (seconds), the MD5 of its bytes and their count.
 */
public final class ConfInfo extends JceStruct
{
	public String fileName = "";
	public int timestamp = 0;
	public byte[] md5Bin = null;
	public int size = 0;

	@Override
	public JceStruct newInit()
	{
		return new ConfInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != fileName)
		{
			_os.write(fileName, 0);
		}
		_os.write(timestamp, 1);
		// A null md5Bin leaves tag 2 absent, which is how an entry with no MD5 is sent; the two
		// ints are always written.
		if (null != md5Bin)
		{
			_os.write(md5Bin, 2);
		}
		_os.write(size, 3);
	}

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
		fileName = _is.readString(0, false);
		timestamp = _is.read(timestamp, 1, false);
		md5Bin = (byte[]) _is.read(cache_md5Bin, 2, false);
		size = _is.read(size, 3, false);
	}
}
