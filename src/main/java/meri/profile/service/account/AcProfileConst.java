/*
 * Int codes and string keys shared by the account profile code: result codes for set and delete
 * requests, sync status values, change flags, a delay value, the IPC request key and request
 * codes, and key names for typed values, number marks, black/white list entries and picture tasks.
 * Nothing here has behaviour; callers compare or store these values, so changing one changes what
 * every side of an exchange must agree on.
 */
package meri.profile.service.account;

public class AcProfileConst {
	/**
	 * The five result codes run from 0 to 4 with no gaps, so a new code needs an unused value.
	 */
	public static final int PROFILE_SET_NONE = 0;	//上一次没有设置过该key
	public static final int PROFILE_SET_FAIL = 1;	//上一次设置失败 请重新设置
	public static final int PROFILE_DEL_NOT_EXIST = 2;	//删除指令 已经被清理 不存在
	public static final int PROFILE_SET_UNCHANGE = 3;	//上传过相同值 不需要上传
	public static final int PROFILE_SET_NONE_ACCOUNT = 4;	//当前没有可用账号信息

	/**
	 * These status values reuse 0 to 2 from the result codes above, so which group a number
	 * belongs to depends on where it is read.
	 */
	public static final int STATUS_UNCHANGED = 0;	//未改变
	public static final int STATUS_CHANGED = 1;		//已改变
	public static final int STATUS_SYNCING = 2;		//正在同步

	public static final int CHANGE_NORMAL = 0; 		//没有改变
	public static final int CHANGE_ADD = 1; 		//新增
	/**
	 * CHANGE_DEL is -1 and CHANGE_ADD is 1, so the sign of a change flag tells an add from a
	 * delete and 0 means no change.
	 */
	public static final int CHANGE_DEL = -1; 		//删除


	public static final long DELAY_CHECK_INTERVAL = 3000;
	
	public static final String IPC_REQUEST_KEY="ac_profile_request_key";


    // 单项存取协议
	public static final String PROFILE_INT = "profile.int";
	/**
	 * Type tags for single values begin with "profile.", as do the KV_ and MARK_ keys, so each
	 * string must stay unique across those groups.
	 */
	public static final String PROFILE_LONG = "profile.lng";
	public static final String PROFILE_STRING = "profile.str";
	public static final String PROFILE_BYTE = "profile.byte";
	public static final String PROFILE_BOOL = "profile.bool";
	public static final String PROFILE_SHORT = "profile.short";

	public static final String KV_PROFILE_VALUE_TYPE = "profile.kv_type";
	public static final String KV_KEY = "profile.kv_id";
	
	/**
	 * Keys without a prefix; each string must differ from every other key used alongside it.
	 */
	public static final String ProfileID = "profileid";
	public static final String VALUE_SET_RET = "value_set_ret";
	public static final String SYNC_RET = "sync_ret";
	public static final String SYNC_STATE = "sync_state";
	public static final String ACCOUNT_ID = "account_id";
	public static final String PROFILE_LIST = "profile_id_list";
	public static final String KEY_IDS = "key_ids";
	public static final String ACCOUNT_LOGIN = "isLoginIn";

	public static final String MARK_NUM = "profile.mark_num";
	public static final String MARK_TYPE = "profile.mark_type";
	public static final String MARK_CUSTOM = "profile.mark_custom";

	public static final String BWL_KEY = "bwl_num";
	public static final String BWL_Name = "bwl_name";
	public static final String BWL_TYPE = "bwl_type";
	public static final String BWL_FOR_CALL = "bwl_for_call";
	public static final String BWL_FOR_SMS = "bwl_for_sms";

	public static final String SYNC_STATE_OPEN = "sync_state_open";

	// ----------------
	public static final String PIC_MANAGE_KEY = "pic_key";
	/**
	 * Picture-task keys; PIC_MANAGE_ILLEGAL_REASON is the bare string "reason", unlike its
	 * pic_-prefixed neighbours.
	 */
	public static final String PIC_MANAGE_PATH = "pic_path";
	public static final String PIC_MANAGE_TYPE = "pic_type";
	public static final String PIC_MANAGE_RET = "pic_ret";
	public static final String PIC_MANAGE_CLOUD_URL = "pic_url";
	public static final String PIC_MANAGE_ILLEGAL_REASON = "reason";
	public static final String PIC_MANAGE_ISSHARE = "pic_isShare";

	/**
	 * Request codes fall into three ranges, 1 to 8, 801 to 804 and 1001 to 1004; all values are
	 * distinct, so a new code must avoid all three ranges to stay unambiguous.
	 */
	public static final int IPC_REQUEST_KEY_SET_KV=1;
	public static final int IPC_REQUEST_KEY_GET_KV=2;
	public static final int IPC_REQUEST_KEY_DEL_PROFILE=3;
	public static final int IPC_REQUEST_KEY_NOTIFY_CHANGE_BG=4;
	public static final int IPC_REQUEST_KEY_DATE_SET_RET_BG=5;
	public static final int IPC_REQUEST_KEY_NOTIFY_SYNC_RET=6;
	public static final int IPC_REQUEST_KEY_GET_SYNC_STATE=7;
	public static final int IPC_REQUEST_KEY_GET_ALL_SYNC_STATE=8;
	public static final int IPC_REQUEST_KEY_CHANGE_ACCOUNT=1001;
	public static final int IPC_REQUEST_KEY_ADD_SYNC_TASK=1002;
	public static final int IPC_REQUEST_KEY_CHANGE_PRO_SYNC_STATE = 1003;
	public static final int IPC_REQUEST_KEY_LOGIN_CHANGE=1004;

	public static final int IPC_REQUEST_PIC_ADD_TASK = 801;
	public static final int IPC_REQUEST_PIC_NOTIFY_RET = 802;
	public static final int IPC_REQUEST_PIC_NOTIFY_ILLEGAL = 803;
	public static final int IPC_REQUEST_PIC_NOTIFY_WAIT = 804;
}
