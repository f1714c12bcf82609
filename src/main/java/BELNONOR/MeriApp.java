/*
 * Describes an app by three ints under tags 0 to 2 and a version name under tag 3. The ints are
 * always written, and ver_name only when it is not null. All four tags are optional on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MeriApp extends JceStruct
{
	public int appid = 0;
	public int host_id = 0;
	public int ver = 0;
	public String ver_name = "";

	@Override
	public JceStruct newInit()
	{
		return new MeriApp();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(appid, 0);
		_os.write(host_id, 1);
		_os.write(ver, 2);
		if (null != ver_name)
		{
			_os.write(ver_name, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		appid = _is.read(appid, 0, false);
		host_id = _is.read(host_id, 1, false);
		ver = _is.read(ver, 2, false);
		ver_name = _is.readString(3, false);
	}
}
