package meri.pluginconst;

/**
 * MainPagePlugin 插件需要实现的接口
 *
 */
public class MainPageConst
{

	/**
	 * 0x770000 is shared with MainPageMiniConst and MainPageCleanMiniConst. Within this class the
	 * third hex digit marks the group: 0x1xx for functions, 0x2xx for views and 0x3xx for
	 * published messages, e.g. UI_WEB_VIEW = 0x770202. Keep new ids in their own block so groups
	 * do not collide.
	 */
	private static final int BASE_FUNCTION_ID = 0x770000;

	/**
	 * Offsets in use run from 0x102 to 0x114, leaving only 0x105 and 0x10F free inside that span.
	 */
	public interface FunctionId
	{

		/**
		 * 获取权限隐私空间是否开启的状态
		 */
		int GET_PRIVACY_SPACE_OPEN_STATE = BASE_FUNCTION_ID + 0x102;

		/**
		 * 设置权限隐私空间的开启状态
		 * Bundle参数
		 * 1. 权限隐私空间开启状态 Arg -- ArgKey.PRIVACY_SPACE_OPEN_STATE -- Value -- Integer类型
		 */
		int SET_PRIVACY_SPACE_OPEN_STATE = BASE_FUNCTION_ID + 0x103;

		/**
		 * 打开浏览器
		 * Arg -- ArgKey.BROWSER_PKG_NAME --- String类型 浏览器包名
		 * Arg -- ArgKey.URL --- url类型
		 */
		int GOTO_OUTER_BROWSER = BASE_FUNCTION_ID + 0x106;

		/**
		 * 开关插件
		 */
		public int SWTICH_IN_QQSECURE_VIEW = BASE_FUNCTION_ID + 0x104;

		/**
		 * 获取卡片信息
		 */
		int GET_CARD_INFO = BASE_FUNCTION_ID + 0x108;

		/**
		 * 获取运行时环境中的卡片列表
		 * Bundle 参数
		 * 0. EXT_DATA -- 额外参数 --- 类型 Bundle
		 * 1. 有序的卡片列表 Arg -- ArgKey.CARD_LIST --- List<CardItem>
		 */
		int GET_CARD_LIST = BASE_FUNCTION_ID + 0x10B;

		/**
		 * 获取悬浮窗开关状态
		 * Arg -- ArgKey.FLOAT_WINDOW_STATE --- Integer类型
		 */
		int GET_FLOATWINDOW_STATE = BASE_FUNCTION_ID + 0x107;

		/**
		 * 判断悬浮窗是否有问题
		 * Bundle 参数
		 * 1. --- Arg -- ArgKey.BUNDLE_SIM_INDEX --- Integer类型 ---卡槽序号 0代表单卡或0卡槽，1代表1卡槽，2代表2卡槽
		 * --- Arg -- ArgKey.HAS_PROBLEM --- Boolean类型
		 */
		int GET_FLOATWINDOW_HAS_PROBLEM = BASE_FUNCTION_ID + 0x110;

		/**
		 * 通知插件信息更新
		 */
		int NOTIFICATION_PLUGIN_INFO = BASE_FUNCTION_ID + 0x10E;

		/**
		 * FunctionId.ADD_CARD,
		 * 添加卡片
		 * Bundle参数：
		 * 1. --- ArgKey.CARD_ID --- 类型Integer --- 卡片在添加时的ID号 --- 必选
		 */
		int ADD_CARD = BASE_FUNCTION_ID + 0x109;

		/**
		 * FunctionId.DELETE_CARD,
		 * 删除卡片
		 * Bundle参数：
		 * 1. --- ArgKey.CARD_ID --- 类型Integer --- 卡片在添加时的ID号 --- 必选
		 */
		int DELETE_CARD = BASE_FUNCTION_ID + 0x10A;

		/**
		 * 上报最新消息
		 */
		int REPORT_MESSAGE = BASE_FUNCTION_ID + 0x10C;

