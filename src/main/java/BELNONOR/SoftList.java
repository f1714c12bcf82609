/*
 * Wraps a list of SoftElementInfo structs under tag 0; the list is skipped on write when null and
 * optional on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SoftList extends JceStruct
{
	public ArrayList<SoftElementInfo> vctSofts = null;

	@Override
	public JceStruct newInit()
	{
		return new SoftList();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != vctSofts)
		{
			_os.write(vctSofts, 0);
		}
	}

	/**
	 * Holds one empty SoftElementInfo whose only role is to give the reader the element type of
	 * the list at tag 0.
	 */
	static ArrayList<SoftElementInfo> cache_vctSofts;
	static
	{
		cache_vctSofts = new ArrayList<SoftElementInfo>();
		SoftElementInfo var_0 = new SoftElementInfo();
		cache_vctSofts.add(var_0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		vctSofts = (ArrayList<SoftElementInfo>) _is.read(cache_vctSofts, 0, false);
	}
}
