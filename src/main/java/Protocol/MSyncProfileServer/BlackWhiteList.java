/*
 * Black/white list entry encoded with JCE tags 0–4. writeTo always emits the key and emits each
 * other field only when it differs from its default. readFrom requires only the key; any absent
 * tag leaves that field at its current value.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 黑白名单档案
 * 
 */
public final class BlackWhiteList extends JceStruct
{
	public String BWKey = "";
	public int type = 0;
	public String name = "";
	public int flag = 3;
	public int opType = 0;

	@Override
	public JceStruct newInit()
	{
		return new BlackWhiteList();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(BWKey, 0);
		if (0 != type)
		{
			_os.write(type, 1);
		}
		if (null != name)
		{
			_os.write(name, 2);
		}
		// flag defaults to 3, so 3 is never written. A fresh instance that reads a stream without
		// tag 3 gets 3 back.
		if (flag != 3)
		{
			_os.write(flag, 3);
		}
		if (0 != opType)
		{
			_os.write(opType, 4);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		BWKey = _is.readString(0, true);
		type = _is.read(type, 1, false);
		name = _is.readString(2, false);
		flag = _is.read(flag, 3, false);
		opType = _is.read(opType, 4, false);
	}
}
