/*
 * Client request for one packet of cloud profile data, identified by seqNo, which is always
 * written and is required when read.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求云端档案数据（分包）
 * 
 */
public final class CSGetCloudProfileData extends JceStruct
{
	public int seqNo = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSGetCloudProfileData();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(seqNo, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		seqNo = _is.read(seqNo, 0, true);
	}
}
