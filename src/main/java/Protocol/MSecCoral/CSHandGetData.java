/*
 * Serialises a get-data request: an int type at tag 0 and an optional nested StCsWeiXinVeri at tag
 * 1.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSHandGetData extends JceStruct
{
	public int getType = 0;
	public StCsWeiXinVeri varifyInfo = null;

	@Override
	public JceStruct newInit()
	{
		return new CSHandGetData();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(getType, 0);
		if (null != varifyInfo)
		{
			_os.write(varifyInfo, 1);
		}
	}

	/**
	 * Shared empty instance, used only as the type template for reading tag 1.
	 */
	static StCsWeiXinVeri cache_varifyInfo;
	static
	{
		cache_varifyInfo = new StCsWeiXinVeri();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		getType = _is.read(getType, 0, false);
		varifyInfo = (StCsWeiXinVeri) _is.read(cache_varifyInfo, 1, false);
	}
}
