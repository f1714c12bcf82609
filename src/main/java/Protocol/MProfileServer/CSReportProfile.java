/*
 * Serialises a profile report as JCE tags 0 to 3; the item list at tag 2 is written only when
 * non-null, and every tag is optional on read.
 */
package Protocol.MProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One upload of a device profile: the profile (service) id, the action (0 the full list replacing
 * what the server holds, 1 add, 2 delete, 3 modify), the items, each the JCE bytes of the profile's
 * item struct, and how the upload came about (1 a watched change, 2 a full check, 0 other).
 */
public final class CSReportProfile extends JceStruct
{
	public int profileID = 0;
	public int actionID = 0;
	public ArrayList<byte[]> profiles = null;
	public int reportType = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSReportProfile();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(profileID, 0);
		_os.write(actionID, 1);
		if (null != profiles)
		{
			_os.write(profiles, 2);
		}
		_os.write(reportType, 3);
	}

	/**
	 * A one-element list holding a one-byte array, used only as the type template that tells the
	 * reader to decode tag 2 as a list of byte arrays; its contents play no part in the result.
	 */
	static ArrayList<byte[]> cache_profiles;
	static
	{
		cache_profiles = new ArrayList<byte[]>();
		cache_profiles.add(new byte[1]);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream _is)
	{
		profileID = _is.read(profileID, 0, false);
		actionID = _is.read(actionID, 1, false);
		profiles = (ArrayList<byte[]>) _is.read(cache_profiles, 2, false);
		reportType = _is.read(reportType, 3, false);
	}
}
