/*
 * Defines view IDs and bundle key strings for a mini main page. The view IDs share MainPageConst's
 * 0x770000 base, so their values overlap with IDs in that class.
 */
package meri.pluginconst;

/**
 * MainPageCleanMiniPlugin 插件需要实现的接口
 *
 */
public class MainPageCleanMiniConst
{

	private static final int BASE_FUNCTION_ID = 0x770000;

	public interface ViewId
	{
		int MAIN_PAGE_MINI = BASE_FUNCTION_ID + 1;

		/**
		 * Resolves to 0x770102, and the next two resolve to 0x770103 and 0x770104.
		 */
		int UI_WEB_VIEW_MINI = BASE_FUNCTION_ID + 0x102;

		int UPGRADE_PAGE = BASE_FUNCTION_ID + 0x103;

		int INSTALL_APP_PAGE = BASE_FUNCTION_ID + 0x104;

	}

	/**
	 * 配置
	 *
	 */
	public interface ArgKey
	{
		/**
		 * 编码后的uri字串
		 */
		String EXTRA_URL = "lxKcgA";

		/**
		 * 第几个卡，第一张为 1，第二张为 2 如果只有一张卡，不会回传这个字段
		 */
		String BUNDLE_SIM_INDEX = "fGQTrQ";

		/**
		 * uiwebview打开时的title(非必须)
		 */
		String EXTRA_TITLE = "HMt1KQ";

		/**
		 * uiwebview左上方的文字(非必须)
		 */
		String EXTRA_LEFT_TOP_TEXT = "GC8lIA";

	}

	public interface Key
	{
		/**
		 * Same literal as MainPageConst.Key.IS_FORM_PHONECHECK.
		 */
		String IS_FORM_PHONECHECK = "is_form_phone_check";
		/**
		 * 是否从深度清理跳转过来
		 */
		public static final String FROM_DEEP_CLEAN = "form_deep_clean";

	}
}
