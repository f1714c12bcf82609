/*
 * Keeps performance-reporting state (last report and check timestamps, start-phase counters, CPU
 * totals, process and thread counts, memory readings and an on/off switch) in one preference store
 * fetched once from NewConfigDao. Callers reach it through the single RQDDao instance, and every
 * method reads or writes through that shared store. Named accessors each use one fixed key, while
 * the generic getLong/putLong and getBoolean/setBoolean take the key from the caller. Integer,
 * long and boolean reads fall back to 0 or false when a key is absent, except the switch, which
 * falls back to true. Fractional values are stored as text and parsed back by getDValue.
 */
package com.tencent.qqpimsecure.dao;

import meri.service.IPreferenceService;

import pelmelix.common.userlog.UserLog;

/**
 * The key strings below are what the store actually holds, so changing one leaves values written
 * under the old text unreadable through the new key.
 */
public class RQDDao {

	/**
	 * Private, so the switch is reachable only through getRQDSwitch/setRQDSwitch, which default it
	 * to true rather than the false used by the generic getBoolean.
	 */
	private final String RQD_SWITCH = "sw";
	/**
	 * Public keys like this one can also be passed to the generic getLong/putLong, which share the
	 * same store and default, so both paths see the same value.
	 */
	public static final String RQD_REPORT_TIMEMILLIS = "rqdt";
	public static final String RQD_REPORT_TIMEMILLIS_UI = "rqdt_ui";
	
	/**
	 * Each screen-on or screen-off timestamp has its own key, so updating one interval's time
	 * never moves another; nothing here checks that these times are ordered or recent.
	 */
	public static final String SCREEN_ON_10M_TIMEMILLIS = "screen_on_10m_timemillis";
	public static final String SCREEN_OFF_3M_TIMEMILLIS = "screen_off_3m_timemillis";
	public static final String SCREEN_ON_10S_TIMEMILLIS = "screen_on_10s_timemillis";
	public static final String SCREEN_OFF_10S_TIMEMILLIS = "screen_off_10s_timemillis";
	public static final String SCREEN_ON_3M_TIMEMILLIS_FORE = "screen_on_3m_timemillis_f";
	public static final String SCREEN_OFF_3M_TIMEMILLIS_FORE = "screen_off_3m_timemillis_f";
	public static final String SCREEN_ON_3_13M_TIMEMILLIS_FORE = "screen_on_3_13m_timemillis_f";
	public static final String SCREEN_OFF_3_13M_TIMEMILLIS_FORE = "screen_off_3_13m_timemillis_f";
	public static final String SCREEN_ON_3_13M_TIMEMILLIS_BACK = "screen_on_3_13m_timemillis_b";
	public static final String SCREEN_OFF_3_13M_TIMEMILLIS_BACK = "screen_off_3_13m_timemillis_b";
	
	/**
	 * Private check-time keys, read and written only through the getLastScreen...CheckTimeMillis
	 * accessors below.
	 */
	private final String LastScreenOnCheckTimeMillis = "l_s_on_c_t";
	private final String LastScreenOffCheckTimeMillis = "l_s_off_c_t";
	private final String LastScreenOnCheckTimeMillisFore = "l_s_on_c_t_f";
	private final String LastScreenOffCheckTimeMillisFore = "l_s_off_c_t_f";
	
	/**
	 * Build number and count are stored as two separate ints, so a caller pairing them must write
	 * both itself.
	 */
	private final String LastStartPhaseBuildno = "l_s_st_p_bn";
	private final String LastStartPhaseCounts = "l_s_st_p_ct";
	private final String InView = "In_View";
	
	/**
	 * Start-time keys for background, foreground and main UI, each read as a long with default 0.
	 */
	private final String BgStartTime_TimeMillis = "BgStartTime_TimeMillis";
	private final String FgStartTime_TimeMillis = "FgStartTime_TimeMillis";
	private final String MainUiStartTime_TimeMillis = "MainUiStartTime_TimeMillis";
	
	private final String FgCpuTotal = "FgCpuTotal";
	private final String BgCpuTotal = "BgCpuTotal";
	
	/**
	 * Value keys hold longs, while the matching Per keys hold text that getDValue parses, so a Per
	 * key must not be read with getLong.
	 */
	public static final String FgPssMemValue_Tab = "FgPssMemValue_Tab";
	public static final String FgPssMemPer_Tab = "FgPssMemPer_Tab";
	
