package meri.pluginconst;

/**
 * Id constants shared by callers and the interceptor plugin. A call is a FunctionId or ViewId
 * number plus parameters keyed by ArgKey strings, so a renumbered id or a changed key must change
 * on both sides together.
 */
public class InterceptorConst
{
	/**
	 * 0x830000 is 8585216. The plain literals in FunctionId are this base plus an offset, e.g.
	 * 8585221 = base + 5, so they do not follow a change to this base. Offsets 1 to 30 are each
	 * used exactly once across the expressions and literals, so the next free FunctionId is base +
	 * 31 (8585247).
	 */
	private static final int BASE_FUNCTION_ID = 0x830000;

	/**
	 * ViewId结果
	 *
	 */
	public interface ViewId
	{
		/**
		 * These view ids reuse offsets 1 to 3, which FunctionId also uses for GET_NUM_UNREAD,
		 * INTELLI_SMS_CHECK and INTELLI_SMS_CHECK_IS_CHARGING_SMS. A number is distinct only
		 * within its own interface, not across the class.
		 */
		public static final int OPEN_PIMMS = BASE_FUNCTION_ID + 2;
		public static final int INTERCEPT_TAB_VIEW = BASE_FUNCTION_ID + 1;
		public static final int MARK_CONTRIBUTE = BASE_FUNCTION_ID + 3;
	}

	/**
	 * 功能ID
	 */
	public interface FunctionId
	{

		/**
		 * 获取未读骚扰拦截次数
		 * 参数KEY:TIME 类型:long 含义:起始时间
		 * [out]
		 * 参数KEY:NUM_UNREAD 类型:int 含义:未读骚扰拦截次数
		 */
		public static final int GET_NUM_UNREAD = BASE_FUNCTION_ID + 1;


		/**
		 * 获取天下无敌的邀请
		 */
		public static final int GET_TXWZ_INVITE = BASE_FUNCTION_ID + 20;

		/**
		 * 智能短信识别是否开启
		 * 参数KEY:RESULT 类型:boolean 含义:返回是否开启
		 */
		public static final int INTELLI_SMS_CHECK = BASE_FUNCTION_ID + 2;

		/**
		 * 智能短信识别是否为扣费短信
		 * 参数KEY:SMSCHECKER_SMS_ENTITY 必须 类型:SMSEntity 含义:短信实例
		 * 参数KEY:RESULT 类型:int 含义:返回结果
		 */
		public static final int INTELLI_SMS_CHECK_IS_CHARGING_SMS = BASE_FUNCTION_ID + 3;
		
		/**
		 * 号码库更新过通知
		 */
		public static final int FILE_UPDATED_NUMMARK = BASE_FUNCTION_ID + 4;

		/**
		 * Written as base + 11, while later ids are bare literals. Both forms draw on one offset
		 * space, so check a new id against both.
		 */
		public static final int REPORT_SMS = BASE_FUNCTION_ID + 11;

		/**
		 * 查询某个号码的黄页归属地,图片，标记数，用户印象和资质等信息
		 * 参数KEY:NUM 必须 类型:String 含义:要查询的号码
		 * 参数KEY:TIME 类型:long 含义:本次查询的时间
		 * [out]
		 * 参数KEY:YELLOW_NAME 类型:String 含义:黄页名称
		 * [out]
		 * 参数KEY:URL 类型:String 含义:黄页地址
		 * [out]
		 * 参数KEY:FAVOR_ICON_URL 类型:String 含义:用户印象icon地址
		 * [out]
		 * 参数KEY:FAVOR_MESSAGE 类型:String 含义:用户印象描述
		 * [out]
		 * 参数KEY:RESULT 类型:int 含义:查询结果
		 */
		public static final int SEARCH_YELLOW_PAGE = BASE_FUNCTION_ID + 12;

		/**
		 * 查询未读骚扰拦截次数
		 * [in]
		 * 参数KEY:TIME 类型:long 含义:查询起始时间
		 * [out]
		 * 参数KEY:NUM 类型:int 含义:查询的结果
		 */
		public static final int GET_SMS_NUM_UNREAD= BASE_FUNCTION_ID + 13;

