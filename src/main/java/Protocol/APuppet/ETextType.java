package Protocol.APuppet;

/**
 * Attribute kinds used by textType to match text. PNode defaults to VIEW_ID (3).
 */
public interface ETextType {
	/** < 节点文本属性*/
	public static final int TEXT 		   = 1;
	/** < 节点描述属性*/
	public static final int DESCRIPTION    = 2;
	/** < 节点id属性*/
	public static final int VIEW_ID        = 3;
	/** < 模糊匹配*/
	public static final int FUZZY_TEXT     = 4;
}
