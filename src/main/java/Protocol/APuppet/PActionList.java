package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Wraps a sequence of PAction steps together with a version, an adapt code and a tag.
 */
public final class PActionList extends JceStruct {

	
	/** <  版本标识*/
	public int version = 0;
	/** < 适配errCode*/
	public int adaptCode = 0;
	/** < 动作列表*/
	public ArrayList<PAction> actionList;
	/** < 标识*/
	public String tag = "";

	@Override
	public JceStruct newInit() {
		return new PActionList();
	}


	/**
	 * Every field is optional on the wire. Zero ints and null values are not written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (version != 0) {
			_os.write(version, 0);
		}
		if (adaptCode != 0) {
			_os.write(adaptCode, 1);
		}
		if (null != actionList) {
			_os.write(actionList, 2);
		}
		if (null != tag) {
			_os.write(tag, 3);
		}
	}

	/**
	 * The sample PAction makes readFrom decode each list element as a PAction.
	 */
	static ArrayList<PAction> actionListCache = new ArrayList<PAction>();
	static {
		
		PAction actionItem = new PAction();
		actionListCache.add(actionItem);

	}


	public void readFrom(JceInputStream _is) {
		version = _is.read(version, 0, false);
		adaptCode = _is.read(adaptCode, 1, false);
		actionList = (ArrayList<PAction>)_is.read(actionListCache, 2, false);
		tag = _is.readString(3, false);
	}
}
