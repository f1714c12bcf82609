/*
 * Holds the user cache log settings as static fields: an on/off switch, per-file size, reserved
 * package count, per-tag daily write count and size limits, and a write interval. Each field is
 * mirrored into one preference store, and every stored value passes through TccCryptor. init()
 * must run first to load stored values over the built-in defaults, and each setter range-checks,
 * updates the field and persists it. The same store also keeps per-tag daily write counters as
 * UserCacheTagInfo strings and a '|'-separated list of pending UserCacheUploadTask entries, which
 * addTask extends, updateUploadTasks prunes and getUploadTask parses.
 */
package pelmelix.common.userlog.cache;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import meri.service.IPreferenceService;

import pelmelix.common.TMServiceFactory;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.utils.Log;

public class UserCacheLogConfig {
    public static final String TAG = "UserCacheLogConfig";

    private static boolean OPEN_SWITCH = true;//日志上传总开关

    /**
     * In KB; getMaxFileSize multiplies by 1024, so the default 200 gives 204800 bytes.
     */
    private static long MAX_SIZE_PER_FILE = 200; //日志单个文件的大小

    private static long PACKAGE_NUM = 3; //预留日志空间

    private static long MAX_WRITE_TIMES_PER_DAY_FOR_TAG = 1000;//某个锁的最大写入频次
    /**
     * In KB; getMaxWriteSize returns bytes.
     */
    private static long MAX_WRITE_SIZE_PER_DAY_FOR_TAG = 200;//某个锁的最大写入容量

    /**
     * getWriteInterval converts this to milliseconds.
     */
    private static long WRITE_INTERVAL = 60;//秒

    /**
     * Largest day offset a task date may lie in the past; addTask and UserCacheUploadTask.isValid
     * both use it.
     */
    public static int TASK_OUT_OF_TIME = 10; //task超过10天，不上传

    //加密Key
    public static final String encrypt_Open_Switch_Name = "TOSNA";
    public static final String encrypt_Max_Size_Per_File_Name = "TMSPF";
    public static final String encrypt_PACKGE_NUM_SIZE = "ETPNS";
    public static final String encrypt_WITES_TIMES_NAME = "EWTTN";
    public static final String encrypt_WITES_SIZES_NAME = "WTSSN";
    public static final String encrypt_WRITE_INTERVAL_NAME = "ETWINN";
    public static final String UPLAOD_TASKS = "TLDUS";

    public static final String TAG_PRE = "TPG";

    /**
     * Single backing store for every setting, tag counter and task list in this class; it is
     * created when the class loads.
     */
    private static IPreferenceService mSharedPreferences = TMServiceFactory.getPreferenceService("cdvuclsp");

    /**
     * For each setting, the default passed to the store is the encrypted current field value, so a
     * key never written decodes back to the built-in default. Call this before reading any getter,
     * or the getters return the built-in defaults.
     */
    public static void init() {
        //总开关
        boolean encryptedSwitch = mSharedPreferences.getBoolean(encrypt_Open_Switch_Name, TccCryptor.encryptBoolean(OPEN_SWITCH));
        OPEN_SWITCH = TccCryptor.decryptBoolean(encryptedSwitch);
        Log.d(TAG, "isOpendMainSwitch|" + OPEN_SWITCH);

        //文件大小
        long encryptedMaxSize = mSharedPreferences.getLong(encrypt_Max_Size_Per_File_Name, TccCryptor.encryptLong(MAX_SIZE_PER_FILE));
        MAX_SIZE_PER_FILE = TccCryptor.decryptLong(encryptedMaxSize);
        Log.d(TAG, "max_size_per_file|" + MAX_SIZE_PER_FILE);

        //打包个数
        long encryptedPackageNum = mSharedPreferences.getLong(encrypt_PACKGE_NUM_SIZE, TccCryptor.encryptLong(PACKAGE_NUM));
        PACKAGE_NUM = TccCryptor.decryptLong(encryptedPackageNum);
        Log.d(TAG, "package_num|" + PACKAGE_NUM);

        //最大的写入的次数
        long encryptedMaxWriteTimes = mSharedPreferences.getLong(encrypt_WITES_TIMES_NAME, TccCryptor.encryptLong(MAX_WRITE_TIMES_PER_DAY_FOR_TAG));
        MAX_WRITE_TIMES_PER_DAY_FOR_TAG =TccCryptor.decryptLong(encryptedMaxWriteTimes);
        Log.d(TAG, "max_write_times|" + MAX_WRITE_TIMES_PER_DAY_FOR_TAG);

        //最大的写入的容量
        long encryptedMaxWriteSize = mSharedPreferences.getLong(encrypt_WITES_SIZES_NAME, TccCryptor.encryptLong(MAX_WRITE_SIZE_PER_DAY_FOR_TAG));
        MAX_WRITE_SIZE_PER_DAY_FOR_TAG = TccCryptor.decryptLong(encryptedMaxWriteSize);
        Log.d(TAG, "max_write_size|" + MAX_WRITE_SIZE_PER_DAY_FOR_TAG);

        //写入间隔
        long encryptedWriteInterval = mSharedPreferences.getLong(encrypt_WRITE_INTERVAL_NAME, TccCryptor.encryptLong(WRITE_INTERVAL));
        WRITE_INTERVAL = TccCryptor.decryptLong(encryptedWriteInterval);
        Log.d(TAG, "write_interval|" + WRITE_INTERVAL);
    }

