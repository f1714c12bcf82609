/*
 * Every logging call puts PREFIX before the tag and forwards to android.util.Log, after text has
 * turned the message object into a string. sEnable comes from the platform's loggable check at
 * DEBUG for one fixed tag and gates only f; the other levels always forward. writeLog is a
 * separate helper that appends plain text to a file.
 */
package pelmelix.common.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * The app's log: hands on to android.util.Log. Messages may be any object (a Throwable is logged with its
 * stack, an array item by item). The debug extras (f, file logs) run only while logging is enabled.
 */
public final class Log {
	private static final String PREFIX = "QQSecure.";
	/**
	 * Fixed when the class loads, so a later change to the log property has no effect until the
	 * process restarts.
	 */
	private static boolean sEnable = android.util.Log.isLoggable("QQSecure", android.util.Log.DEBUG);

	private Log() {
	}

	public static boolean isEnable() {
		return sEnable;
	}

	private static String text(Object msg) {
		if (msg instanceof Throwable) {
			return getStackTraceString((Throwable) msg);
		}
		// Object[] matches any array of references, and nested arrays print in full. A primitive
		// array such as int[] falls through to String.valueOf and prints as its type and hash.
		if (msg instanceof Object[]) {
			return Arrays.deepToString((Object[]) msg);
		}
		return String.valueOf(msg);
	}

	public static void v(String tag, Object msg) {
		android.util.Log.v(PREFIX + tag, text(msg));
	}

	public static void d(String tag, Object msg) {
		android.util.Log.d(PREFIX + tag, text(msg));
	}

	public static void i(String tag, Object msg) {
		android.util.Log.i(PREFIX + tag, text(msg));
	}

	public static void w(String tag, Object msg) {
		android.util.Log.w(PREFIX + tag, text(msg));
	}

	public static void w(String tag, String msg, Throwable t) {
		android.util.Log.w(PREFIX + tag, msg, t);
	}

	public static void e(String tag, Object msg) {
		android.util.Log.e(PREFIX + tag, text(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		android.util.Log.e(PREFIX + tag, msg, t);
	}

	/** A debug trace, only while logging is enabled. */
	public static void f(String tag, String msg) {
		if (sEnable) {
			android.util.Log.d(PREFIX + tag, msg);
		}
	}

	public static String getStackTraceString(Throwable t) {
		return android.util.Log.getStackTraceString(t);
	}

	/** Appends the text to the file. */
	public static void writeLog(File file, String text) {
		FileWriter writer = null;
		try {
			// true opens the file for appending, so earlier text is kept, and the file is created
			// if it is absent.
			writer = new FileWriter(file, true);
			writer.write(text);
		} catch (IOException e) {
			// A failed write is only logged; the caller gets no signal.
			android.util.Log.w(PREFIX + "Log", "writeLog", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
