package Protocol.MSyncProfileServer;

/**
 * 与黑白名单相关的定义
 * 
 */
public interface BWType
{
	// 预定义的黑白名单类型
	public final static int BW_NONE = 0;// 未定义
	/**
	 * 0 is the starting value of BlackWhiteList.type and is not written, so real list types start
	 * at 1.
	 */
	public final static int BW_Black = 1;// 黑名单
	public final static int BW_White = 2;// 白名单

}
