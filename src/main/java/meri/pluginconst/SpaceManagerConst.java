/*
 * Numbers and keys for a space-manager component: request codes, view numbers, message codes,
 * entry-point codes and many argument keys. The class-level strings are readable names, while
 * ArgKey uses short fixed strings that must match exactly on both sides. Request and view numbers
 * are BASE_FUNCTION_ID plus an offset. Each view offset is reused by the like-named view in
 * SpaceMgrUIConst.ViewId on that class's own base.
 */
package meri.pluginconst;

public class SpaceManagerConst
{
  public static final String ASK_SCREENSHOT_NEW = "screenshot.new";
  /**
   * Equals 171 × 65536. FunctionId and ViewId entries are this value plus an offset, for example
   * GET_THUMNAIL_RUBBISH_SIZE at + 4 and DELETE_SYSTEM_CACHE at + 61.
   */
  private static final int BASE_FUNCTION_ID = 11206656;
  /**
   * The string "last_clean_time" differs from ArgKey.KEY_LAST_CLEAN_TIME, so a value stored under
   * one key is not found under the other.
   */
  public static final String LAST_CLEAN_TIME = "last_clean_time";
  /**
   * Used as a preferences store name, so it must match exactly wherever that store is opened.
   */
  public static final String SOFT_USAGE_SHARE_PREFERENCE = "SoftwareManagerImpl";

  /**
   * Keys for values passed with space-manager requests and results, grouped by prefix as KEY_,
   * PARAM_ and RET_.
   */
  public static abstract interface ArgKey
  {
    public static final String KEY_BIG_FILE_SIZE = "eC6uRQ";
    public static final String KEY_CLEAN_SIZE = "TxbqVw";
    public static final String KEY_DELAY_TIME = "H29OKQ";
    public static final String KEY_FAMILIAR_PHOTO_COUNT = "MRtjyA";
    public static final String KEY_IS_FROZEN = "cRjRVQ";
    public static final String KEY_LAST_CLEAN_TIME = "Cq9CbA";
    public static final String KEY_MOVE_RESULT = "JfviSw";
    public static final String KEY_NEED_SHOW_CLEAN_SIZE = "cj4HMA";
    public static final String KEY_NOTIFICATIONS_COUNT = "hQLMuA";
    public static final String KEY_NOT_SUGGEST_MOVE_LIST = "66J8pQ";
    public static final String KEY_PKGNAME = "myEMNw";
    public static final String KEY_ROOT_PATHS = "dDr5MQ";
    public static final String KEY_SCAN_INTERVAL = "ZyDeRw";
    public static final String KEY_SCAN_SIZE = "mRbygw";
    public static final String KEY_SUGGEST_MOVE_LIST = "YGiLMQ";
    public static final String KEY_THUMNAIL_RUBBISH_SIZE = "efARAg";
    public static final String KEY_USELESS_PHOTO_COUNT = "vVa8Qw";
    public static final String KEY_USELESS_PHOTO_TIPS = "ggItZA";
    public static final String KEY_USELESS_PIC_COUNT = "6pbF2w";
    public static final String KEY_USELESS_PIC_SIZE = "3k4dlQ";
    public static final String KEY_USELESS_WARNING = "AUFTvQ";
    public static final String KEY_USE_ROOT = "dSXWug";
    public static final String KEY_VIDEO_FILE_SIZE = "9UlsAA";
    public static final String PARAM_COUNT_LIMIT = "ct6jeQ";
    public static final String PARAM_DETAIL_RUBBISH_MD5 = "MJb9Hg";
    public static final String PARAM_DETAIL_RUBBISH_MD5_ARRARY = "5WpuqA";
    public static final String PARAM_DETAIL_RUBBISH_NEW_SIZE = "hp5DwA";
    public static final String PARAM_DETAIL_RUBBISH_PATH_ARRARY = "XsOdYQ";
    public static final String PARAM_DETAIL_RUBBISH_REMOVE_SIZE = "Tm8KfA";
    public static final String PARAM_PKG = "GqKG2g";
    public static final String PARAM_TIME_LIMIT = "XrqSuw";
    public static final String RET_PATH = "HOWBIw";
    /**
     * The RET_WECHAT_IMAGE_* keys come in PATHS/SIZE pairs for four image groups (AD, FUZZY,
     * OTHER, RED), plus one MD5 key.
     */
    public static final String RET_WECHAT_IMAGE_AD_PATHS = "iMYVMQ";
    public static final String RET_WECHAT_IMAGE_AD_SIZE = "sdZTPg";
    public static final String RET_WECHAT_IMAGE_FUZZY_PATHS = "1q5WWg";
    public static final String RET_WECHAT_IMAGE_FUZZY_SIZE = "QLzI9Q";
    public static final String RET_WECHAT_IMAGE_MD5 = "CoDOnw";
    public static final String RET_WECHAT_IMAGE_OTHER_PATHS = "udsS4A";
    public static final String RET_WECHAT_IMAGE_OTHER_SIZE = "kmNjrw";
    public static final String RET_WECHAT_IMAGE_RED_PATHS = "VoR34Q";
    public static final String RET_WECHAT_IMAGE_RED_SIZE = "dmjajg";
  }

