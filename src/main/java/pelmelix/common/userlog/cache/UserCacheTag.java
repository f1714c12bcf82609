/*
 * Integer tag ids from 1 to 11, each a public constant; UserCacheLogConfig keys per-tag counters
 * and upload tasks by such ids.
 */
package pelmelix.common.userlog.cache;

public class UserCacheTag {
    public static final int TAG_ANR = 1;
    public static final int TAG_CRASH = 2;
    public static final int TAG_SMOOTH = 3;
    public static final int TAG_CALLSHOW = 4;
    public static final int TAG_CLOUND_CHECK = 5;
    public static final int TAG_FLOAT_WINDOW_GUIDE = 6;
    public static final int TAG_SKYEYES_CONSOLE = 7;
    public static final int TAG_MEMORY_HPROF = 8;
    public static final int TAG_PROFILE_DEVICE = 9;
    public static final int TAG_INTERCEPTOR = 10;
    public static final int TAG_ACCOUNT = 11;

}
