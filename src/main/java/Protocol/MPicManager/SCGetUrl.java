/*
 * Returns an int ret under tag 0 and a URL string under tag 1. ret is always written, a null URL
 * is skipped, and both tags are optional on read.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetUrl extends JceStruct
{
	public int ret = 0;
	public String url = "";

	@Override
	public JceStruct newInit()
	{
		return new SCGetUrl();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != url)
		{
			_os.write(url, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, false);
		url = _is.readString(1, false);
	}
}
