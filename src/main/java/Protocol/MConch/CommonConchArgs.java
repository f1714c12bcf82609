/*
 * Wraps a single string argument under tag 0; it is skipped on write when null and optional on
 * read, which leaves an empty struct on the wire.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonConchArgs extends JceStruct
{
	public String arg0 = "";

	@Override
	public JceStruct newInit()
	{
		return new CommonConchArgs();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != arg0)
		{
			_os.write(arg0, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		arg0 = _is.readString(0, false);
	}
}
