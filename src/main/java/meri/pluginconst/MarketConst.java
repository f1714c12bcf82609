/*
 * Groups the integer and string constants of the market module as nested interfaces, whose fields
 * Java makes public static final. View, function, publish and alarm IDs are a private block base
 * of 151<<16 plus an offset, so they fall between 9,895,936 and 9,961,471. Ad types, position IDs,
 * source codes and result codes are plain literals. Each field is a compile-time constant, so
 * javac copies its value into every class that uses it, and a changed value reaches only callers
 * that are recompiled.
 */
package meri.pluginconst;

/**
 * Carries no instance state: everything is reached through the nested interfaces and the four
 * top-level String fields, so nothing needs to be constructed or called in any order.
 */
public class MarketConst {
  /**
   * Shifting 151 left by 16 gives 151 × 65536 = 9,895,936 and leaves the low 16 bits for an
   * offset; for example MARKET_TAB_VIEW is 9,895,937. The base is private, but it sits inside
   * constant expressions, so its value is folded into every public ID at compile time.
   */
  private static final int BASE_FUNCTION_ID = 151<<16;

  /**
   * These four top-level keys are readable texts, unlike the short fixed strings used for most
   * ArgKey entries.
   */
  public static final String SOFT_GAME_NEW_TIME = "soft_game_new_time";
  public static final String SHARE_PREFERENCE = "market_preference";
  public static final String KEY_COME_FROM = "INTENT_COME_FROM";
  public static final String KEY_UPDATE_APP = "key_update_app";
  
  /**
   * Each view ID is the base plus an offset. The largest offset the low 16 bits can hold is 0xffff
   * (65,535), so SETTING_VIEW is 9,961,471, one below 152<<16. FunctionId and PublishId reuse
   * several of these offsets (+1, +2, +9, +16, +17), so a bare number does not tell which kind of
   * ID it is; only the interface it comes from does.
   */
  public interface ViewId {//界面ID
    /** 市场首页视图的ViewId */
    static final int MARKET_TAB_VIEW = BASE_FUNCTION_ID + 1;
    /** 游戏榜单视图的ViewId */
    static final int GAME_CATEGORY_VIEW = BASE_FUNCTION_ID + 2;
    /** 软件搜索视图的ViewId */
    static final int SOFTWARE_SEARCH_VIEW = BASE_FUNCTION_ID + 9;
    /** 软件黑科技页面ID */  
    static final int SOFTWARE_BLACK_TECHNOLOGY_VIEW = BASE_FUNCTION_ID + 16;
    /** 全屏广告页面ID */
    static final int ADVERTISE_FULL_SCREEN_VIEW = BASE_FUNCTION_ID + 17;
    /** CTP工具管理页面 */
    static final int CTP_APK_TOOLS_VIEW = BASE_FUNCTION_ID + 18;
    /**软件设置页面ID*/
    static final int SETTING_VIEW = BASE_FUNCTION_ID + 0xffff;

    /**
     * Offset 10001 gives 9,905,937, still inside the 151 block. FunctionId.REQ_AVAIL_UPDATE_COUNT
     * uses the same offset and so has the same value.
     */
    static final int SOFTWARE_UPDATE_MAIN_VIEW = BASE_FUNCTION_ID + 10001;
  };
 

  /**
   * Holds argument key texts, most of them fixed six-character strings. Two keys with equal text
   * could not be told apart, so every text in this interface must stay unique.
   */
  public interface ArgKey {//常用key
    static final String AUTO_DOWNLOAD = "5BsJGA";

    static final String AUTO_OPEN = "Ct422g";
    static final String SOFT_KEY_AD_MODEL_ID= "OREKmA";
    /** 跳转软件查询页面类型 */
    static final String SOFT_KEY_AD_TYPE = "NJdLQQ";
    /** 跳转类型请求字段集合*/
    static final String SOFT_ADVERTISE_LIST = "VGB+iw";
    /** 跳转到软件详情的键值 */
    static final String SOFT_KEY_ADVERTISE = "dd/+sg";
    /** 跳转到某分类的AppList*/
    static final String SOFT_KEY_APPLIST_INDEX = "vOl3vQ";
	/**
	 * This text is the constant's own name in lower case, unlike every other ArgKey text.
	 */
	static final String ENTER_SOFTWARE_SEARCH_FROM_ID = "enter_software_search_from_id";

