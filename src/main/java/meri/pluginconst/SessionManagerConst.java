/*
 * Integer and string constants shared between callers and a Wi-Fi session component. FunctionId
 * numbers name requests, ArgKey strings name the values carried with them, and the other
 * interfaces give the codes that results, states and events take. Nothing here holds state or runs
 * logic, so both sides agree only while they are built against the same values. Request and view
 * numbers are BASE_FUNCTION_ID plus a small offset, which keeps them inside one block of numbers
 * for this component.
 */
package meri.pluginconst;

public class SessionManagerConst
{
  /**
   * Equals 183 × 65536. Each request and view number below is this value plus an offset: for
   * example, GET_CURRENT_NETWORK_INFO is 11993088 + 1 and MONITE_CONNECT_WIFI is 11993088 + 25.
   */
  private static final int BASE_FUNCTION_ID = 11993088;

  public static abstract interface ARP_RESULT
  {
    public static final int DANGER = 1;
    public static final int SAFE = 0;
  }

  /**
   * Keys for the named values passed with requests and results. Most are readable lowercase names,
   * and a few are short fixed strings. Both kinds must be matched exactly by sender and reader.
   */
  public static abstract interface ArgKey
  {
    public static final String GET_SUCCESS = "Eb3v2g";
    public static final String KEY_BID = "key_bid";
    public static final String KEY_BNAME = "key_bname";
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    public static final String KEY_CONNECT_ALL_FREE_WIFI = "connect_all_free_wifi";
    public static final String KEY_ENCRYTPT_TYPE = "key_encrytpt_type";
    public static final String KEY_EX_VALUE = "key_ex_value";
    public static final String KEY_FREE_WIFI_NAME = "free_wifi_name";
    public static final String KEY_FREE_WIFI_SSID = "free_wifi_ssid";
    public static final String KEY_IS_HIDDEN = "key_is_hidden";
    public static final String KEY_LOGO_URL = "key_logo_url";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_QRCODE_ID = "key_qrcode_id";
    public static final String KEY_REDIRECT_URL = "key_redirect_url";
    public static final String KEY_RETURN_AD_INFO = "kgj5Ow";
    public static final String KEY_RET_CONNECT_ALL_FREE_WIFI = "ret_connect_all_free_wifi";
    public static final String KEY_SACN_ITEM = "key_scan_item";
    public static final String KEY_SAFE_TYPE = "free_wifi_safe_type";
    public static final String KEY_SCAN_DETAIL_RESULT = "key_scan_detail_result";
    public static final String KEY_SCAN_DETAIL_STATE = "wifi_scan_detail_states";
    public static final String KEY_SCAN_RESULT = "key_scan_result";
    public static final String KEY_SCAN_STATE = "wifi_scan_states";
    public static final String KEY_SCAN_SUBJECT = "wifi_subject";
    public static final String KEY_SECURITY = "key_security";
    public static final String KEY_SESSION_DETAIL_STAT = "key_session_detail_stat";
    public static final String KEY_SESSION_NAME = "key_session_name";
    public static final String KEY_SESSION_SECURITY = "key_session_security";
    public static final String KEY_SESSION_STAT = "key_session_stat";
    public static final String KEY_SSID = "key_ssid";
    public static final String KEY_START_RESULT = "key_start_result";
    public static final String KEY_TARGET__SAFE_TYPE = "target_free_wifi_safe_type";
    public static final String KEY_TARGET__SSID = "target_free_wifi_ssid";
    public static final String KEY_TEST = "test";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_USE_CACHE = "use_cache";
    public static final String KEY_WELCOME = "key_welcome";
    public static final String KEY_WIFI_INFO = "key_wifi_info";
    public static final String KEY_WIFI_INFOS = "key_wifi_infos";
    public static final String SHOULD_SHOW = "Z3SaCQ";
  }

  /**
   * Action names for broadcasts that report connection changes and Wi-Fi scan events. Sender and
   * receiver must use the identical string.
   */
  public static abstract interface BroadcastAction
  {
    public static final String CONNECTION_EVENT = "com.tencent.qqpimsecure.action_connection_event";
    public static final String WIFI_SCAN_EVENT = "com.tencent.qqpimsecure.action_wifi_scan_event";
  }

  /**
   * NOTAVILABLE (-1) marks a missing detail state and is kept apart from the valid value 0.
   */
  public static abstract interface CONNECTED_DETAIL_STAT
  {
    public static final int AVILABLE = 0;
    public static final int NOTAVILABLE = -1;
  }

  public static abstract interface CONNECT_WIFI_EVENT
  {
    public static final int MSG_START_CONNECT = 1;
  }

