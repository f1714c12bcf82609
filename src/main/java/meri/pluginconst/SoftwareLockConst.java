/*
 * Request codes, a view number, argument keys and return codes for a software-lock component.
 * Every request and view number is BASE_FUNCTION_ID (13434880) plus 1 to 4.
 */
package meri.pluginconst;

public class SoftwareLockConst
{
  private static final int BASE_FUNCTION_ID = 13434880;

  public static abstract interface ArgKey
  {
    public static final String APP_PKG = "+4x6bg";
    public static final String KEY_SOFTWARE_LOCKED_LIST_SIZE = "key_software_locked_list_size";
    /**
     * Same string as SoftwareUninstallConst.ArgKey.RET, so a value stored under one key is found
     * under the other.
     */
    public static final String RET = "ATyB";
  }

  /**
   * Return codes of an activity-protect check: -1 for bad arguments, 0 or 1 for off or on, and 2
   * or 3 when the app is not installed or not known.
   */
  public static abstract interface CheckActivityProtectRetcode
  {
    public static final int APP_NOT_INSTALLED = 2;
    public static final int ARG_ERROR = -1;
    public static final int ENABLE = 1;
    public static final int NOT_ENABLE = 0;
    public static final int NO_SUCH_APP = 3;
  }

  public static abstract interface FunctionId
  {
    public static final int CHECK_ACTIVITY_PROTECT_ENABLE = 13434881;
    public static final int ENABLE_ACTIVITY_PROTECT = 13434882;
    public static final int GET_CURRENT_SOFTWARE_LOCKED_LIST = 13434883;
    public static final int SOFTWARE_LOCK_LOGIN = 13434883;
    public static final int SOFTWARE_LOCK_NO_LOGIN = 13434884;
  }

  public static abstract interface ViewId
  {
    public static final int SOFTWARE_LOCK_ENTRANCE_VIEW = 13434881;
  }
}