	//-----------------------------------------------------start wifimanager flow-------------------------------------------------
	static final String EXTRA_APPINFO_BYTES="EB3ILA";
	/**
	 * The wifimanager flow keys are set apart only by the banner comments. The interface gives
	 * them no scope of their own, so their texts share one namespace with the rest of ArgKey.
	 */
	static final String EXTRA_COMEFORM_ID="fF3BIw";
	static final String EXTRA_COMEFORM_KEY="D1prNw";
	static final String EXTRA_CATEGGORY_ID="VK+MQg";
    static final String EXTRA_APP_TYPE = "l2zeJw";//珊瑚
    static final String USE_YYB_2_DOWNLOAD="fhGfCg";// 判断是否使用应用宝来下载安装
	static final String EXTRA_ADS1_KEY="Hz0yEA";
	static final String EXTRA_CUSTOM_TYPE = "n0tReQ";
	static final String EXTRA_CUSTOM_DEFAULTBG="ybsrRw";
	static final String EXTRA_CK_POSITION = "cSQ5UQ";
	static final String EXTRA_KEY_POS = "NSai5Q";
	//-----------------------------------------------------end wifimanager flow-------------------------------------------------

    /**三连推广告箭头类型，值见THREE_APP_AD_ARROW_TYPE*/
    static final String SOFT_KEY_AD_ARROW_TYPE = "VG4wlw";
    /**软件单排广告是否显示底部数据对应DIVIDER*/
    static final String SOFT_KEY_AD_SHOW_DIVIDER = "CEiYvg";
  
    static final String SOFT_KEY_AD_NEED_BATCH_LOAD_DATA= "JXME3A";
    
    /** 轮询动态获取软件广告debug key */
    static final String SOFT_KEY_BATCH_POSISTION_IDS = "pjMX0Q";
    /** 轮询动态获取软件广告real key */
    static final String SOFT_KEY_POSISTION_IDS = "YmCodg";
    
    /** 是否过滤重复数据key*/
    static final String SOFT_KEY_IS_FILTER_REPEAT = "xNSE4g";
    
    /** 软件黑科技，三连推批量广告数据key  */
    static final String SOFT_KEY_BANNER_LIST = "iMLRvA";
    
    /** 自渲染位置从缓存广告 */
    static final String CLICK_TYPE = "8F6TsQ";
    
    /**
     * Begins a run of update-related keys covering need-data, available-update count, diff data,
     * package name and per-package diff data; each has its own text.
     */
    static final String KEY_NEED_DATA = "RgSnsw";
    //获取可用更新数目
    static final String KEY_AVAIL_UPDATE = "q48MOQ";
    static final String KEY_GET_DIFF_DATA = "LVPz2w";
    static final String KEY_PKG_NAME = "yfXHPg";
    static final String KEY_UPDATE_DIFF_PKG_DATA = "uwuKYQ";
    static final String KEY_GET_DIFF_DATA_BYPKG = "FC6AkQ";
    
    /** 软件市场参数 下载地址*/
    final static String DOWNLOAD_URL = "zE2tGA";
    /** 软件市场参数 下载类型*/
    final static String DOWNLOAD_TYPE = "vWeckQ";
    /** 软件市场参数 渠道 */
    final static String SRC_ID = "kkWldg";
    /** 软件市场参数  来源*/
    final static String COME_FROM = "QL/kBQ";
    /** 软件市场参数  包名*/
    final static String PACKAGE_NAME = "G/6TBA";
    /** 软件市场参数  名称*/
    final static String SHOW_NAME = "NmWujQ";
    /** 软件市场参数  版本号码 int型*/
    final static String VERSION_CODE = "hb5pFA";
    /** 软件市场参数  版本名称 string型 v2.0等*/
    final static String VERSION_NAME = "hcM1sg";
    /** 软件市场参数   渠道号*/
    final static String CHANNEL_ID = "qdSV9w";
    /** 软件市场参数   扩展字段*/
    final static String EXT_STR = "3QSW0w";    
    
