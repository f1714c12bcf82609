/*
 * Serialises a plug-in's state at tags 0 to 8: ids, version, package MD5, install state, host, a
 * byte reason, update time and two first-run flags; only pkgMd5 can be absent on write, and all
 * tags are optional on read.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlugProfile extends JceStruct
{
	public int plugID = 0;
	public int version = 0;
	public String pkgMd5 = "";
	public int installState = 0;
	public int hostID = 0;
	public byte reasonOfCloseOpen = 0;
	public long updateTime = 0;
	public int notFirstRun = 0;
	public boolean notFirstInstall = false;

	@Override
	public JceStruct newInit()
	{
		return new PlugProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(plugID, 0);
		_os.write(version, 1);
		if (null != pkgMd5)
		{
			_os.write(pkgMd5, 2);
		}
		_os.write(installState, 3);
		_os.write(hostID, 4);
		_os.write(reasonOfCloseOpen, 5);
		_os.write(updateTime, 6);
		// notFirstRun is an int and notFirstInstall a boolean; each reads back through the read
		// overload of its own type, so a type change must be made in writeTo and readFrom
		// together.
		_os.write(notFirstRun, 7);
		_os.write(notFirstInstall, 8);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		plugID = _is.read(plugID, 0, false);
		version = _is.read(version, 1, false);
		pkgMd5 = _is.readString(2, false);
		installState = _is.read(installState, 3, false);
		hostID = _is.read(hostID, 4, false);
		reasonOfCloseOpen = _is.read(reasonOfCloseOpen, 5, false);
		updateTime = _is.read(updateTime, 6, false);
		notFirstRun = _is.read(notFirstRun, 7, false);
		notFirstInstall = _is.read(notFirstInstall, 8, false);
	}
}
