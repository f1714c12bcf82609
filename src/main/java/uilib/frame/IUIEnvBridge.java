package uilib.frame;

import android.content.Context;

/**
 * where UI lib run, yes, a environment around.
 * Here it is.
 * 
 */
public interface IUIEnvBridge {
	/**
	 * 使用 UI 组件框架，需要向框架提供 context
	 * @return  ui context
	 */
	Context getUILibContext();
	
	/**
	 * 框架在进行一些控件操作的时候会要朝线程池或者工作线程提交任务，这个时候需要这个接口提交
	 */
	void runThreadTask(Runnable task, String threadName);
	/**
	 * 有时候想知道当前最新的页面是啥，这个接口就是为这事提供。
	 */
	void notifyPageCreate(String page,long id);
	
}
