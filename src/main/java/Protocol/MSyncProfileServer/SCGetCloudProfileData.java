/*
 * Server reply to an interactive cloud pull, wrapping one ProfileData packet at required tag 0.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 服务端响应客户端交互式拉取云端档案
 * 
 */
public final class SCGetCloudProfileData extends JceStruct
{
	public ProfileData cloudProfileData = null;

	@Override
	public JceStruct newInit()
	{
		return new SCGetCloudProfileData();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cloudProfileData, 0);
	}

	/**
	 * Prototype from which the stream builds a fresh ProfileData through newInit, so decoding does
	 * not fill this shared instance.
	 */
	static ProfileData cache_cloudProfileData;
	static
	{
		cache_cloudProfileData = new ProfileData();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		cloudProfileData = (ProfileData) _is.read(cache_cloudProfileData, 0,
				true);
	}
}
