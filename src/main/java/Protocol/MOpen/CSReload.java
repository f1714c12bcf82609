/*
 * Carries a list of long IDs at optional tag 0, written only when the list is non-null.
 */
package Protocol.MOpen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSReload extends JceStruct{

	public ArrayList<Long> ids = null;
	public CSReload()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new CSReload();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != ids) 
		{
			_os.write(ids, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		ids = (ArrayList )_is.read(cache_ids, 0, false);
	}

	static ArrayList<Long> cache_ids;

	static {
		// The single 0L entry is a type sample for decoding the list elements as Long.
		cache_ids = new  ArrayList<Long>();
		long _i00 = 0;
		cache_ids.add(_i00);
	}
}
