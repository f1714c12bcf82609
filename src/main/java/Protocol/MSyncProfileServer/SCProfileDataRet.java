/*
 * Server reply to uploaded profile data: a required list of OperateRet results and an optional
 * count of data to push, written only when nonzero.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 传送数据的返回值列表
 * 
 */
public final class SCProfileDataRet extends JceStruct
{
	public ArrayList<OperateRet> retList = null;
	public int pushDataNum = 0;

	@Override
	public JceStruct newInit()
	{
		return new SCProfileDataRet();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// retList has no null check, so set it, even to an empty list, before encoding.
		_os.write(retList, 0);
		if (pushDataNum != 0)
		{
			_os.write(pushDataNum, 1);
		}
	}

	/**
	 * One-element prototype that marks each list entry as an OperateRet for the reader.
	 */
	static ArrayList<OperateRet> cache_retList;
	static
	{
		cache_retList = new ArrayList<OperateRet>();
		OperateRet _item = new OperateRet();
		cache_retList.add(_item);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		retList = (ArrayList<OperateRet>) _is.read(cache_retList, 0, true);
		pushDataNum = _is.read(pushDataNum, 1, false);

	}
}
