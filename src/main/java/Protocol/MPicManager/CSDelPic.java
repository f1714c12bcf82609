/*
 * Sends an int type under tag 0 and a URL string under tag 1; the type is always written, and a
 * null URL is left out.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSDelPic extends JceStruct
{
	public int type = 0;
	public String url = "";

	@Override
	public JceStruct newInit()
	{
		return new CSDelPic();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(type, 0);
		if (null != url)
		{
			_os.write(url, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		type = _is.read(type, 0, false);
		url = _is.readString(1, false);
	}
}
