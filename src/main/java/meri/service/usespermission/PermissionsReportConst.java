/*
 * Holds the integer codes that the permission-reporting code shares: permission group ids, request
 * and guide grant results, numbered statistic ids and guide dialog types. It also builds a lookup
 * from Android permission-group names to the group id written as a decimal string. The lookup is
 * filled once, when the class is first initialized, and only if
 * PermissionsUtil.isNeedCheckPermission() returns true at that moment.
 */
package meri.service.usespermission;

import java.util.HashMap;

public class PermissionsReportConst {
    /**
     * Group ids run from 0 to 11, with NONE as 0. Apart from NONE, these are the values the static
     * map below hands back as strings.
     */
    public static final int PERMISSION_GROUP_ID_NONE = 0;
    public static final int PERMISSION_GROUP_ID_STORAGE = 1;
    public static final int PERMISSION_GROUP_ID_PHONE = 2;
    public static final int PERMISSION_GROUP_ID_SMS = 3;
    public static final int PERMISSION_GROUP_ID_CONTACTS = 4;
    public static final int PERMISSION_GROUP_ID_LOCATION = 5;
    public static final int PERMISSION_GROUP_ID_CAMERA = 6;
    public static final int PERMISSION_GROUP_ID_MICROPHONE = 7;
    public static final int PERMISSION_GROUP_ID_CALENDAR = 8;
    public static final int PERMISSION_GROUP_ID_SENSORS = 9;
    public static final int PERMISSION_GROUP_ID_SYSTEM_SETTINGS = 10;
    public static final int PERMISSION_GROUP_ID_SYSTEM_DIALOG = 11;
    /**
     * This id sits well above the 0 to 11 group range, so it cannot collide with any group id, and
     * the map below has no entry for it.
     */
    public static final int PERMISSION_ID_REALTIME_PROTECT = 200;
    /**
     * Request results use -1 for denied and 0 for granted, the same values as Android's
     * PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED.
     */
    public static final int PERMISSION_REQUEST_RESULT_DENIED = -1;
    public static final int PERMISSION_REQUEST_RESULT_GRANTED = 0;
    /**
     * Guide grant results are a three-way code: -1 when the outcome is not known, 0 on failure and
     * 1 on success.
     */
    public static final int PERMISSION_GUIDE_GRANT_RESULT_UNKNOWN = -1;
    public static final int PERMISSION_GUIDE_GRANT_RESULT_FAIL = 0;
    public static final int PERMISSION_GUIDE_GRANT_RESULT_SUCCESS = 1;
    
    /**
     * Each of these is a fixed numeric id for one named statistic. The values do not follow the
     * order of the declarations (264520 is declared before 264519), so refer to them by name and
     * never by position or by a numeric range.
     */
    public static final int EMID_Secure_Pi_Permissions_Request_Statistics = 264191;
    public static final int EMID_Secure_First_Guide_Operation_Statistics = 264217;
    public static final int EMID_Secure_Guide_Page_Operation_Statistics = 264218;
    public static final int EMID_Secure_Phone_Permission_Statistics = 264221;
    public static final int EMID_Secure_Location_Permission_Statistics = 264222;
    public static final int EMID_Secure_SMS_Permission_Statistics = 264223;
    public static final int EMID_Secure_Camera_Permission_Statistics = 264224;
    public static final int EMID_Secure_Storage_Permission_Statistics = 264225;
    public static final int EMID_Secure_Contacts_Permission_Statistics = 264226;
    public static final int EMID_Secure_Guide_Page_Show_Statistics = 264520;
    public static final int EMID_Secure_RProtect_Detail_Page_Operation_Statistics = 264519;
    public static final int EMID_Secure_RProtect_Learn_Detail_Click_Statistics = 264518;

    public static final int EMID_Secure_RProtect_Learn_Detail_Show_Statistics = 264517;
    public static final int EMID_Secure_Access_Helper_Grant_RProtect_Success_Statistics = 264514;
    public static final int EMID_Secure_Access_Helper_Open_Success_Statistics = 264513;
    public static final int EMID_Secure_Access_Helper_Open_Guide_Statistics = 264512;
    public static final int EMID_Secure_RProtect_Guide_Page_Operation_Statistics = 264511;
    public static final int EMID_Secure_RProtect_Guide_Show_Statistics = 264510;
    public static final int EMID_Secure_RProtect_Guide_Validity_Statistics = 264509;
    public static final int EMID_Secure_RProtect_Guide_Effect_Statistics = 264604;
    public static final int EMID_Secure_RProtect_Granted_By_Access_Helper_Statistics = 264624;
    public static final int EMID_Secure_RProtect_Access_Helper_Validity_Statistics = 264655;
    public static final int EMID_Secure_Usage_Access_Granted_By_Helper_Statistics = 264832;
    public static final int EMID_Secure_Post_Notification_Granted_Statistics = 264833;
    public static final int EMID_Secure_Float_Window_Granted_By_Helper_Statistics = 264834;
    public static final int EMID_Secure_Permissions_Guide_Dialog_Summary_Statistics = 264835;
    public static final int EMID_Secure_Guide_Page_Show_Helper_Button_Statistics = 264836;
    public static final int EMID_Secure_Guide_Page_Click_Helper_Button_Statistics = 264837;

