package Protocol.MOpen;

//广告内容类型 枚举
public interface EContentType
{
	//default
	int E_CT_NONE = 0;
	//dian ping
	int E_CT_DianPing = 1;
	//团购劵
	int E_CT_QUAN = 2;
	//普通广告
	int E_CT_COMMONADV = 3;
	//广点通
	int E_CT_GDT = 4;
	//软件
	int E_CT_SOFTNATIVE = 5;
	//新手精品推荐
	int E_CT_SOFTTOPICCATEGORYNATIVE = 6;
}