  /**
   * Mixes int codes 1 to 13, each value used once, with dotted lowercase string keys. The codes
   * are not declared in numeric order: CARD_PAGE (2) comes before CLEAN_FINISH_GUIDE_WX (9), and
   * PI_DEEP_CLEAN (1) comes near the end.
   */
  public static abstract interface From
  {
    public static final int CARD_PAGE = 2;
    public static final int CLEAN_FINISH_GUIDE_WX = 9;
    public static final int EXTERNAL_SIM_GUIDE = 4;
    public static final int GUIDE_PAGE = 3;
    public static final String KEY = "open.from";
    public static final String KEY_FROM_DESK = "key.from.desk";
    public static final String KEY_HAS_USELESS_NOTICE = "has.useless.notice";
    public static final String KEY_SCAVENGER_SUCESS_COUNT = "key.scavenger.count";
    public static final String KEY_SCAVENGER_TITLE = "key.scavenger.title";
    public static final String KEY_STATE_DONE = "key.state.done";
    public static final int LEAVE_Q_Q_GUIDE = 13;
    public static final int LEAVE_WX_GUIDE = 10;
    public static final int MAIN_PAGE_HEALTH_TASK = 8;
    public static final int PI_DEEP_CLEAN = 1;
    public static final int PI_DEEP_CLEAN_NOTIFICATION = 5;
    public static final int PI_PROCESS_MANAGER = 7;
    public static final int PI_SPACE_MANAGER_NOTIFICATION = 6;
    public static final int ROCKET_TOAST = 11;
    public static final int UNINSTALL_TOAST = 12;
  }

