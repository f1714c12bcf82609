/*
 * Entry points for method timing and view-tree walking whose shown bodies do no work: methodStart
 * returns 0, both methodEnd overloads and traverseView return at once, and getPostRunnable hands
 * back the same runnable it receives.
 */
package uilib.tools.sm;

import android.view.View;

public class UILibSMUtil {
    private static int sTotalChild = 0;
    private static int sMaxLayer = 0;
    /**
     * Values matching the overTimeType parameter of both methodEnd overloads.
     */
    public final static int OVER_TIME_TYPE_DEFAULT = 1;
    public final static int OVER_TIME_TYPE_ACTIVITY = 2;

    public static long methodStart() {
        return 0;
    }

    public static void methodEnd(Object obj, String method, long startTime, boolean onlyOne, int overTimeType) {

    }

    public static void methodEnd(Object obj, String method, long startTime, long endTime, boolean onlyOne, int overTimeType) {

    }

    public static void traverseView(View view) {

    }

    private static void traverseView(View view, int layer) {

    }

    public static Runnable getPostRunnable(final Runnable runnable, Object obj) {
        return runnable;
    }

}
