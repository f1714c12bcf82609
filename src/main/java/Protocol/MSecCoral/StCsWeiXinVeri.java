/*
 * Serialises the verification fields of a purchase at tags 0 to 9: counts and ids as ints, text
 * fields as strings that are skipped on write when null, a long timestamp and a float fee, with
 * every tag optional on read.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StCsWeiXinVeri extends JceStruct
{
	public int buyCount = 0;
	public String extraData = "";
	public String partnerId = "";
	public String partnerSign = "";
	public String phoneNum = "";
	public String prepayId = "";
	public int productId = 0;
	public String randomStr = "";
	public long timeStamp = 0;
	public float totalFee = 0.0f;

	@Override
	public JceStruct newInit()
	{
		return new StCsWeiXinVeri();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(buyCount, 0);
		if (null != extraData)
		{
			_os.write(extraData, 1);
		}
		if (null != partnerId)
		{
			_os.write(partnerId, 2);
		}
		if (null != partnerSign)
		{
			_os.write(partnerSign, 3);
		}
		if (null != phoneNum)
		{
			_os.write(phoneNum, 4);
		}
		if (null != prepayId)
		{
			_os.write(prepayId, 5);
		}
		_os.write(productId, 6);
		if (null != randomStr)
		{
			_os.write(randomStr, 7);
		}
		_os.write(timeStamp, 8);
		// totalFee travels as a float, so an amount such as 0.1 is held only approximately;
		// changing its type changes the wire type of tag 9 on both sides.
		_os.write(totalFee, 9);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		buyCount = _is.read(buyCount, 0, false);
		extraData = _is.readString(1, false);
		partnerId = _is.readString(2, false);
		partnerSign = _is.readString(3, false);
		phoneNum = _is.readString(4, false);
		prepayId = _is.readString(5, false);
		productId = _is.read(productId, 6, false);
		randomStr = _is.readString(7, false);
		timeStamp = _is.read(timeStamp, 8, false);
		totalFee = _is.read(totalFee, 9, false);
	}
}
