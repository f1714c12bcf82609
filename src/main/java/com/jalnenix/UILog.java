/*
 * Static wrapper over android.util.Log for the five levels e, i, d, w and v. The Object overloads
 * turn the message into text by string concatenation. The Throwable overloads append a newline and
 * the full stack trace, then pass the result to the matching Object overload.
 */
package com.jalnenix;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class UILog {
    private static final boolean LOG_ENABLE = true;

    public static void e(String TAG, Object msg) {
        // Concatenating with "" turns any object into text, and null becomes "null", so callers
        // may pass non-String values.
        Log.e(TAG, msg + "");
    }

    public static void i(String TAG, Object msg) {
        Log.i(TAG, msg + "");
    }

    public static void d(String TAG, Object msg) {
        Log.d(TAG, msg + "");
    }

    public static void w(String TAG, Object msg) {
        Log.w(TAG, msg + "");
    }

    public static void v(String TAG, Object msg) {
        Log.v(TAG, msg + "");
    }

    public static void i(String TAG, String msg, Throwable tr) {
        // String concatenation also accepts a null msg, which then starts with "null".
        msg += '\n' + getStackTraceString(tr);
        i(TAG, msg);
    }

    public static void d(String TAG, String msg, Throwable tr) {
        msg += '\n' + getStackTraceString(tr);
        d(TAG, msg);
    }

    public static void w(String TAG, String msg, Throwable tr) {
        msg += '\n' + getStackTraceString(tr);
        w(TAG, msg);
    }

    public static void v(String TAG, String msg, Throwable tr) {
        msg += '\n' + getStackTraceString(tr);
        v(TAG, msg);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        msg += '\n' + getStackTraceString(tr);
        e(TAG, msg);
    }

    /**
     * Renders everything printStackTrace writes, including any causes, as one string. A null
     * Throwable yields no text, so the logged message ends in a bare newline.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        String result = sw.toString();
        pw.close();
        return result;
    }
}
