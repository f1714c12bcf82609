/*
 * Defines two view IDs and four bundle key strings for a mini main page, using the same base and
 * the same literals as MainPageCleanMiniConst.
 */
package meri.pluginconst;

/**
 * MainPageMiniPlugin 插件需要实现的接口
 *
 */
public class MainPageMiniConst
{

	private static final int BASE_FUNCTION_ID = 0x770000;

	public interface ViewId
	{
		/**
		 * Resolves to 0x770001, equal to MainPageConst.ViewId.MAIN_PAGE.
		 */
		int MAIN_PAGE_MINI = BASE_FUNCTION_ID + 1;

		/**
		 * Resolves to 0x770102, matching MainPageCleanMiniConst.ViewId.UI_WEB_VIEW_MINI.
		 */
		int UI_WEB_VIEW_MINI = BASE_FUNCTION_ID + 0x102;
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
		public static final String EXTRA_URL = "lxKcgA";

		/**
		 * 第几个卡，第一张为 1，第二张为 2 如果只有一张卡，不会回传这个字段
		 */
		public static final String BUNDLE_SIM_INDEX = "fGQTrQ";

		/**
		 * uiwebview打开时的title(非必须)
		 */
		public static final String EXTRA_TITLE = "HMt1KQ";

		/**
		 * uiwebview左上方的文字(非必须)
		 */
		public static final String EXTRA_LEFT_TOP_TEXT = "GC8lIA";
	}

	public interface Key
	{
		/**
		 * Interface fields are implicitly public static final, so this field and the next one
		 * declare the same kind of constant.
		 */
		String IS_FORM_PHONECHECK = "is_form_phone_check";
		/**
		 * 是否从深度清理跳转过来
		 */
		public static final String FROM_DEEP_CLEAN = "form_deep_clean";
	}
}
