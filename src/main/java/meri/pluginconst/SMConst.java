/*
 * One view id and one function id, built from base 0x22B90000 at offsets 1 and 0x101 (257).
 */
package meri.pluginconst;

public class SMConst {
    private static final int BASE_FUNCTION_ID = 0x22B90000;

    public static interface ViewId {
        public static final int MAIN_PAGE_VIEW = BASE_FUNCTION_ID + 0x01;
    }

    public static interface FunctionId {
        public static final int GET_BACK_TASK_INFO = BASE_FUNCTION_ID + 0x101;
    }
}
