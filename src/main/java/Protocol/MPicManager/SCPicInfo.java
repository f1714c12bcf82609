/*
 * Returns the strings showUrl and randId under tags 0 and 1; each is left out of the output when
 * null and read as optional, so either one may be missing.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCPicInfo extends JceStruct
{
	public String showUrl = "";
	public String randId = "";

	@Override
	public JceStruct newInit()
	{
		return new SCPicInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != showUrl)
		{
			_os.write(showUrl, 0);
		}
		if (null != randId)
		{
			_os.write(randId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		showUrl = _is.readString(0, false);
		randId = _is.readString(1, false);
	}
}
