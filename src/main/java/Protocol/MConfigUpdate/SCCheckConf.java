/*
 * Returns a list of ConfInfo entries under tag 0; the list is left out of the output when it is
 * null.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The answer to the update check: the server's version of each asked file that differs from the
 * app's; a file that the server does not have is left out.
 */
public final class SCCheckConf extends JceStruct
{
	public ArrayList<ConfInfo> vecConf = null;

	@Override
	public JceStruct newInit()
	{
		return new SCCheckConf();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != vecConf)
		{
			_os.write(vecConf, 0);
		}
	}

	/**
	 * The one default ConfInfo only fixes the element type for decoding tag 0; a message without
	 * that tag is accepted because the read is optional.
	 */
	static ArrayList<ConfInfo> cache_vecConf;
	static
	{
		cache_vecConf = new ArrayList<ConfInfo>();
		ConfInfo var_0 = new ConfInfo();
		cache_vecConf.add(var_0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		vecConf = (ArrayList<ConfInfo>) _is.read(cache_vecConf, 0, false);
	}
}