    /** 软件信息key 包名 */
	final static String SOFT_KEY_PACKAGE_NAME = "rp/IeQ";
	/** 软件证书信息key */
	final static String SOFT_KEY_CERT_MD5 = "TM5g2A";
	/** 软件类型key */
	final static String SOFT_KEY_CATEGORY_ID = "VFR/5w";
	/** 软件版本号key 1.2.0.1 */
	final static String SOFT_KEY_VERSION = "jHceIw";
	/** 软件版本号int key 3 */
	final static String SOFT_KEY_VERSIONCODE = "IcT6kA";
	/**接口回调返回的软件广告信息，Intent传送用*/
	final static String KEY_RET_APP_INFO = "kqNMKg";
	/**接口回调返回的软件广告信息，Intent传送用,该字段会在接口回调之后赋值并且会作为参数上报给软件市场*/
	final static String KEY_RET_APP_INFO_LIST = "mJYfkw";
	/**
	 * The KEY_PARAM_* keys come in plural forms (position, activity and display lists) and
	 * singular forms (one activity, position or click). The two forms have different texts, so a
	 * value stored under one form is not found under the other.
	 */
	static final String KEY_RETURN_AD_INFO_PARS = "w7iodg";
	final static String KEY_PARAM_POSITION_IDS = "oJvfFA";
	final static String KEY_PARAM_ACTIVITY_IDS = "/6nV+g";
	final static String KEY_PARAM_DISPLAY_TYPES = "ENQwKg";
	final static String KEY_PARAM_DISPLAY_INDEXS = "9kwQMA";
	final static String KEY_PARAM_SOFTAD_DISPLAY_PAR = "0HMfBA";
	final static String KEY_PARAM_SOFTAD_DISPLAY_SERI = "PfIt5g";
	
	static final String KEY_PARAM_ACTIVITY_ID = "EIFZeQ";
	static final String KEY_PARAM_POSITION_ID = "PvzFHw";	
	static final String KEY_PARAM_CLICK_TYPE = "SV1Yww";
	static final String KEY_PARAM_CLICK_INDEX = "4a2QSQ";
	static final String KEY_PARAM_SOFTAD_CLICK_PAR = "QhHcyg";

  /**
   * These gamebox keys are indented less but still belong to ArgKey, which closes only after
   * SOFTWARE_SEARCH_CONTENT. FETCH_OFFSET and FETCH_SIZE are separate keys, so an offset and a
   * size are two entries.
   */
  static final String KEY_GAMEBOX_CATEGGORY_ID = "mPXUWQ";
  static final String KEY_GAMEBOX_REQUEST_TYPE = "e6FrEA";
  static final String KEY_GAMEBOX_REQUEST_FETCH_OFFSET = "J+Qzrg";
  static final String KEY_GAMEBOX_REQUEST_FETCH_SIZE = "zKK93A";
  static final String KEY_GAMEBOX_RECOMMEND_CACHE_TITLE = "8VBSsg";

  /** 所有推荐位avail列表 */
  static final String KEY_UPDATE_DATA    = "WmojYA";
  
  static final String KEY_PARAM_VIA = "eKo3HA";

  /** 用于判断软件市场button 的自动装，自动打开 */
  static final String ACTION = "csJyNg";

  /** 软件搜索的查询信息 */
  static final String SOFTWARE_SEARCH_CONTENT = "iX5SWg";
  }

	//获取软硬件信息&&网络信息时的回调的code
	public interface GET_SOFTWARE_DETAILINFO_CALLBACK_CODE{
		/** 成功 */
		static final int CALLBACK_CODE_SUCESSS = 0;
		/** 失败 */
		static final int CALLBACK_CODE_FAIL = 1;
		/** 网络错误 */
		static final int CALLBACK_CODE_NETWORK_ERROR = 2;
	}
	
	//软件广告ui类型
	public interface DIVIDER {
	  //0：背景无分割线，1：背景顶部分割线开启，2：背景底部分割线开启，3：背景顶部、底部分割线均开启
    static final int SHOW_NONE_DIVIDER = 0;
    /**
     * The divider codes work as a two-bit mask: bit 0 (1) turns on the top line and bit 1 (2) the
     * bottom line. So both lines is 1 | 2 = 3, and SHOW_NONE_DIVIDER is 0.
     */
    static final int SHOW_TOP_DIVIDER = 1;
    static final int SHOW_BOTTOM_DIVIDER = 2;
    static final int SHOW_BOTTOM_AND_TOP_DIVIDER = 3;
  };
  
