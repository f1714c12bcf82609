/*
 * Pairs a nested SoftSimpleInfo struct with a function string under tags 0 and 1 and offers
 * getters for both; either one is left out of the output when it is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MySoftSimpleInfo extends JceStruct
{
	public SoftSimpleInfo softSimpleInfo = null;
	public String function = "";

	@Override
	public JceStruct newInit()
	{
		return new MySoftSimpleInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != softSimpleInfo)
		{
			_os.write(softSimpleInfo, 0);
		}
		if (null != function)
		{
			_os.write(function, 1);
		}
	}

	/**
	 * Serves as a prototype that tells the reader to decode tag 0 as a SoftSimpleInfo; each read
	 * builds a new instance through newInit rather than filling in this one.
	 */
	static SoftSimpleInfo cache_softSimpleInfo;
	static
	{
		cache_softSimpleInfo = new SoftSimpleInfo();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		softSimpleInfo = (SoftSimpleInfo) _is.read(cache_softSimpleInfo, 0, false);
		function = _is.readString(1, false);
	}

	public SoftSimpleInfo getSoftSimpleInfo()
	{
		return this.softSimpleInfo;
	}

	public String getFunction()
	{
		return this.function;
	}
}
