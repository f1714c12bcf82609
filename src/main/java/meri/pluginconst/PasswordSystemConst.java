/*
 * Defines the constants exchanged with the password plugin: argument keys, function and view ids
 * built on BASE_FUNCTION_ID, and int codes for password status, login result, login type and
 * lock-pattern style. ArgKey entries marked return name values read from a reply, such as
 * KEY_LOGIN_RESULT, whose codes are listed in LOGIN_RESULT.
 */
package meri.pluginconst;

public class PasswordSystemConst {

	/**
	 * 8060928 is 123 × 65536, matching PluginIdConst.PiPasswordSystem.
	 */
	private static final int BASE_FUNCTION_ID = 8060928;

	public interface ArgKey {
		// 文件保险密码
		String KEY_FILESAFE_PSW = "key_filesafe_psw";
		// 隐私保险qq
		String KEY_PRIVACY_SAFE_QQ = "key_privacy_safe_qq";

		// 安全空间
		String KEY_SECURESPACE_PSW = "key_securespace_psw";
		// 隐私统一密码类型
		String KEY_UNIFIED_PSW_TYPE = "key_unified_psw_type";
		// 请求野蛮锁类型
		String KEY_LOGIN_TYPE = "key_login_type";

		String KEY_LOGIN_RIGHT_BUTTON = "key_login_right_button";

		String FROM_VIEW_ID = "form_view_id";
		String KEY_LOGIN_LOCK_PATTERN_STYLE = "key_login_lock_pattern_style";
		String KEY_LOGIN_RESULT = "key_login_result"; // return
		String KEY_GET_SD_QQ = "key_get_sd_qq"; // return
		String KEY_IGALLERY_MANAGER_NSTALL_FLAG = "key_gallery_manager_install_flag";// return
		String KEY_GET_PASSWORD_STATUS = "key_get_password_status"; // return
		String KEY_FROM_OUTER_APP = "from_outer_app";//false
		String KEY_VERIFY_RESULT = "key_verify_result"; //bundle, return
		String KEY_SHOW_CLEAR_DATA_SWITCH = "key_show_clear_data_switch";//boolean 是否显示隐私空间清除数据开关
		String KEY_IS_FROM_PRIVACY_SPACE = "key_is_from_privacy_space";

	}

	public interface PassWordStatus {
		int STATUS_CORRECT = 0;
		int STATUS_UNSET = 1;
		int STATUS_NEED_UPDATE_PATTERN = 2;
		int STATUS_SD_DIF_PHONE = 3; // sd 与手机实例不同
		int STATUS_SD_CORRECT_GALLERY_PHOTO = 4;// 只需要更新相册的密码
	}

	/**
	 * Offsets 1 to 12, 17, 20, 29, 30 and 44 are each used once; MANAGER_SPACE_LOCK is declared
	 * first yet holds 30, so declaration order is not numeric order.
	 */
	public interface FunctionId {
		// binder
		// ------服务core

		/**
		 * 管控插件空间锁<br/>
		 * 参数：[参数1，int，插件pluginId] , [参数2，boolean，操作是否成功] <br/>
		 * 说明：占用参数1，的插件PluginId，1为隐私空间，2为软件锁（注：参考MerPlugin中的id），
		 * 占用参数2，为true的时候表示锁定，false时 表示解锁成功
		 */
		int MANAGER_SPACE_LOCK = BASE_FUNCTION_ID + 30;

		/**
		 * 获取文件保险密码<br/>
		 * 参数：[ARG_KEY如下 +刷新状态 ，String，解密后密码] <br/>
		 */
		int GET_FILE_SAFE_PSW = BASE_FUNCTION_ID + 1;
		/**
		 * 设置文件保险密码<br/>
		 * 参数：[ARG_KEY如下 + 是否立即上传 , String，解密后密码] <br/>
		 */
		int SET_FILE_SAFE_PSW = BASE_FUNCTION_ID + 2;
		/**
		 * 隐私保险qq
		 */
		int GET_PRIVACY_SAFE_QQ = BASE_FUNCTION_ID + 3;
		/**
		 * Each setter takes the offset right after its getter: 1/2, 3/4, 5/6 and 7/8.
		 */
		int SET_PRIVACY_SAFE_QQ = BASE_FUNCTION_ID + 4;
		/**
		 * 安全空间密码
		 */
		int GET_SECURE_SPACE_PSW = BASE_FUNCTION_ID + 5;

		int SET_SECURE_SPACE_PSW = BASE_FUNCTION_ID + 6;
		/**
		 * 隐私密码类型
		 */
		int GET_PRIVACY_UNIFIED_PSW_TYPE = BASE_FUNCTION_ID + 7;

		int SET_PRIVACY_UNIFIED_PSW_TYPE = BASE_FUNCTION_ID + 8;

		/**
		 * 请求野蛮锁授权
		 */
		int LOGIN = BASE_FUNCTION_ID + 17;

		// 请求SD卡QQ
		int GET_SD_QQ = BASE_FUNCTION_ID + 9;

