/*
 * Models one pending upload as a tag id plus a yyyy_MM_dd date, written by toString as "tag_date"
 * and rebuilt by getTaskFromValue. Parsed tasks whose date is in the future, or TASK_OUT_OF_TIME
 * days old or more, are kept but flagged mOutOfDate so callers can drop them.
 */
package pelmelix.common.userlog.cache;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelmelix.common.utils.Log;

public class UserCacheUploadTask {

    public int mTag;
    public String mDate;

    public boolean mOutOfDate;//过期

    public boolean mHasExecute; //已经执行

    public static final String TAG = "CT";

    /**
     * This is also the identity key UserCacheLogConfig uses to match and remove tasks, and it has
     * to keep matching the pattern in getTaskFromValue.
     */
    @Override
    public String toString() {
        return mTag + "_" + mDate;
    }

    /**
     * Today's date parses to midnight, so it is valid once any time has passed. With 10 days, a
     * date 9 days back is valid and one 10 days back is not; 10 days in milliseconds is 864000000,
     * which fits in an int. Unparseable input is logged and treated as invalid.
     */
    public static boolean isValid(String data) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(UserCacheTagInfo.TimeF);
            Date date = dateFormat.parse(data);
            long time = date.getTime();
            long now = System.currentTimeMillis();
            if (now <= time || (now - time) >= UserCacheLogConfig.TASK_OUT_OF_TIME * 3600 * 24 * 1000) {
                return false;
            }
            return true;

        } catch (Exception e) {
            Log.e(TAG, data);
        }
        return false;

    }

    public static UserCacheUploadTask getTaskFromValue(String value) {
        if (TextUtils.isEmpty(value)) return null;

        // Requires a digit run followed by three underscore-separated digit groups, such as "7_"
        // followed by a yyyy_MM_dd date. The tag is the text before the first underscore, and the
        // date is everything after it.
        Pattern p = Pattern.compile("^\\d+[_]\\d+[_]\\d+[_]\\d+$");
        Matcher matcher = p.matcher(value);
        if (matcher.matches()) {

            int index1 = value.indexOf("_");
            if (index1 > -1 && index1 < value.length()) {
                int tagId = -9999;
                String temp1 = value.substring(0, index1);

                try {
                    // A digit run too long for an int throws here, and the entry is dropped.
                    tagId = Integer.parseInt(temp1);
                } catch (Throwable e) {
                    Log.e("TAG", e);
                    return null;
                }
                if (tagId != -9999) {
                    UserCacheUploadTask task = new UserCacheUploadTask();
                    task.mTag = tagId;
                    task.mDate = value.substring(index1 + 1);
                    if (!isValid(task.mDate)) task.mOutOfDate = true;
                    Log.i("TAG", task);
                    return task;
                }


            }
        }

        return null;

    }

}