		/**
		 * 后台加黑名单，不显示进度
		 */
		public static final int ADD_BLACK_BACKGROUND = BASE_FUNCTION_ID + 10;

		/**
		 * 加黑和保险箱进度条
		 * [in]
		 * 参数KEY:CONFLICT_TIPS 类型:String 含义:删除冲突的提示语
		 * 参数KEY:HOME_PAGE_INVITE 类型:String 含义:首页加黑邀请
		 * 参数KEY:INTERCEPT_ENTER_INVITE 类型:String 含义:未读骚扰拦截页面加黑邀请
		 * [out]
		 * 参数KEY:RESULT 类型:BOOLEAN 含义:true为成功，false为失败
		 * 参数KEY:HAS_DELETE_NUMBERS 类型:List<String> 含义:删除的号码列表，没有则为空
		 */
		public static final int ADD_BLACK_WITH_PROCESS = BASE_FUNCTION_ID + 9;

		/**
		 * 检查加黑冲突
		 * [out]
		 * 参数KEY:RESULT 类型:BOOLEAN 含义:true为有冲突,false为无冲突
		 * 参数KEY:CONFLICT 类型:List<String> 含义:冲突的号码
		 */
		public static final int CHECK_CONFLICT_ADD_BLACKS = BASE_FUNCTION_ID + 8;

		/**
		 * 删除黑名单和骚扰
		 */
		public static final int REMOVE_BLACK_SMS = BASE_FUNCTION_ID + 23;


		/**
		 * 获取联系人信息
		 */
		public static final int GET_CONTACT_INFO = BASE_FUNCTION_ID + 14;

		/**
		 * 获取黄页归属地开关
		 * [out]
		 * 参数KEY:SHOW_LOCATION_SWITCH 类型:boolean 含义:true为开启,false为不开启
		 */
		public static final int GET_SHOW_LOCATION_SWITCH = BASE_FUNCTION_ID + 6;

		/**
		 * 设置归属地开关
		 * [in]
		 * 参数KEY:SHOW_LOCATION_SWITCH 类型:boolean 含义:true为开启,false为不开启
		 */
		public static final int SET_SHOW_LOCATION_SWITCH = BASE_FUNCTION_ID + 7;

		/**
		 * 上报短信
		 * 参数KEY:LIMIT 类型:int[] 含义:要获取骚扰短信类型
		 * 参数KEY:REPROT_SMS_MARK_TYPE 类型:int 含义:标记类型
		 * 参数KEY:OPTION_NUMBERS 类型:List<String> 含义:批量上报号码
		 * 参数KEY:OPTION_SMS_IS_MMS 类型:boolean 含义:是否彩信
		 * 参数KEY:OPTION_SMS_ID 类型:Long 含义:上报短信id
		 * 参数KEY:OPTION_FLAG 类型:int 含义:上报flag
		 */
		public static final int REPORT_SMS4 = 8585221;

		/**
		 * 批量上报短信接口
		 */
		public static final int BATCH_REPORT_SMS = 8585245;

		/**
		 * 上报选中短信接口
		 */
		public static final int BATCH_REPORT_SELECT_SMS = 8585246;

		/**
		 * 跳转到绑定手机号页面
		 */
		public static final int GOTO_BIND_PHONE = 8585244;

		/**
		 * 跳转到号码详情界面
		 */
		public static final int GOTO_YELLOW_INFO = 8585243;

		/**
		 * 获取通话结束时的用户印象信息
		 */
		public static final int GET_END_CALL_FAVOR = 8585242;

		/**
		 * 8585241 is base + 25. The literal block runs from 8585246 (+30) downward and skips
		 * 8585236 and 8585239, because offsets 20 and 23 are already GET_TXWZ_INVITE and
		 * REMOVE_BLACK_SMS.
		 */
		public static final int GET_YELLOW_MSG = 8585241;

		/**
		 * 来电秀照片点击
		 */
		public static final int CALLSHOW_ONCLICK_PHOTO = 8585240;

