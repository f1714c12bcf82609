/*
 * Holds one tag's write counters for the current day and converts them to and from the
 * "yyyy_MM_dd/times/size" preference string. parseFromText always stamps today's date and takes
 * counts only from a stored string beginning with today, so earlier days' counts read as zero.
 * mRawTimes and mRawSize hold the loaded values, while mAddTimes and mAddSize are left at zero
 * here.
 */
package pelmelix.common.userlog.cache;

import java.text.SimpleDateFormat;

import pelmelix.common.utils.Log;

public class UserCacheTagInfo {
    public final static String Tag = "info";
    public int mTagId;
    public String mDate;
    public long mRawTimes;
    public long mRawSize;

    public long mAddTimes;
    public long mAddSize;

    /**
     * UserCacheUploadTask also parses task dates with this pattern, so stored counters and task
     * strings written in an old pattern would no longer match.
     */
    public final static String TimeF = "yyyy_MM_dd";

    public boolean isToday() {
        String curTime = getTodayTime();
        if (curTime != null && curTime.equals(mDate)) return true;
        return false;
    }

    public static String getTodayTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(TimeF);
        String curTime = dateFormat.format(System.currentTimeMillis());
        return curTime;
    }

    public static UserCacheTagInfo parseFromText(int tagId, String infoStr) {
        UserCacheTagInfo info = new UserCacheTagInfo();
        info.mTagId = tagId;

        SimpleDateFormat dateFormat = new SimpleDateFormat(TimeF);
        String curTime = dateFormat.format(System.currentTimeMillis());

        // For "D/12/3400" with D being today, temp is "12/3400", giving 12 writes and a size of
        // 3400; index > 0 rejects an empty count.
        if (infoStr != null && infoStr.startsWith(curTime + "/")) {
            String temp = infoStr.substring(curTime.length() + 1);
            int index = temp.indexOf("/");
            if (index > 0) {
                try {
                    String times = temp.substring(0, index);
                    String size = temp.substring(index + 1);
                    Log.i(Tag, "tagId " + tagId + "|" + times + "|" + size);
                    info.mRawTimes = Long.parseLong(times);
                    info.mRawSize = Long.parseLong(size);
                } catch (Throwable e) {
                    // If the size part fails after the count parsed, mRawTimes keeps the count and
                    // mRawSize stays 0.
                    Log.e(Tag, e);
                }

            }
        }

        info.mDate = curTime;
        return info;
    }


    public static String getSpStr(String mDate, long times, long size) {
        StringBuffer buffer = new StringBuffer(mDate);
        buffer.append("/").append(times);
        buffer.append("/").append(size);
        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TagInfo").append(mTagId).append("|").append(mDate)
                .append("|").append(mRawTimes).append("|")
                .append(mRawSize).append("|")
                .append(mAddTimes).append("|").append(mAddSize);
        return buf.toString();
    }
}
