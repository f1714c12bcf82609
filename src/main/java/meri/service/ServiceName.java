/*
 * Integer ids that name services, one constant each, declared in an interface so any class can
 * refer to them. The ids start at 1 and rise with gaps, and no two names share a number.
 */
package meri.service;

public interface ServiceName {

	public static final int WINDOW_SERVICE = 1;
	public static final int ACTIVITY_SERVICE = 2;
	public static final int ALARM_SERVICE = 3;
	public static final int THREAD_POOL = 4;

	public static final int SHARK_OCEAN = 5;
	public static final int RQD = 6;

	public static final int WORK_QUEUE = 7;
	public static final int MESSAGE_SERVICE = 8;
	public static final int STORAGE_SERVICE = 9;
	public static final int PACKAGEMANAGER_QUEUE = 10;
	public static final int ROOT_SERVICE = 11;
	public static final int PHONESYSTEMINFO_SERVICE = 12;
	/**
	 * 13 is skipped between PHONESYSTEMINFO_SERVICE and NT_SERVICE.
	 */
	public static final int NT_SERVICE = 14;
	public static final int BVT_SERVICE = 15;
	public static final int PIM_SERVICE = 16;
	public static final int CONCH_SERVICE = 17;
	public static final int PERMISSION_SERVICE = 18;
	public static final int DUALSIM_SERVICE = 19;

	public static final int AC_KV_PROFILE_SERVICE = 20;
	/**
	 * 21 and 22 are skipped after AC_KV_PROFILE_SERVICE.
	 */
	public static final int AC_PIC_MANAGER_SERVICE = 23;
	public static final int OPTIMUSPRIME_SERVICE = 24;
	public static final int LOCAITON_SERVICE = 25;
	public static final int NUMMARK_SERVICE = 26;
	public static final int USEFULNUMBER_SERVICE = 27;
	public static final int LOCATOR_SERVICE = 28;
	public static final int ARES_SERVICE = 29;
	public static final int SMS_INTERCEPT_SERVICE = 30;
	public static final int FILE_SCAN_SERVICE = 31;
	public static final int VIRUSSCAN_SERVICE = 32;
	public static final int OPTIMIZE_SERVICE = 33;
	public static final int NETSETTING_SERVICE = 34;
	public static final int ADCHEKCK_SERVICE = 35;
	public static final int INJECTION_SERVICE = 36;
	public static final int URLCHEKCK_SERVICE = 37;
	public static final int SMS_TMSLITE_SERVICE = 38;
	public static final int INTELLIGENT_STRATEGY_SERVICE = 39;
	/**
	 * This is the highest id in use. Within 1 to 40, only 13, 21 and 22 are unassigned.
	 */
	public static final int FILE_DOWNLOAD_SERVICE = 40;


}
