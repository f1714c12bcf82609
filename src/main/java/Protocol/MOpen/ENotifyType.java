package Protocol.MOpen;

//通知栏广告样式 枚举
public interface ENotifyType
{
	//数据错误
	int E_NT_NONE = 0;
	//直接打开
	int E_NT_OPEN_WIN = 2;
    //banner
	int E_NT_BANNER = 3;
	//主页面顶通知
	int E_NT_MAINPAGE = 4;
	//wifi页面banner
	int E_NT_WIFI_BANNER = 5;
	//wifi页面列表
	int E_NT_WIFI_LIST = 6;
	//wifi通知栏
	int E_NT_BAR = 7;
}
