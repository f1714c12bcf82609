/*
 * Profile ids grouped by kind: 10001–10004 for key/value profiles, 20001 for the black/white list
 * and 30001 for custom number marks.
 */
package Protocol.MSyncProfileServer;

/**
 * 预定义档案ID
 * 
 */
public interface ProfileID {
	// 预定义档案ID
	public final static int PID_NONE = 0;
	public final static int PID_KVProfile_ACCOUNT = 10001;
	public final static int PID_KVProfile_CALLINSHOW = 10002;
	public final static int PID_KVProfile_MEDAL = 10003;
	public final static int PID_KVProfile_InterceptorSetting = 10004;
	public final static int PID_BlackWhiteList = 20001;
	public final static int PID_CustomNumMark = 30001;
}
