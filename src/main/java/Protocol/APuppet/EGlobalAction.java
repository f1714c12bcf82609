package Protocol.APuppet;

/**
 * Kinds of global action, as held in PAction.globalAction. The values travel encoded, so never
 * renumber them.
 */
public interface EGlobalAction {
	/** < 后退*/
	public static final int GLOBAL_BACK                 = 1;
	/** < 回到Home*/
	public static final int GLOBAL_HOME         		= 2;
	/** < 显示最近的窗口*/
	public static final int GLOBAL_RECENTS              = 3;
	/** < 显示通知窗口*/
	public static final int GLOBAL_NOTIFICATIONS		= 4;
	/** < 显示QuickSetting窗口*/
	public static final int GLOBAL_QUICK_SETTINGS       = 5;
	/** power 弹出框*/
	public static final int GLOBAL_POWER_DIALOG         = 6;
}
