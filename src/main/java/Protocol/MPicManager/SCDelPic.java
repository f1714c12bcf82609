/*
 * Returns an int retCode under tag 0 and a message string under tag 1. retCode is always written,
 * a null message is skipped, and both tags are optional on read.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCDelPic extends JceStruct
{
	public int retCode = 0;
	public String msg = "";

	@Override
	public JceStruct newInit()
	{
		return new SCDelPic();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(retCode, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		retCode = _is.read(retCode, 0, false);
		msg = _is.readString(1, false);
	}
}
