package Protocol.MOpen;

//客户端上报 曝光点击协议 枚举
public interface ERespPhase
{
	//数据错误
	int PHASE_NONE = 0;
	//发送前
	int PHASE_SEND = 1;
	//发送后
	int PHASE_RECV = 2;
	//展示
	int PHASE_DISPLAY = 3;
	//点击
	int PHASE_CLICK = 4;
	//转化
	int PHASE_TRANS = 5;
}
