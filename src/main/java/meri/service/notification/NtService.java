/*
 * Declares a notification service covering plain, custom, rolling and progress notifications,
 * cancellation, and a fixed notification whose numbers, intercept mode, traffic info, Wi-Fi intent
 * and extra area are changed by separate calls. The nested interfaces hold int and string codes,
 * and the holder classes store those codes in public fields with defaults, so callers set only
 * what differs.
 */
package meri.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public interface NtService {

	/**
	 * Codes for the mJumpType fields, whose default of 1 equals TYPE_BRAND_NEW.
	 */
	public interface NtJumpType {
		public static final int TYPE_BRAND_NEW = 1;
		public static final int TYPE_USE_HISTORY = 2;
		public static final int TYPE_MMS = 3;
	}

	/**
	 * Codes for the mJumpDest fields, whose default of 0 equals JUMP_TO_PLUGIN_VIEW.
	 */
	public interface NtJumpDest {
		public static final int JUMP_TO_PLUGIN_VIEW = 0;
		public static final int JUMP_TO_PLUGIN_DIALOG = 1;
		public static final int JUMP_TO_OUTER_APP = 2;
		public static final int JUMP_TO_WEB_VIEW = 3;
	}

	/**
	 * The positive values match the hour counts in their names; FOREVER is the default mDuration
	 * in the holders that have one.
	 */
	public interface Duration {
		public static final int REJECT = -2;
		public static final int FOREVER = -1;
		public static final int ONE_HOUR = 1;
		public static final int TWELVE_HOUR = 12;
		public static final int TWENTY_FOUR_HOUR = 24;
	}

	/**
	 * Codes for the mIconStr fields; NtProgress defaults to ICON_DOWNLOAD.
	 */
	public interface IconStr {
		public static final String ICON_MAIN = "a.a";
		public static final String ICON_DOWNLOAD = "a.b";
		public static final String ICON_FLOW = "a.c";
		public static final String ICON_INTERCEPT_AD = "a.d";
		public static final String ICON_INTERCEPT_CALL = "a.e";
		public static final String ICON_INTERCEPT_SMS = "a.f";
		public static final String ICON_PAYMENT = "a.g";
		public static final String ICON_PRIVACY = "a.h";
		public static final String ICON_UPDATE = "a.k";
		public static final String ICON_VIRUS = "a.l";
		public static final String ICON_AUTHOR = "a.m";
		public static final String ICON_NEW_MACHINE = "a.n";
		public static final String ICON_SMS_NOTIFY = "a.o";
		public static final String ICON_SMS_FAIL = "a.p";
		public static final String ICON_WIFI = "a.q";
		public static final String ICON_UPDATE_ODD = "a.r";
		public static final String ICON_HONGBAO = "a.s";
		public static final String ICON_NTFILTER = "a.t";
		public static final String ICON_YYB = "a.u";
		public static final String ICON_MISS_CALL = "a.v";
	}

	/**
	 * Values for the fixType arguments of the fixNt methods; 3 and 4 are deprecated.
	 */
	public interface FixNumType {
		public static final int INTERCEPT_SMS = 1;
		public static final int INTERCEPT_CALL = 2;
		@Deprecated
		public static final int SOFTWARE_AUTHORITY = 3;
		@Deprecated
		public static final int ADVERTISE = 4;
		public static final int NONE = 5;
	}

	/**
	 * Codes for mBusinessType, which defaults to BUSINESS.
	 */
	public interface NtBusinessType {
		public static final int BUSINESS = 1;
		public static final int BUSI_AD = 2;
		public static final int AD = 3;
	}

	public interface WifiType {
		public static final int NORMAL = 0;
		public static final int RED_ENVELOPES = 1;
		public static final int HAS_FREE = 2;
	}

	public interface SwitchMode {
		public static final int ALWAYS_OPEN = 1;
		public static final int CALL_ME = 2;
	}

	/**
	 * Codes for mPendingType, which defaults to ACTIVITY alongside a default mPendingFlag of
	 * FLAG_UPDATE_CURRENT.
	 */
	public interface PendingType {
		public static final int ACTIVITY = 1;
		public static final int SERVICE = 2;
		public static final int BROADCAST = 3;
	}

	/**
	 * Key strings; IS_RED is deprecated.
	 */
	public interface PublicConst {
		@Deprecated
		public static final String IS_RED = "is.red";
		public static final String WIFI_TYPE = "wifi.type";
		public static final String SHOW_WIFI_ICON = "show.icon";
	}

	public interface InterceptMode {
		public static final int DEFAULT = 0;
		public static final int ANTI_DISTURB = 1;
	}

	/**
	 * Title and content default to empty text rather than null, while the intent and the prebuilt
	 * notification default to null.
	 */
	public class NtData {
		public Bitmap mLeftBigIcon;
		public CharSequence mTitle = "";
		public CharSequence mContent = "";
		public String mIconStr;
		public Intent mIntent = null;
		public int mNtid;
		public int mJumpDest = 0;
		public int mJumpType = 1;
		public int mPendingType = PendingType.ACTIVITY;
		public int mPendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		public Notification mNotification = null;
		public int mDuration = Duration.FOREVER;
		public int mBusinessType = NtBusinessType.BUSINESS;
	}

	/**
	 * Holder form of the progressNt arguments, with progress starting at 0.
	 */
	public class NtProgress {
		public int mNtid;
		public String mIconStr = IconStr.ICON_DOWNLOAD;
		public String mTitle;
		public Intent mIntent = null;
		public int mJumpDest = 0;
		public int mJumpType = 1;
		public int mPendingType = PendingType.ACTIVITY;
		public int mPendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		public Notification mNotification = null;
		public int mProgress = 0;
	}

	/**
	 * An intent with its jump and pending settings, used for the background and button intents of
	 * NtCustomData.
	 */
	public class NtIntent {
		public int mNtid;
		public Intent mIntent = null;
		public int mJumpDest = 0;
		public int mJumpType = 1;
		public int mPendingType = PendingType.ACTIVITY;
		public int mPendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	}

	/**
	 * Carries up to six text slots and five image slots; unlike NtData its title and texts default
	 * to null.
	 */
	public class NtCustomData {
		public Bitmap mLeftBigIcon;
		public CharSequence mTitle;
		public String mIconStr;
		public CharSequence mText1;
		public CharSequence mText2;
		public CharSequence mText3;
		public CharSequence mText4;
		public CharSequence mText5;
		public CharSequence mText6;
		public Bitmap mImg1;
		public Bitmap mImg2;
		public Bitmap mImg3;
		public Bitmap mImg4;
		public Bitmap mImg5;
		public NtIntent mBgIntent = null;
		public Notification mNotification = null;
		public int mDuration = Duration.FOREVER;
		public CharSequence mBtnText = null;
		public Bitmap mBtnImg = null;
		public NtIntent mBtnIntent;
		public CharSequence mExtText = null;
		public int mBusinessType = NtBusinessType.BUSINESS;
	}

	public class NtImgData {
		public int mNtid;
		public String mIconStr;
		public Bitmap mImg;
		public Intent mIntent = null;
		public int mJumpDest = 0;
		public int mJumpType = 1;
		public int mPendingType = PendingType.ACTIVITY;
		public int mPendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		public Notification mNotification = null;
		public int mDuration = Duration.FOREVER;
	}

	/**
	 * Content for fixNtExtArea; the button text and button intent are deprecated.
	 */
	public class NtFixExtData {
		public String mExtTitle;
		public String mExtContent;
		public Intent mExtIntent;
		@Deprecated
		public String mExtBtnText;
		@Deprecated
		public Intent mExtBtnIntent;
	}

	/**
	 * Key string "from.nt".
	 */
	public static final String IS_FROM_NOTIFICATION = "from.nt";

	public int rollingNt(int ntid, String iconstr, String title, boolean is_prior);

	public int normalNt(NtData data);

	public int customNt(NtCustomData data);

	public int cancal(int ntid);

	/**
	 * Takes the same data as the NtProgress overload, passed as separate arguments.
	 */
	public int progressNt(int ntid, String iconstr, String title, int progress, Intent intent);

	public int progressNt(NtProgress data);

	public int fixNtChangeNum(String phonenum, String name, int fixType, int mode, Intent intent);

	/**
	 * Same as fixNtChangeNum without the name argument.
	 */
	public int fixNtChangeNumQuiet(String phonenum, int fixType, int mode, Intent intent);

	public int fixNtResetNum(int fixType);

	public int fixNtChangeInterceptMode(int mode);

	public int fixNtChangeTrafficInfo(int visa, int tip, String header);

	public int fixNtChangeWifiIntent(Intent intent);

	public int fixNtExtArea(NtFixExtData imgData);

	public int setFixNtSwitch(int fixType);

	/**
	 * Declares a plain Exception, so every caller must catch or rethrow it.
	 */
	public int getFixNtSwitch() throws Exception;

	public int fixNtForProduct(Bundle b);
}
