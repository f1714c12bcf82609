/*
 * Serialises the reply's two ints at tags 0 and 1; both are always written, and on read the
 * current values are passed as fallbacks, so a reply missing a tag keeps that field as it was, 0
 * on a fresh instance.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a CSReportProfile: retCode 0 taken, 1 the server holds no list of the profile to
 * apply a change to and wants the full list, 2 a request it cannot read; quantity, the number of
 * items that the server now holds for the profile.
 */
public final class SCReportProfile extends JceStruct
{
	public int retCode = 0;
	public int quantity = 0;

	@Override
	public JceStruct newInit()
	{
		return new SCReportProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(retCode, 0);
		_os.write(quantity, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		retCode = _is.read(retCode, 0, false);
		quantity = _is.read(quantity, 1, false);
	}
}
