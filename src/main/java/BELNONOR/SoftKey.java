/*
 * Holds a version string, a version code and a source number under tags 0, 1 and 2. The two ints
 * are always written, a null version string is left out, and every tag is optional on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SoftKey extends JceStruct
{
	public String newest_version = "";
	public int versioncode = 0;
	public int source = 0;

	@Override
	public JceStruct newInit()
	{
		return new SoftKey();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != newest_version)
		{
			_os.write(newest_version, 0);
		}
		_os.write(versioncode, 1);
		_os.write(source, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		newest_version = _is.readString(0, false);
		versioncode = _is.read(versioncode, 1, false);
		source = _is.read(source, 2, false);
	}
}