  /**
   * Request codes at offsets 4 to 62 from the base. The DELETE_* requests sit together at + 50
   * (DELETE_BIGFILE) through + 61 (DELETE_SYSTEM_CACHE).
   */
  public static abstract interface FunctionId
  {
    public static final int CLEAN_THUMNAIL_RUBBISH = 11206661;
    public static final int CLEAR_ALL_NOTIFICATIONS = 11206670;
    public static final int DELETE_ALL_RUBBISH = 11206709;
    public static final int DELETE_BIGFILE = 11206706;
    public static final int DELETE_CAREFULE_BY_REMOVE_SIZE = 11206715;
    public static final int DELETE_CAREFUL_AND_UPDATE_SIZE = 11206713;
    public static final int DELETE_CAREFUL_DETAIL_RUBBISH = 11206712;
    public static final int DELETE_DAILY_RUBBISH = 11206716;
    public static final int DELETE_DELETABLE_AND_UPDATE_SIZE = 11206711;
    public static final int DELETE_DELETABLE_BY_REOMVE_SIZE = 11206714;
    public static final int DELETE_DELETABLE_DETAIL_RUBBISH = 11206710;
    public static final int DELETE_RADIO = 11206707;
    public static final int DELETE_SYSTEM_CACHE = 11206717;
    public static final int DELETE_VIDEO = 11206708;
    public static final int GET_FROZEN_STATUS = 11206665;
    public static final int GET_NEED_SHOW_CLEAN_SIZE = 11206667;
    public static final int GET_NOTIFICATIONS_COUNT = 11206671;
    public static final int GET_PKG_CACHE_INFO = 11206718;
    public static final int GET_SCAN_AND_CLEAN_SIZE_AND_LAST_CLEAN_TIME = 11206666;
    public static final int GET_SPACE_MANAGER_DETAIL = 11206681;
    public static final int GET_THUMNAIL_RUBBISH_SIZE = 11206660;
    public static final int GET_USELESS_PHOTO_SCORE = 11206666;
    public static final int GET_WECHAT_CLEAN_CACHE_INFO = 11206677;
    public static final int GET_WECHAT_SMALL_IMAGE = 11206694;
    public static final int HEALTH_WECHAT_CLEAN_CACHE_INFO = 11206678;
    public static final int MOVE_APP_TO_EXTERNAL = 11206663;
    public static final int NOTIFY_DEEPCLEAN_CLEAN = 11206672;
    public static final int NOTIFY_DEEPCLEAN_SCAN = 11206673;
    public static final int NOTIFY_ROOT_PATH_RECEIVE = 11206680;
    public static final int NOTIFY_WECHAT_CLEAN_TASK_SHOW = 11206679;
    public static final int QUERY_APPS_CAN_MOVE_TO_SD = 11206662;
    public static final int SET_NEED_SHOW_CLEAN_SIZE = 11206668;
    public static final int SHOW_UNINSTALL_TOAST = 11206676;
    public static final int START_BG_SCAN_IF_NEED = 11206664;
    public static final int STOP_BG_SCAN_IF_NEED = 11206674;
  }

  /**
   * Message codes 1 to 3 for entering the clean main page, running a one-key clean, and entering
   * the WECHAT main page.
   */
  public static abstract interface MsgId
  {
    public static final int MSG_DO_ONE_KEY_CLEAN = 2;
    public static final int MSG_ENTER_CLEAN_MAIN_PAGE = 1;
    public static final int MSG_ENTER_WECHAT_MAIN_PAGE = 3;
  }

  /**
   * View numbers at offsets 1 to 62 from the base. Every view name found in both classes has the
   * same offset in SpaceMgrUIConst.ViewId: APK_MOVE_VIEW is + 2 in both (11206658 here, 22478850
   * there), and QQ_CLEANING is + 61 in both.
   */
  public static abstract interface ViewId
  {
    public static final int APK_MOVE_VIEW = 11206658;
    public static final int APPCACHE_DIRECTLY_PAGE = 11206713;
    public static final int BIG_BOX_MEAL_MAIN_PAGE = 11206714;
    public static final int BIG_FILE_DIRECTLY_PAGE = 11206711;
    public static final int BIG_FILE_PAGE = 11206710;
    public static final int FAST_CLEAN_MASK_VIEW = 11206708;
    public static final int MEDIA_DIRECTLY_PAGE = 11206712;
    public static final int MEDIA_LIST_VIEW = 11206659;
    public static final int MEDIA_MOVE_TO_SD_PAGE = 11206660;
    public static final int NT_MONITOR_MAIN_PAGE = 11206718;
    public static final int PROTECTED_LIST_PAGE = 11206707;
    public static final int PROTECTED_RULE_PAGE = 11206706;
    public static final int QQ_CLEANING = 11206717;
    public static final int SCAVENGER_DONE_PAGE = 11206663;
    public static final int SCREENSHOT_PAGE = 11206662;
    public static final int SIMILAR_PHOTO_PAGE = 11206661;
    public static final int SPACE_MANAGER = 11206666;
    public static final int SPACE_MANAGER_MAIN = 11206664;
    public static final int SPACE_MANAGER_MAIN_VIEW = 11206657;
    public static final int UNISTALL_TOAST_VIEW = 11206715;
    public static final int WECHAT_CLEANING = 11206665;
    public static final int WEIXIN_MAIN_PAGE = 11206709;
  }
}
