/*
 * JCE struct of nine strings and one int at tags 0 to 9. Every tag is optional on both write and
 * read.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Content extends JceStruct{

	public String text = "";
	public String img = "";
	public String jumpUrl = "";
	public int jumpType = 0;
	public String packageName = "";
	public String component = "";
	public String pluginId = "";
	public String viewId = "";
	public String jumpParam = "";
	public String topicId = "";
	public Content()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new Content();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Strings start as "" rather than null, so a fresh object still writes every string tag.
		// Only a caller setting a string to null drops it.
		if (null != text) 
		{
			_os.write(text, 0);
		}
		if (null != img) 
		{
			_os.write(img, 1);
		}
		if (null != jumpUrl) 
		{
			_os.write(jumpUrl, 2);
		}
		// jumpType is the only field skipped for zero. A default Content writes tags 0 to 2 and 4
		// to 9.
		if (0 != jumpType) 
		{
			_os.write(jumpType, 3);
		}
		if (null != packageName) 
		{
			_os.write(packageName, 4);
		}
		if (null != component) 
		{
			_os.write(component, 5);
		}
		if (null != pluginId) 
		{
			_os.write(pluginId, 6);
		}
		if (null != viewId) 
		{
			_os.write(viewId, 7);
		}
		if (null != jumpParam) 
		{
			_os.write(jumpParam, 8);
		}
		if (null != topicId) 
		{
			_os.write(topicId, 9);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		text = _is.readString(0, false);
		img = _is.readString(1, false);
		jumpUrl = _is.readString(2, false);
		// An absent tag 3 leaves jumpType at its current value, unlike the string tags, which are
		// read with readString.
		jumpType = _is.read(jumpType, 3, false);
		packageName = _is.readString(4, false);
		component = _is.readString(5, false);
		pluginId = _is.readString(6, false);
		viewId = _is.readString(7, false);
		jumpParam = _is.readString(8, false);
		topicId = _is.readString(9, false);
	}
}