  /**
   * Holds three kinds of int: display types 1 to 9, model IDs (1000, 2000, 4000) and position IDs.
   * Some values repeat across kinds: MODEL_ID_DEEP_CLEAN and POSITION_ID_DEEP_CLEAN_CATEGORY are
   * both 1000, and 2000 and 4000 are likewise both model and position IDs. Only the constant's
   * name tells the kinds apart.
   */
  public interface SOFTWARE_ADVERTISE {
    /** 非json返回，直接跳转页面或者url */
    static final int TYPE_SINGLE_PAGE_URL = 0x0001;
    /** 非json返回，直接跳转APP详情页面或者启动APP，请求参数传递软件或者APK包信息*/
    static final int TYPE_SINGLE_PAGE_APP = 0x0002;
    /** Json返回，单排广告，对应UI:icon+[标题20字+摘要30字]+小文字  */
    static final int TYPE_SINGLE_TITLE = 0x0003;
    static final int TYPE_MULTI_CATEGROY = 0x0004;
    /** Json返回，三排广告，对应UI:icon+（标题10 摘要10 小文字10）*3  */
    static final int TYPE_MULTI_DETAIL = 0x0005;
    
    
    /**
     * These equal TYPE_SINGLE_TITLE (0x0003) and TYPE_MULTI_DETAIL (0x0005), so one switch cannot
     * list both names of a pair as separate case labels.
     */
    static final int TYPE_CMS_CATEGORY_SINGLE = 3;
    static final int TYPE_CMS_CATEGORY_THREE = 5;
    
    /**
     * The CMS codes carry on the numbering after 5 and run from 6 to 9 without gaps.
     */
    static final int TYPE_CMS_BANNER = 6;
    static final int TYPE_CMS_BANNER_FULL_SCREEN = 7;
    static final int TYPE_CMS_BANNER_FLOAT_WINDOW = 8;//宝塔
    static final int TYPE_CMS_APPLIST = 9;// app 列表（目前所有都是推荐应用宝的起云的）
    
    /**  深度清理model id */
    static final int MODEL_ID_DEEP_CLEAN = 1000;
    /**  WiFi管理模块 model id */
    static final int MODEL_ID_WIFI_MANAGER = 2000;
    /** WIFI管理-好友分享-单排*/
    static final int POSITION_ID_WIFI_SINGLE = 10183000;
    /** WIFI管理-被人分享-单排*/
    static final int POSITION_ID_WIFI_DP_SINGLE = 10183101;
    
    /**  杀毒 model id */
    static final int MODEL_ID_VIRUSKILLER = 4000;
      
    //==========深度清理==========
    /** 服务端按照position_id（唯一标记深度清理推荐位）配置模块和推荐位对应关系。*/
    static final int POSITION_ID_DEEP_CLEAN_CATEGORY = 1000;//废弃,现在只有一个图
    /**
     * The deep-clean, WiFi manager and virus-killer positions use their model ID as the first
     * position (1000, 2000, 4000). This single slot is the deep-clean model ID plus one.
     */
    static final int POSITION_ID_DEEP_CLEAN_SINGLE    = 1001;
    
    //==========WiFi管理===========
    /** 服务端按照position_id（唯一标记WiFi管理三排推荐位）配置。*/
    static final int POSITION_ID_WIFI_MANAGER_THREE   = 2000;
    
    //===========杀毒==============
    /** 服务端按照position_id（唯一标记杀毒单排推荐位）配置。*/
    static final int POSITION_ID_VIRUSKILLER_SINGLE = 4000;
    
    //==========实验室=============
    /** 让首载SDK区分不同的位置的广告子*/
    static final int POSITION_ID_LAB_0 = 10261000; // 实验室第一个推荐位
    /**
     * Lab positions are consecutive from 10261000, so slot n is 10261000 + n for n from 0 to 4;
     * for example LAB_3 is 10261003.
     */
    static final int POSITION_ID_LAB_1 = 10261001;
    static final int POSITION_ID_LAB_2 = 10261002;
    static final int POSITION_ID_LAB_3 = 10261003;// 金币商城旁边的推荐位
    static final int POSITION_ID_LAB_4 = 10261004;  
    
