package Protocol.MASToken;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Token reply. ret is always written and required, while token is optional and skipped when null.
 */
public final class SCApplyToken extends JceStruct {

	
	public int ret = 0;
	public String token = "";

	@Override
	public JceStruct newInit() {
		return new SCApplyToken();
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		if (null != token) {
			_os.write(token, 1);
		}
	}


	public void readFrom(JceInputStream _is) {
		ret = _is.read(ret, 0, true);
		token = _is.readString(1, false);
	}
}
