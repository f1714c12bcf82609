/*
 * Integer codes for the sync actions a client and server agree on: none, report all profile data,
 * send only changes, or pull cloud profiles interactively.
 */
package Protocol.MSyncProfileServer;

/**
 * 预定义的客户端服务端行为
 * 
 */
public interface ActionType
{
	public final static  int ACT_NONE=0;
	public final static  int ACT_ReportAll=1; //上报所有档案数据
	public final static  int ACT_Incremental=2;	//传送变更的档案数据
	public final static int ACT_CLOUDPUSHDATA=3; //交互式拉取云端档案
}
