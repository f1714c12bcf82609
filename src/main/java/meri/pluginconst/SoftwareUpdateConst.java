/*
 * Keys, an alarm number, a caller code, request codes and a view number for a software-update
 * component. The two keys on the class itself, KEY_COME_FROM and KEY_UPDATE_APP, are readable
 * strings, while the ArgKey entries are short fixed strings. Request, alarm and view numbers are
 * BASE_FUNCTION_ID (10158080) plus offsets 1 to 7.
 */
package meri.pluginconst;

public class SoftwareUpdateConst
{
  private static final int BASE_FUNCTION_ID = 10158080;
  public static final String KEY_COME_FROM = "key_come_from";
  public static final String KEY_UPDATE_APP = "key_update_app";

  public static abstract interface ALARMID
  {
    public static final int CHECK_STAR_APP_UPDATE_NT_ALARM = 10158083;
  }

  public static abstract interface ArgKey
  {
    public static final String KEY_AVAIL_UPDATE = "q48MOQ";
    public static final String KEY_GET_DIFF_DATA = "LVPz2w";
    public static final String KEY_GET_DIFF_DATA_BYPKG = "FC6AkQ";
    public static final String KEY_NEED_DATA = "RgSnsw";
    public static final String KEY_PARAM_VIA = "eKo3HA";
    public static final String KEY_PKG_NAME = "yfXHPg";
    public static final String KEY_UPDATE_DATA = "WmojYA";
    public static final String KEY_UPDATE_DIFF_PKG_DATA = "uwuKYQ";
  }

  public static abstract interface COME_FROM
  {
    public static final int COME_FROM_MARKET_CLICK_BTN = 256;
  }

  /**
   * Requests at offsets 1 to 7 from the base: for example, REQ_AVAIL_UPDATE_COUNT is 10158080 + 1
   * and REQ_JUMP_TO_YYB_UPDATE is 10158080 + 7.
   */
  public static abstract interface FunctionId
  {
    public static final int REQ_AVAIL_DIFF_DATA = 10158082;
    public static final int REQ_AVAIL_UPDATA_DATA = 10158086;
    public static final int REQ_AVAIL_UPDATE_COUNT = 10158081;
    public static final int REQ_DIFF_PKG_DATA_BY_PKG = 10158085;
    public static final int REQ_JUMP_TO_YYB_UPDATE = 10158087;
    public static final int REQ_REMOVE_DIFF_PKG_DATA = 10158083;
    public static final int REQ_SAVE_DIFF_PKG_DATA = 10158084;
  }

  public static abstract interface ViewId
  {
    public static final int SOFTWARE_UPDATE_MAIN_VIEW = 10158081;
  }
}
