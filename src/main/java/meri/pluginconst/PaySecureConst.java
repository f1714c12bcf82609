/*
 * Holds the ids and keys for the pay-security plugin: view, publish and function ids offset from
 * BASE_FUNCTION_ID, int codes for scan and SMS-injection states, and string argument keys. The
 * state codes are plain ints, carried in argument entries such as SCAN_STATE_INT.
 */
package meri.pluginconst;

public class PaySecureConst {

	/**
	 * 11862016 is 181 × 65536, matching PluginIdConst.PiPaySecure.
	 */
	private static final int BASE_FUNCTION_ID = 11862016;

	/** 注入短信状态 */
	public interface InjectSmsState {
		int INJECTING = 1;
		int SUCCESS = 2;
		int FAIL = 3;
		int STOP = 4;
		int NEED_REBOOT = 5;
	}

	public interface ViewId {
		/** 支付安全主界面 */
		int PAY_SECURE_MAIN_VIEW = BASE_FUNCTION_ID + 1;
		/** 支付安全文件夹界面 */
		int PAY_SECURE_FOLDER_PAGE_VIEW = BASE_FUNCTION_ID + 3;
		/** 支付赔付引导界面 */
		int PAY_SECURE_INDEMNITY_GUIDE_VIEW = BASE_FUNCTION_ID + 4;
		/** 支付风险风险检测界面 */
		int PAY_SECURE_RISK_VIEW = BASE_FUNCTION_ID + 5;
		/**短信密码拦截主界面*/
		int PAY_SMS_MAIN_VIEW = BASE_FUNCTION_ID + 6;
	}

	/**
	 * RCV_PAY_SMS is base + 1 = 11862017, the same number as PAY_SECURE_MAIN_VIEW and
	 * QUERY_PAY_SECURE_IS_OPEN.
	 */
	public interface PublishId {
		/** 支付短信通知 **/
		int RCV_PAY_SMS = BASE_FUNCTION_ID + 1;
	}

	public interface FunctionId {
		int QUERY_PAY_SECURE_IS_OPEN = BASE_FUNCTION_ID + 1;
		/** 支付安全登陆接口 */
		int PAY_SECURE_LOGIN = BASE_FUNCTION_ID + 2;
		/** 支付扫描接口 */
		int PAY_SECURE_TMSLITE_SCANE = BASE_FUNCTION_ID + 3;

		int NOTIFY_SCAN_STATE = BASE_FUNCTION_ID + 4;
		/** 请求扫描*/
		int REQUEST_SCAN = BASE_FUNCTION_ID + 5;
		/** 取消扫描*/
		int CANCEL_SCAN = BASE_FUNCTION_ID + 6;
		/** 获取短信提示未读数量**/
		int GET_PAY_MSG_UNREAD_COUNT = BASE_FUNCTION_ID + 7;
		/** 通知关注列表改变**/
		int NOTIFY_APP_LIST_CHANGED = BASE_FUNCTION_ID + 8; 
		/** 短信注入**/
		int MONITE_INJECT_SMS = BASE_FUNCTION_ID + 9; 
		/** 删除风险通知短信**/
		int DELETE_PAY_MSG = BASE_FUNCTION_ID + 10; 
		/** 标记已读风险通知短信**/
		int MARK_READ_PAY_MSG = BASE_FUNCTION_ID + 11;
		/** 跳转支付短信界面**/
		int GOTO_PAY_SMS = BASE_FUNCTION_ID + 12; 
		/** 开启短信支付拦截**/
		int ENABLE_PAY_SMS = BASE_FUNCTION_ID + 13; 
	}

	/**
	 * States 1 to 4; none is 0, so an int left at 0 matches no state.
	 */
	public interface ScanState {

		int START = 1;
		int FINISH = 2;
		int CANCEL = 3;
		int SCANING = 4;

	}

	public interface ArgKey {
		
		/**激活扫描 */
		String KEY_ACTIVE_SCAN = "PfUSFg";
		
		/** 支付安全自动开启支付安全 */
		String KEY_AUTO_OPEN_PAY_SECURE = "9xfHkw";
		
		/** 支付安全在未运行前是否要求过扫描 */
		String PAY_SECURE_HAVE_SCAN_BEFORE = "CIgIOw";
		
		/** 支付安全在上次扫描后扫描开放信任的应用并返回的结果 */
		String PAY_SECURE_VIRUS_RECORD = "6UDphA";
		
		/** 支付安全在运行中是否打开 */
		String PAY_SECURE_IS_OPEN = "D7IgDg";

		/** 短信编号*/
		String DELETE_MSG_ID ="SQ3XzQ";
		
		/** 未读短信之编号*/
		String READ_MSG_ID ="78VRgg";
		/**
		 * 登入结果
		 */
		String KEY_LOGIN_RESULT = "LoginResult";
		/**注入短信APP状态*/
		int KEY_INJECT_SMS_INJECTING = 1;
		/**
		 * These four ints equal InjectSmsState's INJECTING, SUCCESS, FAIL and STOP by value, so
		 * the two sets compare equal; NEED_REBOOT (5) has no counterpart here.
		 */
		int KEY_INJECT_SMS_SUCCESS = 2;
		int KEY_INJECT_SMS_FAIL = 3;
		int KEY_INJECT_SMS_STOP = 4;
		
		
		// 忽略扫描结果key
		final String SCAN_STATE_INT = "yhT3vw";
		final String SCAN_ERROR_CODE = "554M5g";
		final String SCAN_PROGRESS = "jMshrw";
		final String SCAN_REQUEST_FROM = "LrLV/A";
		final String SCAN_REQUEST_FAKE = "LrKVpw"; //to judge  scaning whether real or not 0 real, 1 fake

		final String PAY_SMS_UNREAD_COUNT = "/FDgfA";
		
		
		//还原界面参数
		final String KEY_ADDRESS="dYlB1A";
		final String KEY_RULE="Tka0/A"; //规则
		String SAFE = "JreN";
		String RESCAN = "j+B3MA";
		String PACKAGE_NAME = "G/6TBA";
		String FROM_OUTER = "6Fqzhg";
		String AUTO_OPEN_SWITCH = "yJfoOQ";
	}
	
}
