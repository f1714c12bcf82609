/*
 * Holds a three-part version as ints under tags 0, 1 and 2. All three are always written and all
 * are optional on read, so a missing part keeps its current value.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProductVersion extends JceStruct
{
	public int pversion = 0;
	public int cversion = 0;
	public int hotfix = 0;

	@Override
	public JceStruct newInit()
	{
		return new ProductVersion();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(pversion, 0);
		_os.write(cversion, 1);
		_os.write(hotfix, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		pversion = _is.read(pversion, 0, false);
		cversion = _is.read(cversion, 1, false);
		hotfix = _is.read(hotfix, 2, false);
	}
}
