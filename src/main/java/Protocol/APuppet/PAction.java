package Protocol.APuppet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One UI automation step exchanged as a JCE struct. Each tag number in writeTo must match the one
 * in readFrom and must never change.
 */
public final class PAction extends JceStruct {

	
	/** < 动作的ID*/
	public int actionId = 0;
	/** < 控件的类型*/
	public String className = "";
	/** < 该动作可以忽略执行失败的错误*/
	public boolean ignoreOnFail = false;
	/** < 标签*/
	public String tags = "";
	/** < 要执行的动作*/
	public String action = "";
	/** < 打开应用的包名*/
	public String pkgName = "";
	/** < URI 使用在意图里*/
	public String uri = "";
	/** < 捆绑包里携带的值*/
	public ArrayList<PBundleKV> bundle;
	public int flags = 0;
	/** < 按照什么属性来查找, 带这个字段是为了给UI树查找用的*/
	public int textType = 0;
	/** < 可能会有多个,解析时候从前往后比较*/
	public ArrayList<String> text;
	/** < 是否忽略*/
	public int ignoreState = 0;
	/** < 列表控件类型*/
	public String scrollClsName = "";
	/** < 父节点名称*/
	public String parentName = "";
	/** < 全局动作类型*/
	public int globalAction = 0;
	/** < 跳转intent的类型, 如拍摄的"android.media.action.IMAGE_CAPTURE"*/
	public String intentType = "";
	/** < 监听的事件类型*/
	public int monitorEvent = 0;
	/** < 监听的包名*/
	public ArrayList<String> monitorPkg;
	/** < 超时时间*/
	public int overtime = 0;
	/** < 如果可能有其他option, 可以再填一个*/
	public ArrayList<String> text2;
	/** < 点击后超时时间*/
	public int delaytime = 0;
	/** < 可以忽略的弟弟控件*/
	public PNode ignoreIfExistBrother;

	@Override
	public JceStruct newInit() {
		return new PAction();
	}


	/**
	 * Null strings and lists are skipped, and so are zero flags, ignoreState, monitorEvent,
	 * overtime and delaytime. actionId, ignoreOnFail, textType and globalAction are always
	 * written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(actionId, 0);
		if (null != className) {
			_os.write(className, 1);
		}
		_os.write(ignoreOnFail, 2);
		if (null != tags) {
			_os.write(tags, 3);
		}
		if (null != action) {
			_os.write(action, 4);
		}
		if (null != pkgName) {
			_os.write(pkgName, 5);
		}
		if (null != uri) {
			_os.write(uri, 6);
		}
		if (null != bundle) {
			_os.write(bundle, 7);
		}
		// A flags value of 0 is not written, so a reader sees the same result as an absent tag.
		if (flags != 0) {
			_os.write(flags, 8);
		}
		_os.write(textType, 9);
		if (null != text) {
			_os.write(text, 10);
		}
		if (0 != ignoreState) {
			_os.write(ignoreState, 11);
		}
		if (null != scrollClsName) {
			_os.write(scrollClsName, 12);
		}
		if (null != parentName) {
			_os.write(parentName, 13);
		}
		_os.write(globalAction, 14);
		if (null != intentType) {
			_os.write(intentType, 15);
		}
		if (monitorEvent != 0) {
			_os.write(monitorEvent, 16);
		}
		if (null != monitorPkg) {
			_os.write(monitorPkg, 17);
		}
		if (overtime != 0) {
			_os.write(overtime, 18);
		}
		if (null != text2) {
			_os.write(text2, 19);
		}
		if (delaytime != 0) {
			_os.write(delaytime, 20);
		}
		if (null != ignoreIfExistBrother) {
			_os.write(ignoreIfExistBrother, 21);
		}
	}

	/**
	 * One-element sample lists tell the reader which element type to build. They are static and
	 * shared by every instance.
	 */
	static ArrayList<PBundleKV> bundleCache = new ArrayList<PBundleKV>();
	static {
		
		PBundleKV bundleItem = new PBundleKV();
		bundleCache.add(bundleItem);

	}
	static ArrayList<String> textCache = new ArrayList<String>();
	static {
		
		String textItem = "";
		textCache.add(textItem);

	}
	static ArrayList<String> monitorPkgCache = new ArrayList<String>();
	static {
		
		String monitorPkgItem = "";
		monitorPkgCache.add(monitorPkgItem);

	}
	static ArrayList<String> text2Cache = new ArrayList<String>();
	static {
		
		String text2Item = "";
		text2Cache.add(text2Item);

	}
	/**
	 * This sample instance lets tag 21 decode as a PNode.
	 */
	static PNode ignoreIfExistBrotherCache = new PNode();


	/**
	 * Every tag is optional here. The current field value is passed as the fallback for each
	 * missing primitive tag.
	 */
	public void readFrom(JceInputStream _is) {
		actionId = _is.read(actionId, 0, false);
		className = _is.readString(1, false);
		ignoreOnFail = _is.read(ignoreOnFail, 2, false);
		tags = _is.readString(3, false);
		action = _is.readString(4, false);
		pkgName = _is.readString(5, false);
		uri = _is.readString(6, false);
		// Unchecked cast: the element type comes from the sample entry in bundleCache.
		bundle = (ArrayList<PBundleKV>)_is.read(bundleCache, 7, false);
		flags = _is.read(flags, 8, false);
		textType = _is.read(textType, 9, false);
		text = (ArrayList<String>)_is.read(textCache, 10, false);
		ignoreState = _is.read(ignoreState, 11, false);
		scrollClsName = _is.readString(12, false);
		parentName = _is.readString(13, false);
		globalAction = _is.read(globalAction, 14, false);
		intentType = _is.readString(15, false);
		monitorEvent = _is.read(monitorEvent, 16, false);
		monitorPkg = (ArrayList<String>)_is.read(monitorPkgCache, 17, false);
		overtime = _is.read(overtime, 18, false);
		text2 = (ArrayList<String>)_is.read(text2Cache, 19, false);
		delaytime = _is.read(delaytime, 20, false);
		ignoreIfExistBrother = (PNode)_is.read(ignoreIfExistBrotherCache, 21, false);
	}
}
