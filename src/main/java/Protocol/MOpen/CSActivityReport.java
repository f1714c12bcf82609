/*
 * Reports one activity as a JCE struct. activityId is always written and required on read, while
 * phase, the context bytes and vtPositionId are optional.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSActivityReport extends JceStruct{

	public long activityId = 0;
	public int phase = 0;
	public byte[] context = null;
	public int vtPositionId = 0;
	public CSActivityReport()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new CSActivityReport();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(activityId, 0);
		// phase and vtPositionId are sent only when nonzero. A report with phase 0, no context and
		// vtPositionId 0 encodes tag 0 alone.
		if (0 != phase) 
		{
			_os.write(phase, 1);
		}
		if (null != context) 
		{
			_os.write(context, 2);
		}
		if (vtPositionId != 0) 
		{
			_os.write(vtPositionId, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		activityId = _is.read(activityId, 0, true);
		phase = _is.read(phase, 1, false);
		context = (byte[])_is.read(cache_context, 2, false);
		vtPositionId = _is.read(vtPositionId, 3, false);
	}

	static byte[] cache_context;

	static {
		cache_context = new byte[ 1 ];
		((byte[])cache_context)[0] =  (byte)0;
	}
}
