/*
 * Call show record whose four fields are all written unconditionally and all required on read, so
 * an encoded record missing any of tags 0–3 fails to decode.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 来电秀档案
 * 
 */
public final class CallShow extends JceStruct
{
	public String number = "";
	public int mode = 0;
	public String logoFirst = "";
	public int timestamp = 0;

	@Override
	public JceStruct newInit()
	{
		return new CallShow();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(number, 0);
		_os.write(mode, 1);
		// Unlike the guarded strings elsewhere in this package, logoFirst has no null check, so it
		// must hold a string before writeTo.
		_os.write(logoFirst, 2);
		_os.write(timestamp, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		number = _is.readString(0, true);
		mode = _is.read(mode, 1, true);
		logoFirst = _is.readString(2, true);
		timestamp = _is.read(timestamp, 3, true);
	}
}
