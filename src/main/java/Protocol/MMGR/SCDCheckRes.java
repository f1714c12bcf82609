/*
 * JCE struct of a result code, a task number and a result value. All three are always written and
 * each is required on read.
 */
package Protocol.MMGR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCDCheckRes extends JceStruct{

	public int res = 0;
	public long taskNo = 0;
	public int retCode = 0;
	public SCDCheckRes()
	{
	}

	@Override
	public JceStruct newInit()
	{
		return new SCDCheckRes();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The wire order follows the tags, not the field order: retCode is tag 0 and res is tag 2.
		_os.write(retCode, 0);
		_os.write(taskNo, 1);
		_os.write(res, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		retCode = _is.read(retCode, 0, true);
		taskNo = _is.read(taskNo, 1, true);
		res = _is.read(res, 2, true);
	}
}
