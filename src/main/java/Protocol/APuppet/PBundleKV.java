package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One key/value entry for PAction.bundle. A valueType of 0 is not written.
 */
public final class PBundleKV extends JceStruct {

	
	/** < 字段名字*/
	public String aKey = "";
	/** < 字段类型*/
	public int valueType = 0;
	/** < 字段值*/
	public String aValue = "";

	@Override
	public JceStruct newInit() {
		return new PBundleKV();
	}


	public void writeTo(JceOutputStream _os) {
		if (null != aKey) {
			_os.write(aKey, 0);
		}
		if (valueType != 0) {
			_os.write(valueType, 1);
		}
		if (null != aValue) {
			_os.write(aValue, 2);
		}
	}


	public void readFrom(JceInputStream _is) {
		aKey = _is.readString(0, false);
		valueType = _is.read(valueType, 1, false);
		aValue = _is.readString(2, false);
	}
}
