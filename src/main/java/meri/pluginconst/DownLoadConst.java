/*
 * Lists the ids, keys and callback codes for a download service. FunctionId values bind or unbind
 * the service; start, continue, pause or delete one task or a list of tasks; and read progress or
 * file paths. PluginCallBackMsg gives install-stage codes, and ArgKey names the slots for a task,
 * a task list, a result and a failure reason.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 下载器某一插件内窗口调用所有的功能ID以0xA30000突破
 ******************************************************************************************************************************/
public class DownLoadConst {

    //下载器某一插件内窗口调用所有的功能ID以0xA30000突破
    private static final int BASE_FUNCTION_ID = 0xA30000;

    /**
     * Offsets 0x01 to 0x12 are each used exactly once but declared out of order: 0x0F comes before
     * 0x0D, 0x0C and 0x0E, and 0x10 comes last. 0xA30000 is 10682368, so BIND_DOWNLOAD_SERVICE is
     * 10682369, the same value as ViewId.DOWNLOAD_MIAN_VIEW.
     */
    public interface FunctionId {
        int BIND_DOWNLOAD_SERVICE = BASE_FUNCTION_ID+0x01;
        int UNBIND_DOWNLOAD_SERVICE = BASE_FUNCTION_ID+0x02;
        int GET_ALL_TASKS = BASE_FUNCTION_ID+0x03;
        int START_TASK = BASE_FUNCTION_ID+0x04;
        int CONTINUE_TASK = BASE_FUNCTION_ID+0x05;
        int PAUSE_TASK = BASE_FUNCTION_ID+0x06;
        int DELETE_TASK = BASE_FUNCTION_ID+0x07;
        int START_TASK_LIST = BASE_FUNCTION_ID+0x08;
        int CONTINUE_TASK_LIST = BASE_FUNCTION_ID+0x09;
        int PAUSE_TASK_LIST = BASE_FUNCTION_ID+0x0A;
        int DELETE_TASK_LIST = BASE_FUNCTION_ID+0x0B;
        int START_CONTINUE_TASK_LIST = BASE_FUNCTION_ID+0x0F;
        int GET_PROGRESS = BASE_FUNCTION_ID+0x0D;
        int GET_DOWNLOAD_FILE_PATH = BASE_FUNCTION_ID+0x0C;
        int UPDATE_TASK_SPECIAL_INFO = BASE_FUNCTION_ID+0x0E;
        int REPORT_SHOW_EVENT_LIST = BASE_FUNCTION_ID+0x11;
        int START_WAIT_WIFI_LIST = BASE_FUNCTION_ID+0x12;
        int START_INSTALL_SOFT = BASE_FUNCTION_ID+0x10;
    }

    public interface ViewId {
        int DOWNLOAD_MIAN_VIEW = BASE_FUNCTION_ID+0x01;
    }

    /**
     * Most keys here are readable words; EXTRA_KEY_FREESPACE is the only opaque string.
     */
    public interface ArgKey{

        //连接
        String EXTRA_NAME_CONNECT_KEY = "serviceConnection";
        //是否真正由系统安装
        String EXTRA_NAME_IS_REAL_ON_SYSTEM_INSTALL = "is_real_on_system_install";

        //用于取参数任务
        String EXTRA_NAME_TASK = "task";
        //用于取任务列表
        String EXTRA_NAME_TASKS = "tasks";
        //用于取结果
        String EXTRA_NAME_RESULT = "ret";
        //失败原因
        String EXTRA_NAME_FAILD_REASON = "faildReason";

        //请求下载任务消息类型
        String EXTRA_NAME_NETWORKLOADTASK = "networkLoadTask";

        String EXTRA_NAME_ISDELETEFILE = "isDeleteFile";
        //请求下载任务列表消息类型
        String EXTRA_NAME_NETWORKLOADTASKLIST = "networkLoadTaskList";

        //可用空间
        String EXTRA_KEY_FREESPACE = "Ru1x6w";

    }

    //下载文件插件回调消息类型
    public interface PluginCallBackMsg{
        //安装前后的回调消息
        int TASK_SYSTEM_INSTALL = 11;
        /**
         * Callback codes 11 to 18 are plain numbers, not derived from BASE_FUNCTION_ID, so they
         * can equal codes from other groups and must be read in their own context.
         */
        int TASK_ROOT_INSTALL_START = 12;
        int TASK_ROOT_INSTALL_END = 13;
        int TASK_JAR_INSTALL_START = 14;
        int TASK_JAR_INSTALL_END = 15;

        int TAST_MERGE_PATCH_FAIL = 16;

        int TASK_IS_NEW_INSTALL = 17;
        int TASK_IS_UPGRADE_INSTALL = 18;
    }

}
