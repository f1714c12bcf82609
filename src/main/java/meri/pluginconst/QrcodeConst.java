/*
 * Ids and keys for the QR code page: one view id at the base plus 1, one function id at the base
 * plus 0x65 (15400960 + 101 = 15401061), one argument key, and a source key whose values are 1 and
 * 2.
 */
package meri.pluginconst;

public class QrcodeConst {
    private static final int BASE_FUNCTION_ID = 0xEB0000; // 15400960

    public static interface ViewId {
        public static final int MAIN_PAGE = BASE_FUNCTION_ID + 0x01;
    }

    public static interface FunctionId {
        public static final int GET_LASTEST_LOGIN_ACCOUNT = BASE_FUNCTION_ID + 0x65;
    }

    public static interface ArgKey {
        public static final String LASTEST_LOGIN_ACCOUNT = "qhwEKA";
    }

    public static final String PIQRCODE_SOURCE = "piQrcodeSource";

    public static final int PEOPLE_CENTER = 1; // 从个人中心跳转
    public static final int FLOAT_WINDOW = 2; // 从浮窗跳转
}
