/*
 * Static, package-wide store shared by all callers: a list and a name-keyed map of SMDataBean
 * records, plus counters and two standard-time thresholds that both start at 100.
 */
package uilib.tools.sm;

import java.util.ArrayList;
import java.util.HashMap;

public class SMData {
    public static ArrayList<SMDataBean> sMethodTimeList = new ArrayList<SMDataBean>();
    public static HashMap<String, SMDataBean> sMethodTimeMap = new HashMap<String, SMDataBean>();
    public static int sCurrentStandardTime = 100;
    public static int sCurrentActivityStandardTime = 100;
    public static int sSMCount = 0;
    public static int sTotlaMemory = 0;
    public static int sCallBackCount = 0;
}
