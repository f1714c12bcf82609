/*
 * Numbers and keys for a space-manager UI component, with request and view numbers at
 * BASE_FUNCTION_ID (22478848, which is 343 × 65536) plus an offset. Its ViewId entries keep the
 * offsets of the like-named views in SpaceManagerConst.ViewId but sit on this other base. A view's
 * offset is therefore the same in both classes, and only the base tells them apart.
 */
package meri.pluginconst;

public class SpaceMgrUIConst
{
  private static final int BASE_FUNCTION_ID = 22478848;

  /**
   * Argument keys for old and new counts and sizes, selected sizes and flags, all short fixed
   * strings to be matched exactly.
   */
  public static abstract interface ArgKey
  {
    public static final String KEY_BIG_BOX_MEAL_COUNT = "JGALxg";
    public static final String KEY_IS_NEW = "x/5m6w";
    public static final String KEY_IS_SELECTED = "HqDUEA";
    public static final String KEY_NEW_COUNT = "KsJjcA";
    public static final String KEY_NEW_SELECT_SIZE = "tm8LJQ";
    public static final String KEY_NEW_SIZE = "2B35YA";
    public static final String KEY_OLD_COUNT = "qRimtw";
    public static final String KEY_OLD_SELECT_SIZE = "iaF9LA";
    public static final String KEY_OLD_SIZE = "kd6xOQ";
    public static final String KEY_USE_CACHE = "LrsUig";
    public static final String PHOTO_CACHE_SIZE = "etMXCw";
    public static final String SIMILAR_PIC_NUM = "xtncnQ";
  }

  /**
   * Request codes at offsets 1 to 8. Photo scanning takes 1 and 2, the box-meal count takes 3,
   * screenshot handling takes 4 to 7 and the deep-clean result takes 8.
   */
  public static abstract interface FunctionId
  {
    public static final int CANCEL_SCAN_PHOTO = 22478850;
    public static final int DELETE_SELECTED_SCREEN_SHOT = 22478854;
    public static final int GET_BIG_BOX_MEAL_COUNT = 22478851;
    public static final int GET_DEEP_CLEAN_RESULT = 22478856;
    public static final int GET_SCREEN_SHOT_RESULT = 22478852;
    public static final int RELEASE_SCREEN_SHOT = 22478855;
    public static final int SELECT_SCREEN_SHOT_GROUP = 22478853;
    public static final int START_SCAN_PHOTO = 22478849;
  }

  public static abstract interface ViewId
  {
    public static final int APK_MOVE_VIEW = 22478850;
    public static final int APPCACHE_DIRECTLY_PAGE = 22478905;
    public static final int BIG_BOX_MEAL_MAIN_PAGE = 22478906;
    public static final int BIG_FILE_DIRECTLY_PAGE = 22478903;
    public static final int BIG_FILE_PAGE = 22478902;
    public static final int FAST_CLEAN_MASK_VIEW = 22478900;
    public static final int MEDIA_DIRECTLY_PAGE = 22478904;
    public static final int MEDIA_LIST_VIEW = 22478851;
    public static final int MEDIA_MOVE_TO_SD_PAGE = 22478852;
    public static final int NT_MONITOR_MAIN_PAGE = 22478910;
    public static final int QQ_CLEANING = 22478909;
    /**
     * Offset + 60 here has no like-named view in SpaceManagerConst.ViewId.
     */
    public static final int REMAIN_APK_VIEW = 22478908;
    public static final int SCAVENGER_DONE_PAGE = 22478855;
    public static final int SCREENSHOT_PAGE = 22478854;
    public static final int SIMILAR_PHOTO_PAGE = 22478853;
    public static final int SPACE_MANAGER_MAIN_VIEW = 22478849;
    public static final int UNISTALL_TOAST_VIEW = 22478907;
    public static final int WECHAT_CLEANING = 22478857;
    public static final int WEIXIN_MAIN_PAGE = 22478901;
  }
}
