/*
 * Holds the ids and keys for a game box module. FunctionId names calls to create or check its
 * shortcut and to decide on its guide. PublishId names the broadcast sent after a cloud game list
 * is handled. PAGE_CONST gives codes for where its main page was opened from, and ArgKey names the
 * slots those values use.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 游戏盒子
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class GameBoxConst {

    //游戏盒子某一插件内窗口调用所有的功能ID以0xFB0000突破
    private static final int BASE_FUNCTION_ID = 0xFB0000;

    /**
     * CREATE_GAMEBOX_SHORTCUT is 0xFB0001, the same value as ViewId.GAME_OPTIMIZE_MAIN_VIEW, so
     * the two are told apart only by context.
     */
    public interface FunctionId {
        //创建快捷方式
        int CREATE_GAMEBOX_SHORTCUT = BASE_FUNCTION_ID + 1;
        //查询快捷方式是否被创建
        int IS_GAMEBOX_SHORTUC_EXIST = BASE_FUNCTION_ID + 2;
        //是否应显示游戏盒子引导
        int SHOULD_SHOW_GAMEBOX_GUIDE = BASE_FUNCTION_ID + 3;
    }

    /**
     * The offset 5001 is decimal, giving 0xFB0000 + 5001 = 16454537 (0xFB1389), well away from
     * FunctionId's offsets of +1 to +3.
     */
    public interface PublishId {
        //收到云控下来的游戏列表
        public static final int CLOLUD_GAMELIST_HANDLED = BASE_FUNCTION_ID + 5001;
    }


    /**
     * 参数key
     */
    public interface ArgKey {
        /**
         * Keys are matched by exact string. COME_FROM here is the same string as
         * HongBaoConst.ArgKey.COME_FROM, so one map entry answers to both.
         */
        public static final String FILE_STATUS = "l0zwFQ";//"FILE_STATUS"
        //版本号
        public static final String VERSION = "P8CouA";
        //更新时间戳
        public static final String TIME_STAMP = "lzprsQ";
        //内容MD5
        public static final String BODY_MD5 = "lDXpYQ";
        //是否应该显示快捷方式
        public static final String KEY_IS_SHOULD_SHOW = "F8M4dA";
        //游戏盒子快捷方式是否存在
        public static final String KEY_RET_EXIST = "3UGHmQ";
        //跳转来源
        public static final String COME_FROM = "QL/kBQ";
    }


    /**
     * The source codes 0 to 10 are consecutive, so the next free code is 11.
     */
    public interface PAGE_CONST {
        //游戏盒子跳转来源
        //默认跳转来源
        public static final int MAIN_PAGE_COME_FROM_DEFAULT = 0;
        //健康检查跳转来源
        public static final int MAIN_PAGE_COME_FROM_HEALTH_CHECK = 1;
        //软件市场跳转来源
        public static final int MAIN_PAGE_COME_FROM_SOFTWARE_MARKET = 2;
        //进程管理跳转来源
        public static final int MAIN_PAGE_COME_FROM_PROCESS_MANAGER = 3;
        //快捷方式跳转来源
        public static final int MAIN_PAGE_COME_FROM_SHORTCUT = 4;
        //勋章墙跳转来源
        public static final int MAIN_PAGE_COME_FROM_MEDAL_WALL = 5;
        //常用工具跳转来源
        public static final int MAIN_PAGE_COME_FROM_COMMON_TOOL = 6;
        //桌面引导跳转来源
        public static final int MAIN_PAGE_COME_FROM_DESKTOP_GUIDE = 7;
        //新游戏收集跳转来源
        public static final int MAIN_PAGE_COME_FROM_NEW_GAME_COLLECTOR = 8;
        //火箭动效跳转来源
        public static final int MAIN_PAGE_COME_FROM_ROCKET_TOAST = 9;
        //apk快捷方式
        public static final int MAIN_PAGE_COME_FROM_APK_SHORTCUT = 10;
    }


    /**
     * 对应游戏盒子主界面入口
     */
    public interface ViewId {
        //游戏优化专版主窗口
        int GAME_OPTIMIZE_MAIN_VIEW = BASE_FUNCTION_ID + 1;
    }
}