	public static final String BgPssMemValue_ScreenOn_10m = "BgPssMemValue_ScreenOn_10m";
	public static final String BgPssMemValue_ScreenOff_3m= "BgPssMemValue_ScreenOff_3m";
	
	public static final String BgPssMemPer_ScreenOn_10m = "BgPssMemPer_ScreenOn_10m";
	public static final String BgPssMemPer_ScreenOff_3m = "BgPssMemPer_ScreenOff_3m";
	
	/**
	 * Heap Size
	 */
	public static final String HeapMemValue_ScreenOn_10m = "HeapMemValue_ScreenOn_10m";
	public static final String HeapMemValue_ScreenOff_3m = "HeapMemValue_ScreenOff_3m";
	
	public static final String HeapMemMax_ScreenOn_10m = "HeapMemMax_ScreenOn_10m";
	public static final String HeapMemMax_ScreenOff_3m = "HeapMemMax_ScreenOff_3m";
	
	public static final String HeapMemPer_ScreenOn_10m = "HeapMemPer_ScreenOn_10m";
	public static final String HeapMemPer_ScreenOff_3m = "HeapMemPer_ScreenOff_3m";
	
	/**
	 * These keys have no dedicated accessor here; callers reach them only through the generic
	 * getLong/putLong with their 0 default.
	 */
	public static final String Bg_Init_Pss = "BgInitPss";
	public static final String Bg_Bomb_Pss = "Bg_Bomb_Pss";
	public static final String Fg_Init_Pss = "FgInitPss";
	public static final String Sys_Mem_Used = "SysMemUsed";
	
	/**
	 * The stored text omits the 10m and 3m suffixes of the constant names, so the string, not the
	 * name, identifies the entry.
	 */
	public static final String SECURE_MEM_STANDBY_SCREEN_ON_10m = "SECURE_MEM_STANDBY_SCREEN_ON";
	public static final String SECURE_MEM_STANDBY_SCREEN_OFF_3m = "SECURE_MEM_STANDBY_SCREEN_OFF";
	
	private final String BgCpuPer_ScreenOn_3m = "BgCpuPer_ScreenOn_3m";
	private final String BgCpuPer_ScreenOff_10m = "BgCpuPer_ScreenOff_10m";
	private final String BgCpuPer_ScreenOn_10s = "BgCpuPer_ScreenOn_10s";
	private final String BgCpuPer_ScreenOff_10s = "BgCpuPer_ScreenOff_10s";
	
	private final String ThreadMaxCount = "ThreadMaxCount";
	public static final String KEY_AUDIT_FAIL = "audit_fail";
	
	private final String FgProCount = "FgProCount"; //记录前台进程个数

	private final String BgProCount = "BgProCount"; //记录后台进程个数
	
	/**
	 * Assigned once in the private constructor and shared by all accessors, so every read and
	 * write goes to the same store.
	 */
	private IPreferenceService mIPreferenceService;
	
	/**
	 * The holder class is initialised on the first getInstance call, and the JVM's
	 * class-initialisation locking makes sure only one RQDDao is built even when threads race.
	 */
	private static class SingletonContainer{
		   public static RQDDao mSingleInstance = new RQDDao();
	}
	 
	/**
	 * Returns the same instance on every call, so all callers share one store reference.
	 */
	public static RQDDao getInstance(){
	   return SingletonContainer.mSingleInstance;
	}
	
	/**
	 * The store is fetched once here and never replaced, so whatever NewConfigDao.getRQD() returns
	 * at first use serves this object for its whole life.
	 */
	private RQDDao() {
		mIPreferenceService = NewConfigDao.getInstance().getRQD();
	}
	
	/**
	 * Absent keys read as 0, so a caller cannot tell "never written" from an explicit 0.
	 */
	public long getLong(String key ){
		return mIPreferenceService.getLong(key, 0L);
	}
	
	public void putLong(String key ,long value){
		mIPreferenceService.putLong(key, value);
	}
	
	/**
	 * Absent keys read as false; the switch key is handled separately with a true default.
	 */
	public boolean getBoolean(String key){
		return mIPreferenceService.getBoolean(key, false);
	}
	
	public void setBoolean(String key,boolean value){
		mIPreferenceService.putBoolean(key, value);
	}
	
