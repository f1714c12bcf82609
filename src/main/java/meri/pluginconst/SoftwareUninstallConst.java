/*
 * Argument keys, caller codes, tab positions, request codes and a view number for a
 * software-uninstall component. The request and view numbers are BASE_FUNCTION_ID (10027008) plus
 * 1 to 4.
 */
package meri.pluginconst;

public class SoftwareUninstallConst
{
  private static final int BASE_FUNCTION_ID = 10027008;

  public static abstract interface ArgKey
  {
    public static final String RET = "ATyB";
    public static final String SOFTWATE_APPINFO = "9LG11Q";
    public static final String SOFTWATE_UNINSTALL_COME_FROM_ID = "/eCHjA";
    public static final String SOFTWATE_UNINSTALL_TAB_INDEX = "yZNO0Q";
  }

  /**
   * Codes for where the uninstall screen was opened from. They are numbered 1 to 3, so 0 is never
   * one of them.
   */
  public static abstract interface COME_FROM_SOFTWATE_UNINSTALL_ID
  {
    public static final int FROM_THIN_KINGROOT = 3;
    public static final int FROM_THIN_MOBILE_SOFTWARE = 2;
    public static final int FROM_THIN_SOFTWARE_UNINSTALL = 1;
  }

  public static abstract interface FunctionId
  {
    public static final int FETCH_SYSTEM_TAB_DISPLAY = 10027011;
    public static final int GET_KEY_SYSTEM_CAN_DELETE_LIST = 10027010;
    public static final int GET_KEY_SYSTEM_PRE_INSTALL_LIST = 10027012;
  }

  /**
   * Tab positions are person 0, system 1 and recycle 2. This order differs from the alphabetical
   * order in which they are declared.
   */
  public static abstract interface TAB_INDEX
  {
    public static final int TABINDEX_PERSON_SOFTWARE = 0;
    public static final int TABINDEX_RECYCLE_SOFTWARE = 2;
    public static final int TABINDEX_SYSTEM_SOFTWARE = 1;
  }

  public static abstract interface ViewId
  {
    public static final int SOFTWATE_UNINSTALL_MAIN_VIEW = 10027009;
  }
}