    /**
     * Unlike the other setters, any value is accepted and persisted.
     */
    public static void changeSwitch(boolean open) {
        OPEN_SWITCH = open;
        mSharedPreferences.putBoolean(encrypt_Open_Switch_Name, TccCryptor.encryptBoolean(OPEN_SWITCH));
    }

    public static boolean getOpenSwitch() {
        return OPEN_SWITCH;
    }

    public static void setMaxFileSize(long fileMaxSize) {
        // Accepts 1 to 2000 KB; out-of-range values are ignored without changing the field or the
        // store.
        if (fileMaxSize <= 0 || fileMaxSize > 2000) return;
        MAX_SIZE_PER_FILE = fileMaxSize;
        mSharedPreferences.putLong(encrypt_Max_Size_Per_File_Name, TccCryptor.encryptLong(MAX_SIZE_PER_FILE));
    }

    public static long getMaxFileSize() {
        return MAX_SIZE_PER_FILE * 1024;
    }

    public static void setPackageNum(int filePackageNum) {
        // Accepts 2 to 9; other values are ignored.
        if (filePackageNum < 2 || filePackageNum >= 10) return;
        PACKAGE_NUM = filePackageNum;
        mSharedPreferences.putLong(encrypt_PACKGE_NUM_SIZE, TccCryptor.encryptLong(PACKAGE_NUM));
    }

    /**
     * Floors at 2 even if init loaded a smaller stored value.
     */
    public static long getPackNum() {
        return PACKAGE_NUM < 2 ? 2 : PACKAGE_NUM; //至少为2 有效日志1 + 预留空间
    }

    public static void setMaxWriteTimes(long maxWriteTimes) {
        // Accepts 1 to 20000; other values are ignored.
        if (maxWriteTimes <= 0 || maxWriteTimes > 20000) return;
        MAX_WRITE_TIMES_PER_DAY_FOR_TAG = maxWriteTimes;
        mSharedPreferences.putLong(encrypt_WITES_TIMES_NAME, TccCryptor.encryptLong(MAX_WRITE_TIMES_PER_DAY_FOR_TAG));
    }

    public static long getMaxWriteTimes() {
        return MAX_WRITE_TIMES_PER_DAY_FOR_TAG;
    }

    public static void setMaxWriteSize(long maxWriteSize) {
        // Accepts 1 to 10000 KB; the default 200 is returned by the getter as 204800 bytes.
        if (maxWriteSize <= 0 || maxWriteSize > 10000) return;
        MAX_WRITE_SIZE_PER_DAY_FOR_TAG = maxWriteSize;
        mSharedPreferences.putLong(encrypt_WITES_SIZES_NAME, TccCryptor.encryptLong(MAX_WRITE_SIZE_PER_DAY_FOR_TAG));
    }

    public static long getMaxWriteSize() {
        return MAX_WRITE_SIZE_PER_DAY_FOR_TAG * 1024;
    }

    public static void setWriteInterval(long writeInterval) {
        // Accepts 6 to 10000 seconds; 5 itself is rejected.
        if (writeInterval <= 5 || writeInterval > 10000) return;
        WRITE_INTERVAL = writeInterval;
        mSharedPreferences.putLong(encrypt_WRITE_INTERVAL_NAME, TccCryptor.encryptLong(WRITE_INTERVAL));
    }

    /**
     * Converts seconds to milliseconds, so the default 60 returns 60000.
     */
    public static long getWriteInterval() {
        Log.i(TAG, "getWriteInterval()" + (WRITE_INTERVAL * 1000));
        return WRITE_INTERVAL * 1000;
    }


    /**
     * Reads the string stored under "TPG" plus the id; parseFromText yields zero counters unless
     * the stored date is today, so counts restart each day.
     */
    public static UserCacheTagInfo getTagInfo(int tagId) {
        String value = mSharedPreferences.getString(TAG_PRE + tagId);
        UserCacheTagInfo info = UserCacheTagInfo.parseFromText(tagId, value);
        return info;
    }