	/**
	 * Returns 0 until a report time is first saved, which a caller comparing against the current
	 * time would see as a very old report.
	 */
	public long getLastRqdReportTimeMillis(){
		return mIPreferenceService.getLong(RQD_REPORT_TIMEMILLIS, 0L);
	}

	public void setLastRqdReportTimeMillis(long value){
		mIPreferenceService.putLong(RQD_REPORT_TIMEMILLIS, value);
	}
	
	public long getLastRqdUIReportTimeMillis(){
		return mIPreferenceService.getLong(RQD_REPORT_TIMEMILLIS_UI, 0L);
	}
	
	public void setLastRqdUIReportTimeMillis(long value){
		mIPreferenceService.putLong(RQD_REPORT_TIMEMILLIS_UI, value);
	}
	
	/**
	 * Stored with putInt, so it must be read back with getLastStartPhaseBuildno and not the long
	 * accessors.
	 */
	public void setLastStartPhaseBuildno(int value){
		mIPreferenceService.putInt(LastStartPhaseBuildno, value);
	}
	
	public int getLastStartPhaseBuildno(){
		return mIPreferenceService.getInt(LastStartPhaseBuildno,0);
	}
	
	public void setLastStartPhaseCounts(int value){
		mIPreferenceService.putInt(LastStartPhaseCounts, value);
	}
	
	public int getLastStartPhaseCounts(){
		return mIPreferenceService.getInt(LastStartPhaseCounts,0);
	}
	
	/**
	 * Defaults to false until setHasInView writes a value.
	 */
	public boolean getHasInView() {
		return mIPreferenceService.getBoolean(InView, false);
	}
	
	public void setHasInView(boolean inView) {
		mIPreferenceService.putBoolean(InView, inView);
	}
	
	/**
	 * Each setter overwrites the previous timestamp with no history kept; the paired getter
	 * returns 0 before the first write.
	 */
	public void setScreenOnReportTime_10m(long time){
		mIPreferenceService.putLong(SCREEN_ON_10M_TIMEMILLIS, time);
	}
	
	public long getScreenOnReportTime_10m(){
		return mIPreferenceService.getLong(SCREEN_ON_10M_TIMEMILLIS,0L);
	}
	
	public void setScreenOffReportTime_3m(long time){
		mIPreferenceService.putLong(SCREEN_OFF_3M_TIMEMILLIS, time);
	}
	
	public long getScreenOffReportTime_3m(){
		return mIPreferenceService.getLong(SCREEN_OFF_3M_TIMEMILLIS,0L);
	}
	
	public void setScreenOnReportTime_3m_Fore(long time){
		mIPreferenceService.putLong(SCREEN_ON_3M_TIMEMILLIS_FORE, time);
	}
	
	public long getScreenOnReportTime_3m_Fore(){
		return mIPreferenceService.getLong(SCREEN_ON_3M_TIMEMILLIS_FORE,0L);
	}
	
	public void setScreenOffReportTime_3m_Fore(long time){
		mIPreferenceService.putLong(SCREEN_OFF_3M_TIMEMILLIS_FORE, time);
	}
	
	public long getScreenOffReportTime_3m_Fore(){
		return mIPreferenceService.getLong(SCREEN_OFF_3M_TIMEMILLIS_FORE,0L);
	}
	
	public void setScreenOnReportTime_10s(long time){
		mIPreferenceService.putLong(SCREEN_ON_10S_TIMEMILLIS, time);
	}
	
	public long getScreenOnReportTime_10s(){
		return mIPreferenceService.getLong(SCREEN_ON_10S_TIMEMILLIS,0L);
	}
	
	public void setScreenOffReportTime_10s(long time){
		mIPreferenceService.putLong(SCREEN_OFF_10S_TIMEMILLIS, time);
	}
	
	public long getScreenOffReportTime_10s(){
		return mIPreferenceService.getLong(SCREEN_OFF_10S_TIMEMILLIS,0L);
	}
	
	public void setBgStartReportTimeMillis(long time){
		mIPreferenceService.putLong(BgStartTime_TimeMillis, time);
	}

	public long getBgStartReportTimeMillis(){
		return mIPreferenceService.getLong(BgStartTime_TimeMillis, 0L);
	}
	
	public void setFgStartReportTimeMillis(long time){
		mIPreferenceService.putLong(FgStartTime_TimeMillis, time);
	}

