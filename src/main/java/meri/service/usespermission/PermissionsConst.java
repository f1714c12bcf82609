/*
 * Holds the status codes, intent extra keys and lookup tables for the permission flow. The static
 * initializer fills the permission-to-group map, the group-label map and the plugin-id table only
 * when PermissionsUtil.isNeedCheckPermission() is true at class load; otherwise they stay empty.
 * The per-feature permission arrays are built in either case. PermissionsActivity maps denied
 * permissions to groups through PERMISSION_GROUPS and returns the status codes as activity
 * results.
 */
package meri.service.usespermission;

import android.util.SparseArray;

import java.util.HashMap;

public final class PermissionsConst
{
  /**
   * Produced by checkPermissionsRequestResult and onResume. The values overlap with the REQ_,
   * GUIDE_ and AHELPER_ codes, so read a code in the context of the call that produced it.
   */
  public static final int PERMISSIONS_ARG_ILLEGAL = -2;
  public static final int PERMISSIONS_ALL_DENIED = -1;
  public static final int PERMISSIONS_PART_GRANTED = 0;
  public static final int PERMISSIONS_ALL_GRANTED = 1;
  /**
   * The request outcome codes use the same -2, -1 and 0 values as the first three status codes.
   */
  public static final int REQ_DENIDED_NEVER_MIND = -2;
  public static final int REQ_DENIED = -1;
  public static final int REQ_GRANTED = 0;
  /**
   * The GUIDE_ and AHELPER_ pairs each use 0 for fail and 1 for success.
   */
  public static final int GUIDE_FAIL = 0;
  public static final int GUIDE_SUCCESS = 1;
  public static final int AHELPER_FAIL = 0;
  public static final int AHELPER_SUCCESS = 1;
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, that is one day.
   */
  public static final long TIME_OF_DAY = 86400000L;
  /**
   * PermissionsActivity writes the same strings as literals, so changing a value here does not
   * change what it sends.
   */
  public static final String EXTRA_PERMISSIONS = "permissions";
  public static final String EXTRA_GRANT_RSTS = "grants_rsts";
  /**
   * These two groups cover WRITE_SETTINGS and SYSTEM_ALERT_WINDOW and have no entry in the label
   * map.
   */
  static final String SYSTEM_SETTINGS_PERMISSION_GROUP = "android.permission-group.SYSTEM_SETTINGS";
  static final String SYSTEM_WINDOW_PERMISSION_GROUP = "android.permission-group.SYSTEM_WINDOW";
  /**
   * Package-private; PermissionsActivity looks up a permission's group here, and a permission that
   * is not listed gives null.
   */
  static final HashMap<String, String> PERMISSION_GROUPS;
  static final HashMap<String, String> PERMISSION_GROUPS_CHINESE;
  /**
   * The only public permission list, holding two permissions for the first-run guide.
   */
  public static final String[] PERMISSIONS_GUIDE_GRANT_FIRST_RUN;
  static final String[] PERMISSIONS_PI_SPACE_MANAGER_NEEDED;
  static final String[] PERMISSIONS_PI_INTERCEPTOR_NEEDED;
  static final String[] PERMISSIONS_PI_VIRUS_KILLER_NEEDED;
  static final String[] PERMISSIONS_PI_NETWORK_MANAGER_NEEDED;
  static final String[] PERMISSIONS_PI_SESSION_MANAGER_NEEDED;
  /**
   * SparseArray gives int keys without boxing; get returns null for an id that is not listed.
   */
  static final SparseArray<String[]> PI_PERMISSIONS_TABLE;