		/**
		 * 投稿活动标题接口
		 */
		public static final int GET_MARK_CONTRIBUTE_EVENT_TITLE = 8585235;

		/**
		 * 通知骚扰拦截宿主信息更新
		 */
		public static final int NOTIFICATION_PLUGIN_INFO = 8585237;

		/**
		 * 关闭来显的view
		 */
		public static final int CLOSE_LOACTION_VIEW = 8585233;

		/**
		 * 变换来显view
		 */
		public static final int CHANGE_LOACTION_VIEW = 8585234;

		/**
		 * 获取云照片
		 */
		public static final int GET_CLOUD_PHOTO = 8585231;

		/**
		 * 获取来电秀信息
		 */
		public static final int GET_CALLSHOW_MSG = 8585232;

		/**
		 * 显示加黑dialog
		 */
		public static final int ADD_BLACK = 8585238;
	}

	/**
	 * 配置
	 */
	public interface ArgKey
	{

		/**
		 * 智能短信拦截的短信实体
		 */
		public static final String SMSCHECKER_SMS_ENTITY = "pUyRjA";

		/**
		 * 要查询的号码
		 */
		public static final String NUM = "AS9m";
		/**
		 * The value type under this key depends on the call. It is boolean for INTELLI_SMS_CHECK
		 * and the add-black calls, and int for INTELLI_SMS_CHECK_IS_CHARGING_SMS and
		 * SEARCH_YELLOW_PAGE, so read it with the type the call documents.
		 */
		public static final String RESULT = "j+C8HQ";

		/**
		 * -----------------------------批量上报接口参数-------------------------------------
		 */
		public static final String OPTION_NUMBERS = "B4X4YA";

		/**
		 * 查询结果的号码
		 */
		public static final String SEARCH_RESULT_NUMS = "9klAeA";

		public static final String SEARCH_RESULT_NANMES = "h+GS6w";
		public static final String SEARCH_RESULT_URLS = "9kxjrw";

		public static final String SEARCH_VERSIONS = "c1KjUg";
		public static final String RESULT_PHONE = "4B4arA";
		public static final String RESULT_URL = "+ufeLQ";
		public static final String RESULT_TEMPLATE_ID = "wjl93g";
		public static final String RESULT_VERSION = "iXWelg";

		/**
		 * 触发检查时的时间
		 */
		public static final String TIME = "J0rN";

		/**
		 * 黄页名称， 搜索返回
		 */
		public static final String YELLOW_NAME = "Y1j7dg";

		/**
		 * 用户印象icon地址， 搜索返回
		 */
		public static final String FAVOR_ICON_URL = "IdO1ig";

		/**
		 * 用户印象描述， 搜索返回
		 */
		public static final String FAVOR_MESSAGE = "AZ56xg";

		/**
		 * 黄页地址， 搜索返回
		 */
		public static final String URL = "AUlP";

		/**
		 * 过滤短信类别
		 */
		public static final String LIMIT = "BFFTmw";

		/**
		 * 上报选项标记
		 */
		public static final String OPTION_FLAG = "bLK09g";

		/**
		 * 网络异常
		 */
		public static final String NETWORK_ERROR = "y47gdw";

		/**
		 * 未读骚扰拦截条数
		 */
		public static final String NUM_UNREAD = "HsE2qA";

		/**
		 * 从后台删除的黑名单列表，UI侧显示弹框具体条数
		 */
		public static final String HAS_DELETE_NUMBERS = "UCSz+w";

		/**
		 * 冲突的号码
		 */
		public static final String CONFLICT = "DBMb0g";

		/**
		 * 冲突的提示语
		 */
		public static final String CONFLICT_TIPS = "BmF7hQ";

		/**
		 * 联系人的id
		 */
		public static final String CONTACT_ID = "JUC9ug";

		/**
		 * 归属地开关
		 */
		public static final String SHOW_LOCATION_SWITCH = "mfOBvA";

		/**
		 * 用于标识是首页弹框的给的参数
		 */
		public static final String HOME_PAGE_INVITE = "Du2LWQ";

