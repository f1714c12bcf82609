/*
 * Client message giving the sequence number of the packet to continue from. Tag 0 is always
 * written and is required on read, so a stream without it fails to decode.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端通知 服务端 需要从哪一包开始
 * 
 */
public final class CSBreak extends JceStruct
{
	public int continueSeqNo = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSBreak();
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
