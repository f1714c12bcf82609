/*
 * List of RemindPushItem results, stored at required tag 0.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RemindPushRet extends JceStruct
{
	public ArrayList<RemindPushItem> remindPushRetList = null;

	@Override
	public JceStruct newInit()
	{
		return new RemindPushRet();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The list is written without a null check, unlike the optional lists in this package, so
		// set it before writeTo.
		_os.write(remindPushRetList, 0);
	}

	/**
	 * One-item prototype telling the reader that each list entry is a RemindPushItem struct, built
	 * through newInit.
	 */
	static ArrayList<RemindPushItem> cache_remindPushRetList;
	static
	{
		cache_remindPushRetList = new ArrayList<RemindPushItem>();
		RemindPushItem _item = new RemindPushItem();
		cache_remindPushRetList.add(_item);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		remindPushRetList = (ArrayList<RemindPushItem>) _is.read(
				cache_remindPushRetList, 0, true);
	}
}
