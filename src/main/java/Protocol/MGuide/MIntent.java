/*
 * Encodes a target as a JCE struct: five strings at tags 0 to 4, int flags at tag 5, a
 * string-to-string map at tag 6 and a list of MBundle extras at tag 7. References are written only
 * when not null, and all tags are optional on read.
 */
package Protocol.MGuide;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MIntent extends JceStruct
{
	public String mAction = "";
	public String mUri = "";
	public String mType = "";
	public String mPackage = "";
	public String mClass = "";
	/**
	 * mFlags is always written, even when it is 0.
	 */
	public int mFlags = 0;
	public Map<String, String> mCategories = null;
	public ArrayList<MBundle> mExtras = null;

	@Override
	public JceStruct newInit()
	{
		return new MIntent();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != mAction)
		{
			_os.write(mAction, 0);
		}
		if (null != mUri)
		{
			_os.write(mUri, 1);
		}
		if (null != mType)
		{
			_os.write(mType, 2);
		}
		if (null != mPackage)
		{
			_os.write(mPackage, 3);
		}
		if (null != mClass)
		{
			_os.write(mClass, 4);
		}
		_os.write(mFlags, 5);
		if (null != mCategories)
		{
			_os.write(mCategories, 6);
		}
		if (null != mExtras)
		{
			_os.write(mExtras, 7);
		}
	}

	/**
	 * These are prototypes for the reader: the single empty-string entry fixes tag 6 as a
	 * String-to-String map, and the single MBundle fixes tag 7 as a list of MBundle.
	 */
	static Map<String, String> cache_mCategories;
	static ArrayList<MBundle> cache_mExtras;
	static
	{
		cache_mCategories = new HashMap<String, String>();
		String var_0 = "";
		String var_1 = "";
		cache_mCategories.put(var_0, var_1);
		cache_mExtras = new ArrayList<MBundle>();
		MBundle var_2 = new MBundle();
		cache_mExtras.add(var_2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		mAction = _is.readString(0, false);
		mUri = _is.readString(1, false);
		mType = _is.readString(2, false);
		mPackage = _is.readString(3, false);
		mClass = _is.readString(4, false);
		mFlags = _is.read(mFlags, 5, false);
		mCategories = (Map<String, String>) _is.read(cache_mCategories, 6, false);
		mExtras = (ArrayList<MBundle>) _is.read(cache_mExtras, 7, false);
	}
}
