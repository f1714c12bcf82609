/*
 * A JCE-serialized settings record for database performance monitoring. It holds report switches,
 * time thresholds for queries, updates and transactions, a size value and a string of table names
 * to monitor. writeTo and readFrom pair each field with a fixed tag from 0 to 7, so the tag
 * numbers must stay the same on both sides.
 */
package com.tencent.qqpimsecure.storage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DBPerfMonitorConfig extends com.qq.taf.jce.JceStruct {
    /**
     * 是否对数据库进城灵敏度和正确性检测
     */
    public int isReport = 0;
    /**
     * 是否需要上报正常的日志
     */
    public int isNormalReport = 0;
    /**
     * 是否需要上报日异常志
     */
    public int isAbnormalReport = 0;
    /**
     * 查询的时间阈值
     */
    public int thresholdOfAbnormalQuery = 0;
    /**
     * 升级的时间阈值
     */
    public int thresholdOfAbnormalUpdate = 0;
    /**
     * 事务的时间阈值
     */
    public int thresholdOfAbnormalTrans = 0;
    /**
     * 数据库大小
     */
    public int dataSize = 0;
    /**
     * 需要监控的表格名称
     */
    public java.lang.String normalTbInfos = "";

    public DBPerfMonitorConfig() {
    }

    /**
     * Hands the framework a fresh default instance to fill via readFrom.
     */
    public JceStruct newInit() {
        return new DBPerfMonitorConfig();
    }

    /**
     * Integer fields equal to 0 are not written, which keeps the output short. This relies on the
     * reader falling back to 0, the field default, when the tag is absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (isReport != 0) {
            _os.write(isReport, 0);
        }
        if (isNormalReport != 0) {
            _os.write(isNormalReport, 1);
        }
        if (isAbnormalReport != 0) {
            _os.write(isAbnormalReport, 2);
        }
        if (thresholdOfAbnormalQuery != 0) {
            _os.write(thresholdOfAbnormalQuery, 3);
        }
        if (thresholdOfAbnormalUpdate != 0) {
            _os.write(thresholdOfAbnormalUpdate, 4);
        }
        if (thresholdOfAbnormalTrans != 0) {
            _os.write(thresholdOfAbnormalTrans, 5);
        }
        if (dataSize != 0) {
            _os.write(dataSize, 6);
        }
        // The string is written whenever it is non-null, including the empty default, unlike the
        // integers, which are skipped at 0.
        if (null != normalTbInfos) {
            _os.write(normalTbInfos, 7);
        }
    }

    /**
     * Every tag is read as optional. Each integer read passes the field's current value as its
     * fallback.
     */
    public void readFrom(JceInputStream _is) {
        isReport = _is.read(isReport, 0, false);
        isNormalReport = _is.read(isNormalReport, 1, false);
        isAbnormalReport = _is.read(isAbnormalReport, 2, false);
        thresholdOfAbnormalQuery = _is.read(thresholdOfAbnormalQuery, 3, false);
        thresholdOfAbnormalUpdate = _is.read(thresholdOfAbnormalUpdate, 4, false);
        thresholdOfAbnormalTrans = _is.read(thresholdOfAbnormalTrans, 5, false);
        dataSize = _is.read(dataSize, 6, false);
        normalTbInfos = _is.readString(7, false);
    }
}
