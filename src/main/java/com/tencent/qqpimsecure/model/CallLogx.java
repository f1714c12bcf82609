/*
 * CallLogx extends the shared call log entity with column-name constants for three stores: a core
 * table, the system call log and a cache. It also adds constants for read state and block reasons,
 * and fields for unread state, cached number type and label, block type and a secure flag. The
 * default constructor marks the block type as unknown, and the copy constructor relies on the
 * superclass.
 */
package com.tencent.qqpimsecure.model;

import meri.service.aresengine.model.CallLogEntity;

/**
 * 提供CallLog的字段和一些关于CallLog的常量
 */
public class CallLogx extends CallLogEntity {
    /**
     * Fixes the serialized class version. The transient fields below are skipped by Java
     * serialization.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Values for the private flag and for the read state.
     */
    public static final int CALL_LOG_NORMAL = 0;
    public static final int CALL_LOG_PRIVATE = 1;
    public static final int CALL_LOG_READ = 0;
    public static final int CALL_LOG_UNREAD = 1;

    public static final int BLOCK_TYPE_UNKNOWN = 0;
    public static final int BLOCK_TYPE_BLACKLIST = 1;
    public static final int BLOCK_TYPE_RING_ONCE = 2;//只响一声
    public static final int BLOCK_TYPE_AUTOFILTER = 3;
    public static final int BLOCK_TYPE_ANONYMOUS = 4;//匿名

    // 内核数据使用
    public static final String COLUMN_ID = "id";
    @Deprecated
    public static final String COLUMN_SYS_ID = "_id";
    @Deprecated
    public static final String COLUMN_PRIVATE_FLAG = "privateflag";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NEW = "tagnew";

    // 系统calllog使用
    @Deprecated
    public static final String COLUMN_SYS_NEW = "new";

    // 缓存使用
    public static final String COLUMN_CACHED_NAME = "name";// 缓存名称
    public static final String COLUMN_CACHED_NUMBER_TYPE = "numbertype";// 缓存类型
    public static final String COLUMN_CACHED_NUMBER_LABEL = "numberlabel";// 缓存标签
    public static final String COLUMN_BLOCK_TYPE = "block_type";
    public static final String COLUMN_SIM_INFO = "siminfo";//sim卡信息

    /**
     * Holds CALL_LOG_READ or CALL_LOG_UNREAD, matching the tagnew column.
     */
    public int isNew;
    public int numberType;
    public String numberLabel;
    /**
     * 拦截类型:
     * {@code BLOCK_TYPE_UNKNOWN}
     * {@code BLOCK_TYPE_BLACKLIST}
     * {@code BLOCK_TYPE_RING_ONCE}
     * {@code BLOCK_TYPE_AUTOFILTER}
     * {@code BLOCK_TYPE_ANONYMOUS}
     */
    public int blockType;
    public boolean isSecure;

    @Deprecated
    public transient int markType;
    @Deprecated
    public transient boolean hideDetail = true;

    /**
     * blockType would already be 0 by Java default, and this assignment makes the unknown state
     * explicit.
     */
    public CallLogx() {
        blockType = BLOCK_TYPE_UNKNOWN;
    }

    /**
     * Only the superclass fields are copied. The fields of this class keep their defaults:
     * blockType 0, isSecure false, numberLabel null, hideDetail true.
     */
    public CallLogx(CallLogEntity src) {
        super(src);
    }
}
