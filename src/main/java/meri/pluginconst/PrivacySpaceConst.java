/*
 * Defines fixed integer ids and string keys for the privacy space and file safe features, grouped
 * into nested interfaces: view ids, function ids, argument keys, gallery guide sources, and the
 * keys and message codes for batch file operations. Most view and function ids are
 * BASE_FUNCTION_ID (8847360, which is 0x870000) plus a small offset. Others are written as full
 * literals that equal the same base plus an offset. Every value is a compile-time constant, so
 * each class that uses one copies the value in when it is compiled and must be rebuilt if the
 * value changes.
 */
package meri.pluginconst;

/**
 * Constants only: the class holds no instance state and no methods, and its nested interfaces are
 * implicitly static, so callers reach each value through the class name.
 */
public class PrivacySpaceConst {
    /**
     * Private, so outside code only sees the sums built from it. Changing it moves every id
     * written as BASE_FUNCTION_ID plus an offset, but not the ids written as full literals such as
     * 8847361 to 8847365, which would then drift apart from the rest.
     */
    private static final int BASE_FUNCTION_ID = 8847360;

    /**
     * 隐私空间 ViewId 定义处: BASE_VIEW_ID + 1 ~ +41
     */
    public static interface ViewId {
        /**
         * 隐私空间主界面
         */
        int PRIVACY_SPACE_MAIN_VIEW = 8847362;

        /**
         * 图库推荐引导页面
         */
        int FILE_SAFE_QQGALLERY_GUIDE_VIEW = BASE_FUNCTION_ID + 27; // 8847387

        /**
         * 隐私空间入口界面
         */
        int PRIVACY_SPACE_ENTRANCE_VIEW = 8847361;

        /**
         * 隐私空间设置界面
         */
        int PRIVACY_SPACE_SETTING_VIEW = 8847363;

        /**
         * 隐私空间恢复旧数据界面-透明背景
         */
        int PRIVACY_SPACE_RESTORE_OLD_DATA_TRANSPARENT_VIEW = 8847364;

        /**
         * 隐私空间恢复旧数据界面
         */
        int PRIVACY_SPACE_RESTORE_OLD_DATA_VIEW = 8847365;
        // 通知工具条样式选择界面
        int PRIVACY_NOTIFICATION_STYLE_VIEW = BASE_FUNCTION_ID + 6;

        /**
         * Offsets in this interface run from 1 to 41. The entrance, main, setting and two restore
         * views are literals equal to the base plus 1 to 5, e.g. 8847362 is 8847360 + 2. Offsets 7
         * to 16 and 28 to 32 are not taken here.
         */
        int FILE_SAFE_ENCRYPTED_FILE_GRID_VIEW = BASE_FUNCTION_ID + 17;

        /**
         * Offset 18, giving 8847378, directly after the encrypted grid view at offset 17
         * (8847377).
         */
        int FILE_SAFE_ENCRYPTED_LIST_VIEW = BASE_FUNCTION_ID + 18;

        //相册和文件夹列表主界面
        int FILE_SAFE_GALLERY_TAB_VIEW = BASE_FUNCTION_ID + 19;

        /**
         * Offsets 20 and 21 (8847380 and 8847381) fill the slots between the gallery tab view at
         * 19 and the explorer tab view at 22.
         */
        int FILE_SAFE_FILE_GRID_VIEW = BASE_FUNCTION_ID + 20;

        int FILE_SAFE_FOLDER_GRID_VIEW = BASE_FUNCTION_ID + 21;

        //隐私空间文件夹管理主界面
        int FILE_SAFE_EXPLORER_TAB_VIEW = BASE_FUNCTION_ID + 22;

        //隐私空间文件夹管理 文件分类详情
        int FILE_SAFE_EXPLORER_CATEGORY_DETAIL_VIEW = BASE_FUNCTION_ID + 23;

        //隐私空间文件夹管理 文件夹内容详情
        int FILE_SAFE_EXPLORER_FOLDER_VIEW = BASE_FUNCTION_ID + 24;

        /**
         * Offsets 25 and 26, giving 8847385 and 8847386, directly follow the explorer views at 22
         * to 24.
         */
        int FILE_SAFE_IMAGE_GALLERY_VIEW = BASE_FUNCTION_ID + 25;

