/*
 * Sends one int count under tag 0. It is always written, and on read a missing tag keeps the
 * current value.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetUrl extends JceStruct
{
	public int count = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSGetUrl();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(count, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		count = _is.read(count, 0, false);
	}
}
