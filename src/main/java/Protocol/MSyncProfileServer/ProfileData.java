/*
 * One packet of profile data: a sequence number, a total count and a list of raw encoded records.
 * Every field is optional in both directions, so zero counts with a null list encode to no tags at
 * all.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 档案数据通用保存格式
 * 
 */
public final class ProfileData extends JceStruct
{
	public int seqNo = 0;
	public int totalNum = 0;
	public ArrayList<byte[]> profileData = null;

	@Override
	public JceStruct newInit()
	{
		return new ProfileData();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// seqNo 0 and totalNum 0 are omitted; on a fresh instance the reader gets 0 back for
		// either one.
		if (seqNo!=0)
		{
			_os.write(seqNo, 0);
		}
		if (totalNum!=0)
		{
			_os.write(totalNum, 1);
		}
		if (null != profileData)
		{
			_os.write(profileData, 2);
		}
	}

	/**
	 * Prototype holding one one-byte array, so the stream decodes tag 2 as a list of byte arrays.
	 */
	static ArrayList<byte[]> cache_profileData;
	static
	{
		cache_profileData = new ArrayList<byte[]>();
		byte[] var_1 = new byte[1];
		byte var_0 = 0;
		var_1[0] = var_0;
		cache_profileData.add(var_1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		seqNo = _is.read(seqNo, 0, false);
		totalNum = _is.read(totalNum, 1, false);
		profileData = (ArrayList<byte[]>) _is.read(cache_profileData, 2, false);
	}
}