        int FILE_SAFE_CAMERA_GALLERY_VIEW = BASE_FUNCTION_ID + 26;

        //隐私短信箱-主界面
        int PRIVACY_MESSAGE_BOX_MAIN_VIEW = BASE_FUNCTION_ID + 33;

        //隐私短信箱-添加联系人界面
        int PRIVACY_MESSAGE_BOX_ADD_CONTACT_VIEW = BASE_FUNCTION_ID + 34;
        //隐私短信箱-添加联系人手动输入界面
        int PRIVACY_MESSAGE_BOX_ADD_CONTACT_MANUAL_VIEW = BASE_FUNCTION_ID + 35;
        //隐私短信箱-添加联系人电话簿选择界面
        int PRIVACY_MESSAGE_BOX_ADD_CONTACT_PHONEBOOK_VIEW = BASE_FUNCTION_ID + 36;
        //隐私短信箱-短信详情界面
        int PRIVACY_MESSAGE_BOX_MESSAGE_DETAIL_VIEW = BASE_FUNCTION_ID + 37;
        //隐私短信箱-联系人设置界面
        int PRIVACY_MESSAGE_BOX_CONTACT_SETTINGS_VIEW = BASE_FUNCTION_ID + 38;
        //隐私短信箱-彩信详情界面
        int PRIVACY_MESSAGE_BOX_MMS_DETAIL_VIEW = BASE_FUNCTION_ID + 39;

        /**
         * Offset 40 (8847400), and CRUSHING_GUIDE_VIEW at 41 (8847401), reach the top of the 1 to
         * 41 range named in the interface's own comment. A view added above 41 falls outside that
         * stated range.
         */
        int FILE_SAFE_MOVE_ENCRYPT_FILES = BASE_FUNCTION_ID + 40;
        //重压悬浮引导界面
        int CRUSHING_GUIDE_VIEW = BASE_FUNCTION_ID + 41;
    }

    /**
     * 隐私空间相关调用携带的参数
     */
    public static interface ArgKey {
        /**
         * Unlike most keys below, these literals spell out their own names. Keys match only by
         * exact string, so a value must be stored and read under the same constant.
         */
        public static final String GALLERY_GUIDE_FROM_WHERE = "gallery_guide_from_where";
        public static final String GALLERY_GUIDE_SKIP_NEEDED = "gallery_guide_skip_needed";
        public static final String GALLERY_GUIDE_START_INTENT = "gallery_guide_start_intent";

        /**
         * 加密文件路径列表
         */
        public static final String ENCRYPT_EXT_FILEPATH_LIST = "uNadRA";
        /**
         * Short opaque literals: two constants address the same entry only if their strings are
         * equal, whatever the names say.
         */
        public static final String FILE_SAFE_QUERY_FILE_SET_TYPE = "msK61A";
        public static final String FILE_SAFE_QUERY_ONLY_COUNT = "1QPegg";
        public static final String FILE_SAFE_QUERY_FILE_COUNT_RESULT = "ZQoAqg";
        public static final String FILE_SAFE_QUERY_FILE_SET_RESULT = "8H1xNw";
        /**
         * These two readable literals sit among the opaque query keys but follow the same
         * exact-string matching.
         */
        public static final String FILE_SAFE_QUERY_LATEST_FILE_COUNT = "QueryLatestFileCount";
        public static final String FILE_SAFE_QUERY_LATEST_FILE_SET_RESULT = "QueryLatestFileSetResult";

        public static final String DECRYPT_EXT_FILEPATH_LIST = "WJhKbA";
        /**
         * Same literal as QuickPanelConst.ArgKey.RET, so both constants name one and the same key
         * string.
         */
        public static final String RET = "ATyB";
        public static final String PRIVACY_SPACE_STATE = "EvCVgQ";
        public static final String CAMERA_ASSISTANT_SWITCH = "Aa1trw";
        public static final String FILECRYPTINFO_ITEM = "wFyC8g";
        public static final String DELETE_EXT_FILEPATH_LIST = "QpuLKg";
        /**
         * 是否显示指定的 子界面
         */
        public static final String LOGIN_INTO_PRIVACY_SPACE_SUBVIEW_TYPE = "LbYXrQ";

