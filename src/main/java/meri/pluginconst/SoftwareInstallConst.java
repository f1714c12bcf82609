/*
 * One argument key for toast text and one view number, 10289152 + 1, for a software-install
 * component.
 */
package meri.pluginconst;

public class SoftwareInstallConst
{
  private static final int BASE_FUNCTION_ID = 10289152;

  public static abstract interface ArgKey
  {
    public static final String TOAST_CONTENT = "OzgOIQ";
  }

  public static abstract interface ViewId
  {
    public static final int SOFTWARE_INSTALL_MAIN_VIEW = 10289153;
  }
}
