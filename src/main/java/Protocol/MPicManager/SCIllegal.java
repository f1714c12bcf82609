/*
 * Returns two strings, showUrl and illegalMsg, under tags 0 and 1, and an int type under tag 2.
 * The int is always written, null strings are skipped, and every tag is optional on read.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCIllegal extends JceStruct
{
	public String showUrl = "";
	public String illegalMsg = "";
	public int type = 0;

	@Override
	public JceStruct newInit()
	{
		return new SCIllegal();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != showUrl)
		{
			_os.write(showUrl, 0);
		}
		if (null != illegalMsg)
		{
			_os.write(illegalMsg, 1);
		}
		_os.write(type, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		showUrl = _is.readString(0, false);
		illegalMsg = _is.readString(1, false);
		type = _is.read(type, 2, false);
	}
}
