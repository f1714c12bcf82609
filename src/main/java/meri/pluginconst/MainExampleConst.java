/*
 * Defines one sample view ID, 0x22B80001, offset from a private base value.
 */
package meri.pluginconst;

/**
 * 插件和插件间定义需要调用方法的ID
 *
 */
public class MainExampleConst
{

	private static final int BASE_FUNCTION_ID = 0x22B80000;


	/**
	 * viewId
	 */
	public interface ViewId
	{
		// 示例ID
		int MAIN_PAGE_VIEW = BASE_FUNCTION_ID + 1;
	}

}
