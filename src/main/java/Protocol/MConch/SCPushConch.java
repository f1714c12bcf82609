/*
 * Carries a task id under tag 0 and its list of Conch commands under tag 1.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A task of cloud commands pushed by the server.
 */
public final class SCPushConch extends JceStruct
{
	public long taskId = 0;
	public ArrayList<Conch> conchList = null;

	@Override
	public JceStruct newInit()
	{
		return new SCPushConch();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(taskId, 0);
		if (null != conchList)
		{
			_os.write(conchList, 1);
		}
	}

	static ArrayList<Conch> cache_conchList;
	static
	{
		cache_conchList = new ArrayList<Conch>();
		cache_conchList.add(new Conch());
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		// The task id is required on read, so a push without it fails to decode; the command list
		// is optional and is built with the Conch prototype in cache_conchList.
		taskId = _is.read(taskId, 0, true);
		conchList = (ArrayList<Conch>) _is.read(cache_conchList, 1, false);
	}
}
