/*
 * Custom number mark entry keyed by phone number, holding a mark type, a custom tag, a mark time
 * and an operation type. Only the key at tag 0 is always written and required.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 自定义号码标记档案，key为电话号码
 * 
 */
public final class CustomNumMark extends JceStruct
{
	public String CNMKey = "";
	public int markType = 0; // 标记类型
	public String customTag = ""; // 自定义标注名字
	public long markTime = 0; // 标注时间
	public int opType = 0;

	@Override
	public JceStruct newInit()
	{
		return new CustomNumMark();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// CNMKey is written without a guard, so it needs a non-null value before writeTo.
		_os.write(CNMKey, 0);
		if (markType != 0)
		{
			_os.write(markType, 1);
		}
		if (null != customTag)
		{
			_os.write(customTag, 2);
		}
		// markTime is a long. A value of zero is not written, and a fresh instance decodes a
		// missing tag 3 as 0.
		if (markTime != 0)
		{
			_os.write(markTime, 3);
		}
		if (0 != opType)
		{
			_os.write(opType, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		CNMKey = _is.readString(0, true);
		markType = _is.read(markType, 1, false);
		customTag = _is.readString(2, false);
		markTime = _is.read(markTime, 3, false);
		opType = _is.read(opType, 4, false);
	}
}
