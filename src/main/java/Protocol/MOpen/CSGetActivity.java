/*
 * Carries a list of Event structs at optional tag 0. A null list produces an empty body.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSGetActivity extends JceStruct{

	public ArrayList<Event> vecEvent = null;
	public CSGetActivity()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new CSGetActivity();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != vecEvent) 
		{
			_os.write(vecEvent, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		vecEvent = (ArrayList )_is.read(cache_vecEvent, 0, false);
	}

	static ArrayList<Event> cache_vecEvent;

	static {
		// One default Event in the sample list lets the stream decode each element as an Event.
		cache_vecEvent = new  ArrayList<Event>();
		Event _i00 = (Event)new Event();
		cache_vecEvent.add(_i00);
	}
}
