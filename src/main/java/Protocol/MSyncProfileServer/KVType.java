/*
 * Type codes for key/value entries: int, long, string, byte array, bool and short, numbered 1 to
 * 6, with 0 meaning unknown.
 */
package Protocol.MSyncProfileServer;

/**
 * 预定义KV Type
 * 
 */
public interface KVType {
	public final static int KV_None = 0; // 未知
	public final static int KV_Int = 1;
	public final static int KV_Long = 2;
	public final static int KV_String = 3;
	public final static int KV_VecByte = 4;
	public final static int KV_Bool = 5;
	public final static int KV_Short = 6;
}
