package Protocol.MOpen;

//通知栏广告模板样式 枚举
public interface EDisplayTemplateType
{
	//数据错误
	int E_TMP_NONE = 0;
	//新版模板
	int E_TMP_NEWADV = 1;
	//实验模板
	int E_TMP_LAB = 2;
	//红包模板
	int E_TMP_HONGBAO = 3;
	//新版广告大图
	int E_TMP_BIG_IMG = 4;
}
