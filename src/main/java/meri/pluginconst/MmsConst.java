/*
 * Declares the SMS module's function, view and publish IDs as offsets from a private base of
 * 185<<16, along with the String keys for its arguments. Java makes every nested-interface field a
 * public static final compile-time constant.
 */
package meri.pluginconst;

/**
 * const define 常量定义
 */
public class MmsConst {
	/**
	 * 185 × 65536 = 12,124,160. The offsets 0x1 to 0x7 and 0xffff all fit in the low 16 bits, so
	 * every ID lies between 12,124,161 and 12,189,695.
	 */
	private static final int BASE_FUNCTION_ID = 185 << 16;

	/**
	 * Function offsets run from 1 to 7 without gaps. NOTIFY_OEPN_MMS_SWITCH, MMS_MAIN_VIEW and
	 * RCV_PAY_SMS all equal 12,124,161, and only their interfaces separate them.
	 */
	public interface FunctionId {
		final static int NOTIFY_OEPN_MMS_SWITCH        =  BASE_FUNCTION_ID + 0x1;//告知打开关闭了付费短信
		final static int GET_MMS_STATE                 =  BASE_FUNCTION_ID + 0x2;
		final static int CHECK_PAY_MMS_IS_OPEN         =  BASE_FUNCTION_ID + 0x3;//检查是否打开了付费短信
		final static int DELETE_MSG                    =  BASE_FUNCTION_ID + 0x4;//删除短信
		final static int MARK_READ_MSG                 =  BASE_FUNCTION_ID + 0x5;//标记短信为已读
		final static int SEARCH_PHONE_NUM              =  BASE_FUNCTION_ID + 0x6;
		final static int SEND_MSG                      =  BASE_FUNCTION_ID + 0x7;
	}
	
	public interface ArgKey {
		
		final static String REFRESH_NOTIFYCATION = "KoF3/w"; // 通知栏刷新
		final static String OPEN = "JR5K";// 打开付费短信
		final static String OPEN_PAY_MMS = "dG7lhw";
		final static String IS_PAY_OPEN = "MH4PFg";
		final static String FROM_INSTALL = "8x0d5g";
		final static String KEY_ADDRESS = "dYlB1A";
		final static String KEY_RULE = "Tka0/A";
		final static String MSG_ID = "iBh6uQ";
		final static String IS_MMS = "gU++Hg";
		final static String RESULT = "j+C8HQ";
		final static String THREAD_ID = "SPq3cA";//短信会话id
		final static String PHONE_NUM="aNZM9Q";//电话号码
		final static String SEARCH_RESULT="q4KylA";
		final static String SEND_TEXT="qXKjhA";
		final static String RECIPIENT="1vmB+Q";//收件人
		/**
		 * THREADID and THREAD_ID have different key texts, so a value put under one is not found
		 * under the other.
		 */
		final static String THREADID="hnuwpQ";
		final static String SIM_POS="p6ByrA";//SIM卡插槽位置
		final static String IS_MMS_OPENED="sEh9qg";
	}

	public interface ViewId{
		final static int MMS_MAIN_VIEW  = BASE_FUNCTION_ID + 0x1 ;
		final static int MMS_COMPOSE_VIEW = BASE_FUNCTION_ID + 0x2 ;
		final static int MMS_SETTING_VIEW = BASE_FUNCTION_ID + 0xffff;
	}
	
	public interface PublishId{
		final static int RCV_PAY_SMS                          =  BASE_FUNCTION_ID + 0x1;//支付短信
	}
	
	/**用于短信插件防病毒入口的短信锁开启关闭状态*/
	public final static String KEY_FROM_SECURE                = "kfsec";
	/**
	 *  全局常量文件：留意值不要重复
	 */
	/**是否显示了notice入口,真则显示*/
	public final static String  SHOW_NOTICE_SHORT_CUT = "mmssc"; 
	

	
}