	public long getFgStartReportTimeMillis(){
		return mIPreferenceService.getLong(FgStartTime_TimeMillis, 0L);
	}
	
	public void setMainUiStartReportTimeMillis(long time){
		mIPreferenceService.putLong(MainUiStartTime_TimeMillis, time);
	}

	public long getMainUiStartReportTimeMillis(){
		return mIPreferenceService.getLong(MainUiStartTime_TimeMillis, 0L);
	}
	
	/**
	 * Stores whatever count is passed; nothing here keeps the largest value seen, so any maximum
	 * logic must live in the caller.
	 */
	public void setThreadMaxCount(int res){
		mIPreferenceService.putInt(ThreadMaxCount, res);
	}
	
	public int getThreadMaxCount(){
		return mIPreferenceService.getInt(ThreadMaxCount, 0);
	}
	
	public void setFgProCount(int res){
		mIPreferenceService.putInt(FgProCount, res);
	}
	
	public int getFgProCount(){
		return mIPreferenceService.getInt(FgProCount, 0);
	}
	
	public void setBgProCount(int res){
		mIPreferenceService.putInt(BgProCount, res);
	}

	public int getBgProCount(){
		return mIPreferenceService.getInt(BgProCount, 0);
	}
	
	
	/**
	 * Check times default to 0, so the first comparison after install sees the full time since the
	 * epoch as elapsed.
	 */
	public long getLastScreenOnCheckTimeMillis(){
		return mIPreferenceService.getLong(LastScreenOnCheckTimeMillis, 0L);
	}

	public void setLastScreenOnCheckTimeMillis(long time){
		mIPreferenceService.putLong(LastScreenOnCheckTimeMillis, time);
	}
	
	public long getLastScreenOffCheckTimeMillis(){
		return mIPreferenceService.getLong(LastScreenOffCheckTimeMillis, 0L);
	}

	public void setLastScreenOffCheckTimeMillis(long time){
		mIPreferenceService.putLong(LastScreenOffCheckTimeMillis, time);
	}
	
	public long getLastScreenOnCheckTimeMillisFore(){
		return mIPreferenceService.getLong(LastScreenOnCheckTimeMillisFore, 0L);
	}

	public void setLastScreenOnCheckTimeMillisFore(long time){
		mIPreferenceService.putLong(LastScreenOnCheckTimeMillisFore, time);
	}
	
	public long getLastScreenOffCheckTimeMillisFore(){
		return mIPreferenceService.getLong(LastScreenOffCheckTimeMillisFore, 0L);
	}

	public void setLastScreenOffCheckTimeMillisFore(long time){
		mIPreferenceService.putLong(LastScreenOffCheckTimeMillisFore, time);
	}
	
	/**
	 * Totals are plain longs that setFgCpuTotal/setBgCpuTotal overwrite; any accumulation happens
	 * in the caller.
	 */
	public long getFgCpuTotal(){
		return mIPreferenceService.getLong(FgCpuTotal, 0L);
	}
	
	public void setFgCpuTotal(long value){
		mIPreferenceService.putLong(FgCpuTotal, value);
	}
	
	public long getBgCpuTotal(){
		return mIPreferenceService.getLong(BgCpuTotal, 0L);
	}
	
	public void setBgCpuTotal(long value){
		mIPreferenceService.putLong(BgCpuTotal, value);
	}
	
	public void setHeapMemValue_ScreenOn_10m(long value){
		mIPreferenceService.putLong(HeapMemValue_ScreenOn_10m, value);
	}
	
	public long getHeapMemValue_ScreenOn_10m(){
		return mIPreferenceService.getLong(HeapMemValue_ScreenOn_10m, 0L);
	}
	
	public void setHeapMemValue_ScreenOff_3m(long value){
		mIPreferenceService.putLong(HeapMemValue_ScreenOff_3m, value);
	}
	
	public long getHeapMemValue_ScreenOff_3m(){
		return mIPreferenceService.getLong(HeapMemValue_ScreenOff_3m, 0L);
	}
	
	public void setHeapMemMax_ScreenOn_10m(long value){
		mIPreferenceService.putLong(HeapMemMax_ScreenOn_10m, value);
	}
	
	public long getHeapMemMax_ScreenOn_10m(){
		return mIPreferenceService.getLong(HeapMemMax_ScreenOn_10m, 0L);
	}
	