        /**
         * 短信
         */
        public static final String MESSAGE_OBJ = "key1";
        public static final String PHONE_NUMBER = "key2";

        /**
         * camera 前台应用信息
         */
        public static final String CAMERA_ASSISTANT_IS_TOP_APP_HIT = "IsHit";
        /**
         * The old and new package and activity names form two parallel pairs, each stored under
         * its own distinct literal.
         */
        public static final String CAMERA_ASSISTANT_OLD_TOP_APP_PACKAGE_NAME = "OldPackageName";
        public static final String CAMERA_ASSISTANT_OLD_TOP_APP_ACTIVITY_NAME = "OldActivityName";
        public static final String CAMERA_ASSISTANT_NEW_TOP_APP_PACKAGE_NAME = "NewPackageName";
        public static final String CAMERA_ASSISTANT_NEW_TOP_APP_ACTIVITY_NAME = "NewActivityName";
        public static final String PREVENT_DEEP_CLEAN_ACCESS_FILE_SOFTWARE = "Software";

        public static final String PRIVACY_SPACE_LOGIN_TYPE = "PrivacySpaceLoginType";
        public static final String FILE_SAFE_SERVICE_STATE = "FileSafeServiceState";
        public static final String FILE_SAFE_INITIALIZE_RESULT = "InitializeResult";
        public static final String ENCRYPT_LISTENER = "EncryptListener";;
        public static final String ENCRYPT_FILEINFO_LIST = "EncryptFileInfoList";
        public static final String DECRYPT_LISTENER = "DecryptListener";;
        public static final String DECRYPT_FILECRYPTINFO_LIST = "DecryptFileCryptInfoList";
        public static final String DELETE_LISTENER = "DeleteListener";;
        public static final String DELETE_FILECRYPTINFO_LIST = "DeleteFileCryptInfoList";
        public static final String SET_SAFE_QQ_RESULT = "SetSafeQqResult";

        public static final String FILT_SAFE_TYPE = "Type";
        public static final String MOVE_FILE_CRYPT_INFO_LIST = "MoveFileCryptInfoList";

        public static final String PRIVACY_SPACE_CAN_HIDE = "tqk1YQ";
        public static final String PRIVACY_SPACE_INSTALL_GALLERY_MANAGER_FLAG = "zqKl/w";
        public static final String PRIVACY_SPACE_GET_GALLERY_MANAGER_VERSION_CODE_FLAG = "panm/w";

        public static final String PLUGIN_FROM_VIEW_ID = "ha967A";
    }

    /**
     * Function ids mix full literals from 8847372 to 8847385, which equal the base plus 12 to 25,
     * with sums of the base plus offsets from 23 to 50. Both forms produce the same kind of int,
     * and the lines are not in numeric order.
     */
    public static interface FunctionId {

        /**
         * 隐私空间:查询是否可以隐藏隐私空间. 入参:无 回调结果:RET(result: boolean)
         */
        int QUERY_PRIVACY_SPACE_CAN_HIDE = 8847372;
        /**
         * These literals equal BASE_FUNCTION_ID + 16 and + 17. The trailing comments only repeat
         * the value.
         */
        int FILE_SAFE_SERVICE_REGISTER_CLIENT = 8847376; // 8847376
        int FILE_SAFE_SERVICE_UNREGISTER_CLIENT = 8847377; // 8847377
        /**
         * Get and set use adjacent values, 8847374 and 8847375, i.e. base + 14 and + 15.
         */
        int GET_CAMERA_ASSISTANT_SWITCH_STATE = 8847374;
        int SET_CAMERA_ASSISTANT_SWITCH_STATE = 8847375;

        /**
         * 隐私空间:查询隐私空间功能状态. 入参:无 回调结果:RET(privacyspace_state: int)
         */
        int QUERY_PRIVACY_SPACE_STATE_BG = 8847384;
        /**
         * 隐私空间:登入隐私空间.
         */
        int LOGIN_INTO_PRIVACY_SPACE_BG = 8847385;

