/*
 * Packet header carrying the command code, session id and profile id. All three are always written
 * and are required on read, at tags 0, 1 and 2.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端服务端交互数据包头
 * 
 */
public final class Header extends JceStruct
{
	public int cmd = 0;
	public String sessionId = "";
	public int profileId = 0;

	@Override
	public JceStruct newInit()
	{
		return new Header();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cmd, 0);
		// sessionId is written without a guard, so it must not be null when encoding.
		_os.write(sessionId, 1);
		_os.write(profileId, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		cmd = _is.read(cmd, 0, true);
		sessionId = _is.readString(1, true);
		profileId = _is.read(profileId, 2, true);
	}
}