		/**
		 * 更新卡片信息
		 * Bundle参数：
		 * 1. --- ArgKey.CARD_ID --- 类型Integer --- 卡片在添加时的ID号 --- 必选
		 * 2. ---ArgKey.CARD_ICON_RES 类型Integer 必选
		 * 3. ---ArgKey.CARD_NAME 类型String 必选
		 * 4. ---ArgKey.CARD_EXP_WORDING 类型String 必选
		 * 5. ---ArgKey.CARD_TYPE 类型Integer 必选(card_type)
		 * 6. ---ArgKey.CARD_APP_PKG_NAME 类型String
		 * 7. ---ArgKey.CARD_APP_FUNC_ID 类型Integer
		 */
		int UPDATE_CARD_INFO = BASE_FUNCTION_ID + 0x10D;

		/**
		 * CAN_CLEAN_SHORTCUT_SHOW
		 * 判断清理快捷入口是否显示
		 */
		int CAN_CLEAN_SHORTCUT_SHOW = BASE_FUNCTION_ID + 0x111;

		/**
		 * CHECK_HEALTH_STATUS
		 * 检查健康扫描结果
		 */
		int CHECK_HEALTH_STATUS = BASE_FUNCTION_ID + 0x112;

		/**
		 * OPTIMIZE_HEALTH_STATUS
		 * 处理健康扫描问题
		 */
		int OPTIMIZE_HEALTH_STATUS = BASE_FUNCTION_ID + 0x113;

		/**
		 * CHECK_PIMAIN_HAS_COME_IN
		 * 检查是否进入过手机诊所主页面
		 */
		int CHECK_PIMAIN_HAS_COME_IN = BASE_FUNCTION_ID + 0x114;
	}

	/**
	 * MAIN_PAGE at offset 1 is the only view outside the 0x2xx block. In use are 0x202, 0x203 and
	 * 0x205 to 0x212, leaving 0x204 and 0x20A to 0x20F free.
	 */
	public interface ViewId
	{

		/**
		 * 手机诊所主页面
		 */
		int MAIN_PAGE = BASE_FUNCTION_ID + 1;
		/**
		 * 内置网页界面
		 */
		int UI_WEB_VIEW = BASE_FUNCTION_ID + 0x202;

		int ROOT_STATE_PAGE = BASE_FUNCTION_ID + 0x203;
		//权限请求引导页
		int PERMISSIONS_GUIDE_PAGE = BASE_FUNCTION_ID + 0x210;

		//初次获取权限时
		int PERMISSIONS_FIRST_GUIDE_GRANT_PAGE = BASE_FUNCTION_ID + 0x211;

		//权限请求提醒页
		int PERMISSIONS_GUIDE_REMIND_PAGE = BASE_FUNCTION_ID + 0x212;

		//获取root页面
		int GET_ROOT_PAGE = BASE_FUNCTION_ID + 0x206;

		int COMMON_SETTING_PAGE = BASE_FUNCTION_ID + 0x205;

		int SYSTEM_SETTING_PAGE = BASE_FUNCTION_ID + 0x207;

		int FEED_BACK_PAGE = BASE_FUNCTION_ID + 0x208;

		int WINDOW_SOLUSION_PAGE = BASE_FUNCTION_ID + 0x209;
	}
	
	/**
	 * Published message ids take 0x301 and 0x302, apart from the function and view blocks.
	 */
	public interface PublishId
	{
		/**
		 * 手机诊所插件安装/卸载消息
		 */
		int MAIN_MSG_PLUGIN_STATUS_CHANGE = BASE_FUNCTION_ID + 0x302;

		/**
		 * 权限隐私空间入口状态变化消息
		 */
		int MAIN_MSG_PRIVATE_SPACE_ENTRANCE_STATUS_CHANGE = BASE_FUNCTION_ID + 0x301;
	}

	/**
	 * The same literal is declared in MainPageMiniConst and MainPageCleanMiniConst. The three
	 * constants name one key only while their strings stay equal.
	 */
	public interface Key
	{
		String IS_FORM_PHONECHECK = "is_form_phone_check";
	}

	/**
	 * Toast ids start at 1. Each toast carries the payload type its doc names, so a new id needs
	 * its payload agreed as well.
	 */
	public interface Value
	{
		/**
		 * 病毒提示
		 * VirusInfo：病毒的类型，病毒包名，包路径，标签。
		 */
		int TOAST_ID_VIRUS = 1;
		/**
		 * 网络提示
		 * Long:网络流量值。
		 */
		int TOAST_ID_NETWORK = 2;
		/**
		 * 隐私提示
		 * Integer:告警应用数目。
		 */
		int TOAST_ID_PRIVACE = 3;
		/**
		 * 深度清理提示
		 * Long:垃圾文件大小。
		 */
		int TOAST_ID_DEEPCLEAN = 4;
		/**
		 * 防盗提示
		 */
		int TOAST_ID_PICKPROOF = 5;

	}

