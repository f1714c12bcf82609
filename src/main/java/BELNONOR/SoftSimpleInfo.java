/*
 * Describes one package entry as a JCE struct with tags 0 to 12: a nested SoftKey first, then URL
 * strings, sizes, further strings and three int ids. References are written only when not null and
 * numbers always. Every tag is optional on read, so a peer can send just a subset.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SoftSimpleInfo extends JceStruct
{
	public SoftKey softkey = null;
	public String fileurl = "";
	public String logourl = "";
	/**
	 * filesize and diffFileSizeByte are longs, so they go through the long overloads of read and
	 * write under tags 3 and 6.
	 */
	public long filesize = 0;
	public String strSource = "";
	public String publishtime = "";
	public long diffFileSizeByte = 0;
	public String diffFileUrl = "";
	public String apkFileMd5 = "";
	public String channelId = "";
	public int iProductID = 0;
	public int iFileID = 0;
	public int iSoftID = 0;

	@Override
	public JceStruct newInit()
	{
		return new SoftSimpleInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != softkey)
		{
			_os.write(softkey, 0);
		}
		if (null != fileurl)
		{
			_os.write(fileurl, 1);
		}
		if (null != logourl)
		{
			_os.write(logourl, 2);
		}
		_os.write(filesize, 3);
		if (null != strSource)
		{
			_os.write(strSource, 4);
		}
		if (null != publishtime)
		{
			_os.write(publishtime, 5);
		}
		_os.write(diffFileSizeByte, 6);
		if (null != diffFileUrl)
		{
			_os.write(diffFileUrl, 7);
		}
		if (null != apkFileMd5)
		{
			_os.write(apkFileMd5, 8);
		}
		if (null != channelId)
		{
			_os.write(channelId, 9);
		}
		_os.write(iProductID, 10);
		_os.write(iFileID, 11);
		_os.write(iSoftID, 12);
	}

	/**
	 * Serves as a prototype telling the reader to decode tag 0 as a SoftKey; each read builds a
	 * new SoftKey, so this shared instance is not filled in.
	 */
	static SoftKey cache_softkey;
	static
	{
		cache_softkey = new SoftKey();
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		softkey = (SoftKey) _is.read(cache_softkey, 0, false);
		fileurl = _is.readString(1, false);
		logourl = _is.readString(2, false);
		filesize = _is.read(filesize, 3, false);
		strSource = _is.readString(4, false);
		publishtime = _is.readString(5, false);
		diffFileSizeByte = _is.read(diffFileSizeByte, 6, false);
		diffFileUrl = _is.readString(7, false);
		apkFileMd5 = _is.readString(8, false);
		channelId = _is.readString(9, false);
		iProductID = _is.read(iProductID, 10, false);
		iFileID = _is.read(iFileID, 11, false);
		iSoftID = _is.read(iSoftID, 12, false);
	}
}
