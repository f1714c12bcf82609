/*
 * JCE struct pairing a report ID with a map from int keys to string lists. Both tags are written
 * every time and both are required on read.
 */
package Protocol.MMGRReport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportReq extends JceStruct{

	public int reportID = 0;
	public Map <Integer , ArrayList<String>> reportInfo = null;
	public ReportReq()
	{
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(reportID, 0);
		_os.write(reportInfo, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		reportID = _is.read(reportID, 0, true);
		reportInfo = (Map )_is.read(cache_reportInfo, 1, true);
	}

	static Map <Integer , ArrayList<String>> cache_reportInfo;

	static {
		// This one-entry sample, 0 mapped to a list holding one empty string, is passed to the
		// stream so it knows the key and value types to decode.
		cache_reportInfo = new HashMap <Integer , ArrayList<String>>();
		int _k0 =  0;
		ArrayList<String> _v0 = null;
		_v0 = new  ArrayList<String>();
		String _v00 = "";
		_v0.add(_v00);
		cache_reportInfo.put(_k0, _v0);
	}
}