	//悬浮窗状态
	public interface Float_Window_State
	{
		/**
		 * Values for ArgKey.FLOAT_WINDOW_STATE. -1 (unsupported) is non-zero just like ENABLED, so
		 * test for ENABLED itself rather than for non-zero.
		 */
		int NOT_SUPPORT = -1;        // 不支持
		int SWITCH_STATE_DISABLED = 0;  // 关闭
		int SWITCH_STATE_ENABLED = 1;   // 打开
	}

	/**
	 * Keys match by string, so equal literals are one key whichever constant wrote them.
	 * EXTRA_URL, BUNDLE_SIM_INDEX, EXTRA_TITLE and EXTRA_LEFT_TOP_TEXT repeat in both mini
	 * classes, and URL equals InterceptorConst.ArgKey.URL. EXTRA_RIGHTTOP_MENU_FLAG takes
	 * WebViewMenuFlag bits OR-ed together, e.g. share-timeline | copy-link = 1 | 4 = 5. FLAG_ALL
	 * is 0xFFFF, which sets bits 0 to 15 and so covers all seven defined flags, bits 0 to 6.
	 */
	public interface ArgKey
	{

		/**
		 * 权限隐私空间开启状态
		 */
		public static final String PRIVACY_SPACE_OPEN_STATE = "0kRPLA";

		/**
		 * 优化策略
		 */
		public static final String OPT_STRATEGY = "rf3Hnw";

		/**
		 * int型tab类型，用于打开某个手机诊所一级页面
		 */
		public static final String DEFAULT_TAB = "ZlvcVw";

		/**
		 * int型tab类型，非必须，用于设置默认展开的二级tab
		 */
		public static final String DEFAULT_EXPAND_TAB = "RP1tLg";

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

		/**
		 * uiwebview标题右上方的一级菜单按钮是否隐藏(非必须)，true为隐藏
		 */
		String EXTRA_HIDE_RIGHTTOP_BTN = "XF0wBA";

		/**
		 * uiwebview标题右上方的一级菜单按钮显示的内容(非必须)，详见{@link WebViewMenuFlag}
		 */
		String EXTRA_RIGHTTOP_MENU_FLAG = "xCI79Q";

		/**
		 * uiwebview状态栏颜色主题设置
		 * 十六进制颜色值，需包含alpha #FFFFFFFF{AARRGGBB}
		 * */
		String EXTRA_THEME_COLOR_STATUSBAR = "I1dDIA";

		/**
		 * uiwebview标题栏颜色主题设置
		 * 十六进制颜色值，需包含alpha #FFFFFFFF{AARRGGBB}
		 * */
		String EXTRA_THEME_COLOR_TITLEBAR = "bF6efA";

		/**
		 * uiwebview标题栏下导航栏颜色主题颜色设置
		 * 十六进制颜色值，需包含alpha #FFFFFFFF{AARRGGBB}
		 * */
		String EXTRA_THEME_COLOR_NAVIGATION = "p8idlQ";

		/**
		 * 1：卡片详细文字说明
		 * String类型
		 */
		String CARD_EXP_WORDING = "6y2phw";

		/**
		 * 2：卡片小提示文字
		 * String类型
		 */
		String CARD_TIP_WORDING = "VEaCBQ";

		/**
		 *
		 * 3：卡片状态
		 * Integer类型
		 */
		String CARD_STATE = "jrYWgg";

		/**
		 * 4：提示图标对应的资源图
		 * Integer类型
		 */
		String CARD_TIP_ICON_RES_ID = "Ni7KzQ";

		/**
		 * 5：角标数量
		 *
		 */
		public static final String CARD_RIGHT_NUM = "card_right_num";

		/**
		 * 6：角标图片，本地资源
		 * Integer
		 */
		String CARD_RIGHT_BITMAP = "OCmVoQ";

		/**
		 * 消息类别，取值见{@link MessageCenter}
		 */
		String MESSAGE_CATEGORY = "7sjGVg";

