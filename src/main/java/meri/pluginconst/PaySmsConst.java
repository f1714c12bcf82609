/*
 * Lists the view, publish and function ids and argument keys for the pay-SMS plugin, with every id
 * built on BASE_FUNCTION_ID, which is 243 × 65536.
 */
package meri.pluginconst;

public class PaySmsConst {

	private static final int BASE_FUNCTION_ID = 15925248;

	public interface ViewId {
		/** 支付短信主界面  */
		int MAIN_VIEW = BASE_FUNCTION_ID + 1;
	}
	
	public interface PublishId {
		/** 支付短信通知 **/
		int RCV_PAY_SMS = BASE_FUNCTION_ID + 1;
	}
	public interface FunctionId {
		/** 删除风险通知短信**/
		int DELETE_PAY_MSG = BASE_FUNCTION_ID + 2; 
		/** 标记已读风险通知短信**/
		int MARK_READ_PAY_MSG = BASE_FUNCTION_ID + 3;
		/** 获取未读风险通知短信数量**/
		int GET_PAY_MSG_UNREAD_COUNT = BASE_FUNCTION_ID + 4;
		/** 跳转支付短信界面**/
		int GOTO_PAY_SMS = BASE_FUNCTION_ID + 5; 
		/** 开启短信支付拦截**/
		int ENABLE_PAY_SMS = BASE_FUNCTION_ID + 6; 
		/** 关闭短信支付拦截**/
		int DISABLE_PAY_SMS = BASE_FUNCTION_ID + 7; 
	}


	/**
	 * Every key here has the same literal as the like-named key in PaySecureConst.ArgKey, so a
	 * value stored under one can be read with the other.
	 */
	public interface ArgKey {
		/** 短信编号 **/
		String DELETE_MSG_ID = "SQ3XzQ";

		/** 未读短信之编号 **/
		String READ_MSG_ID = "78VRgg";
		
		String PAY_SMS_UNREAD_COUNT = "/FDgfA";
	
		//还原界面参数
		String KEY_ADDRESS="dYlB1A";
		String KEY_RULE="Tka0/A"; //规则
	}
}
