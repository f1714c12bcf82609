/*
 * Server reply with an action code, a package count and an optional push count. actionType and
 * packageNum are required; pushDataNum is written only when nonzero.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 服务端告诉客户端后续要做的action
 * 
 */
public final class SCCheckAnchor extends JceStruct
{
	public int actionType = 0;
	public int packageNum = 0;
	public int pushDataNum = 0;
	@Override
	public JceStruct newInit()
	{
		return new SCCheckAnchor();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(actionType, 0);
		_os.write(packageNum, 1);
		if (pushDataNum != 0)
		{
			_os.write(pushDataNum, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		actionType = _is.read(actionType, 0, true);
		packageNum = _is.read(packageNum, 1, true);
		// A missing tag 2 leaves pushDataNum at its current value, which is 0 on a fresh instance.
		pushDataNum = _is.read(pushDataNum, 2, false);
	}
}
