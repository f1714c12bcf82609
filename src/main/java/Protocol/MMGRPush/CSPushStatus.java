/*
 * JCE struct for a status message: cmd is mandatory at tag 0, while the byte payload at tag 1 and
 * status at tag 2 are optional.
 */
package Protocol.MMGRPush;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSPushStatus extends JceStruct{

	public int cmd = 0;
	public byte[] refext = null;
	public int status = 0;
	
	public CSPushStatus()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new CSPushStatus();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cmd, 0);
		if (null != refext) 
		{
			_os.write(refext, 1);
		}
		// A zero status is left off the wire. readFrom then keeps the field's current value, which
		// is 0 on a new object.
		if (status != 0) 
		{
			_os.write(status, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		cmd = _is.read(cmd, 0, true);
		refext = (byte[])_is.read(cache_refext, 1, false);
		status = _is.read(status, 2, false);
	}

	static byte[] cache_refext;

	static {
		cache_refext = new byte[ 1 ];
		((byte[])cache_refext)[0] =  (byte)0;
	}
}
