/*
 * JCE struct of a required int event type at tag 0 and an optional byte payload at tag 1, which
 * writeTo omits when null.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Event extends JceStruct{

	public int eventType = 0;
	public byte[] eventData = null;
	public Event()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new Event();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(eventType, 0);
		if (null != eventData) 
		{
			_os.write(eventData, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		eventType = _is.read(eventType, 0, true);
		eventData = (byte[])_is.read(cache_eventData, 1, false);
	}

	static byte[] cache_eventData;

	static {
		// This one-byte array is a type sample passed to the stream when decoding tag 1.
		cache_eventData = new byte[ 1 ];
		((byte[])cache_eventData)[0] =  (byte)0;
	}
}