		/**
		 * 消息类型
		 */
		String MESSAGE_TYPE = "PzoMkg";

		/**
		 * 是否唯一显示
		 */
		String UNIQUE_SHOW = "D6RGqw";

		/**
		 * 消息时间
		 */
		String MESSAGE_TIME = "PznQJQ";

		/**
		 * 消息结束时间
		 */
		String MESSAGE_END = "TFx8Yw";

		/**
		 * 消息标题
		 */
		String MESSAGE_TITLE = "qABP4A";

		/**
		 * 消息内容
		 */
		String MESSAGE_CONTENT = "L84cAQ";

		/**
		 * 跳转类型，取值见{@link MessageCenter}
		 */
		String JUMP_TYPE = "0LHAqw";

		/**
		 * 跳转的viewId
		 */
		String JUMP_VIEW_ID = "SzGB5A";

		/**
		 * 跳转的功能ID
		 */
		String JUMP_FUNCTION_ID = "aefQUQ";

		/**
		 * 跳转的url
		 */
		String JUMP_URL = "H4Gdvg";

		/**
		 * 跳转参数
		 */
		String JUMP_PARAM = "RUMVHA";

		/**
		 * 消息图片地址
		 */
		String MESSAGE_IMG_URL = "aWxmWw";

		/**
		 * 是否强制已读
		 */
		String IS_FORCE_READ = "6YhMvw";

		String ROOT_GUIDE_FROM_ROCKET = "Egb6CQ";

		/**
		 * 浏览器打开的url
		 */
		String URL = "AUlP";

		/**
		 * 浏览器包名
		 */
		String BROWSER_PKG_NAME = "C1yElQ";

		/**
		 * 卡片ID
		 * Integer
		 */
		String CARD_ID = "S9Bgqg";

		/**
		 * 卡片图标资源
		 * Integer
		 */
		String CARD_ICON_RES = "/UvsCQ";

		/**
		 * 卡片名称，用于查询使用
		 * String类型
		 */
		String CARD_NAME = "mT0iWg";

		/**
		 * 卡片类型
		 * Integer类型
		 * 取值 CARD_TYPE_SERCURE 安全功能卡，CARD_TYPE_APP 应用宝功能卡
		 */
		String CARD_TYPE = "mUA3CQ";


		// 只有CARD_TYPE是CARD_TYPE_APP的时候才填写 -----------------------------------------
		/**
		 * 卡片固定的应用宝包名
		 * String类型
		 */
		String CARD_APP_PKG_NAME = "+JN2iw";

		/**
		 * 卡片固定的应用宝包名的MD5
		 * String类型
		 */
		String CARD_APP_PKG_MD5 = "e6Glfg";

		/**
		 * 卡片跳转的应用功能ID
		 * Integer类型
		 */
		String CARD_APP_FUNC_ID = "fAn5iQ";

		/**
		 * 卡片的列表
		 * ArrayList<CardItem>格式
		 */
		String CARD_LIST = "mTxYbQ";

		/**
		 * 插件ID号码
		 * String类型
		 */
		String PLUGIN_ID = "Of9Zpw";

		/**
		 * 插件是否开启，调用方传入
		 * Boolean类型 true表示开启，false表示关闭
		 */
		String PLUGIN_ON = "Of9aaw";


		/**
		 * 悬浮窗的开关状态
		 * Integer类型 参数取值与{@link Float_Window_State}相对应
		 */
		String FLOAT_WINDOW_STATE = "USUMhQ";

		/**
		 * 添加卡片状态返回
		 * Bundle参数：
		 * ArgKey.ADD_CARD_RESULT,    Boolean类型：是否添加成功
		 */
		String ADD_CARD_RESULT = "SuZVbg";

		/**
		 * 删除卡片状态返回
		 * Bundle参数：
		 * ArgKey.DELETE_CARD_RESULT,    Boolean类型：是否删除成功
		 */
		String DELETE_CARD_RESULT = "qopjmA";


		/**
		 * 消息卡片点击事件
		 */
		String MESSAGE_ACTION = "N0kBjg";


		/**
		 * 手机诊所是否有问题
		 * Boolean类型
		 */
		String HAS_PROBLEM = "ng/xug";


		/**
		 * 是否显示小红点，调用方传入
		 * boolean 类型，true显示，false不显示
		 */
		String IS_SHOWABLE = "yOVxTA";


