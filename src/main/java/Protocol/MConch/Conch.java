/*
 * Carries one command as an int id, an opaque byte array and a sequence number under tags 0 to 2.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud command: its id, its arguments (a JCE struct that the id names, e.g. CommControl for 630,
 * CommonConchArgs or NewCommonConchArgs) and its number within the task.
 */
public final class Conch extends JceStruct
{
	public int cmdId = 0;
	public byte[] params = null;
	public int conchSeqId = 0;

	@Override
	public JceStruct newInit()
	{
		return new Conch();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cmdId, 0);
		if (null != params)
		{
			_os.write(params, 1);
		}
		_os.write(conchSeqId, 2);
	}

	static byte[] cache_params;
	static
	{
		cache_params = new byte[1];
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is required, so a command without an id fails to decode; the params bytes stay
		// undecoded within this struct.
		cmdId = _is.read(cmdId, 0, true);
		params = (byte[]) _is.read(cache_params, 1, false);
		conchSeqId = _is.read(conchSeqId, 2, false);
	}
}
