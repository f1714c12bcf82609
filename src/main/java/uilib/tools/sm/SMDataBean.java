/*
 * Plain mutable record of one measured call: its owner names, start and end times, duration and
 * view-tree statistics.
 */
package uilib.tools.sm;

public class SMDataBean {
    public String pluginName;
    public String ftName;
    public String clazz;
    public String method;
    public long startTime;
    public long endTime;
    public int duration;
    public int viewId;
    public int maxLayer;
    public int totalView;
}
