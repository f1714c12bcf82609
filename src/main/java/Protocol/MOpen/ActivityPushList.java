/*
 * JCE struct that batches ActivityPush entries with one Event. Both tags are optional and are
 * dropped from the output when null.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActivityPushList extends JceStruct{

	public ArrayList<ActivityPush> pushList = null;
	public Event evnet = null;
	public ActivityPushList()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new ActivityPushList();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null list writes nothing, but an empty non-null list is still written as tag 0.
		if (null != pushList) 
		{
			_os.write(pushList, 0);
		}
		if (null != evnet) 
		{
			_os.write(evnet, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		pushList = (ArrayList )_is.read(cache_pushList, 0, false);
		evnet = (Event)_is.read(cache_evnet, 1, false);
	}

	static ArrayList<ActivityPush> cache_pushList;
	static Event cache_evnet;

	static {
		// A list holding one default ActivityPush tells the stream the element type, and a default
		// Event types tag 1.
		cache_pushList = new  ArrayList<ActivityPush>();
		ActivityPush _i00 = (ActivityPush)new ActivityPush();
		cache_pushList.add(_i00);
		cache_evnet = new Event();
	}
}
