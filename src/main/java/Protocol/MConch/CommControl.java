/*
 * Bundles the numbers and version limits of one control command as a JCE struct tagged 0 to 6,
 * with a ProductVersion nested at tag 3 and a list of Integer build numbers at tag 5. References
 * are skipped on write when null, and ints are always written.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommControl extends JceStruct
{
	public int cmdId = 0;
	public int time = 0;
	public int count = 0;
	public ProductVersion version = null;
	public String lc = "";
	public ArrayList<Integer> buildNoList = null;
	public int versionCode = 0;

	@Override
	public JceStruct newInit()
	{
		return new CommControl();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(cmdId, 0);
		_os.write(time, 1);
		_os.write(count, 2);
		if (null != version)
		{
			_os.write(version, 3);
		}
		if (null != lc)
		{
			_os.write(lc, 4);
		}
		if (null != buildNoList)
		{
			_os.write(buildNoList, 5);
		}
		_os.write(versionCode, 6);
	}

	/**
	 * These are prototypes for the reader: a ProductVersion for tag 3, and a one-element list
	 * whose Integer 0 fixes the element type of tag 5. Only their types matter.
	 */
	static ProductVersion cache_version;
	static ArrayList<Integer> cache_buildNoList;
	static
	{
		cache_version = new ProductVersion();
		cache_buildNoList = new ArrayList<Integer>();
		Integer var_0 = 0;
		cache_buildNoList.add(var_0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		cmdId = _is.read(cmdId, 0, false);
		time = _is.read(time, 1, false);
		count = _is.read(count, 2, false);
		version = (ProductVersion) _is.read(cache_version, 3, false);
		lc = _is.readString(4, false);
		buildNoList = (ArrayList<Integer>) _is.read(cache_buildNoList, 5, false);
		versionCode = _is.read(versionCode, 6, false);
	}
}