		// 处理旧数据完成方法
		int PROCESS_OLD_DATA_FINISH = BASE_FUNCTION_ID + 10;

		// 获取密码状态
		int GET_PASSWORD_STATUS = BASE_FUNCTION_ID + 11;

		// 释放MGS数据库
		int RELEASE_GALLERY_MANAGER_SERVICE = BASE_FUNCTION_ID + 12;

		// 相册管理密码设置检查
		int CHECK_GALLERY_MANAGER_PRIVACY_PASSWORD = BASE_FUNCTION_ID + 20;

		// 请求隐私空间恢复数据登陆
		int PRIVACY_RESTORE_VERIFY = BASE_FUNCTION_ID + 29;

		//开始卸载密码锁插件的时候，通知密码锁插件
		int UNINSTALL_SPACE_PLUGIN = BASE_FUNCTION_ID + 44;


	}

	/**
	 * Offsets 1, 3 and 4 repeat FunctionId numbers, e.g. base + 1 = 8060929 is also
	 * GET_FILE_SAFE_PSW. PRIVACY_PSW_CENTER_LIST_VIEW uses 0xffff = 65535, the top of the block:
	 * 8060928 + 65535 = 8126463, one below 124 × 65536 = 8126464.
	 */
	public interface ViewId {
		int PRIVACY_PATTERN_PASSWORD_ENTER_VIEW = BASE_FUNCTION_ID + 1;

		/**
		 * 隐私中心-输入密码界面
		 */
		int PRIVACY_PSW_CENTER_LIST_VIEW = BASE_FUNCTION_ID + 0xffff;

		/**
		 * 隐私恢复 密码验证界面
		 */
		int PRIVACY_RESTORE_HISTORY_DATA_PSW_VERIFY_VIEW = BASE_FUNCTION_ID + 3;

		/**
		 * 信息备份还原掉用密保界面
		 */
		int PRIVACY_RESTORE_HISTORY_DATA_SAFE_GUARD_VERIFY_VIEW = BASE_FUNCTION_ID + 4;

	}

	/**
	 * Codes 1 to 4; none is 0, so an int left at 0 matches no result.
	 */
	public interface LOGIN_RESULT {
		int LOGIN_SUCCESS = 0x01;
		int LOGIN_FAILURE = 0x02;
		int LOGIN_ONBACK = 0x03;
		int LOGIN_RIGHT_BUTTON_ONCLICK = 0x04;
	}

	/**
	 * Types run 1 to 16, each used once, with TYPE_LOGIN_OTHER at -1 outside that range; 0 is
	 * unassigned.
	 */
	public interface LoginType {
		int TYPE_LOGIN_OTHER = -1;// 其他

		int TYPE_LOGIN_PRIVACY_SPACE = 1;// 请求登陆隐私空间
		int TYPE_LOGIN_SOFTWARE_LOCK = 2;// 请求登陆软件锁
		int TYPE_LOGIN_SECURE_SPACE = 3;// 请求登陆安全空间
		int TYPE_LOGIN_PRIVACY_PSW_CENTER = 4;// 请求登陆密码中心
		int TYPE_LOGIN_PRIVACY_SPACE_FROM_PIC_ASSISTANT = 5;// 图片助手从隐私入口进入改名助手
		int TYPE_APP_UNLOCK = 6;// 新版本应用锁
		int TYPE_LOGIN_SET_PSW_FROM_PIC_ASSISTANT = 7;// 从图片助手删除照片，检测是否需要设置密码
		int TYPE_LOGIN_PRIVACY_SPACE_FROM_PHONE_CHECK = 8;//从手机检查按钮进入改名助手
		int TYPE_LOGIN_PRIVACY_SPACE_PIC_FROM_MEIPAI = 9; //梅拍抓拍截屏保存进入密码向导
		int TYPE_LOGIN_PRIVACY_SPACE_VIDEO_FROM_MEIPAI = 10; //梅拍炫舞键保存炫视频进入密码向导
		int TYPE_CHECK_GALLERY_MANAGER_PRIVACY_PASSWORD_IMAGE = 11; //相册管理查看私密图像（为了查看私密数据）用到了优化大师的验证密码和PluginConst.PasswordSystemConst.LOGIN_RESULT,
		int TYPE_CHECK_GALLERY_MANAGER_PRIVACY_PASSWORD_VIDEO = 12; //相册管理查看私密视频（为了查看私密数据）用到了优化大师的验证密码和PluginConst.PasswordSystemConst.LOGIN_RESULT,
		int TYPE_LOGIN_QUICK_PANEL = 13;//登录快捷开关
		int TYPE_LOGIN_WEIXIN_LOCK = 14;//微信锁登陆
		int TYPE_MANAGER_SPACE_LOCK = 15;//管控插件空间锁
		int TYPE_UNINSTALL_PRIVACY_SPACE = 16;//卸载隐私空间
	}

	public interface LockPatternStyle {
		int DEFAULT_STYLE = 0;

		int WECHAT_STYLE = 1;
	}

}
