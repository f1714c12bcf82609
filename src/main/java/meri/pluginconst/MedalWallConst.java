/*
 * Defines the integer IDs and String argument keys of the medal wall module. View, function and
 * publish IDs are offsets from a private base of 253<<16, while the ArgKey texts and MedalWall
 * codes describe medals, missions and share results. Each field is a compile-time constant, so its
 * value is copied into every class that uses it, and a change needs those callers recompiled.
 */
package meri.pluginconst;

/**
 * Only a holder for the nested interfaces. BASE_FUNCTION_ID is 253 × 65536 = 16,580,608, so
 * ViewId.MAIN_PAGE is 16,580,609.
 */
public class MedalWallConst {
    /** 插件的FunctionId为插件ID，每个主模块为单个插件 */
    private static final int BASE_FUNCTION_ID = 253<<16;
    
 // 注意: 此回调要在callBckHandler中处理!!!
    public interface ArgKey {
        /** 帖子转发结果, 参数类型int, 值见 {MedalWall} */
        public static final String MEDAL_SHARE_RESULT = "PhQFBQ";
        /** 勋章id, 参数类型int */
        public static final String MEDAL_ID = "+Inzgw";
        /** 勋章任务id, 参数类型int */
        public static final String MEDAL_MISSION_ID = "QB5bNg";
        /** 勋章配置类型id, 参数类型int */
        public static final String MEDAL_TYPE_ID = "7IM62A";
        /** 勋章名字, 参数类型String */
        public static final String MEDAL_NAME = "/d1i8w";
        /** 勋章图标resid, 参数类型int */
        public static final String MEDAL_ICON_ID = "gQoROQ";
        /** 勋章颜色类型, 参数类型int, 
         * 值见{MedalWall.RIBBON_TYPE_BLUE, MedalWall.RIBBON_TYPE_GREEN, MedalWall.RIBBON_TYPE_RED, MedalWall.RIBBON_TYPE_VIOLET, MedalWall.RIBBON_TYPE_YELLOW}
         */
        public static final String MEDAL_RIBBON_TYPE = "KkCHmw";
        /** 任务描述, 参数类型String */
        public static final String MEDAL_WORDING = "ekDfEA";
        /** 勋章链接类型, 参数类型int, 
         * 值见{MedalWall.LINK_TYPE_NONE, MedalWall.LINK_TYPE_WEIXIN, MedalWall.LINK_TYPE_BROWSER_LOGIN, 
         * MedalWall.LINK_TYPE_BROWSER_WEBVIEW}
         */
        public static final String MEDAL_LINK_TYPE = "WN+U9w";
        /** 勋章链接url, 参数类型String */
        public static final String MEDAL_LINK_URL = "E2IP8g";
        /** 为"微信"时, 勋章链接文字, 参数类型String */
        public static final String MEDAL_LINK_WORDING = "2DdFmw";
        /** 勋章分享标题, 参数类型String */
        public static final String MEDAL_SHARE_TITLE = "wA4kUA";
        /** 勋章分享内容, 参数类型String */
        public static final String MEDAL_SHARE_CONTENT = "e7iUcQ";
        /** 是否需要弹框, 参数类型boolean */
        public static final String MEDAL_NEED_POPUP = "QSEWCw";
        /** 勋章扩展信息, 参数类型Bundle */
        public static final String MEDAL_EXTENSION_DATA = "nzy+Mg";
        /** 勋章按钮文字, 参数类型String */
        public static final String MEDAL_BTN_TEXT = "S491uA";
        
        /** 任务类型id, 参数类型int */
        public static final String MISSION_TYPE = "iGO2LQ";
        /** 任务参数, 参数类型Object */
        public static final String MISSION_ARG = "0tmk4w";
        /** 任务结果, 参数类型boolean */
        public static final String KEY_DO_MISSION_RESULT = "key_do_mission_result";
        /** 任务id, 参数类型int */
        public static final String MISSION_ID = "F1FYzg";
        /** 任务分组！详细见 MissionGroup, 参数类型int */
        public static final String MISSION_GROUP = "g1itzA";
        /** 未开始任务的引导文案, 参数类型String */
        public static final String MISSION_TIP_WORDING = "+LByYQ";
        
        /** int, 已获得勋章的个数 */
        public static final String KEY_GET_WONED_MEDAL_COUNT_RESULT = "key_get_woned_medal_count_result";
        
        /** HomePageView使用, 未新获得勋章的个数(是"New!" 或"x1"的后面那个值), 参数类型String */
        public static final String UNREAD_COUNT = "NOhkXw";
        /** HomePageView使用, 是否看过勋章墙, 参数类型boolean */
        public static final String HAVE_SEEN = "U+Nm8g";
        /** 是从悬浮框过来获取勋章墙界面的，弹框过来并不需要不断获取最新勋章数据(调多次造成弹多次框)，
         *  参数类型boolean  */
        public static final String FROM_FLOATING_TIPS = "ZsFP/A";
    }
    
    /** 界面ID */
    public interface ViewId {
        /** 勋章墙视图的ViewId */
        public static final int MAIN_PAGE = BASE_FUNCTION_ID + 1;
    }
    