  static
  {
    // Created even when left empty, so lookups return null instead of failing on a null map.
    PERMISSION_GROUPS = new HashMap();

    // Evaluated once at class load; a later change in PermissionsUtil's answer does not refill the
    // table.
    if (PermissionsUtil.isNeedCheckPermission()) {
      PERMISSION_GROUPS.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
      PERMISSION_GROUPS.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
      PERMISSION_GROUPS.put("android.permission.CAMERA", "android.permission-group.CAMERA");
      PERMISSION_GROUPS.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
      PERMISSION_GROUPS.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
      PERMISSION_GROUPS.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
      PERMISSION_GROUPS.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
      PERMISSION_GROUPS.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
      PERMISSION_GROUPS.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
      PERMISSION_GROUPS.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
      // Voicemail is the one entry outside the android.permission namespace, but it still belongs
      // to the PHONE group.
      PERMISSION_GROUPS.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.USE_SIP", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
      PERMISSION_GROUPS.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
      PERMISSION_GROUPS.put("android.permission.SEND_SMS", "android.permission-group.SMS");
      PERMISSION_GROUPS.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
      PERMISSION_GROUPS.put("android.permission.READ_SMS", "android.permission-group.SMS");
      PERMISSION_GROUPS.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
      PERMISSION_GROUPS.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
      PERMISSION_GROUPS.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
      PERMISSION_GROUPS.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
      PERMISSION_GROUPS.put("android.permission.WRITE_SETTINGS", "android.permission-group.SYSTEM_SETTINGS");
      PERMISSION_GROUPS.put("android.permission.SYSTEM_ALERT_WINDOW", "android.permission-group.SYSTEM_WINDOW");
    }

    // Display labels keyed by group name rather than by permission, so a permission needs two
    // lookups to get its label.
    PERMISSION_GROUPS_CHINESE = new HashMap();

    if (PermissionsUtil.isNeedCheckPermission()) {
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.CALENDAR", "日历");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.CAMERA", "相机");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.CONTACTS", "通讯录");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.LOCATION", "位置");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.MICROPHONE", "麦克风");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.PHONE", "电话");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.SENSORS", "传感器");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.SMS", "短信");
      PERMISSION_GROUPS_CHINESE.put("android.permission-group.STORAGE", "存储");
    }

    // Unlike the maps, these arrays are always built, so they are never null even when checking is
    // off.
    PERMISSIONS_GUIDE_GRANT_FIRST_RUN = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE" };
    PERMISSIONS_PI_SPACE_MANAGER_NEEDED = new String[] { "android.permission.READ_EXTERNAL_STORAGE" };
    PERMISSIONS_PI_INTERCEPTOR_NEEDED = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_SMS", "android.permission.READ_CONTACTS" };
    PERMISSIONS_PI_VIRUS_KILLER_NEEDED = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE" };
    PERMISSIONS_PI_NETWORK_MANAGER_NEEDED = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_SMS", "android.permission.ACCESS_FINE_LOCATION" };
    PERMISSIONS_PI_SESSION_MANAGER_NEEDED = new String[] { "android.permission.ACCESS_FINE_LOCATION" };
    PI_PERMISSIONS_TABLE = new SparseArray();

    // keyed by plugin id
    if (PermissionsUtil.isNeedCheckPermission()) {
      // When the gate is false the table stays empty, and every plugin lookup returns null.
      PI_PERMISSIONS_TABLE.put(171, PERMISSIONS_PI_SPACE_MANAGER_NEEDED);
      PI_PERMISSIONS_TABLE.put(131, PERMISSIONS_PI_INTERCEPTOR_NEEDED);
      PI_PERMISSIONS_TABLE.put(133, PERMISSIONS_PI_VIRUS_KILLER_NEEDED);
      PI_PERMISSIONS_TABLE.put(141, PERMISSIONS_PI_NETWORK_MANAGER_NEEDED);
      PI_PERMISSIONS_TABLE.put(183, PERMISSIONS_PI_SESSION_MANAGER_NEEDED);
    }
  }

  /**
   * A one-method callback that receives an int result.
   */
  public static abstract interface AHelperCallback
  {
    public abstract void onCallback(int result);
  }

  /**
   * Same shape as AHelperCallback but a separate type, so the two kinds of callback cannot be
   * mixed up.
   */
  public static abstract interface GuideCallback
  {
    public abstract void onCallback(int result);
  }
}
