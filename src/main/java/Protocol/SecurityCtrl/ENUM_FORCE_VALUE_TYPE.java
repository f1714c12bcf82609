/*
 * Integer codes 0 to 2 for forcing values over user settings, with 0 as the default.
 */
package Protocol.SecurityCtrl;

public interface ENUM_FORCE_VALUE_TYPE {
    public static final int EFVT_default = 0;

    public static final int EFVT_notCoverUserSetting = 1;

    public static final int EFVT_coverUserSetting = 2;
}
