/*
 * Holds an id, a time and two strings as a JCE struct tagged 0 to 3. Its setters assign each field
 * directly, with no checks.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SUI extends JceStruct
{
	public int id = 0;
	public String paramvalues = "";
	public int time = 0;
	public String desc = "";

	@Override
	public JceStruct newInit()
	{
		return new SUI();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(id, 0);
		if (null != paramvalues)
		{
			_os.write(paramvalues, 1);
		}
		_os.write(time, 2);
		if (null != desc)
		{
			_os.write(desc, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		id = _is.read(id, 0, false);
		paramvalues = _is.readString(1, false);
		time = _is.read(time, 2, false);
		desc = _is.readString(3, false);
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Passing null here makes writeTo leave tag 1 out of the output instead of writing an empty
	 * string.
	 */
	public void setParamvalues(String paramvalues)
	{
		this.paramvalues = paramvalues;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}