	public void setHeapMemMax_ScreenOff_3m(long value){
		mIPreferenceService.putLong(HeapMemMax_ScreenOff_3m, value);
	}
	
	public long getHeapMemMax_ScreenOff_3m(){
		return mIPreferenceService.getLong(HeapMemMax_ScreenOff_3m, 0L);
	}
	
	/**
	 * Fractions are kept as text: for example 0.25 is stored as "0.25" and
	 * getHeapMemPer_ScreenOn_10m parses it back to 0.25.
	 */
	public void setHeapMemPer_ScreenOn_10m(double value){
		mIPreferenceService.putString(HeapMemPer_ScreenOn_10m,Double.toString(value));
	}
	
	/**
	 * Reads the stored text and hands it to getDValue, so a missing or malformed entry comes back
	 * as 0 instead of throwing.
	 */
	public double getHeapMemPer_ScreenOn_10m(){
		String res = mIPreferenceService.getString(HeapMemPer_ScreenOn_10m);
		return getDValue(res);
	}
	
	public void setHeapMemPer_ScreenOff_3m(double value){
		mIPreferenceService.putString(HeapMemPer_ScreenOff_3m,Double.toString(value));
	}
	
	public double getHeapMemPer_ScreenOff_3m(){
		String res = mIPreferenceService.getString(HeapMemPer_ScreenOff_3m);
		return getDValue(res);
	}
	
	public void setBgPssMemValue_ScreenOn_10m(long value){
		mIPreferenceService.putLong(BgPssMemValue_ScreenOn_10m, value);
	}
	
	/**
	 * Uses the store's one-argument getLong, so the default for an absent key comes from the store
	 * rather than the explicit 0 used elsewhere.
	 */
	public long getBgPssMemValue_ScreenOn_10m(){
		return mIPreferenceService.getLong(BgPssMemValue_ScreenOn_10m);
	}
	
	public void setBgPssMemPer_ScreenOn_10m(double value){
		mIPreferenceService.putString(BgPssMemPer_ScreenOn_10m,Double.toString(value));
	}
	
	public double getBgPssMemPer_ScreenOn_10m(){
		String res = mIPreferenceService.getString(BgPssMemPer_ScreenOn_10m);
		return getDValue(res);
	}
	
	public void setBgPssMemValue_ScreenOff_3m(long value){
		mIPreferenceService.putLong(BgPssMemValue_ScreenOff_3m, value);
	}
	
	public long getBgPssMemValue_ScreenOff_3m(){
		return mIPreferenceService.getLong(BgPssMemValue_ScreenOff_3m);
	}
	
	public void setBgPssMemPer_ScreenOff_3m(double value){
		mIPreferenceService.putString(BgPssMemPer_ScreenOff_3m,Double.toString(value));
	}
	
	public double getBgPssMemPer_ScreenOff_3m(){
		String res = mIPreferenceService.getString(BgPssMemPer_ScreenOff_3m);
		return getDValue(res);
	}
	
	public void setFgPssMemValue_Tab(long value){
		mIPreferenceService.putLong(FgPssMemValue_Tab, value);
	}

	public long getFgPssMemValue_Tab(){
		return mIPreferenceService.getLong(FgPssMemValue_Tab);
	}
	
	public void setFgPssMemPer_Tab(double value){
		mIPreferenceService.putString(FgPssMemPer_Tab,Double.toString(value));
	}
	
	public double getFgPssMemPer_Tab(){
		String res = mIPreferenceService.getString(FgPssMemPer_Tab);
		return getDValue(res);
	}
	
	/**
	 * Defaults to true, so the switch counts as on until setRQDSwitch writes false.
	 */
	public boolean getRQDSwitch() {
		return mIPreferenceService.getBoolean(RQD_SWITCH,true);
	}

	public void setRQDSwitch(boolean isCanInject) {
		mIPreferenceService.putBoolean(RQD_SWITCH, isCanInject);
	}

	/**
	 * Shared parser for every Per getter: it turns stored text into a double and converts any
	 * parse failure into 0.
	 */
	private double getDValue(String value ){
		try{
			// Double.valueOf throws on null or non-numeric text such as "abc", and both land in
			// the catch below.
			return Double.valueOf(value);
		}catch (Exception e) {
			// The failure is logged and then swallowed, so callers get 0 and cannot tell a bad
			// entry from a stored 0.0.
			UserLog.e(131073,"getDValue()");
			return 0d;
		}
	}

}
