/*
 * JCE struct with three ints and seven strings across optional tags 0 to 9, read back in the same
 * ascending order.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Display extends JceStruct{

	public int type = 0;
	public String title = "";
	public String subTitle = "";
	public String logo = "";
	public String entWording = "";
	public int templateType = 0;
	public String notifyContent = "";
	public int notifyInterval = 0;
	public String backgroundImg = "";
	public String broadcastImg = "";
	public Display()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new Display();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The int fields type, templateType and notifyInterval are omitted when zero. The string
		// fields are omitted only when null, so their "" defaults are still sent. A default
		// Display therefore writes tags 1 to 4, 6, 8 and 9.
		if (0 != type) 
		{
			_os.write(type, 0);
		}
		if (null != title) 
		{
			_os.write(title, 1);
		}
		if (null != subTitle) 
		{
			_os.write(subTitle, 2);
		}
		if (null != logo) 
		{
			_os.write(logo, 3);
		}
		if (null != entWording) 
		{
			_os.write(entWording, 4);
		}
		if (0 != templateType) 
		{
			_os.write(templateType, 5);
		}
		if (null != notifyContent) 
		{
			_os.write(notifyContent, 6);
		}
		if (notifyInterval != 0) 
		{
			_os.write(notifyInterval, 7);
		}
		if (null != backgroundImg) 
		{
			_os.write(backgroundImg, 8);
		}
		if (null != broadcastImg) 
		{
			_os.write(broadcastImg, 9);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// A missing int tag keeps the field's current value, so a reused object can carry over old
		// numbers.
		type = _is.read(type, 0, false);
		title = _is.readString(1, false);
		subTitle = _is.readString(2, false);
		logo = _is.readString(3, false);
		entWording = _is.readString(4, false);
		templateType = _is.read(templateType, 5, false);
		notifyContent = _is.readString(6, false);
		notifyInterval = _is.read(notifyInterval, 7, false);
		backgroundImg = _is.readString(8, false);
		broadcastImg = _is.readString(9, false);
	}
}
