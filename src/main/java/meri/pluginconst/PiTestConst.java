/*
 * Holds view ids for the test plugin's pages, each BASE_FUNCTION_ID plus 1 to 7; the base is 8988
 * × 65536, matching PluginIdConst.PiTest.
 */
package meri.pluginconst;

public class PiTestConst {

	private static final int BASE_FUNCTION_ID = 589037568;

	public interface ViewId {
		/**
		 * 列表测试主页面
		 */
		int TEST_ITEM_LIST_PAGE_VIEW = BASE_FUNCTION_ID + 1;
		/**
		 * 插件配置页面
		 */
		int PI_TEST_SETTING_PAGE_VIEW = BASE_FUNCTION_ID + 2;
		/**
		 * 检测项目内容页面
		 */
		int ITEM_CONTENT_PAGE_VIEW = BASE_FUNCTION_ID + 3;
		/**
		 * 接口测试页面
		 */
		int INTERFACE_TEST_PAGE_VIEW = BASE_FUNCTION_ID + 4;
		/**
		 * 配置更新测试页面
		 */
		int CONFIG_UPDATWE_TEST_PAGE_VIEW = BASE_FUNCTION_ID + 5;
		/**
		 * 云模块测试页面
		 */
		int CLOUD_SERVICE_TEST_PAGE_VIEW = BASE_FUNCTION_ID + 6;
		/**
		 * 云模块指令测试页面
		 */
		int CLOUD_CMD_TEST_PAGE_VIEW = BASE_FUNCTION_ID + 7;
	}

}