		/**
		 * 标识一次优化任务
		 * String类型
		 */
		String TASK_ID = "zyuWFQ";

		/**
		 * 优化额外参数
		 * Bundle类型
		 */
		String EXT_DATA = "w4crKA";

		/**
		 * 是否静默优化
		 * Boolean类型
		 */
		String IS_SILENT = "KL+5Cg";

		/**
		 * 是否健康
		 * Boolean类型
		 */
		String IS_HEALTH = "Fb0nEQ";


		/**
		 * 返回提示文字
		 * String类型
		 */
		String STATUS_TEXT = "TPfZWg";

		/**
		 * 提示文字索引
		 * int类型
		 */
		String WORDING_INDEX = "Q1viKw";

		/**
		 * 标题参数
		 */
		String TITLE_ARGS = "tPD6hA";


		/**
		 * 摘要参数
		 */
		String SUMMARY_ARGS = "8FiR9g";


		/**
		 * 检测健康度扫描结果的风险分数
		 * int类型
		 */
		String RISK_SCORE = "W0x1Ag";

		/**
		 * 检测健康度扫描结果的风险等级
		 * int类型 0 无风险 1 高 2 中 3低
		 *
		 */
		String RISK_LEVEL = "WurR9A";
		/**
		 * 是否提示
		 */
		String IS_TIPS = "qKslLQ";
		/**
		 * 可以用于一个值，表示是否
		 */
		String COMMON_KEY_BOOLEAN = "Lo8FtA";

	}

	/**
	 * 健康检查风险等级分类
	 *
	 */
	public interface HealthCheck
	{
		/**
		 * A larger non-zero level is less severe: 1 is high, 2 medium, 3 low. 0 means no risk
		 * found, so order by severity with 0 handled apart.
		 */
		public static final int RISK_LEVEL_NONE = 0;       //  检测完毕，未发现风险
		public static final int RISK_LEVEL_RED = 1;        //  检测完毕，发现高危风险
		public static final int RISK_LEVEL_YELLOW = 2;     //  检测完毕，发现中危风险
		public static final int RISK_LEVEL_BLUE = 3;       //  检测完毕，发现低危风险
	}

	/**
	 * 消息中心
	 *
	 */
	public interface MessageCenter
	{
		/**
		 * 安全类消息
		 */
		int MESSAGE_CATEGORY_SECURITY = 0;

		/**
		 * 系统类消息
		 */
		int MESSAGE_CATEGORY_SYSTEM = 1;

		/**
		 * 我的类消息
		 */
		int MESSAGE_CATEGORY_MINE = 2;

		/**
		 * 不跳转
		 */
		int JUMP_TYPE_NONE = 0;

		/**
		 * 跳转到某个view
		 */
		int JUMP_TYPE_VIEW = 1;

		/**
		 * 跳转到某个应用内WebView
		 */
		int JUMP_TYPE_WEBVIEW = 2;

		/**
		 * 跳转到浏览器
		 */
		int JUMP_TYPE_BROWSER = 3;

		/**
		 * 跳转到应用功能
		 */
		int JUMP_TYPE_FUNCTION = 4;

		String JUMP_PARAMS = "msg_center_param";
	}

	/**
	 * 打开 UIWebView 时，右上方的 item 值
	 * 多个值同时显示时，用"|"或运算
	 *
	 */
	public interface WebViewMenuFlag
	{
		/**
		 * 分享到朋友圈
		 */
		int FLAG_SHARE_TIMELINE = 1 << 0;
		/**
		 * 分享到好友
		 */
		int FLAG_SHARE_FRIENDS = 1 << 1;
		/**
		 * 复制链接
		 */
		int FLAG_COPY_LINK = 1 << 2;
		/**
		 * 使用浏览器打开
		 */
		int FLAG_BROWSER = 1 << 3;
		/**
		 * 刷新
		 */
		int FLAG_REFRESH = 1 << 4;
		/**
		 * 分享
		 */
		int FLAG_SHARE = 1 << 5;
		/**
		 * 重定向按钮
		 */
		int FLAG_REDIRECT = 1 << 6;

		/**
		 * 显示全部按钮
		 */
		int FLAG_ALL = 0xFFFF;
	}


