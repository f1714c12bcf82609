/*
 * Column-name constants for a call report table. The class has only static Strings, so callers use
 * the names directly through the class.
 */
package com.tencent.qqpimsecure.model;

public final class CallReportMode {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PHONE_NUMBER = "phone_number";
    public static final String COLUMN_CALL_TIME = "call_time";
    public static final String COLUMN_TALK_TIME = "talk_time";
    public static final String COLUMN_TEL_TYPE = "tel_type";
    public static final String COLUMN_TAG_TYPE = "tag_type";//标记类型
    public static final String COLUMN_USER_ACTION = "user_action";
    public static final String COLUMN_CLINET_LOGIC = "client_logic";//逻辑类型
    public static final String COLUMN_CUSTOM_TAG = "custom_tag";
    public static final String COLUMN_ORIGIN_NAME = "origin_name";
}
