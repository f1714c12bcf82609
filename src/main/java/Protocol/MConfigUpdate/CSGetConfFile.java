/*
 * Sends a file name as a single string under tag 0; it is skipped when null and optional on read,
 * so a null name yields an empty struct.
 */
package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one update file by name.
 */
public final class CSGetConfFile extends JceStruct
{
	public String fileName = "";

	@Override
	public JceStruct newInit()
	{
		return new CSGetConfFile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != fileName)
		{
			_os.write(fileName, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		fileName = _is.readString(0, false);
	}
}
