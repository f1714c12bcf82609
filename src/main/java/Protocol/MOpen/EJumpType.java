package Protocol.MOpen;

//文章跳转类型
public interface EJumpType
{
	//数据错误
	int E_JT_NONE = 0;
	//webview 打开url
	int E_JT_WEBVIEW = 1;
	//浏览器打开
	int E_JT_BROWSER = 2;
	//管家对应功能
	int E_JT_MMGR_FUNC = 3;
	//软件搜索详情页
	int E_JT_SOFT_DETAIL = 4;
	//软件下载跳转
	int E_JT_SOFT_OUTTER = 5;
	//软件 实验型
	int E_JT_SOFT_LAB = 6;
	//微信跳转
	int E_JT_WX_BROWSER = 7;
}
