/*
 * Two function ids at base 0xF10000 (15794176) plus 1 and 2, and four argument keys held as short
 * opaque literals.
 */
package meri.pluginconst;

public class ScreenDisplayConst {

	private static final int BASE_FUNCTION_ID = 0xF10000;  // 15794176

    public static interface FunctionId {
    	public static final int SHOW_MSG = BASE_FUNCTION_ID + 1; // 执行短信放片
        public static final int NOTIFY_PHONE_NUMBER = BASE_FUNCTION_ID + 2; // 通知插件当前拨打电话的电话号码
    }

    public static interface ArgKey {
    	public static final String SMS_ENTITY = "lgdxqQ";
    	public static final String IS_PAY = "gU/H8w";
        public static final String PHONE_DATA = "se57+w";
        public static final String NOTIFY_PHONE_NUMBER = "umPQkA";
    }
}
