/*
 * Client report holding one OperateRet per operation it performed on cloud profile data, encoded
 * as a required list at tag 0.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 客户端针对云端档案进行操作后向服务端上报结果
 * 
 */
public final class CSCloudProfileDataRet extends JceStruct
{
	public ArrayList<OperateRet> retList = null;

	@Override
	public JceStruct newInit()
	{
		return new CSCloudProfileDataRet();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(retList, 0);
	}

	/**
	 * One-element prototype list. The JCE stream looks at its first element to learn that each
	 * list entry decodes as an OperateRet.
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
	}
}
