/*
 * JCE struct carrying one long task number at tag 0. It is always written and required on decode,
 * so a message without it fails to read.
 */
package Protocol.MMGR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSDCheckData extends JceStruct{

	public long taskNo = 0;
	public CSDCheckData()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new CSDCheckData();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(taskNo, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		taskNo = _is.read(taskNo, 0, true);
	}
}