    /** FCProvider调用关键词FunctionId索引 */
    public interface FunctionId {
        /** 告知主进程获得了新的勋章, 该方法会弹出visual keys. */
        public static final int OBTAIN_NEW_MEDAL = BASE_FUNCTION_ID + 257;
        /**
         * 处理分享结果, 入参是{@link ArgKey#MEDAL_SHARE_RESULT}(注意, 由于跨plugin不要忘记type是int型)
         */
        public static final int HANDLE_MEDAL_SHARE_RESULT = BASE_FUNCTION_ID + 262;
        /** 处理外部插件的勋章信息(弹窗及告知myprovider). 参数类型: 勋章ID(int) */
        public static final int HANDLE_OUT_PLUGIN_MEDAL_INFO = BASE_FUNCTION_ID + 260;
        /**
         * 驱动任务使用, 在运行正确的情况下将返回{@linkplain ArgKey#KEY_DO_MISSION_RESULT}
         */
        public static final int DO_MEDAL_MISSION = BASE_FUNCTION_ID + 261;
        /** 获取已获得勋章的个数, 结果键值见 {@link ArgKey#KEY_GET_WONED_MEDAL_COUNT_RESULT} */
        public static final int GET_WONED_MEDAL_COUNT = BASE_FUNCTION_ID + 264;
        
    }
    
    /**
     * Mixes int codes and String keys: share results 0 to 2, mission types 1 to 3 plus
     * MISSION_TYPE_UNIVERSAL at 4, mission groups 4 to 6, ribbon colours 0 to 4 and link types 0
     * to 3. Numbers repeat across these sets, so only the constant's name shows which set a value
     * belongs to.
     */
    public interface MedalWall {
        /** 分享成功 */
        public static final int MEDAL_SHARE_SUCCESS = 0;
        /** 分享失败 */
        public static final int MEDAL_SHARE_FAILED = 1;
        /** 取消分享 */
        public static final int MEDAL_SHARE_CANCEL = 2;
        /** 分享商城传给分享框的id */
        public static final String MEDAL_SHARE_ID = "share_from_medal";

        /** 任务类型 */
        /** "入门导览" 欢迎界面 */
        public static final int MISSION_TYPE_WELCOME = 1;
        /** "优化神器" 优化界面 */
        public static final int MISSION_TYPE_OPTIMIZATION = 2;
        /** "八面玲珑" 标州 */
        public static final int MISSION_TYPE_MARK_NUMBER = 3;
        /** 任务分组-防御！详细见 MissionGroup */
        public static final int MISSION_GROUP_DEFENSE = 4;
        /** 任务分组-创作！详细见 MissionGroup */
        public static final int MISSION_GROUP_CREATION = 5;
        /** 任务分组-探索！详细见 MissionGroup */
        public static final int MISSION_GROUP_EXPLORATION = 6;
        /** 欢迎界面勋章的用时时间 */
        public static final String KEY_WELCOME_TIME = "welcome_time";
        /** 优化神器勋章优化项目的分数 */
        public static final String KEY_OPTIMIZATION_SCORE = "optimization_score";
        /** 八面玲珑勋章标州时的类型, 为了显示对应电话号码 */
        public static final String KEY_NUMBER_TYPE = "number_type";
        /** 八面玲珑勋章标州时的类型对应值 string */
        public static final String KEY_NUMBER_VALUE = "number_value";
        
        /** 是否是通过弹框来获取勋章的. 该参数为boolean, 当弹框时去主进程取到该参数后要删掉 */
        public static final String KEY_POPUP_MEDAL_DIALOG = "popup_medal_dialog";
        /** 动画的结束点. 该参数为Point */
        public static final String KEY_ANIM_END_POINT = "anim_end_point";
    
        /**
         * The five ribbon colours run from 0 without gaps, so a value v is one of them exactly
         * when 0 <= v <= 4.
         */
        public static final int RIBBON_TYPE_BLUE = 0;
        public static final int RIBBON_TYPE_GREEN = 1;
        public static final int RIBBON_TYPE_RED = 2;
        public static final int RIBBON_TYPE_VIOLET = 3;
        public static final int RIBBON_TYPE_YELLOW = 4;
        
        /**
         * Link types run from 0 to 3. LINK_TYPE_NONE takes 0, the value a Java int field holds
         * before it is assigned.
         */
        public static final int LINK_TYPE_NONE = 0;
        public static final int LINK_TYPE_WEIXIN = 1;
        public static final int LINK_TYPE_BROWSER_LOGIN = 2;
        public static final int LINK_TYPE_BROWSER_WEBVIEW = 3;

        /**
         * MISSION_TYPE_UNIVERSAL follows the mission types 1 to 3 and equals MISSION_GROUP_DEFENSE
         * (4), so one switch cannot use both names as separate case labels.
         */
        public static final int MISSION_TYPE_UNIVERSAL = 4;
    }

	 /**
	  * Publish offsets 771 and 772 stay clear of the function offsets (257 to 264) and the view
	  * offset (1), so no two IDs in this class share a value.
	  */
	 public interface PublishId {
	        /**
	         * Base plus 771 gives 16,581,379; the fly-in animation event follows at 16,581,380.
	         */
	        public static final int MAIN_MSG_MEDAL_STATUS_CHANGE = BASE_FUNCTION_ID + 771;
	        /**勋章飞入动画完成*/
	        public static final int MEDAL_FLY_ANIM_FINISH = BASE_FUNCTION_ID + 772;
	    }
}
