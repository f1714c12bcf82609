/*
 * JCE struct of three ints and one byte at optional tags 0 to 3. Each field is written only when
 * nonzero.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DisplayInfo extends JceStruct{

	public int leftStyle = 0;
	public int position = 0;
	public int topTime = 0;
	public byte needGuid = 0;
	public DisplayInfo()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new DisplayInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (0 != leftStyle) 
		{
			_os.write(leftStyle, 0);
		}
		if (0 != position) 
		{
			_os.write(position, 1);
		}
		if (topTime != 0) 
		{
			_os.write(topTime, 2);
		}
		if (needGuid != 0) 
		{
			_os.write(needGuid, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		leftStyle = _is.read(leftStyle, 0, false);
		position = _is.read(position, 1, false);
		topTime = _is.read(topTime, 2, false);
		// A default DisplayInfo encodes to an empty body, and decoding an empty body into a new
		// object leaves all four fields at 0.
		needGuid = _is.read(needGuid, 3, false);
	}
}
