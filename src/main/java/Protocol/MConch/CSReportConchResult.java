/*
 * Encodes one command result as five numbers tagged 0 to 4, all of which are written on every
 * call.
 */
package Protocol.MConch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The result of one cloud command, reported to the server: the task and command it belongs to, the
 * phase reached (3: carried out) and the result (e.g. 1 done, 0 not done).
 */
public final class CSReportConchResult extends JceStruct
{
	public long taskId = 0;
	public int cmdId = 0;
	public int conchSeqId = 0;
	public int phase = 0;
	public int result = 0;

	@Override
	public JceStruct newInit()
	{
		return new CSReportConchResult();
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(taskId, 0);
		_os.write(cmdId, 1);
		_os.write(conchSeqId, 2);
		_os.write(phase, 3);
		_os.write(result, 4);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are read as required, so a message lacking the task id or the command id
		// fails to decode; tags 2 to 4 fall back to the fields' current values.
		taskId = _is.read(taskId, 0, true);
		cmdId = _is.read(cmdId, 1, true);
		conchSeqId = _is.read(conchSeqId, 2, false);
		phase = _is.read(phase, 3, false);
		result = _is.read(result, 4, false);
	}
}
