/*
 * Pairs a required int event type at tag 0 with an optional list of long activity IDs at tag 1.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActivityToEvent extends JceStruct{

	public int eventType = 0;
	public ArrayList<Long> vecActivityID = null;
	public ActivityToEvent()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new ActivityToEvent();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(eventType, 0);
		// A null list is omitted. An empty but non-null list is still written as tag 1.
		if (null != vecActivityID) 
		{
			_os.write(vecActivityID, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		eventType = _is.read(eventType, 0, true);
		vecActivityID = (ArrayList )_is.read(cache_vecActivityID, 1, false);
	}

	static ArrayList<Long> cache_vecActivityID;

	static {
		// The sample element 0L fixes the list element type to Long.
		cache_vecActivityID = new  ArrayList<Long>();
		long _i00 = 0;
		cache_vecActivityID.add(_i00);
	}
}
