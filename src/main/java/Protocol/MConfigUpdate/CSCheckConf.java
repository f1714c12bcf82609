/*
 * Sends a check type under tag 0 and a list of ConfInfo entries under tag 1; the list is left out
 * when it is null.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The update check: what the app has of each file that it asks about (no MD5 for a file that it
 * lacks) and why it asks.
 */
public final class CSCheckConf extends JceStruct
{
	public int checkType = 0;
	public ArrayList<ConfInfo> vecConf = null;

	@Override
	public JceStruct newInit()
	{
		return new CSCheckConf();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(checkType, 0);
		if (null != vecConf)
		{
			_os.write(vecConf, 1);
		}
	}

	/**
	 * One default ConfInfo gives the reader the element type of the list at tag 1; SCCheckConf
	 * uses the same ConfInfo layout.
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
		checkType = _is.read(checkType, 0, false);
		vecConf = (ArrayList<ConfInfo>) _is.read(cache_vecConf, 1, false);
	}
}
