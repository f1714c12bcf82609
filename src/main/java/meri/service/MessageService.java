/*
 * Defines short string keys for message extras and integer ids for system, package, network, SMS,
 * permission-group and plugin events, along with receiver interfaces and an ordered-receiver base
 * class. Every registration and publishing method has an empty body here, so each does nothing
 * unless a subclass overrides it. OrderedReceiver holds per-delivery state: a result Bundle and an
 * abort flag, which a receiver sets and a caller can read back. reset clears both, so the same
 * instance can be reused.
 */
package meri.service;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public abstract class MessageService {
	/**
	 * Each key value is distinct, so extras stored under different keys do not overwrite one
	 * another.
	 */
	public final static String APP_INFO = "appinf";
	public final static String APP_INFO_LIST = "inflst";
	public final static String MSG_KEY = "msgid";
	public final static String PI_ID_LIST = "pidlt";
	public final static String NEW_CONFIG = "nwcfg";
	public final static String PKG_NAME = "pkgnm";
	public final static String CALL_TYPE = "clltp";
	public final static String CALL_NUM = "cllnm";
	public final static String ROOT_STATE = "rtstt";
	public final static String INJECT_STATE = "ijstt";
	public final static String INJECT_ERROR = "ijerr";
	public final static String DESKTOP = "dsktp";
	public final static String UPDATE_TYPE = "upttp";
	public final static String OFFICAL_TYPE = "pkg.offical.type";
	public final static String NEED_SCAN = "need.scan";

	/**
	 * Ids start at 1001 and are mostly consecutive. 1041, 1047 and 1048 are not assigned, and the
	 * highest id in use is 1072, so a new id must pick a value not already listed.
	 */
	public final static int MSG_PI_LOADED_EVENT = 1001;
	public final static int MSG_PI_UPDATED = 1002;
	public final static int MSG_PI_INSTALLED = 1003;
	public final static int MSG_PI_UNINSTALLED = 1004;
	public final static int MSG_ROOT_STATE_CHANGED = 1005;
	public final static int MSG_PACKAGE_REPLACED = 1006;
	public final static int MSG_PACKAGE_ADDED = 1007;
	public final static int MSG_PACKAGE_REMOVED = 1008;
	public final static int MSG_PACKAGE_CHANGED = 1009;
	public final static int MSG_ALARM_GO_OFF = 1010;
	public final static int MSG_SYSTEM_TIME_CHANGED = 1011;
	public final static int MSG_SCREEN_ON = 1012;
	public final static int MSG_SCREEN_OFF = 1013;
	public final static int MSG_SDCARD_EVENT = 1014;
	public final static int MSG_CALL_EVENT = 1015;
	public final static int MSG_BATTERY_CHANGED = 1016;

	public final static int MSG_CONNECT_CHANGED = 1017;
	public final static int MSG_CONNECT_NO_TO_MOBILE = 1018;
	public final static int MSG_CONNECT_NO_TO_WIFI = 1019;
	public final static int MSG_CONNECT_MOBILE_TO_WIFI = 1020;
	public final static int MSG_CONNECT_WIFI_TO_MOBLILE = 1021;
	public final static int MSG_CONNECT_WIFIA_TO_WIFIB = 1022;
	public final static int MSG_CONNECT_MOBILEA_TO_MOBLIEB = 1023;
	/**
	 * The value 1024 stays defined even though the constant is deprecated, so it is still taken.
	 */
	@Deprecated
	public final static int MSG_SHUTDOWN_OR_REBOOT = 1024;
	public final static int MSG_ORIENTATION_CHANGED = 1025;
	public final static int MSG_USER_PRESENT = 1026;
	public final static int MSG_TOP_APP_CHANGED = 1027;
	public final static int MSG_TOP_ACTIVITY_CHANGED = 1028;
	public final static int MSG_NEW_APP_STARTED = 1029;
	public final static int MSG_SWITCH_IN_QQ_SECURE = 1030;
	public final static int MSG_SWITCH_OUT_QQ_SECURE = 1031;
	public final static int MSG_SWITCH_IN_DESKTOP = 1032;
	public final static int MSG_SWITCH_OUT_DESKTOP = 1033;

	public final static int MSG_WIFI_STATE_CHANGED_ACTION = 1034;
	public final static int MSG_BLUETOOTH_ACTION_STATE_CHANGED = 1035;
	public final static int MSG_AIRPLANEMODE_STATE_CHANGED = 1036;

	public final static int MSG_RECEIVE_NEW_SMS = 1037;
	public final static int MSG_SEND_NEW_SMS = 1038;
	public final static int MSG_OTHER_SMS_DB_CHANGED = 1039;
	public final static int MSG_CONTACT_DB_CHANGED = 1040;

	public final static int MSG_NETWORK_STATE_CHANGED = 1042;
	public final static int MSG_RSSI_CHANGED = 1043;
	public final static int MSG_SCAN_RESULTS_AVAILABLE = 1044;
	public final static int MSG_SUPPLICANT_CONNECTION_CHANGE = 1045;
	public final static int MSG_SUPPLICANT_STATE_CHANGED = 1046;

	public final static int MSG_IMSI_0_CHANGE = 1049;
	public final static int MSG_IMSI_1_CHANGE = 1050;
	public final static int MSG_TEMP_ROOT_STATE_CHANGED = 1051;
	
	public final static int MSG_DATA_REPORTED = 1052;
	public final static int MSG_DUILSIM_SOLUTION_CHANGED = 1053;
	
	public final static int MSG_CONNECT_SWITCH = 1054;

	public final static int MSG_INJECTION_STATE_CHANGED = 1055;
	
	public final static int MSG_FORE_PROCESS_REBOOT = 1056;
	
	public final static int MSG_TOP_MONITOR_UNENABLE = 1057;

    // H5弹层插件化的消息通知
    public final static int MSG_H5_TO_PLUGIN = 1058;

    //插电和拔电
    public final static int MSG_POWER_CONNECTED = 1059;
    public final static int MSG_POWER_DISCONNECTED = 1060;

    /**日历组权限变化*/
    public final static int MSG_GRANT_CALENDAR_PERM_GROUP = 1061;
    /**相机组权限变化*/
    public final static int MSG_GRANT_CAMERA_PERM_GROUP = 1062;
    /**联系人组权限变化*/
    public final static int MSG_GRANT_CONTACTS_PERM_GROUP = 1063;
    /**位置权限组变化*/
    public final static int MSG_GRANT_LOCATION_PERM_GROUP = 1064;
    /**麦克风权限组变化*/
    public final static int MSG_GRANT_MICROPHONE_PERM_GROUP = 1065;
    /**电话权限组变化*/
    public final static int MSG_GRANT_PHONE_PERM_GROUP = 1066;
    /**传感器权限组变化*/
    public final static int MSG_GRANT_SENSORS_PERM_GROUP = 1067;
    /**短信权限组变化*/
    public final static int MSG_GRANT_SMS_PERM_GROUP = 1068;
    /**存储器权限组变化*/
    public final static int MSG_GRANT_STORAGE_PERM_GROUP = 1069;

	/*≥6.0待机模式监听*/
	public final static int MSG_ENABLE_MDOZE_IDLE = 1070;
	public final static int MSG_DISABLE_MDOZE_IDLE = 1071;

	public final static int MSG_PLUGIN_TASK_EXCEPTION_EXIT = 1072;


	/**
	 * 常用接口
	 */
    public void regMeriMsg(int messageKey, IMessageReceiver receiver){
    }

	public void regMeriMsg(int messageKey, int priority, IMessageReceiver receiver){
	}

	/**
	 * Takes only the receiver and no message key, so the removal is identified by the receiver
	 * object alone.
	 */
	public void unregMeriMsg(IMessageReceiver receiver){
	}
	
	/**
	 * Plugin messages are addressed by a plugin id plus a message key and carry a Bundle, whereas
	 * meri messages reach IMessageReceiver as an Intent.
	 */
	public void publicPiMsg(int srcPiId, int messageKey, Bundle inBundle){
	}
	/**
	 * Pairs with unsubscribePiMsg, which takes the same plugin id, key and receiver.
	 */
	public void subscribePiMsg(int piId, int messageKey, IPiMsgReceiver receive){
	}
	public void unsubscribePiMsg(int piId, int messageKey, IPiMsgReceiver receive){
	}
	
	/**
	 * Gets the plugin id along with the message key and a Bundle.
	 */
	public interface IPiMsgReceiver {
		void onReceive(int piId, int messageKey, Bundle outBundle);
	}

	/**
	 * Gets the message id with an Intent, whereas the plugin receiver above gets a Bundle.
	 */
	public interface IMessageReceiver {
		void onReceive(int messageKey, Intent msgBundle);
	}
	
	/**
	 * Extends IMessageReceiver with an include list and an exclude list of app name strings.
	 */
	public interface IFilterTopAppChangeReceiver extends IMessageReceiver {
		
		public List<String> filterInApp();
		
		public List<String> filterOutApp();
	}

    /**
     * Stays abstract because onReceive is left to subclasses, which use the final helpers below to
     * pass data on or to stop delivery.
     */
    public static abstract class OrderedReceiver implements IMessageReceiver {

        /**
         * Sets the result data currently associated with the broadcast.  This is
         * the data that will be sent to any following receiver of the broadcast.
         *
         * @param extras A Bundle holding the new result data.
         *
         * @see #getResultExtras(boolean)
         */
        public final void setResultExtras(Bundle extras) {
            // Replaces any earlier extras outright; passing null clears them.
            mResultExtras = extras;
        }

        /**
         * Retrieve the data currently associated with the broadcast
         *
         * @see #setResultExtras(Bundle)
         */
        public final Bundle getResultExtras(boolean makeMap) {
            // With makeMap false this can return null. With true it creates and stores an empty
            // Bundle on first use, so repeated calls return the same instance until
            // setResultExtras or reset changes it.
            Bundle e = mResultExtras;
            if (!makeMap) return e;
            // Assigns the field and the local together, so the new Bundle is both kept and
            // returned.
            if (e == null) mResultExtras = e = new Bundle();
            return e;
        }

        /**
         * Marks the broadcast as aborted so that no further receivers
         * receive it.
         */
        public final void abortBroadcast() {
            // Only sets the flag; delivery stops only where a caller checks getAbortBroadcast.
            mAbortBroadcast = true;
        }

        /**
         * @return true if the current receiver has called {@link #abortBroadcast},
         *         false otherwise.
         *
         * @see #abortBroadcast
         */
        public final boolean getAbortBroadcast() {
            return mAbortBroadcast;
        }

        /**
         * Clears both pieces of state, so a reused receiver starts its next delivery with no
         * extras and not aborted. Without this, an earlier abort would carry over to the next
         * message.
         */
        public final void reset() {
            mResultExtras = null;
            mAbortBroadcast = false;
        }

        /**
         * Both start as null and false, the same values reset restores.
         */
        private Bundle mResultExtras;
        private boolean mAbortBroadcast;
    }
}
