/*
 * Wraps a list of CommElementInfo structs under tag 0; the list is left out of the output when it
 * is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommList extends JceStruct
{
	public ArrayList<CommElementInfo> vctCommList = null;

	@Override
	public JceStruct newInit()
	{
		return new CommList();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != vctCommList)
		{
			_os.write(vctCommList, 0);
		}
	}

	/**
	 * The single default element tells the reader which struct type to build for each list item;
	 * only its type matters, not its values.
	 */
	static ArrayList<CommElementInfo> cache_vctCommList;
	static
	{
		cache_vctCommList = new ArrayList<CommElementInfo>();
		CommElementInfo var_0 = new CommElementInfo();
		cache_vctCommList.add(var_0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		vctCommList = (ArrayList<CommElementInfo>) _is.read(cache_vctCommList, 0, false);
	}
}
