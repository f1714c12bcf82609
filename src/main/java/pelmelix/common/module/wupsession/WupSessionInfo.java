/*
 * Holds one call of the JCE-encoded session protocol: the target servant and function, the request
 * bytes, and the response bytes that the answer fills in. writeTo and readFrom use the same tags,
 * 0 to 3, in the same order, so a struct that one writes, the other reads back field for field.
 */
package pelmelix.common.module.wupsession;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A session of the old (WUP) protocol: the server function that it calls (servant and function
 * name), the request's bytes, and, in the server's answer, the answer's bytes.
 */
public class WupSessionInfo extends JceStruct {
	public String servantName = "";
	public String funcName = "";
	public byte[] reqData = null;
	public byte[] respData = null;

	public WupSessionInfo() {
	}

	public WupSessionInfo(String servantName, String funcName, byte[] reqData) {
		this.servantName = servantName;
		this.funcName = funcName;
		this.reqData = reqData;
	}

	@Override
	public JceStruct newInit() {
		return new WupSessionInfo();
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(servantName, 0);
		_os.write(funcName, 1);
		_os.write(reqData, 2);
		_os.write(respData, 3);
	}

	/**
	 * Only its type matters here: readFrom passes it to read as the sample that makes tags 2 and 3
	 * come back as byte arrays.
	 */
	static byte[] cache_data = new byte[1];

	@Override
	public void readFrom(JceInputStream _is) {
		servantName = _is.readString(0, false);
		funcName = _is.readString(1, false);
		reqData = (byte[]) _is.read(cache_data, 2, false);
		respData = (byte[]) _is.read(cache_data, 3, false);
	}
}
