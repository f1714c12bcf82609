/*
 * Result of one profile operation: a required result code at tag 0, plus an optional key id and a
 * guid that is written only when nonzero.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperateRet extends JceStruct
{
	public int opRet = 0;
	public String keyId = "";
	public int guid = 0;

	@Override
	public JceStruct newInit()
	{
		return new OperateRet();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(opRet, 0);
		if (null != keyId)
		{
			_os.write(keyId, 1);
		}
		if (guid != 0)
		{
			_os.write(guid, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// keyId and guid are optional, so an entry that carries only opRet still decodes.
		opRet = _is.read(opRet, 0, true);
		keyId = _is.readString(1, false);
		guid = _is.read(guid, 2, false);
	}
}
