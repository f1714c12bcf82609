/*
 * Defines the constants used to talk to the scanning feature. Nested interfaces hold three kinds
 * of value: small integer codes for scan state, item, mode, list type, safety level and virus
 * types; view and function ids offset from one private base; and opaque string keys for bundle
 * arguments. A caller builds a request by choosing a FunctionId and filling a bundle under ArgKey
 * names, using the code sets as values.
 */
package meri.pluginconst;

public class VirusKillerConst {

	/**
	 * Every ViewId, FunctionId and ThirdAppId value is this base plus a small offset; for example
	 * GET_VIRUSBASE_VER is 8716288 + 4097 = 8720385.
	 */
	private static final int BASE_FUNCTION_ID = 8716288;
	/**
	 * Scan state codes start at 1, while ScanItem, ScanMode, ListType and SafeLevel start at 0.
	 */
	public static interface ScanStat{
		public static final int START = 1;	
		public static final int FINISH = 2;
		public static final int CANCEL = 3;
		public static final int SCANING = 4;
	}

	public static interface ScanItem
	{
		public static final int SCAN_INSTALLEDPKG = 0;
		public static final int SCAN_UNINSTALLEDAPKS = 1;
		public static final int SCAN_CLOUD = 2;
		public static final int SCAN_SYSTEMFLAWS = 3;
	}
	public static interface ScanMode
	{
		public static final int SCAN_MODE_INTELLIGENT = 0;
		public static final int SCAN_MODE_FAST = 1;
		public static final int SCAN_MODE_WHOLE = 2;
	}
	
	public static interface ListType
	{
		public static final int NONE = 0;
		public static final int PAY = 1;
		public static final int ACCOUNT = 2;
	}
	
	/**
	 * View ids use offsets 1 and 2. Function ids use offsets from 4097 upward, so the two sets
	 * never overlap.
	 */
	public static interface ViewId{	
		public static final int VIRUS_KILLER_MAIN_VIEW = BASE_FUNCTION_ID + 1;
		public static final int VIRUS_KILLER_SCANRESULT_DETAILED_VIEW = BASE_FUNCTION_ID + 2;
	}
	public static interface SafeLevel{
		public static final int LEVEL_UNKNOWN = 0;
		public static final int LEVEL_HIGH = 1;
		public static final int LEVEL_MIDDLE = 2;
		public static final int LEVEL_LOW = 3;
	}
	/**
	 * Offsets are not listed in numeric order: SCAN_APK_LINK (4111) sits before REQUEST_SCAN_VIRUS
	 * (4104), and GET_AD_RECORDS (4112) comes last.
	 */
	public static interface FunctionId{
		public static final int GET_VIRUSBASE_VER = BASE_FUNCTION_ID + 4097;
		public static final int GET_CURRENT_SAFE_INFO = BASE_FUNCTION_ID + 4098;	
		public static final int GET_VIRUS_RECORDS = BASE_FUNCTION_ID + 4100;
		public static final int GET_DELETE_SOFT_VIRUS_INFO = BASE_FUNCTION_ID + 4101;
		public static final int NOTIFY_VIRUS_SCAN_STAT = BASE_FUNCTION_ID + 4102;
		public static final int SCAN_APK_LINK = BASE_FUNCTION_ID + 4111;
		
		public static final int REQUEST_SCAN_VIRUS = BASE_FUNCTION_ID + 4104;
		public static final int CANCEL_SCAN_VIRUS = BASE_FUNCTION_ID + 4105;
		public static final int GET_APP_LIST = BASE_FUNCTION_ID + 4106;
		public static final int NOTIFY_NEW_SCAN_RECORDS = BASE_FUNCTION_ID + 4107;
		public static final int GET_LAST_SCAN_TIME = BASE_FUNCTION_ID + 4108;
		public static final int CHECK_AND_SHOW_RISK_FLOAT = BASE_FUNCTION_ID + 4109;		
		public static final int SHOW_ACCOUNT_SAFE_SHOWER = BASE_FUNCTION_ID + 4110;	
		public static final int GET_AD_RECORDS = BASE_FUNCTION_ID + 4112;
	}
	
