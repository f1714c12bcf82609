/*
 * Result codes. Values 0–3 report request-level success or failure, such as a session timeout or
 * an expired login key. Values 1001–1003 report per-operation success, failure or conflict.
 */
package Protocol.MSyncProfileServer;

/**
 * 响应服务端消息的返回值
 * 
 */
public interface RespType {
	public final static int RESP_SUCC = 0;
	public final static int RESP_SERVER_FAIL = 1; // 服务器错误
	public final static int RESP_SESSIONID_TIMEOUT = 2; // SESSIONID超时，需重新拉取
	public final static int RESP_LOGINKEY_EXP = 3; // LOGINKEY 过期
	public final static int RESP_OP_SUCC = 1001; // 操作成功
	public final static int RESP_OP_FAIL = 1002; // 操作失败
	public final static int RESP_OP_CONFLICT = 1003; // 操作冲突
}