    public static final int EMID_Secure_Guide_Page_Try_Enable_Helper_Statistics = 264838;

    public static final int EMID_Secure_Guide_Page_Run_Helper_Solution_Statistics = 264839;
    public static final int EMID_Secure_Guide_Page_Protect_Guide_Item_Show_Statistics = 264840;
    public static final int EMID_Secure_Guide_Page_Protect_Guide_Item_Click_Statistics = 264841;
    public static final int EMID_Secure_Guide_Page_Protect_Item_Confirm_Statistics = 264842;
    public static final int EMID_Secure_Guide_Page_Protect_Item_Feedback_Statistics = 264843;

    public static final int EMID_Secure_Guide_Try_Enable_Helper_Feedback_Statistics = 264898;
    public static final int EMID_Secure_Pi_Guide_Grant_Permission_Statistics = 264899;
    public static final int EMID_Secure_Guide_Page_Without_Protect_Solution_Statistics = 264900;
    /**
     * Dialog types run from 0 to 4, and 0 means that no guide dialog is shown.
     */
    public static final int PERMISSIONS_GUIDE_DIALOG_TYPE_NONE = 0;
    public static final int PERMISSIONS_GUIDE_DIALOG_TYPE_ENTER_PI_MAIN = 1;

    public static final int PERMISSIONS_GUIDE_DIALOG_TYPE_BACK_TO_DESKTOP = 2;
    public static final int PERMISSIONS_GUIDE_DIALOG_TYPE_BACK_ENGINE_REBOOT = 3;
    public static final int PERMISSIONS_GUIDE_DIALOG_TYPE_JUMP_TO_GUIDE_PAGE = 4;
    /**
     * Keys are full permission-group names, and each value is the matching group id converted to a
     * String, so the STORAGE group maps to "1". The map is package-private, and it stays empty
     * when the static block skips filling it, in which case every lookup returns null.
     */
    static final HashMap<String, String> PERMISSION_GROUP_IDS = new HashMap<String, String>();

    static {
        // This check runs once, at class initialization. If it is false then, the map stays empty
        // for the life of the loaded class, even if the answer would change later.
        if (PermissionsUtil.isNeedCheckPermission()) {
            PERMISSION_GROUP_IDS.put("android.permission-group.STORAGE", String.valueOf(PERMISSION_GROUP_ID_STORAGE));
            PERMISSION_GROUP_IDS.put("android.permission-group.PHONE", String.valueOf(PERMISSION_GROUP_ID_PHONE));
            PERMISSION_GROUP_IDS.put("android.permission-group.SMS", String.valueOf(PERMISSION_GROUP_ID_SMS));
            PERMISSION_GROUP_IDS.put("android.permission-group.CONTACTS", String.valueOf(PERMISSION_GROUP_ID_CONTACTS));
            PERMISSION_GROUP_IDS.put("android.permission-group.LOCATION", String.valueOf(PERMISSION_GROUP_ID_LOCATION));
            PERMISSION_GROUP_IDS.put("android.permission-group.CAMERA", String.valueOf(PERMISSION_GROUP_ID_CAMERA));
            PERMISSION_GROUP_IDS.put("android.permission-group.MICROPHONE", String.valueOf(PERMISSION_GROUP_ID_MICROPHONE));
            PERMISSION_GROUP_IDS.put("android.permission-group.CALENDAR", String.valueOf(PERMISSION_GROUP_ID_CALENDAR));
            PERMISSION_GROUP_IDS.put("android.permission-group.SENSORS", String.valueOf(PERMISSION_GROUP_ID_SENSORS));
            PERMISSION_GROUP_IDS.put("android.permission-group.SYSTEM_SETTINGS", String.valueOf(PERMISSION_GROUP_ID_SYSTEM_SETTINGS));
            // The SYSTEM_WINDOW group is stored under the SYSTEM_DIALOG id, so a lookup of this
            // name yields "11" even though the two names differ.
            PERMISSION_GROUP_IDS.put("android.permission-group.SYSTEM_WINDOW", String.valueOf(PERMISSION_GROUP_ID_SYSTEM_DIALOG));
        }
    }
}
