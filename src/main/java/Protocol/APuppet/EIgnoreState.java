package Protocol.APuppet;

/**
 * Values for PAction.ignoreState. NONE is 0, which PAction.writeTo leaves out of the stream.
 */
public interface EIgnoreState {
	/** < 默认不处理*/
	public static final int NONE 		        = 0;
	/** < 如果某个控件已经被勾选，则忽略*/
	public static final int CHECKED 	        = 1;
	/** < 如果某个控件尚未勾选，则忽略*/
	public static final int NOT_CHECKED         = 2;
}
