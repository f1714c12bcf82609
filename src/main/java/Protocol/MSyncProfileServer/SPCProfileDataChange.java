/*
 * Serialises a list of changed profile ids at tag 0 as integers, written only when the list is
 * non-null.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SPCProfileDataChange extends JceStruct
{
	public ArrayList<Integer> profileChangeList = null;

	@Override
	public JceStruct newInit()
	{
		return new SPCProfileDataChange();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != profileChangeList)
		{
			_os.write(profileChangeList, 0);
		}
	}

	/**
	 * One-element list holding 0, the template that makes tag 0 decode as a list of integers; only
	 * its shape matters.
	 */
	static ArrayList<Integer> cache_profileChangeList;
	static
	{
		cache_profileChangeList = new ArrayList<Integer>();
		Integer _item = 0;
		cache_profileChangeList.add(_item);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		profileChangeList = (ArrayList<Integer>) _is.read(cache_profileChangeList, 0, false);
	}
}
