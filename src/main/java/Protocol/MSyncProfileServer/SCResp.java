/*
 * Server response carrying a single result code at tag 0, always written and required on read.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCResp extends JceStruct
{
	public int ret = 0;

	@Override
	public JceStruct newInit()
	{
		return new SCResp();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
	}
}
