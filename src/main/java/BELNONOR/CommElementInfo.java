/*
 * Holds five strings as one JCE struct, tagged 0 to 4 in field order, so data7 and data8 travel
 * under tags 3 and 4.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommElementInfo extends JceStruct
{
	public String data1 = "";
	public String data2 = "";
	public String data3 = "";
	public String data7 = "";
	public String data8 = "";

	@Override
	public JceStruct newInit()
	{
		return new CommElementInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Null strings are skipped, which leaves their tag absent from the output; every read is
		// optional, so a peer can omit any of them.
		if (null != data1)
		{
			_os.write(data1, 0);
		}
		if (null != data2)
		{
			_os.write(data2, 1);
		}
		if (null != data3)
		{
			_os.write(data3, 2);
		}
		if (null != data7)
		{
			_os.write(data7, 3);
		}
		if (null != data8)
		{
			_os.write(data8, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		data1 = _is.readString(0, false);
		data2 = _is.readString(1, false);
		data3 = _is.readString(2, false);
		data7 = _is.readString(3, false);
		data8 = _is.readString(4, false);
	}
}