    //==========引导页=============================
    /**引导页三排应用, 第一个位置(服务端做了约定，模块同引导页三排广告)*/
    static final int POSITION_ID_DEEP_CLEAN_THREE   = 10145000;
    
    
    static final int POSITION_ID_NETWORK_MANAGER_FREE_FLOW_LIST = 10141000;
    

    //==========应用市场========
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_0 = 10151000;
    /**
     * Market tab positions use three blocks of ten: manager 10151000–10151009, game
     * 10151010–10151019 and software 10151020–10151029. Slot n of a block is its first value plus
     * n; for example GAME_3 is 10151010 + 3 = 10151013.
     */
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_1 = 10151001;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_2 = 10151002;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_3 = 10151003;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_4 = 10151004;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_5 = 10151005;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_6 = 10151006;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_7 = 10151007;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_8 = 10151008;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_MGR_9 = 10151009;
    
    //游戏
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_0 = 10151010;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_1 = 10151011;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_2 = 10151012;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_3 = 10151013;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_4 = 10151014;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_5 = 10151015;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_6 = 10151016;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_7 = 10151017;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_8 = 10151018;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_GAME_9 = 10151019;
    
    //软件
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_0 = 10151020;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_1 = 10151021;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_2 = 10151022;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_3 = 10151023;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_4 = 10151024;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_5 = 10151025;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_6 = 10151026;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_7 = 10151027;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_8 = 10151028;
    static final int POSITION_ID_SOFTWAREMARKET_TAB_SOFTWARE_9 = 10151029;
    
    //应用市场-搜索相关
    static final int POSITION_ID_SOFTWARE_MARKET_SEARCH = 10151030;
    
    //应用市场-banner
    static final int POSITION_ID_SOFTWARE_MARKET_BANNER_SOFTWARE = 10151041;
    /**
     * The two banner positions, 10151041 and 10151042, follow the search position 10151030. No
     * constant here uses 10151031 to 10151040.
     */
    static final int POSITION_ID_SOFTWARE_MARKET_BANNER_GAME = 10151042;
    
    //=========新手任务======
    static final int POSITION_ID_SOFTWARE_MARKET_NEW_PHONE_GUIDE1 = 10151051;
    static final int POSITION_ID_SOFTWARE_MARKET_NEW_PHONE_GUIDE2 = 10151052;
    static final int POSITION_ID_SOFTWARE_MARKET_NEW_PHONE_GUIDE1_SECOND_TIME_SHOW = 10151053;
    //-----------应用市场重新设计 start ---------
    //软件下载推荐位
    static final int POSITION_ID_SOFTWARE_MARKET_DOWNLOAD_RECOMMOND = 10151100;
  
    static final int POSITION_ID_SOFTWARE_MARKET_TAB_MGR_LIST = 10151201;
    //-----------应用市场重新设计 end -----------
    
    //========================官方首载SDK接入持续化方案 START=============================
    
    /** 其中的POSITION_ID_SOFTWARE_INSTALL_INNER下载管理-安装历史页，POSITION_ID_SOFTWARE_INSTALL_OUTER下载管理-未安装页  */
  
    static final int POSITION_ID_SOFTWARE_INSTALL_INNER = 10157000;
    static final int POSITION_ID_SOFTWARE_INSTALL_OUTER = 10157001;
    
    /**
     * The update-page positions share the 10155xxx range: the header is 10155001 and the footers
     * are 10155011 and 10155012.
     */
    static final int POSITION_ID_SOFTWARE_UPDATE_HEAD = 10155001;
    
    static final int POSITION_ID_SOFTWARE_UPDATE_FOOTER_1 = 10155011;
    
    static final int POSITION_ID_SOFTWARE_UPDATE_FOOTER_2 = 10155012;
    
    static final int POSITION_ID_ACTIVITY_INVOKER_FULL_SCREEN_AD = 10285001; //全屏广告
    static final int POSITION_ID_ACTIVITY_INVOKER_FLOAT_WINDOW_AD = 10285002;//悬浮窗广告
    
