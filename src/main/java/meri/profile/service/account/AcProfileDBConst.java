/*
 * Table and column names used by AcProfileDbHelper to build the mark and black/white list tables;
 * the three COLUMN_ names appear in both.
 */
package meri.profile.service.account;

public class AcProfileDBConst {
    // table name
    public static final String TABLE_NAME_AC_PROFILE_MARK = "acprofile_mark";
    public static final String TABLE_NAME_AC_PROFILE_BWLIST = "acprofile_bwlist";

    // column name
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CHANGE_FLAG = "change_flag";
    public static final String COLUMN_ACCOUNT_ID = "account_id";

    // bwlist related
    public static final String BW_NAME = "d";
    public static final String BW_NUM = "b";
    public static final String BW_TYPE = "c";
    public static final String BW_FLAG = "e";

}
