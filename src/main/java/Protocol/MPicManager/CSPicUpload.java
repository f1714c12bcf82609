/*
 * Sends raw bytes at tag 0 together with the ints seq and totalNumber, a type, the strings randId
 * and picMd5, and an int isShare, across tags 0 to 6.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSPicUpload extends JceStruct
{
	public byte[] data = null;
	public int seq = 0;
	public int totalNumber = 0;
	public int type = 0;
	public String randId = "";
	public String picMd5 = "";
	public int isShare = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSPicUpload();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != data)
		{
			_os.write(data, 0);
		}
		_os.write(seq, 1);
		_os.write(totalNumber, 2);
		_os.write(type, 3);
		if (null != randId)
		{
			_os.write(randId, 4);
		}
		if (null != picMd5)
		{
			_os.write(picMd5, 5);
		}
		_os.write(isShare, 6);
	}

	/**
	 * One-byte prototype that only tells the reader that tag 0 holds a byte array; a null data
	 * field leaves that tag out on write.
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
		data = (byte[]) _is.read(cache_data, 0, false);
		seq = _is.read(seq, 1, false);
		totalNumber = _is.read(totalNumber, 2, false);
		type = _is.read(type, 3, false);
		randId = _is.readString(4, false);
		picMd5 = _is.readString(5, false);
		isShare = _is.read(isShare, 6, false);
	}
}
