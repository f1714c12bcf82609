package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Describes a node to find in the UI tree, matched according to textType. parentLevel counts the
 * steps upward from the matched node.
 */
public final class PNode extends JceStruct {

	
	public String className = "";
	/** < 文本属性*/
	public int textType = 3;
	/** < 文本*/
	public ArrayList<String> text;
	/** < 从当前节点往上追溯 level 个节点*/
	public int parentLevel = 0;

	@Override
	public JceStruct newInit() {
		return new PNode();
	}


	public void writeTo(JceOutputStream _os) {
		if (null != className) {
			_os.write(className, 0);
		}
		// 3 is the field default, so it is omitted when unchanged. A fresh instance keeps 3 when
		// tag 1 is absent.
		if (3 != textType) {
			_os.write(textType, 1);
		}
		if (null != text) {
			_os.write(text, 2);
		}
		if (parentLevel != 0) {
			_os.write(parentLevel, 3);
		}
	}

	/**
	 * The sample element makes the text list decode as strings.
	 */
	static ArrayList<String> textCache = new ArrayList<String>();
	static {
		
		String textItem = "";
		textCache.add(textItem);

	}


	public void readFrom(JceInputStream _is) {
		className = _is.readString(0, false);
		textType = _is.read(textType, 1, false);
		text = (ArrayList<String>)_is.read(textCache, 2, false);
		parentLevel = _is.read(parentLevel, 3, false);
	}
}
