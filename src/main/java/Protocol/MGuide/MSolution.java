/*
 * Encodes an entry made of a nested MIntent at tag 0, version and check ints, a list of further
 * MSolution entries at tag 3, an Integer-to-String map, a string, a string list and three display
 * settings, across tags 0 to 9. The list at tag 3 makes the struct recursive, so decoding nests
 * the same layout at each level.
 */
package Protocol.MGuide;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MSolution extends JceStruct
{
	public MIntent mJumpIntent = null;
	public int mVersion = 0;
	public int mIntentCheck = 0;
	/**
	 * Each backup entry is a full MSolution with its own mBackupList, so the depth of nesting is
	 * set only by the incoming data.
	 */
	public ArrayList<MSolution> mBackupList = null;
	public Map<Integer, String> mHelpInfoAdapter = null;
	public String mHelpInfo = "";
	public ArrayList<String> mHelpImageList = null;
	public boolean mHelpImageLocal = false;
	public int mHelpStyle = 0;
	public int mHelpAnimation = 0;

	@Override
	public JceStruct newInit()
	{
		return new MSolution();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != mJumpIntent)
		{
			_os.write(mJumpIntent, 0);
		}
		_os.write(mVersion, 1);
		_os.write(mIntentCheck, 2);
		if (null != mBackupList)
		{
			_os.write(mBackupList, 3);
		}
		if (null != mHelpInfoAdapter)
		{
			_os.write(mHelpInfoAdapter, 4);
		}
		if (null != mHelpInfo)
		{
			_os.write(mHelpInfo, 5);
		}
		if (null != mHelpImageList)
		{
			_os.write(mHelpImageList, 6);
		}
		_os.write(mHelpImageLocal, 7);
		_os.write(mHelpStyle, 8);
		_os.write(mHelpAnimation, 9);
	}

	static MIntent cache_mJumpIntent;
	static ArrayList<MSolution> cache_mBackupList;
	static Map<Integer, String> cache_mHelpInfoAdapter;
	static ArrayList<String> cache_mHelpImageList;
	static
	{
		cache_mJumpIntent = new MIntent();
		cache_mBackupList = new ArrayList<MSolution>();
		// This MSolution is created while MSolution's own static initializer is still running; its
		// fields keep their defaults, and the reader uses it only for its type.
		MSolution var_0 = new MSolution();
		cache_mBackupList.add(var_0);
		cache_mHelpInfoAdapter = new HashMap<Integer, String>();
		Integer var_1 = 0;
		String var_2 = "";
		// The single entry from 0 to an empty string fixes tag 4 as an Integer-to-String map.
		cache_mHelpInfoAdapter.put(var_1, var_2);
		cache_mHelpImageList = new ArrayList<String>();
		String var_3 = "";
		cache_mHelpImageList.add(var_3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		mJumpIntent = (MIntent) _is.read(cache_mJumpIntent, 0, false);
		mVersion = _is.read(mVersion, 1, false);
		mIntentCheck = _is.read(mIntentCheck, 2, false);
		mBackupList = (ArrayList<MSolution>) _is.read(cache_mBackupList, 3, false);
		mHelpInfoAdapter = (Map<Integer, String>) _is.read(cache_mHelpInfoAdapter, 4, false);
		mHelpInfo = _is.readString(5, false);
		mHelpImageList = (ArrayList<String>) _is.read(cache_mHelpImageList, 6, false);
		mHelpImageLocal = _is.read(mHelpImageLocal, 7, false);
		mHelpStyle = _is.read(mHelpStyle, 8, false);
		mHelpAnimation = _is.read(mHelpAnimation, 9, false);
	}
}
