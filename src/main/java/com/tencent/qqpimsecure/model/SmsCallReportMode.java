/*
 * Plain record for one SMS or call entry, with public constants for its type values and string
 * keys for its fields.
 */
package com.tencent.qqpimsecure.model;

public final class SmsCallReportMode {
    
    // 短信
    public static final int SMSType = 0;
    // 电话
    public static final int CALLType = 1;
    
    /**
     * These keys match the fields below by name; COMPLETEPHOENUM pairs with conpletephonenum and
     * TAG_TYPE pairs with tagType.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String ADDRESS = "address";
    public static final String DATE = "date";
    public static final String HASHCODE = "hashcode";
    public static final String REALREPORT = "realreport";
    public static final String SMSBODY = "smsbody";
    public static final String COMPLETEPHOENUM = "completephonenum";
    public static final String TAG_TYPE = "tag_type";
    
    public int id;
    // 类型  0：短信 1：电话
    public int type;
    // 电话号码（不带+86的手机号码）
    public int phonenum;
    // 日期（long 型）
    public long date;
    // 短信内容的hashcode
    public int hashcode;
    // 是否已上报
    public int realreport;
    // 短信或电话的内容
    public String smsbody;
    // 完整电话号码
    public String conpletephonenum;
    // Tag type
    public int tagType;

}
