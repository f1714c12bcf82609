package Protocol.MASToken;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Token request. All three tags are written unconditionally and are required when read back.
 */
public final class CSApplyToken extends JceStruct {

	
	public long accountId = 0L;
	public String loginkey = "";
	/** < 终端id*/
	public String aid = "";

	@Override
	public JceStruct newInit() {
		return new CSApplyToken();
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(accountId, 0);
		_os.write(loginkey, 1);
		_os.write(aid, 2);
	}


	public void readFrom(JceInputStream _is) {
		accountId = _is.read(accountId, 0, true);
		loginkey = _is.readString(1, true);
		aid = _is.readString(2, true);
	}
}
