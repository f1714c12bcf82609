/*
 * Numbers and keys for a software-usage component: one alarm ID at BASE_FUNCTION_ID (10420224) +
 * 1, request codes at the base plus 3 to 5, and three short fixed-string keys for an alarm's ID,
 * its time and a plugin ID.
 */
package meri.pluginconst;

public class SoftUsageConst
{
  private static final int BASE_FUNCTION_ID = 10420224;

  public static abstract interface ALARMID
  {
    public static final int MAKE_SILENT_UPDATE_ALARM = 10420225;
  }

  public static abstract interface ArgKey
  {
    public static final String CUS_ALARM_ID = "NLtyRw";
    public static final String CUS_ALARM_TIME = "860Y+Q";
    public static final String CUS_PLUGINID = "bHDr7A";
  }

  public static abstract interface FunctionId
  {
    public static final int ALARM_RING_FROM_SOFTUSAGE = 10420228;
    public static final int REG_ALARM_FOR_COMMON = 10420227;
    public static final int WIFI_CONNECT_NOTIFY_FROM_SOFTUSAGE = 10420229;
  }
}