  /**
   * Request codes between base + 1 and base + 25. The offsets in the gaps between them are not
   * assigned in this class.
   */
  public static abstract interface FunctionId
  {
    public static final int CANCEL_CONNECT = 11993097;
    public static final int CHECK_AND_SHOW_RISK_FLOAT = 11993098;
    public static final int CONNECT_FREE_WIFI = 11993096;
    public static final int CONNECT_OPEN_WIFI_BY_OTHER = 11993093;
    public static final int GET_AVILABLE_FREE_WIFI = 11993095;
    public static final int GET_CURRENT_NETWORK_INFO = 11993089;
    public static final int GET_CURRENT_WIFI_SCAN_STATE = 11993091;
    public static final int MONITE_CONNECT_WIFI = 11993113;
    public static final int NOTIFY_WIFI_LIST_AD_INFO = 11993094;
    public static final int REQUEST_GET_FREE_WIFI = 11993099;
    public static final int SCAN_WIFI = 11993108;
    public static final int TMSLITE_CHECK_WIFI = 11993109;
    public static final int TMSLITE_CONNECT_WIFI = 11993110;
    public static final int TMSLITE_CONNECT_WIFI_WITH_UI = 11993112;
    public static final int TMSLITE_SCAN_WIFI = 11993111;
  }

  public static abstract interface OPEN_WIFI_RESULT
  {
    public static final int DANGER = 1;
    public static final int SAFE = 0;
  }

  /**
   * Result of one scan subject: not yet known (0), scanning (1), then either safe (2) or not
   * passed (3).
   */
  public static abstract interface SCAN_RESULT
  {
    public static final int NOT_PASS = 3;
    public static final int SAFE = 2;
    public static final int SCANNING = 1;
    public static final int UNKNOWN = 0;
  }

  /**
   * Positions of the four scan subjects. END_INDEX is one past the last position (3), so an index
   * i with 0 <= i < END_INDEX covers all of them, and END_INDEX can size an array of per-subject
   * results.
   */
  public static abstract interface SCAN_SUBJECT_INDEX
  {
    public static final int ARP_CHEATING = 2;
    public static final int END_INDEX = 4;
    public static final int OPEN_WIFI_WARNING = 3;
    public static final int WIFI_APPROVE = 0;
    public static final int WIFI_CLOUD_SCAN = 1;
  }

  /**
   * Session states. NOTAVILABLE (-1) is a sentinel that lies outside the non-negative state codes.
   */
  public static abstract interface SESSION_STAT
  {
    public static final int CONNECTING = 0;
    public static final int CONNCETED = 1;
    public static final int DISCONNECTED = 4;
    public static final int FAIL = 3;
    public static final int FAIL_AND_TRY_NEXT = 5;
    public static final int NOTAVILABLE = -1;
  }

  /**
   * Encryption kind of a network. SECURITY_UNKNOW (-1) stands for a kind that matches none of the
   * others.
   */
  public static abstract interface SecurityType
  {
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_UNKNOW = -1;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_WPA = 2;
  }

  /**
   * Data keys and the finished-message code that go with the TMSLITE_* requests in FunctionId.
   */
  public static abstract interface TMSLITE_RESULT
  {
    public static final String DATA_RESULT_CODE = "result_code";
    public static final String DATA_SCAN_ITEM = "scan_item";
    public static final String DATA_WIFI_INFO = "wifi_info";
    public static final String DATA_WIFI_INFOS = "wifi_infos";
    public static final int MSG_FINISH_RESULT = 1;
  }

  /**
   * View numbers come from the same range as FunctionId, so NETWORK_MANAGER_VIEW shares 11993089
   * with GET_CURRENT_NETWORK_INFO. The value alone does not say whether a view or a request is
   * meant.
   */
  public static abstract interface ViewId
  {
    public static final int NETWORK_MANAGER_VIEW = 11993089;
    public static final int NETWORK_OPEN_PLATFROM_VIEW = 11993110;
  }

  /**
   * Outcome of the approval subject: network usable (0), network not usable (1), or an approval
   * step still needed (2).
   */
  public static abstract interface WIFI_APPROVE_RESULT
  {
    public static final int NEED_APPROVE = 2;
    public static final int NETWORK_AVILABLE = 0;
    public static final int NETWORK_NOT_AVILABLE = 1;
  }

  public static abstract interface WIFI_CLOUD_SCAN_RESULT
  {
    public static final int FAKE_DNS = 1;
    public static final int FAKE_WIFI = 2;
    public static final int SAFE = 0;
  }

  /**
   * Detail connection states. Values 0 to 12 cover the general connection stages and 101 to 104
   * cover the automatic-authentication stages, so the two groups cannot collide.
   */
  public static abstract interface WIFI_DETAIL_STAT
  {
    public static final int AUTHENTICATING = 3;
    public static final int AUTO_AUTH_ING = 103;
    public static final int AUTO_AUTH_START = 101;
    public static final int AUTO_AUTH_WAITSMS = 102;
    public static final int BLOCKED = 10;
    public static final int CAPTIVE_PORTAL_CHECK = 11;
    public static final int CONNECTED = 5;
    public static final int CONNECTING = 2;
    public static final int DISCONNECTED = 8;
    public static final int DISCONNECTING = 7;
    public static final int FAILED = 9;
    public static final int IDLE = 0;
    public static final int NOTAVILABLE = -1;
    public static final int OBTAINING_IPADDR = 4;
    public static final int SCANNING = 1;
    public static final int SERVER_IS_NOT_ACCESSIBLE = 104;
    public static final int SUSPENDED = 6;
    public static final int VERIFYING_POOR_LINK = 12;
  }
}