	/**
	 * 插件名字，类型String。调用方传入，调试时用来显示
	 */
	public static final String PLUGIN_PAGE_TITLE = "plugin_page_title";

	/**
	 * KM 包名
	 */
	public static final String KM_PKG_NAME = "com.kingroot.master";

	public static final String KM_KEY = "km_exchange_code";

	/**
	 * KM--root权限卸载
	 */
	public static final int KM_UNINSTALL_ACTIVITYINDEX = 0x10000001;

	/**
	 * KM--root权限--自启动管理
	 */
	public static final int KM_AUTOSTART_MGR_ACTIVITYINDEX = 0x10000002;

	/**
	 * KM--root权限--权限管理
	 */
	public static final int KM_PERMISSION_MGR_ACTIVITYINDEX = 0x10000003;

	/**
	 * 插件功能介绍的第一行，类型String。调用方传入
	 */
	public static final String PLUGIN_PAGE_INTRODUCE_1 = "plugin_page_introduce_1";

	/**
	 * 插件功能介绍的第二行，类型String。调用方传入
	 */
	public static final String PLUGIN_PAGE_INTRODUCE_2 = "plugin_page_introduce_2";

	/* 首页默认不展开二级Tab */
	public static final int DEFAULT_EXPAND_NONE_TAB = 0x0;

	/* 首页默认展开清理加速 */
	public static final int DEFAULT_EXPAND_CLEAN_TAB = 0x1;

	/* 首页默认展开监控 */
	public static final int DEFAULT_EXPAND_MONITOR_TAB = 0x2;

	/* 首页默认展开软件管理 */
	public static final int DEFAULT_EXPAND_SOFTWARE_TAB = 0x3;

	/* 首页默认展开工具箱 */
	public static final int DEFAULT_EXPAND_TOOLS_TAB = 0x4;

	/**
	 * 卡片状态
	 */
	public static final int CARD_STATE_NORMAL = 0;    //正常状态
	public static final int CARD_STATE_ADVICE = 1;    //建议状态
	public static final int CARD_STATE_WARN = 2;    //警告状态
	public static final int CARD_STATE_CUSTOM = 3;    //定制状态

	/**
	 * Values for ArgKey.CARD_TYPE, the two types its doc names.
	 */
	public static final int CARD_TYPE_SERCURE = 0;    //普通功能卡
	public static final int CARD_TYPE_APP = 1;        //应用宝功能卡


	public static final String MAIN_AD_CLOUD_COMMON_PARAM = "main_ad_cloud_common_param";
	/**
	 * 首页tab索引，用于设置初始打开的tab
	 */
	public static final int INDEX_TAB_PHONECHECK = 0x1;
	/**
	 * Numbering starts at 1 with PHONECHECK, so 0 is not a tab here.
	 */
	public static final int INDEX_TAB_HEALTH = 0x2;
	public static final int INDEX_TAB_PROTECTION = 0x3;
	public static final int INDEX_TAB_SOFTWARE = 0x4;


	/**
	 * 勋章墙
	 */
	public interface MedalWall
	{
		/**
		 * Mission types start at 1.
		 */
		public static final int MISSION_TYPE_WELCOME = 0x01;
		public static final int MISSION_TYPE_OPTIMIZATION = 0x02;
		public static final int MISSION_TYPE_MARK_NUMBER = 0x03;


		public static final String KEY_WELCOME_TIME = "welcome_time";
		public static final String KEY_OPTIMIZATION_SCORE = "optimization_score";
		public static final String KEY_NUMBER_TYPE = "number_type";
		public static final String KEY_NUMBER_VALUE = "number_value";
		public static final String KEY_POPUP_MEDAL_DIALOG = "popup_medal_dialog";
	}

	/**
	 * 权限引导页
	 *
	 */
	public interface PermissionsGuidePage
	{
		/**
		 * FROM_SOURCE is the key and the three ints are its values, with 0 for the main guide.
		 */
		String FROM_SOURCE = "from_source";
		int FROM_MAIN_GUIDE = 0x0;
		int FROM_HEALTH_CHECK = 0x1;
		int FROM_SETTINGS_PAGE = 0x2;
	}

	public interface PermissionsFirstGuideGrantPage
	{
		String PERMISSIONS_TO_GUIDE = "permissions_to_guide";
	}
}
