/*
 * Serialises a single int result code at tag 0, always written and optional on read, falling back
 * to the current value.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StScWeiXinVeri extends JceStruct
{
	public int retCode = 0;

	@Override
	public JceStruct newInit()
	{
		return new StScWeiXinVeri();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(retCode, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		retCode = _is.read(retCode, 0, false);
	}
}
