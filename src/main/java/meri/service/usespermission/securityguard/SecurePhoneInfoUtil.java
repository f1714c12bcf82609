/*
 * Wraps TelephonyManager and Camera reads so that each runs only after
 * PermissionsUtil.checkWithoutRequestPermissions returns 1 for the permissions it needs. Any other
 * result returns early with a fallback such as null, -1 or a fixed string of zeros, without
 * touching the device API. Methods given a Context look up the telephony service themselves, while
 * those given a TelephonyManager run their check against the application context from
 * QQSecureApplication. Most reads sit in try blocks that catch the failure and return the
 * fallback, so their callers must handle null and -1 rather than exceptions.
 */
package meri.service.usespermission.securityguard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.server.base.QQSecureApplication;

import java.lang.reflect.Method;
import java.util.List;

import meri.pluginsdk.AbsPi;
import meri.service.usespermission.PermissionsUtil;

import pelmelix.common.utils.Log;

public final class SecurePhoneInfoUtil {

    private static final String TAG = "SecurePhoneInfoUtil";

    public static String getLine1Number(Context context) {
        // READ_PHONE_STATE and READ_SMS are passed in a single call, and only a result of 1 lets
        // the read go ahead; any other value returns null before TelephonyManager is reached.
        int result = PermissionsUtil.checkWithoutRequestPermissions(context,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        if (result != 1) {
            return null;
        }

        String line1Name = null;

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null from getLine1Number and a caught exception both end as null, so the caller
            // cannot tell a missing number from a failed read.
            line1Name = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line1Name;
    }

    public static Camera openCamera(int id) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.CAMERA);
        if (result != 1) {
            return null;
        }
        Camera camera = null;
        try {
            // Camera.open(int) is reached through reflection, so a missing method, a failed invoke
            // or an exception thrown by open is caught below and becomes a null return.
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            Method open = cameraClass.getMethod("open", new Class[] { int.class });
            camera = (Camera) open.invoke(null, new Object[] { id });
        } catch (Throwable e) {
            Log.e("SecurePhoneInfoUtil", e);
        }
        return camera;
    }

    /*
     * 获取IMSI，如果不能获取，返回一个全零的假IMSI
     */
    public static String getIMSI(Context context) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(context, Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            // This is the same fifteen-zero string as the null case below, so this method never
            // returns null. As a result, a failed check cannot be told apart from an absent or
            // unreadable IMSI.
            return "000000000000000";
        }

        String subscriberId = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Covers both a null from getSubscriberId and an exception caught above, since
        // subscriberId is still null in either case.
        if (null == subscriberId) {
            subscriberId = "000000000000000";
        }

        return subscriberId;

    }

    /*
     * ICCID:Integrated circuit card identity
     * 集成电路卡识别码，又名SIM卡编号或SIM卡序列号。
     */
    public static String getICCID(Context context) {

        int result = PermissionsUtil.checkWithoutRequestPermissions(context, Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            // A failed check, a caught exception and a null from getSimSerialNumber all come back
            // as null.
            return null;
        }

        String simNumber = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simNumber = tm.getSimSerialNumber();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return simNumber;
    }

    /*
     * 无权限、读取异常、读取为空时分别返回不同的假IMEI
     */
    public static String getIMEI(Context context) {

        int result = PermissionsUtil.checkWithoutRequestPermissions(context, Manifest.permission.READ_PHONE_STATE);

        if (result != 1) {
            // The three fallback strings are 14 characters long and differ only in the last digit:
            // 2 for a failed check, 1 for a thrown read and 0 for a null read.
            return "00000000000002";
        }

        String imei = null;
        try {
            // The literal "phone" is the value of Context.TELEPHONY_SERVICE, which the other
            // methods use by name.
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            imei = tm.getDeviceId();
        } catch (Throwable t) {
            imei = "00000000000001";
        }

        if (null == imei) {
            imei = "00000000000000";
        }

        return imei;
    }

    public static String getMSISDN(Context context) {
        // Gives the same result as getLine1Number(Context), including its READ_PHONE_STATE and
        // READ_SMS check.
        return getLine1Number(context);
    }

    public static int getCellId(AbsPi plugin) {

        // The plugin's application context serves both the permission check and the telephony
        // lookup, so the plugin must not be null.
        Context context = plugin.getPiApplicationContext();

        // Needs ACCESS_FINE_LOCATION. The result is -1 for a failed check, a null service, a null
        // location, a location of neither GSM nor CDMA type, or a logged exception.
        int result = PermissionsUtil.checkWithoutRequestPermissions(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != 1) {
            return -1;
        }

        int cellid = -1;

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                CellLocation cellLoc = tm.getCellLocation();
                if (cellLoc != null) {
                    // For GSM the cell id is returned, while for CDMA the base station id takes
                    // its place, so the meaning of the number depends on the network type.
                    if (cellLoc instanceof GsmCellLocation) {
                        cellid = ((GsmCellLocation) cellLoc).getCid();
                    }

                    if (cellLoc instanceof CdmaCellLocation) {
                        cellid = ((CdmaCellLocation) cellLoc).getBaseStationId();
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("SecurePhoneInfoUtil", t);
        }

        return cellid;
    }

    /**
     * Mirrors getCellId: GSM yields the location area code and CDMA yields the network id. Every
     * failure path, including an exception, returns -1, and here the exception is not logged.
     */
    public static int getLac(AbsPi plugin) {

        Context context = plugin.getPiApplicationContext();

        int result = PermissionsUtil.checkWithoutRequestPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != 1)
            return -1;

        int lac = -1;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                CellLocation cellLoc = tm.getCellLocation();
                if (cellLoc != null) {
                    if (cellLoc instanceof GsmCellLocation) {
                        lac = ((GsmCellLocation) cellLoc).getLac();
                    }

                    if (cellLoc instanceof CdmaCellLocation) {
                        lac = ((CdmaCellLocation) cellLoc).getNetworkId();
                    }
                }
            }
        } catch (Throwable t) {
            lac = -1;
        }

        return lac;
    }

    /**
     * The caller supplies the TelephonyManager, and the READ_PHONE_STATE plus READ_SMS check runs
     * against the application-wide context rather than a passed one.
     */
    public static String getLine1Number(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        if (result != 1) {
            return null;
        }

        String line1Name = null;

        try {
            line1Name = tm.getLine1Number();
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return line1Name;
    }

    /**
     * Unlike getIMSI, this method returns null for a failed check, a logged exception or a null
     * id, with no zero-string fallback.
     */
    public static String getSubscriberId(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            return null;
        }

        String imsi = null;
        try {
            imsi = tm.getSubscriberId();
        } catch (Throwable t) {
            Log.e(TAG, t);
        }

        return imsi;

    }

    /*
     * ICCID:Integrated circuit card identity
     * 集成电路卡识别码，又名SIM卡编号或SIM卡序列号。
     */
    public static String getSimSerialNumber(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            return null;
        }
        // This read is not inside a try block, so any exception from getSimSerialNumber reaches
        // the caller.
        return tm.getSimSerialNumber();
    }

    /**
     * Returns null for a failed check, a logged exception or a null id, without the distinct
     * fallback strings that getDeviceId(Context) returns.
     */
    public static String getDeviceId(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            return null;
        }

        String imei = null;
        try {
            imei = tm.getDeviceId();
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return imei;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static String getDeviceId(TelephonyManager tm, int slotId) {
        // The slot-taking getDeviceId exists only from API 23 (M), so on older systems null is
        // returned before any permission check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (result != 1) {
            return null;
        }
        String imei = null;
        try {
            imei = tm.getDeviceId(slotId);
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return imei;
    }

    /**
     * Only exact single-event values are matched. The three phone-state flags need
     * READ_PHONE_STATE, LISTEN_CELL_LOCATION needs ACCESS_COARSE_LOCATION, and a failed check
     * returns without registering the listener. Any other value skips the check and registers
     * directly; for example, LISTEN_SIGNAL_STRENGTH | LISTEN_CELL_LOCATION matches neither branch.
     */
    public static void listen(TelephonyManager tm, PhoneStateListener listener, int events) {
        if (events == PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                || events == PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR
                || events == PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR) {
            int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                    Manifest.permission.READ_PHONE_STATE);
            if (result != 1) {
                return;
            }
        } else if (events == PhoneStateListener.LISTEN_CELL_LOCATION) {
            int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (result != 1) {
                return;
            }
        }
        tm.listen(listener, events);
    }

    public static CellLocation getCellLocation(TelephonyManager tm) {
        // Needs ACCESS_FINE_LOCATION, while getNeighboringCellInfo and getAllCellInfo below check
        // only ACCESS_COARSE_LOCATION.
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != 1) {
            return null;
        }

        CellLocation cellLocation = null;
        try {
            cellLocation = tm.getCellLocation();
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return cellLocation;
    }

    public static List<NeighboringCellInfo> getNeighboringCellInfo(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result != 1) {
            return null;
        }
        // Neither this read nor getAllCellInfo below is wrapped in a try block, so exceptions from
        // these platform calls reach the caller.
        return tm.getNeighboringCellInfo();
    }

    @SuppressLint("NewApi")
    public static List<CellInfo> getAllCellInfo(TelephonyManager tm) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result != 1) {
            return null;
        }
        return tm.getAllCellInfo();
    }

}
