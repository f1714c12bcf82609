/*
 * Server end-of-sync message that returns an anchor string, required at tag 0 and written without
 * a null check.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 对客户端数据进行校码对比
 * 
 */
public final class SCSyncEnd extends JceStruct
{
	public String anchor = "";

	@Override
	public JceStruct newInit()
	{
		return new SCSyncEnd();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(anchor, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		anchor = _is.readString(0, true);
	}
}
