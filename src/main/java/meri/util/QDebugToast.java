/*
 * Holds padding sizes, a warning flag and background colors for debug toasts, with short, long and
 * warning entry points taking text or a resource id. ensureInitColor swaps both colors to another
 * pair when ProductAdapter reports a single product.
 */
package meri.util;

import android.content.Context;

abstract public class QDebugToast {
    final static String TAG = "QDebugToast";
    final static float H_PADDING_DIP = 9f;
    final static float W_PADDING_DIP = 16f;
    final static boolean SHOW_WARNING_TOAST = false;
    static int DEFAULT_BG_COLOR = 0xFFFFFFFF;
    static int WARNING_BG_COLOR = 0xFFAA0000;

    /**
     * Replaces both colors only when isSingleProduct is true, which it is not with the package
     * constants shown, so the defaults stay.
     */
    private static void ensureInitColor() {
        if (ProductAdapter.isSingleProduct()) {
            DEFAULT_BG_COLOR = 0xFF9FD376;
            WARNING_BG_COLOR = 0xFFFA30E5;
        }
    }

    static void _showToast(Context context, int textid, String text, int duration, int bgColor) {
    }

    public static void ShowShortToast(Context context, String text) {
    }

    public static void ShowLongToast(Context context, String text) {
    }

    public static void ShowWarningToast(Context context, String text) {
    }

    @Deprecated
    public static void ShowShortToast(Context context, int textid) {
    }

    @Deprecated
    public static void ShowLongToast(Context context, int textid) {
    }

}
