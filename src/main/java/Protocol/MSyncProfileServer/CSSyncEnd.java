/*
 * Client's closing report: counts of added, modified and deleted records at required tags 0–2,
 * plus an optional checksum over all its data at tag 3.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 客户端向服务端上报自己的档案数量及校验码
 * 
 */
public final class CSSyncEnd extends JceStruct
{
	public int addNum = 0;
	public int mdfNum = 0;
	public int delNum = 0;
	public String allDataChecksum = "";

	@Override
	public JceStruct newInit()
	{
		return new CSSyncEnd();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(addNum, 0);
		_os.write(mdfNum, 1);
		_os.write(delNum, 2);
		// The checksum is skipped only when it is null; an empty string is still written.
		if (null != allDataChecksum)
		{
			_os.write(allDataChecksum, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		addNum = _is.read(addNum, 0, true);
		mdfNum = _is.read(mdfNum, 1, true);
		delNum = _is.read(delNum, 2, true);
		allDataChecksum = _is.readString(3, false);
	}
}
