/*
 * Pairs a result code with a profile id. Both fields are always written and required on read, so
 * neither may be missing from the stream.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemindPushItem extends JceStruct
{
	public int ret = 0;
	public int profileId = 0;

	@Override
	public JceStruct newInit()
	{
		return new RemindPushItem();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		_os.write(profileId, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		profileId = _is.read(profileId, 1, true);
	}
}