		/**
		 * 用于标识是未读骚扰拦截页面弹框进行的参数
		 */
		public static final String INTERCEPT_ENTER_INVITE = "Leti7Q";

		/**
		 * 获取天下无敌返回码
		 */
		public static final String RET_KEY = "bEllgQ";

		/**
		 * 最后一个短信时间
		 */
		public static final String LAST_SMS_TIME = "YOrNnA";

		/**
		 * 上报的总条数
		 */
		public static final String REPORT_SMS_COUNT = "v07BHg";

		/**
		 * 用户上报时选择的短信
		 */
		public static final String KEYS = "IyX0";

		/**
		 * 选中tab位置
		 */
		public static final String TAB_INDEX = "tab.index";

		public static final String INSTALL_IMMEDIATE = "lhAVzQ";
		/**
		 * 上报的短信ID
		 */
		public static final String OPTION_SMS_ID = "IR746w";

		/**
		 * 判断是不是彩信
		 */
		public static final String OPTION_SMS_IS_MMS = "FtJF7g";

		/**
		 * 上报短信标记类型
		 */
		public static final String REPROT_SMS_MARK_TYPE = "0EIygQ";


		/**
		 * 判断是不是支付短信
		 */
		public static final String IS_PAY_SMS = "Q6EG7Q";

	}

	/**
	 * tab页标号
	 *
	 */
	public interface TAB_INDEX
	{
		/**
		 * Tab positions count from 0, with call logs first and SMS second. MainPageConst's
		 * INDEX_TAB values start at 1 instead.
		 */
		public static final int SPAM_CALL_LOGS = 0;
		public static final int SPAM_SMS = 1;
	}

	/**
	 * 回调消息
	 */
	public interface CallbackMessage
	{

		/**
		 * 加黑进度
		 */
		public static final int ADD_BLACKS_PROCESS = BASE_FUNCTION_ID + 1001;

		/**
		 * 加黑结束进度条
		 */
		public static final int ADD_BLACKS_END = BASE_FUNCTION_ID + 1002;

		/**
		 * 查询号码的结果
		 */
		public static final int SEARCH_RESULT = BASE_FUNCTION_ID + 1003;

		/**
		 * 查询时的网络状态
		 */
		public static final int SEARCH_NETWORK_STATUS = BASE_FUNCTION_ID + 1004;

	}

	/**
	 * 选中短信上报结果
	 *
	 */
	public interface SELETED_SMS_REPORT_RESULT
	{
		/**
		 * Codes start at 1, so 0 is never a defined outcome. SUCCESS_SOMENOTFOUND is a success in
		 * which some messages were not found.
		 */
		public static final int SUCCESS = 0x01;
		/**
		 * The numbering differs from BATCH_REPORT_RESULT. Here NOTFOUNDANY is 3 and FAIL is 4;
		 * there they are 2 and 3. Read a code against the call that returned it.
		 */
		public static final int SUCCESS_SOMENOTFOUND = 0x02;
		public static final int NOTFOUNDANY = 0x03;
		public static final int FAIL = 0x04;
		public static final int PARAM_ERROR = 0x05;
	}


	/**
	 * 批量上报结果
	 *
	 */
	public interface BATCH_REPORT_RESULT
	{
		/**
		 * Same names as SELETED_SMS_REPORT_RESULT, but only SUCCESS and PARAM_ERROR share values.
		 * BUSY exists only in this set.
		 */
		public static final int SUCCESS = 0x01;
		public static final int NOTFOUNDANY = 0x02;
		public static final int FAIL = 0x03;
		public static final int BUSY = 0x04;
		public static final int PARAM_ERROR = 0x05;
	}

	/**
	 * 垃圾短信保险箱标记
	 *
	 */
	public interface REPORT_SMS_OPTION_FLAG
	{
		/**
		 * Value for the report option flag, and the only one defined.
		 */
		public static final int SAFE_BOX = 0x01;
	}

	/**
	 * 点击来源标志：来自电话推送
	 */
	public static final String CLICK_FROM_TEL_PUSH = "fromtelpush";
}
