package Protocol.MASToken;

/**
 * Result codes for token requests. RET_SUCC is 0, and each value stays fixed on the wire.
 */
public interface RET_CODE {
	public static final int RET_SUCC = 0;
	/** < 系统繁忙*/
	public static final int RET_FAIL = 1;
	/** < 设备过期*/
	public static final int RET_T_EXP = 2;
	/** < 无效的设备信息*/
	public static final int RET_T_INVALID = 3;
	/** < 未绑定的A ID*/
	public static final int RET_AID_INVALID = 4;
	/** < QQ账号未绑定设备*/
	public static final int RET_ACCOUNT_INVALID = 5;
}