        /**
         * 隐私空间：查询相机应用是否在任务栈顶
         */
        int IS_CAMERA_APP_ON_TASK_STACK_TOP = BASE_FUNCTION_ID + 27;

        /**
         * 查询加密文件数量及集合
         */
        int FILE_SAFE_QUERY_ENCRYPT_FILE_COUNT_AND_SET = BASE_FUNCTION_ID + 32;

        /**
         * 加密文件
         */
        int FILE_SAFE_SERVICE_ENCRYPT_FILES_OUTER = BASE_FUNCTION_ID + 23;
        /**
         * 解密文件
         */
        int FILE_SAFE_SERVICE_DECRYPT_FILES_OUTER = BASE_FUNCTION_ID + 33;
        /**
         * 删除文件
         */
        int FILE_SAFE_SERVICE_DELETE_FILES_OUTER = BASE_FUNCTION_ID + 34;

        /**
         * 查询最新加密的文件目标目录列表
         */
        int FILE_SAFE_QUERY_LATEST_ENCRYPT_FILE_DEST_PATH_SET = BASE_FUNCTION_ID + 38;

        /**
         * 是否已安装图库管家
         */
        int HAS_INSTALLED_GALLERY_MANAGER = BASE_FUNCTION_ID + 39;


        /**
         * 解密文件到隐私空间临时目录
         */
        int FILE_SAFE_SERVICE_DECRYPT_IN_TEMP = BASE_FUNCTION_ID + 42;

        /**
         * 从临时目录加密回隐私空间
         */
        int FILE_SAFE_SERVICE_RESTOR_ENCRYPT_FOR_TEMP_DECRYPT = BASE_FUNCTION_ID + 43;

        /**
         * 部分解密
         */
        int FILE_SAFE_SERVICE_PARTIAL_DECRYPT = BASE_FUNCTION_ID + 45;

        /**
         * 隐私空间是否需要移动加密文件
         */
        int FILE_SAFE_NEED_MOVE_ENCRYPT_DATA = BASE_FUNCTION_ID + 45;
        /**
         * 是否通过USB连接到电脑
         */
        int FILE_SAFE_SERVICE_IS_USB_PLUGIN_TO_PC = BASE_FUNCTION_ID + 44;

        /**
         * 后台删除隐私空间旧数据
         */
        int PRIVACY_SPACE_DELETE_OLD_DATA_BG = BASE_FUNCTION_ID + 35;

        /**
         * Base + 36 gives 8847396, one above PRIVACY_SPACE_DELETE_OLD_DATA_BG at 8847395.
         */
        int PRIVACY_SPACE_RESTOR_OLD_DATA_BG = BASE_FUNCTION_ID + 36;

        /**
         * Base + 47 gives 8847407. Offsets 46 to 50 around it are listed out of order, so check
         * every line of the interface before choosing a new offset.
         */
        int GET_GALLERY_MANAGER_VERSION_CODE_FLAG = BASE_FUNCTION_ID + 47;
        /**
         * 返回当前摄像头的加密状态.
         */
        int CAMERA_ENCRYPT_ENABLE_STATUS = BASE_FUNCTION_ID + 46;
        /**
         * 用于插件方式打开隐私插件
         */
        int PLUGIN_OPEN = BASE_FUNCTION_ID + 48;
        /**
         * 登陆隐私空间
         */
        int PRIVACY_SPACE_LOGIN = BASE_FUNCTION_ID + 49;
        /**
         * 打开隐私设置
         */
        int PRIVACY_SETTING= BASE_FUNCTION_ID + 50;
    }

    /**
     * 进入相册引导界面的来源
     */
    public static interface GalleryGuideSource {
        /**
         * -1 stands for any source not listed. The named sources run from 1 to 4, and 0 has no
         * name here.
         */
        public static final int FROM_OTHER = -1;
        public static final int FROM_PRIVACY_SAPCE = 1; // 外部启动（包括通知栏入口）
        public static final int FROM_PROTECTED_PAGE = 2; // 保护中心进入
        public static final int FROM_QUICK_PANEL = 3; // 快捷面板进入
        public static final int FROM_SPACE_MANAGER = 4; // 空间占用进入

    }

