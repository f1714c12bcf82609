/*
 * Carries a picture upload reply, an int size at tag 0 and a head URL string at tag 1, as a JCE
 * struct whose writeTo and readFrom must use matching tags.
 */
package Protocol.MPicManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCPicUpload extends JceStruct
{
	public int uploadSize = 0;
	public String headUrl = "";

	@Override
	public JceStruct newInit()
	{
		return new SCPicUpload();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(uploadSize, 0);
		if (null != headUrl)
		{
			_os.write(headUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		uploadSize = _is.read(uploadSize, 0, false);
		headUrl = _is.readString(1, false);
	}
}
