/*
 * Ids and argument keys for the browser shell. View and function ids are BASE_FUNCTION_ID
 * (0x11F0000, i.e. 18808832) plus 1 to 3, with the same offsets in both interfaces, and FROM lists
 * caller sources 1 and 2.
 */
package meri.pluginconst;

public class QbsdkShellConst {
    private static final int BASE_FUNCTION_ID = 0x11F0000;

    public static interface ViewId {
        public static final int MAIN_PAGE_VIEW = BASE_FUNCTION_ID + 0x01;  //qb内核封装后的浏览器首页
        public static final int WEB_PAGE_VIEW = BASE_FUNCTION_ID + 0x02;  //qb内核浏览器页面,提供给外部调用
        public static final int MINIQB_PAGE_VIEW = BASE_FUNCTION_ID + 0x03;  //miniQB独立进程浏览器页面
    }

    public static interface FunctionId {
        public static final int OPEN_URL_BY_QBSDK = BASE_FUNCTION_ID + 0x01;

        public static final int PRE_INIT_TBS_SDK = BASE_FUNCTION_ID + 0x02;

        public static final int OPEN_URL_BY_MINI_QB = BASE_FUNCTION_ID + 0x03;

    }

    public static interface ArgKey {
        /**
         * Short opaque key literals; they match only by exact string.
         */
        public static final String URL = "AUlP";
        public static final String FROM = "IQ+q";
        public static final String OPEN_RESULT = "F+TTsg";
    }

    public interface FROM {
        public static final int FROM_MARKT = 0x01;
        public static final int FROM_CPT = 0x02;
    }
}
