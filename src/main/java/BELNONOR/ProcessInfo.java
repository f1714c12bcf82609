/*
 * Defines a JCE struct with no fields: writeTo emits nothing and readFrom consumes nothing, so it
 * always encodes as an empty struct.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProcessInfo extends JceStruct
{
	@Override
	public JceStruct newInit()
	{
		return new ProcessInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
	}
}