	/**
	 * Keys are opaque short strings and must match exactly on both sides of a bundle. RET holds
	 * the same string as UrlBlockingConst.ArgKey.RET.
	 */
	public static interface ArgKey{	
		public static final String VIRUSBASE_VER = "+Z3O8g";
		public static final String FROM_PLUGIN_ID = "MnlXUg";
		public static final String SAFE_LEVEL = "KTwgMg";
		public static final String RISK_COUNT = "WnCHfw";
		public static final String PAY_RISK_COUNT = "bKUDlg";
		public static final String VIRUS_TYPE_BY_APP = "lsVAXA";
		public static final String VIRUS_TYPE_BY_FEATURE = "LEOjsQ";
		public static final String VIRUS_RECORD = "ZG6H8w";
		public static final String HAVE_SCAN_BEFORE = "3dLXKg";
		public static final String RET = "ATyB";
		public static final String SHOULD_SHOW = "Z3SaCQ";
		public static final String APP_ID = "c3gkGQ";
		public static final String RET_2 = "BKQr9A";
		public static final String SCAN_STAT_INT = "FxRu5g";
		public static final String SCAN_ERROR_CODE = "554M5g";
		public static final String SCAN_ITEM = "OwrzlQ";
		public static final String SCAN_ITEM_PROGRESS = "bbUnlw";
		public static final String LIST_TYPE = "XuVKOw";
		public static final String PACKAGE_NAME = "G/6TBA";
		public static final String SOFT_NAME = "LFdJgA";
		public static final String SCAN_MODE = "OwyyJQ";
		public static final String APP_LIST = "dgD8HA";
		public static final String SCAN_RECORDS = "odVCYA";
		public static final String TRIGGER_SCAN_TYPE = "yVTF1Q";
		public static final String LAST_SCAN_TIME = "2RCM5g";

		public static final String APK_URL = "+0YYjA";
		public static final String APK_URL_SRC_ID = "CQkUiQ";
		public static final String APK_PKG_NAME = "htTQIQ";
		public static final String CHANNEL_ID = "qdSV9w";
		public static final String EXTSTR = "er3ocA";
		public static final String SCAN_REQUEST_FROM = "LrLV/A";
		
		public static final String AD_RECORDS = "YLWGBg";
		public static final String KEY_DETAIL_APP_KEY = "6pzfEw";
	}
	
	/**
	 * QQSECURITY has the same value as ViewId.VIRUS_KILLER_MAIN_VIEW (base + 1), so the value
	 * alone does not say which set it comes from.
	 */
	public static interface ThirdAppId{
		public static final int QQSECURITY = BASE_FUNCTION_ID + 1;
	}
	
	/**
	 * Both virus type sets start at 1, not 0. They are meant as values for the VIRUS_TYPE_BY_APP
	 * and VIRUS_TYPE_BY_FEATURE keys.
	 */
	public static interface VirusTypeByApp{
		public static final int VIRUS_TYPE_ALL = 1;
		public static final int VIRUS_TYPE_WECHAT = 2;
	}
	
	public static interface VirusTypeByFeature{
		public static final int ALL = 1;
		public static final int PAY = 2;
		public static final int PAY_AND_HIGH = 3;
	}
	
	
	/**
	 * Action strings are short dotted tokens and are compared as exact strings.
	 */
	public static interface GuardEventAction{
		public static final String ACTION_PAY_INDEMNITY_OPEN = "a.p.i.o";
		public static final String ACTION_PAY_SCAN_BAR_APPEAR = "a.p.s.b.a";
		public static final String ACTION_INTERCEPT_FBS_SMS = "a.i.f.s";
		public static final String ACTION_INTERCEPT_SMS_SWITCH_CHANGE = "a.i.s.s.c";
		public static final String ACTION_INTERCEPT_CALL_SWITCH_CHANGE = "a.i.c.s.c";
		public static final String ACTION_PAY_SERURE_STATE_CHANGE = "a.i.p.s.c";
		public static final String ACTION_LOGIN_WX = "a.lg.wx";
		public static final String ACTION_WX_PROTECT_SCAN_FINISH = "a.wx.p.s.f";
	}
	
	
	
	/**
	 * Unlike ArgKey, these keys are plain readable strings.
	 */
	public static interface CommonConst
	{
		public static final String HANDLE_ACTION = "handle_action";
		public static final String HANDLE_RESULT = "handle_result";
		public static final String OUT_KEY_FROM = "out_key_from";	
	}
	
	/**
	 * Main type names are lower-case words and must be matched as written.
	 */
	public static interface VirusMainType
	{
		public static final String PAYMENT = "payment";
		public static final String PRIVACY = "privacy";
		public static final String REMOTE = "remote";
		public static final String SPREAD = "spread";
		public static final String EXPENSE = "expense";
		public static final String SYSTEM = "system";
		public static final String FRAUD = "fraud";
		public static final String ROGUE = "rogue";
	}
	
}
