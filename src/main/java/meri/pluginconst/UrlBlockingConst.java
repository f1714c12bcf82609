/*
 * Groups integer function ids, each offset from one private base, and string argument keys under
 * nested interfaces, so every caller of this feature uses the same constants.
 */
package meri.pluginconst;

public class UrlBlockingConst {
	
	private static final int BASE_FUNCTION_ID = 14745600;
	public static interface FunctionId{
		public static final int SET_ENABLE = BASE_FUNCTION_ID + 1;
		public static final int GET_IS_ENABLE = BASE_FUNCTION_ID + 2;
		public static final int CLICK_DESKTOP_DIALOG_POS = BASE_FUNCTION_ID + 3;
		public static final int CLICK_DESKTOP_DIALOG_NEG = BASE_FUNCTION_ID + 4;
	}
	
	public static interface ArgKey{
		public static final String ENABLE_FLAG = "LOYQqA";
		public static final String RET = "ATyB";
	}
	
}
