package pelmelix.common.userlog;

import android.content.Context;

/**
 * 
 * 打印日志抽象类
 * 
 */
class AbsLog
{

	/**
	 * Default strategy; RealLog replaces it in its constructor, so deleteExtraFileTask uses
	 * whichever strategy the instance holds.
	 */
	protected BaseUserLogStrategry strategry = new BaseUserLogStrategry();

	/**
	 * 
	 * 释放打开的文件句柄
	 * 
	 */
	public void release()
	{
	}

	/**
	 * Read once when AbsLog is initialized, so it stays null if UserLog.init has not run by then,
	 * and later changes to UserLog.userLogContext are not seen here.
	 */
	public static Context appContext = UserLog.userLogContext;

	/**
	 * 
	 * 日志文件超过上限删除最多的日志文件
	 * 
	 */
	public void deleteExtraFileTask()
	{
		strategry.deleteExtraFileTask();
	}

	/**
	 * 
	 * 打印详细日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public void v(int tag, Object... datas)
	{
	}

	/**
	 * 
	 * 打印信息日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public void i(int tag, Object... datas)
	{
	}

	/**
	 * 
	 * 打印错误日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public void e(int tag, Object... datas)
	{
	}

	/**
	 *
	 * 打印调试日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 *
	 */
	public void d(int tag, Object... datas)
	{
	}

	/**
	 *
	 * 打印警告日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 *
	 */
	public void w(int tag, Object... datas)
	{
	}

	/**
	 *
	 * 打开日志标签
	 *
	 * @param tag  事件标签
	 *
	 */
	public void openTag(int tag)
	{
	}

	/**
	 *
	 * 关闭日志标签
	 *
	 * @param tag  事件标签
	 *
	 */
	public void closeTag(int tag)
	{
	}

	/**
	 * 
	 * 日志标签状态
	 * 
	 * @param tag  事件标签
	 * 
	 * @return boolean 日志标签是否开启
	 * 
	 */
	public boolean isTagOpen(int tag)
	{
		// All methods here do nothing, so this class acts as the logging-off instance and every
		// tag reports closed.
		return false;
	}

	/**
	 * 
	 * 测试接口
	 * 
	 */
	public void test()
	{
	}

}