    static final int POSITION_ID_COMMONTOOLS_DISCOVERY_MORE = 10161001;
    
    //游戏宝箱 推荐3个广告
    static final int POSITION_ID_GAMEBOX_APP_RECOMMEND_ONE = 10251001;
    /**
     * Gamebox recommend slots are consecutive, so slot k (one to three) is 10251000 + k.
     */
    static final int POSITION_ID_GAMEBOX_APP_RECOMMEND_TWO = 10251002;
    static final int POSITION_ID_GAMEBOX_APP_RECOMMEND_THREE = 10251003;
    //========================官方首载SDK接入持续化方案 end=============================
  }

  /**
   * Source IDs run from 16 to 22 without gaps. ENTER_MIAN_PAGE_COME_FROM reuses 16, 17 and 18, so
   * equal numbers in these interfaces are told apart only by the interface.
   */
  public interface comeFromId {// 该字段为每个位置的自定义id
    
    /**软件管理主页*/
    static final int SOFTWARE_MANAGER_MAIN_TAB = 16;
    /**应用市场主页*/
    static final int SOFTWAREMARKET_MAIN_PAGE = 17;
    /**快捷搜索*/
    static final int SOFTWARE_SEARCH_SHORTCUT = 18;
    /**应用市场二级页*/
    static final int SOFTWARE_MARKET_SECOND_PAGE = 19;
    /**应用更新详情页*/
    static final int SOFTWARE_UPDATE_PAGE = 20;
    /**桌面悬浮窗*/
    static final int DESKTOP_WINDOW_FLOW = 21;
    /**wap游戏宝盒*/
    static final int GAME_BOX_MAIN_PAGE = 22;
  }

  public interface CATEGORY_ID {
    /**软件详情-病毒清洗*/
    static final int SOFTWARE_DETAIL_VIRUS_WASH = 3009032;
  }

  /**
   * 0x100 and 0x101 are 256 and 257, above every comeFromId value (16 to 22), so these source
   * codes never overlap that set.
   */
  public interface COME_FROM {// 该字段在位置之内是一样的
                              
    /**
     * 从应用宝分发市场点击按钮调起软件详情页
     */
    static final int COME_FROM_MARKET_CLICK_BTN = 0x100;
    
    /**
     * 从应用宝分发市场点击悬浮条调起软件详情页
     */
    static final int COME_FROM_MARKET_FLOAT_BAR = 0x101;
  }

  /**
   * Page-in is 1 and page-out is 2; no constant takes 0.
   */
  public interface PAGE_ACTION {
    static final int PAGE_IN = 1;
    static final int PAGE_OUT = 2;
  }

  /**
   * Click types run from 0 (undefined) to 6. SOFTWARE_AD_SHOW_TYPE uses the same numbers for the
   * same names but has no 4, because DOWNLOAD_BUTTON exists only here.
   */
  public interface SOFTWARE_AD_CLICK_TYPE {
    /** 未定义 */
    static final int UNDEFINED = 0x0000;
    /** 默认 */
    static final int DEFAULT = 0x0001;
    /** 非json返回，直接跳转APP详情页面或者启动APP，请求参数传递软件或者APK包信息*/
    static final int SINGLE_DETAIL = 0x0002;
    /** 非json返回，直接跳转url */
    static final int SINGLE_URL_DETAIL = 0x0003;
    /** 点击下载按钮 */
    static final int DOWNLOAD_BUTTON = 0x0004;
    /**点击软件类型按钮*/
    static final int SINGLE_CATEGORY = 0x0005;
    /**点击游戏预约按钮*/
    static final int SINGLE_GAME_RESERATION = 0x0006;
  }

  public interface SOFTWARE_AD_SHOW_TYPE {
    /** 未定义 */
    static final int UNDEFINED = 0x0000;
    /** 默认 */
    static final int DEFAULT = 0x0001;
    /** 非json返回，直接跳转APP详情页面或者启动APP，请求参数传递软件或者APK包信息*/
    static final int SINGLE_DETAIL = 0x0002;
    /** 非json返回，直接跳转url */
    static final int SINGLE_URL_DETAIL = 0x0003;
    /**点击软件类型按钮*/
    static final int SINGLE_CATEGORY = 0x0005;
    /**点击游戏预约按钮*/
    static final int SINGLE_GAME_RESERATION = 0x0006;
  }

