/*
 * Number of times the call show was banned, with an optional list of integer times at tag 1 that
 * is written only when non-null.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 来电秀被封禁次数
 * 
 */
public final class CallShowIllegalNum extends JceStruct
{
	public int illegalNum = 0;
	public ArrayList<Integer> illegalTimeList = null;

	@Override
	public JceStruct newInit()
	{
		return new CallShowIllegalNum();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(illegalNum, 0);
		if (null != illegalTimeList)
		{
			_os.write(illegalTimeList, 1);
		}
	}

	/**
	 * One-element Integer list used only as a type template, so the stream decodes tag 1 as a list
	 * of ints.
	 */
	static ArrayList<Integer> cache_illegalTimeList;
	static
	{
		cache_illegalTimeList = new ArrayList<Integer>();
		int _item = 0;
		cache_illegalTimeList.add(_item);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// illegalNum is required. Nothing here ties it to the list length, so the two values can
		// differ.
		illegalNum = _is.read(illegalNum, 0, true);
		illegalTimeList = (ArrayList<Integer>) _is.read(cache_illegalTimeList,
				1, false);
	}
}