    /**
     * Stores "date/times/size", the form parseFromText reads back.
     */
    public static void setTagInfo(int tagId, String date, long times, long size) {
        mSharedPreferences.putString(TAG_PRE + tagId, UserCacheTagInfo.getSpStr(date, times, size));
    }


    public static List<UserCacheUploadTask> getUploadTask() {
        List<UserCacheUploadTask> tasks = new ArrayList<>();
        String values = mSharedPreferences.getString(UPLAOD_TASKS);
        if (values != null) {
            // Entries are saved with a trailing '|', which split drops. An empty stored string
            // yields one empty item, which getTaskFromValue rejects. Out-of-date tasks are still
            // returned, with mOutOfDate set.
            String[] splits = values.split("\\|");
            if (splits != null) {
                for (String item : splits) {
                    UserCacheUploadTask task = UserCacheUploadTask.getTaskFromValue(item);
                    if (task != null) tasks.add(task);
                }
            }
        }
        return tasks;
    }

    /**
     * Replaces the whole list; null or empty input stores an empty string, clearing all tasks.
     */
    public static void saveUploadTasks(Collection<UserCacheUploadTask> tasks) {
        StringBuffer buffer = new StringBuffer();
        if (tasks != null) {
            for (UserCacheUploadTask task : tasks) {
                buffer.append(task.toString()).append("|");
            }
        }

        Log.i(TAG, "saveUploadTasks " + buffer);
        mSharedPreferences.putString(UPLAOD_TASKS, buffer.toString());
    }


    /**
     * Matches tasks by their "tag_date" toString key, so an executed task removes every stored
     * entry with the same tag and date. Nothing is rewritten when either list is empty.
     */
    public static void updateUploadTasks(List<UserCacheUploadTask> hasExcecutetasks) {

        List<UserCacheUploadTask> localTs = getUploadTask();  //本地保存的task
        if (hasExcecutetasks == null || hasExcecutetasks.size() <= 0 || localTs == null || localTs.size() <= 0)
            return;

        // Keyed by toString, so duplicate stored entries collapse to one, and the rewritten list
        // follows HashMap order, not the stored order.
        HashMap<String, UserCacheUploadTask> mUploadtask = new HashMap<String, UserCacheUploadTask>();
        for (UserCacheUploadTask task : localTs) {
            mUploadtask.put(task.toString(), task);
        }
        for (UserCacheUploadTask task : hasExcecutetasks) {
            if (task.mOutOfDate || task.mHasExecute) { //已经执行的 过期的task 都删除
                mUploadtask.remove(task.toString());
            }
        }
        saveUploadTasks(mUploadtask.values());
    }

    public static void addTask(String tagids_, String dates_) {
        if (TextUtils.isEmpty(tagids_) || TextUtils.isEmpty(dates_)) return;

        // Splits on ASCII or full-width commas; ids that fail to parse are logged and skipped, and
        // duplicates are kept once.
        String[] ids = tagids_.split(",|，");
        List<Integer> IDS = new ArrayList<Integer>();
        for (String id : ids) {
            try {
                int ID = Integer.parseInt(id.trim());
                if (!IDS.contains(ID)) IDS.add(ID);
            } catch (Throwable e) {
                Log.e(TAG, e);
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");

        List<String> Dates = new ArrayList<String>();
        // Each entry is a day offset back from now: "0,1" gives today's and yesterday's yyyy_MM_dd
        // strings. Offsets outside 0 to TASK_OUT_OF_TIME minus 1 are dropped.
        String[] dates = dates_.split(",|，");

        for (String date : dates) {
            try {
                int DATE = Integer.parseInt(date.trim());
                if (DATE >= 0 && DATE < TASK_OUT_OF_TIME) {
                    long now = System.currentTimeMillis();
                    // The product is int arithmetic: the largest allowed offset, 9, gives
                    // 777600000, which is below the int limit.
                    long dateMillis = now - DATE * 3600 * 24 * 1000;
                    String theTime = dateFormat.format(dateMillis);
                    if (!Dates.contains(theTime)) Dates.add(theTime);
                }
            } catch (Throwable e) {
                Log.e(TAG, e);
            }
        }

        // Builds one task per id and date pair, so 2 ids and 3 dates make 6 tasks; these are
        // placed ahead of the stored tasks before saving.
        if (IDS.size() > 0 && Dates.size() > 0) {
            List<UserCacheUploadTask> tasks = new ArrayList<>();

            for (Integer id : IDS) {
                for (String time : Dates) {
                    UserCacheUploadTask task = new UserCacheUploadTask();
                    task.mTag = id;
                    task.mDate = time;
                    tasks.add(task);
                }
            }

            List<UserCacheUploadTask> localTasks = getUploadTask();
            tasks.addAll(localTasks);
            saveUploadTasks(tasks);

            UserCacheLog.checkUploadTask();
        }

    }

}
