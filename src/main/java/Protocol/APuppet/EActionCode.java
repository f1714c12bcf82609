package Protocol.APuppet;

/**
 * Kinds of action step. The numbers are carried encoded, so keep each value unchanged.
 */
public interface EActionCode {
	/** < 打开特定view*/
	public static final int OPEN_VIEW          = 1;
	/** < 单击特定view*/
	public static final int CLICK_WIDGET       = 2;
	/** < 列表滑动*/
	public static final int SCROLL_LIST        = 3;
	/** < 全局ACTION*/
	public static final int GLOBAL_ACTION      = 4;
}