  // 自定义类型
  public interface CUSTOMTYPE {
    static final int DEFAULT = 0x0001;
    static final int CUSTOM_BACKGROUND = 0x0002;
  }

  /**
   * 应用市场产品中软件市场模块返回码定义
   */
  public interface MARKETMANAGER_RESPONESE_TYPE {
    /** 请求成功 */
    static final int RESPONESE_TYPE_SUCCESS = 0;
    /** 请求失败 */
    static final int RESPONESE_TYPE_FAILED = 1;
    /** 网络错误 */
    static final int RESPONESE_TYPE_NETWORK_ERROR = 2;
  }

  /**
   * Function IDs are the base plus offsets 2, 4, 5, 8 to 17 and 20 to 25, then 10001 to 10007;
   * offsets 1, 3, 6, 7, 18 and 19 are not used here. Offsets 2, 9, 16 and 17 match ViewId offsets,
   * so GOTO_AD and GAME_CATEGORY_VIEW are both 9,895,938.
   */
  public interface FunctionId {//默认异步的
    /** 打开其他模块请求关键词FunctionId：打开广告用的 */
    static final int GOTO_AD = BASE_FUNCTION_ID + 2;
    
    /** 根据MODEL id，请求对应的广告信息*/
    static final int ASYN_GET_SOFTWARE_ADVERTISE = BASE_FUNCTION_ID + 12;
    /**处理batch请求的数据填充*/
    static final int PROCESS_SOFT_AD_REQUEST = BASE_FUNCTION_ID + 13;
    /**首页某个月份的软件分类页打开*/
    static final int GOTO_MONTH_CATEGORY = BASE_FUNCTION_ID + 4;
    /** 打开搜索界面 */
    static final int GOTO_MARKET_SEARCH = BASE_FUNCTION_ID + 5;// headerView搜索框
    /**
     * 跳转到软件详情页面,请求参数：不确定，可能是CATEGORY_ID，可能直接是SOFTWARE_INFO
     */
    static final int JUMP_TO_SOFTWARE_DETAIL_PAGE = BASE_FUNCTION_ID + 8;
    
    /** 通关游戏盒子异步获取推荐广告数据使用，注意：该方法为异步！需提供回调。 */
    static final int ASYNC_FETCH_GAMEBOX_RECOMMEND_DATA = BASE_FUNCTION_ID + 9;
    /** 启动下载应用接口 */
    static final int START_DOWNLOAD_APP = BASE_FUNCTION_ID + 10;
    
    /** 请求获取软硬件信息&&网络信息信息signature  */
    static final int ASYNC_GET_SOFTWARE_DETAIL_INFO = BASE_FUNCTION_ID+11;
    
    /** 告知softwaremarket的某张表新的软件广告信息出来了 通知去请求*/
    static final int NOTIFY_NEW_SOFTADVERTISE = BASE_FUNCTION_ID + 14;
    
    /**请求软件快捷搜索信息. 入口参数：String的SOFT_KEY_ADVERTISE的value词和<List<AppInfo> */
    static final int REQUEST_SOFTAD_INFO = BASE_FUNCTION_ID + 15;
    
    /**
     * 自渲染位置上报该位置有广告展现
     * <p>入口参数：String位置名
     * 广告id (为空则取自渲染缓存广告id)
     * <p>返回参数：void
     */
    static final int HUB_SOFT_DISPLAY = BASE_FUNCTION_ID + 16;
    
    /**
     * 自渲染位置上报广告被点击
     * <p>入口参数：String位置名
     * 广告id (为空则取自渲染缓存广告id)
     * 广告id集合，json结构格式：{ads_id, [ads_id1, ads_id2,...]}
     * <p>返回参数：void
     */
    static final int HUB_SOFT_CLICK = BASE_FUNCTION_ID + 17;
    
    /** 根据MODEL id，请求对应的广告信息*/
    static final int ASYN_GET_SOFTWARE_ADVERTISE_V2 = BASE_FUNCTION_ID + 20;
    
