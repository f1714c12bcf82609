/*
 * Wraps a list of string arguments under tag 0; the list is skipped on write when null and
 * optional on read.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NewCommonConchArgs extends JceStruct
{
	public ArrayList<String> newParam = null;

	@Override
	public JceStruct newInit()
	{
		return new NewCommonConchArgs();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != newParam)
		{
			_os.write(newParam, 0);
		}
	}

	/**
	 * The single empty string only marks the list's element type as String for the reader.
	 */
	static ArrayList<String> cache_newParam;
	static
	{
		cache_newParam = new ArrayList<String>();
		String var_0 = "";
		cache_newParam.add(var_0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		newParam = (ArrayList<String>) _is.read(cache_newParam, 0, false);
	}
}
