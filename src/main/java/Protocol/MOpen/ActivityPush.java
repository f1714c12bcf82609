/*
 * Describes one activity as a JCE struct with ten optional tags, 0 to 9: ids, display entries, a
 * nested Content and DisplayInfo, and opaque byte blobs. writeTo skips any field that is null or
 * zero, and readFrom reads every tag as optional, so sparse messages decode without error.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActivityPush extends JceStruct{

	public long activityId = 0;
	public ArrayList<Integer> vtPositionId = null;
	public int contentType = 0;
	public int expireTime = 0;
	public ArrayList<Display> displays = null;
	public Content content = null;
	public byte[] extInfo = null;
	public DisplayInfo displayInfo = null;
	public int priority = 0;
	public byte[] context = null;
	public ActivityPush()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new ActivityPush();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Zero numbers are not sent. An object with only activityId 5 and priority 2 set writes
		// tags 0 and 8 and nothing else.
		if (activityId != 0) 
		{
			_os.write(activityId, 0);
		}
		if (null != vtPositionId) 
		{
			_os.write(vtPositionId, 1);
		}
		if (0 != contentType) 
		{
			_os.write(contentType, 2);
		}
		if (expireTime != 0) 
		{
			_os.write(expireTime, 3);
		}
		if (null != displays) 
		{
			_os.write(displays, 4);
		}
		if (null != content) 
		{
			_os.write(content, 5);
		}
		if (null != extInfo) 
		{
			_os.write(extInfo, 6);
		}
		if (null != displayInfo) 
		{
			_os.write(displayInfo, 7);
		}
		if (priority != 0) 
		{
			_os.write(priority, 8);
		}
		if (null != context) 
		{
			_os.write(context, 9);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags are read in ascending order, matching writeTo. A missing numeric tag keeps the
		// field's current value, so decoding into a reused object can leave stale numbers in
		// place.
		activityId = _is.read(activityId, 0, false);
		vtPositionId = (ArrayList )_is.read(cache_vtPositionId, 1, false);
		contentType = _is.read(contentType, 2, false);
		expireTime = _is.read(expireTime, 3, false);
		displays = (ArrayList )_is.read(cache_displays, 4, false);
		content = (Content)_is.read(cache_content, 5, false);
		extInfo = (byte[])_is.read(cache_extInfo, 6, false);
		displayInfo = (DisplayInfo)_is.read(cache_displayInfo, 7, false);
		priority = _is.read(priority, 8, false);
		context = (byte[])_is.read(cache_context, 9, false);
	}

	static ArrayList<Integer> cache_vtPositionId;
	static ArrayList<Display> cache_displays;
	static Content cache_content;
	static byte[] cache_extInfo;
	static DisplayInfo cache_displayInfo;
	static byte[] cache_context;

	static {
		// Each sample list holds one element so the stream knows the element type, Integer or
		// Display, when decoding lists.
		cache_vtPositionId = new  ArrayList<Integer>();
		int _i10 = 0;
		cache_vtPositionId.add(_i10);
		cache_displays = new  ArrayList<Display>();
		Display _i11 = (Display)new Display();
		cache_displays.add(_i11);
		cache_content = new Content();
		// cache_extInfo and cache_context are one-byte type samples for the blob tags 6 and 9.
		cache_extInfo = new byte[ 1 ];
		((byte[])cache_extInfo)[0] =  (byte)0;
		cache_displayInfo = new DisplayInfo();
		cache_context = new byte[ 1 ];
		((byte[])cache_context)[0] =  (byte)0;
	}
}