    /**异步批量加载广告数据使用，需提供回调*/
    static final int BATCH_LOAD_ADVERTISE_DATA = BASE_FUNCTION_ID + 21;
    /**batch 批量加载广告完毕，通知更新广告*/
    static final int NOTIFY_LOAD_BANNER_AD_DATA = BASE_FUNCTION_ID + 22;
    /**异步获取三连推批量广告数据，需提供回调*/
    static final int ASYN_GET_BANNER_AD_DATA = BASE_FUNCTION_ID + 23;
    
    
    /**通知广告已被引导*/
    static final int NOTIFY_ADVERTISE_HAS_GUIDED = BASE_FUNCTION_ID + 24;

    /**打开游戏页面 */
    static final int OPEN_WEB_GAME_PAGE = BASE_FUNCTION_ID + 25;

    //获取可用更新数目
    public static final int REQ_AVAIL_UPDATE_COUNT = BASE_FUNCTION_ID+10001; 
    //获取可用更新差异数据
    public static final int REQ_AVAIL_DIFF_DATA    = BASE_FUNCTION_ID+10002; 
    //移除差异包数据
    public static final int REQ_REMOVE_DIFF_PKG_DATA = BASE_FUNCTION_ID+10003;
    
    /**
     * Saving diff-package data takes offset 10004. It sits after remove (10003) and before the
     * per-package lookup (10005).
     */
    public static final int REQ_SAVE_DIFF_PKG_DATA = BASE_FUNCTION_ID + 10004;
    
    public static final int REQ_DIFF_PKG_DATA_BY_PKG = BASE_FUNCTION_ID + 10005;
    
    /** 单个推荐位所有avail */
    static final int REQ_AVAIL_UPDATA_DATA = BASE_FUNCTION_ID + 10006;
    
    /**
     * Offset 10007 ends the update requests, which fill 10001 to 10007 without gaps.
     */
    static final int REQ_JUMP_TO_YYB_UPDATE = BASE_FUNCTION_ID + 10007;
    
  }

  public interface JUMP_TO_SOFTWARE_DETAIL_PAGE_COME_FROM_ID {
    /**
     * 游戏盒子推荐位
     */
    static final int COME_FROM_GAME_BOX_RECOMMEND = 14;
  }

  public interface MARKET_MIAN_PAGE_COME_FROM_ID {
    /**
     * 从应用宝分发市场点击按钮调起市场首页
     */
    static final int COME_FROM_PI_COMMONTOOLS = 10;
  }

  //点击软件广告之后进入首页的命令
  public interface ENTER_MIAN_PAGE_COME_FROM {
      static final int FROM_NT_INSTALL_MGR_BACK = 16;
      static final int FROM_NT_UPDATE_BACK = 17;
      
      static final int FROM_FLOAT_UPDATE_BACK = 18;
  }
  /**
   * The only publish ID has offset 1, so its value equals ViewId.MARKET_TAB_VIEW (9,895,937).
   */
  public interface PublishId {
    /**
     * 软件市场首页TabView的Tab被选中时触发的消息<br>
     * <p>
     * 消息参数1：由{@link MARKET_MIAN_PAGE_COME_FROM_ID }定义的值，代表插件UI的来源<br>
     * 消息参数2：Tab的顺序Id。
     */
	static final int MARKET_MAIN_PAGE_STATUS_CHANGE = BASE_FUNCTION_ID + 1;
  }
  //指定闹钟消息定义
  public interface ALARMID {
	/**
	 * Base plus 10003 is 9,905,939, the same value as FunctionId.REQ_REMOVE_DIFF_PKG_DATA. Only
	 * the interface separates the alarm from the request.
	 */
	static final int CHECK_STAR_APP_UPDATE_NT_ALARM = BASE_FUNCTION_ID + 10003;
  }

  /**
   * 三连推软件广告箭头类型
   */
  public interface THREE_APP_AD_ARROW_TYPE {
    /** 绿色箭头 */
    static final int TYPE_GREEN_ARROW = 0x01;
    /** 灰色箭头 */
    static final int TYPE_GRAY_ARROW = 0x02;
  }
}
