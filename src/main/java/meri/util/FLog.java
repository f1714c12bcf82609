/*
 * Writes debug lines to named text files under a directory on external storage, each also echoed
 * through Log.i. Each short public method such as tf, vt or mi selects one file, sometimes
 * prefixes the tag or message, and hands off to writeLog. writeLog does nothing when logging was
 * off at class load, deletes a file that has reached six megabytes before appending, and stamps
 * each line with the local time.
 */
package meri.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.utils.Log;

/**
 * Log管理
 */
public class FLog {

    /**
     * Read once when the class loads; later changes to Log.isEnable() do not affect writeLog.
     */
    static final boolean ENABLE = Log.isEnable();

    /**
     * All log files are created directly in this directory; the file names below are joined to it
     * in writeLog.
     */
    public static final File DEBUG_LOG_DIR = new File(SecureSdcardUtil.getExternalStorageDirectory(), "com.tencent.qqpimsecure");

    static final String LOG_FILE_TRAFFIC = "traffic_log.txt";
    static final String LOG_FILE_TRAFFIC_STATS = "traffic_stats_log.txt";
    static final String LOG_FILE_DESK = "desk_log.txt";
    static final String LOG_FILE_AJ_TEST = "aj_test.txt";
    static final String LOG_FILE_EUP = "eup2.txt";
    static final String LOG_FILE_MERI = "meri_log.txt";
    static final String LOG_FILE_HOST = "h_m.txt";
    static final String LOG_DEEPCLEAN = "deep_clean.txt";

    static final String LOG_VIRUS_KILLER = "virus_log.txt";
    static final String LOG_VIRUS_KILLER_INSTALL_SCAN = "virus_log_install.txt";
    static final String LOG_VIRUS_TASK = "virus_task.txt";
    static final String LOG_VIRUS_TASK2 = "virus_task2.txt";

    static final String LOG_VIRUS_TASK_HANDLER = "virus_task_handler.txt";
    static final String LOG_VIRUS_TASK_HANDLER2 = "virus_task_handler2.txt";
    static final String LOG_WECHAT_SECURE = "wechat_log.txt";
    static final String LOG_CONNECT = "connect.txt";
    static final String LOG_PERFERMANCE_WATCH = "perfermance_watch.txt";
    static final String LOG_ACTION_MONITOR = "actionlog.txt";

    /**
     * Public list of file names, so other code can find these files in DEBUG_LOG_DIR without
     * knowing each constant.
     */
    public static final String[] LOG_FILE_NAMES = {
            LOG_FILE_TRAFFIC,
            LOG_FILE_TRAFFIC_STATS,
            LOG_FILE_DESK,
            LOG_FILE_AJ_TEST,
            LOG_FILE_EUP,
            LOG_FILE_MERI,
            LOG_FILE_HOST,
            LOG_DEEPCLEAN,
            LOG_VIRUS_KILLER,
            LOG_VIRUS_KILLER_INSTALL_SCAN,
            LOG_VIRUS_TASK,
            LOG_VIRUS_TASK2,
            LOG_VIRUS_TASK_HANDLER,
            LOG_VIRUS_TASK_HANDLER2,
            LOG_WECHAT_SECURE,
            LOG_CONNECT,
            LOG_PERFERMANCE_WATCH,
    };


    public static void eup(String tag, Object msg) {
        writeLog(LOG_FILE_EUP, tag, msg);
    }

    public static void tf(String tag, Object msg) {
        writeLog(LOG_FILE_TRAFFIC, tag, msg);
    }

    public static void ts(String tag, Object msg) {
        writeLog(LOG_FILE_TRAFFIC_STATS, tag, msg);
    }

    public static void dc(String tag, Object msg) {
        writeLog(LOG_DEEPCLEAN, tag, msg);
    }

    public static void da(String tag, Object msg) {
        writeLog(LOG_FILE_DESK, tag, msg);
    }

    /**
     * Goes straight to Log.i instead of writeLog, so it writes no file and skips the ENABLE check
     * in this class.
     */
    public static void vk(String tag, Object msg) {
        Log.i("vk_" + tag, "" + msg);
    }

    public static void vi(String tag, Object msg) {
        writeLog(LOG_VIRUS_KILLER_INSTALL_SCAN, "vi_" + tag, msg);
    }

    public static void vth(String tag, Object msg) {
        writeLog(LOG_VIRUS_TASK_HANDLER, "vth_" + tag, msg);
    }

    public static void vth2(String tag, Object msg) {
        writeLog(LOG_VIRUS_TASK_HANDLER2, "vth2_" + tag, msg);
    }

    public static void vt(String tag, Object msg) {
        writeLog(LOG_VIRUS_TASK, "vt_" + tag, msg);
    }

    public static void vt2(String tag, Object msg) {
        writeLog(LOG_VIRUS_TASK2, "vt_" + tag, msg);
    }

    public static void ws(String tag, Object msg) {
        writeLog(LOG_WECHAT_SECURE, "ws_" + tag, msg);
    }

    public static void aj(String tag, Object msg) {
        writeLog(LOG_FILE_AJ_TEST, tag, msg);
    }

    /**
     * The process id in the message tells apart lines that different processes append to the same
     * file.
     */
    public static void mi(String tag, Object msg) {
        writeLog(LOG_FILE_MERI, tag, "MERI-" + android.os.Process.myPid() + ": " + msg);
    }

    public static void hs(String tag, Object msg) {
        writeLog(LOG_FILE_HOST, tag, "" + msg);
    }

    public static void cn(String tag, Object msg) {
        writeLog(LOG_CONNECT, tag, "" + msg);
    }

    public static void pf(String tag, Object msg) {
        writeLog(LOG_PERFERMANCE_WATCH, tag, "" + msg);
    }

    /**
     * Each line has the form timestamp, tab, tag, tab, message, CRLF, e.g.
     * "yyyy-MM-dd_HH:mm:ss<TAB>tag<TAB>text".
     */
    static void writeLog(String fileName, String tag, Object msg) {
        if (!ENABLE) {
            return;
        }

        // String concatenation turns a null msg into the text "null", so the cast below cannot
        // fail.
        msg = "" + msg;

        Log.i("" + tag, (String) msg);

        // A null fileName or tag still reaches Log.i above but writes no file line.
        if (fileName == null || tag == null) {
            return;
        }

        File file = new File(DEBUG_LOG_DIR, fileName);
        // 6 * 1024 * 1024 is 6,291,456 bytes; a file that size or larger is removed, and the line
        // then starts a new file.
        if (file.exists() && file.isFile() && file.length() >= 6 * 1024 * 1024) {
            boolean done = file.delete();
            // If the full file cannot be deleted, this line is dropped from the file instead of
            // growing it further.
            if (!done) {
                return;
            }
        }

        // A new formatter per call keeps threads from sharing one SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);

        Log.writeLog(file, date + "\t" + tag + "\t" + msg + "\r\n");
    }

    public static void am(String msg) {
        // The empty tag passes the null check in writeLog, so lines get an empty tag field.
        writeLog(LOG_ACTION_MONITOR,"",msg);
    }
}