    /**
     * 文件保险箱批量操作的参数与消息
     */
    public static interface FileSafeActionManagerConst {
        /**
         * Fields in an interface are implicitly public, static and final, so these strings without
         * modifiers are constants just like the ones that spell the modifiers out.
         */
        String ACTION_ERROR_CODE = "ErrorCode";
        String ACTION_TOTAL_COUNT = "TotalCount";
        String ACTION_PROGRESS_RESULT = "ProgressResult";
        String ACTION_PROGRESS_POSITION = "ProgressPosition";
        String ACTION_PROGRESS_PATH = "ProgressSuccessPath";
        String ACTION_FAIL_COUNT = "FailCount";
        String ACTION_SUCCESS_COUNT = "SuccessCount";
        String ACTION_FINISH_STATUS = "FinishStatus";

        /**
         * 加密相关
         */
        public final static int MSG_BATCH_ENCRY_START_OK = 32;
        /**
         * Each batch operation owns a block of 16 codes: encrypt 32 to 47, decrypt 48 to 63,
         * delete 64 to 79 and move 80 to 95. Within a block, start, process and finish use offsets
         * 0 to 5 and the broadcast uses 15. For example, the encrypt broadcast is 32 + 15 = 47.
         */
        public final static int MSG_BATCH_ENCRY_START_ERROR = 33;

        public final static int MSG_BATCH_ENCRY_PROCESS = 34;
        public final static int MSG_BATCH_ENCRY_PROCESS_OK = 35;
        public final static int MSG_BATCH_ENCRY_PROCESS_ERROR = 36;

        public final static int MSG_BATCH_ENCRY_FINISH = 37;
        /**
         * 47 closes the encrypt block, leaving 38 to 46 free inside it.
         */
        public final static int MSG_BATCH_ENCRY_FINISH_BROADCAST = 47;

        /**
         * 解密相关
         */
        public final static int MSG_BATCH_DECRY_START_OK = 48;
        /**
         * The decrypt block starts at 48 (0x30), so its codes never equal encrypt codes.
         */
        public final static int MSG_BATCH_DECRY_START_ERROR = 49;

        public final static int MSG_BATCH_DECRY_PROCESS = 50;
        public final static int MSG_BATCH_DECRY_PROCESS_OK = 51;
        public final static int MSG_BATCH_DECRY_PROCESS_ERROR = 52;

        public final static int MSG_BATCH_DECRY_FINISH = 53;
        /**
         * 48 + 15 = 63 closes the decrypt block.
         */
        public final static int MSG_BATCH_DECRY_FINISH_BROADCAST = 63;

        /**
         * 删除相关
         */
        public final static int MSG_BATCH_DELETE_START_OK = 64;
        /**
         * The delete block starts at 64 (0x40), one above the decrypt broadcast.
         */
        public final static int MSG_BATCH_DELETE_START_ERROR = 65;

        public final static int MSG_BATCH_DELETE_PROCESS = 66;
        public final static int MSG_BATCH_DELETE_PROCESS_OK = 67;
        public final static int MSG_BATCH_DELETE_PROCESS_ERROR = 68;

        public final static int MSG_BATCH_DELETE_FINISH = 69;
        public final static int MSG_BATCH_DELETE_FINISH_BROADCAST = 79;

        /**
         * A string key placed among the message codes; it belongs to none of the numeric blocks.
         */
        public static final String ACTION_CONTROLLER_MESSENGER = "Messenger";

        /**
         * 移动
         */
        public final static int MSG_BATCH_MOVE_START_OK = 80;
        /**
         * The move block starts at 80 (0x50), one above the delete broadcast at 79.
         */
        public final static int MSG_BATCH_MOVE_START_ERROR = 81;

        public final static int MSG_BATCH_MOVE_PROCESS = 82;
        public final static int MSG_BATCH_MOVE_PROCESS_OK = 83;
        public final static int MSG_BATCH_MOVE_PROCESS_ERROR = 84;

        public final static int MSG_BATCH_MOVE_FINISH = 85;
        /**
         * 80 + 15 = 95 closes the move block, so the next free block starts at 96.
         */
        public final static int MSG_BATCH_MOVE_FINISH_BROADCAST = 95;


    }
}
