package pelmelix.common.userlog;

/**
 * 
 * 日志策略接口
 * 
 */
public interface IUserLogStrategry
{

    /**
	 * 
	 * 分配资源
	 * 
	 */
	public void onCreate();

	/**
	 * 
	 * 获取当前的日志文件名称
	 * 
	 * @return String (当前的日志文件名称)
	 * 
	 */
	public String getLogFileName();
	
	/**
	 * 
	 * 判断是否是新的一个日志文件
	 * 
	 * @return boolean (是新创建的日志文件)
	 * 
	 */
	public boolean isNewLogFile();
	
	/**
	 * 
	 * 日志打印测试使用
	 * 
	 */
	public void test();

}
