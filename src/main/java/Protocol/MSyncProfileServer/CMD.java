/*
 * Command codes for the profile sync exchange, grouped by range: client-initiated codes 1–6,
 * server-initiated codes 10001–10006, and server pushes of cloud data from 20001. Where the client
 * and server names match, the server code is the client code plus 10000, e.g. CS_Break 3 and
 * SC_Break 10003.
 */
package Protocol.MSyncProfileServer;

/**
 * 服务端客户端交互命令字
 * 
 */
public interface CMD {
	public final static int CMD_NONE = 0;

	// 客户端发起
	public final static int CS_CheckAnchor = 1;
	public final static int CS_ProfileData = 2;
	public final static int CS_Break = 3;// 断点传输
	public final static int CS_SyncEnd = 4;	
	public final static int CS_CloudProfileDataRet = 5;// 交互式拉取云端档案结果上报通知
	public final static int CS_GetCloudProfileData = 6;// 拉取云端档案数据
	//服务端发起
	public final static int SC_CheckAnchor = 10001;
	public final static int SC_ProfileDataRet = 10002;
	public final static int SC_Break = 10003;// 断点传输
	public final static int SC_SyncEnd = 10004;
	public final static int SC_Resp = 10005;// 响应应答
	public final static int SC_GetCloudProfileData = 10006;// 要客户端连续上报所有的档案，以服务端登记的为主，如果不一致以服务端的为主
	
	//服务端推送云端档案
	public final static int SPC_ProfileData = 20001;  //交互式推送云端档案数据
	public final static int SPC_ProfileDataChange = 20002; //后台推送云端档案数据
}
