/*
 * Server message naming the packet sequence number the client should continue from; like CSBreak,
 * tag 0 is always written and is required.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 服务端通知客户端是从哪一包开始
 * 
 */
public final class SCBreak extends JceStruct
{
	public int continueSeqNo = 0;

	@Override
	public JceStruct newInit()
	{
		return new SCBreak();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(continueSeqNo, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		continueSeqNo = _is.read(continueSeqNo, 0, true);
	}
}
