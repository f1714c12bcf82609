/*
 * Holds one key, one value string and an int type marker under tags 0 to 2, and serves as the
 * element of MIntent's extras list. The value always travels as a string, whatever the type number
 * is.
 */
package Protocol.MGuide;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MBundle extends JceStruct
{
	public String mKey = "";
	public String mValue = "";
	public int mValueType = 0;

	@Override
	public JceStruct newInit()
	{
		return new MBundle();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != mKey)
		{
			_os.write(mKey, 0);
		}
		if (null != mValue)
		{
			_os.write(mValue, 1);
		}
		_os.write(mValueType, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		mKey = _is.readString(0, false);
		mValue = _is.readString(1, false);
		mValueType = _is.read(mValueType, 2, false);
	}
}
