/*
 * Integer codes 1 to 13 naming configuration items, held as constants on an interface so that
 * classes can use them by name.
 */
package Protocol.SecurityCtrl;

public interface ENUM_CONFIG_TYPE {
    /**
     * The values run from 1 with no zero entry, so 0 is never one of these codes.
     */
    public static final int ECT_needWhiteList = 1;

    public static final int ECT_needIosolateUnKnownRisk = 2;

    public static final int ECT_needDefaultSmsCloudScan = 3;

    public static final int ECT_needDefaultCallIntercept = 4;

    public static final int ECT_needDefaultOpenPaySecure = 5;

    public static final int ECT_outerSafeDownloader = 6;

    public static final int ECT_outerUrlBlocking = 7;

    public static final int ECT_outerWifiSecure = 8;

    public static final int ECT_outerPaySecure = 9;

    public static final int ECT_needShowSwitch = 10;

    public static final int ECT_needOpenSwitch = 11;

    public static final int ECT_slientScanFreq = 12;

//silent_scan_freq

    public static final int ECT_smartScanFreq = 13;
//smart_scan_freq
}
