/*
 * Wraps a single optional byte blob at tag 0. A null blob writes nothing, which gives an empty
 * struct body.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActivityPushContext extends JceStruct{

	public byte[] context = null;
	public ActivityPushContext()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new ActivityPushContext();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != context) 
		{
			_os.write(context, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		context = (byte[])_is.read(cache_context, 0, false);
	}

	static byte[] cache_context;

	static {
		// This one-byte array is a type sample passed to the stream when decoding tag 0.
		cache_context = new byte[ 1 ];
		((byte[])cache_context)[0] =  (byte)0;
	}
}
