/*
 * Wraps one package name string under tag 0. It is written only when not null and read as
 * optional, so a null name encodes as an empty struct.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SoftElementInfo extends JceStruct
{
	public String pkgname = "";

	@Override
	public JceStruct newInit()
	{
		return new SoftElementInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != pkgname)
		{
			_os.write(pkgname, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		pkgname = _is.readString(0, false);
	}
}
