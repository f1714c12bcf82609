/*
 * Client opening message with its sync anchor and the number of changed records, plus an optional
 * login key and version.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 告诉服务端客户端的anchor 以及要变更的数据的数量
 * 
 */
public final class CSCheckAnchor extends JceStruct
{
	public String anchor = "";
	public int changeDataNum = 0;
	public String loginkey = "";
	public short version = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSCheckAnchor();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(anchor, 0);
		_os.write(changeDataNum, 1);
		if (null != loginkey)
		{
			_os.write(loginkey, 2);
		}
		// A version of 0 is not written. Because readFrom passes the field's own value as the
		// fallback, a fresh instance reads a missing tag 3 back as 0.
		if (version != 0)
		{
			_os.write(version, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// anchor and changeDataNum are required, so a stream missing tag 0 or tag 1 fails to
		// decode.
		anchor = _is.readString(0, true);
		changeDataNum = _is.read(changeDataNum, 1, true);
		loginkey = _is.readString(2, false);
		version = _is.read(version, 3, false);
	}
}
