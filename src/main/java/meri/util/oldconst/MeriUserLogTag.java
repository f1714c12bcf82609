/*
 * Defines the integer tag ids used for user logging, adding host, plugin and report ids to those
 * inherited from SDKUserLogTag. getAllTag extends the parent's list with ids declared here. toFile
 * writes an id-to-name table, as lines of C++ map-insert statements, to mapping.txt on external
 * storage. The two methods keep separate lists, so a new tag must be added to each one it should
 * appear in.
 */
package meri.util.oldconst;

import java.io.File;
import java.util.List;

import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.userlog.SDKUserLogTag;

/**
 * 统计使用各个插件的usertag
 *主要定义常用、常活跃的插件的tag id
 */
public class MeriUserLogTag extends SDKUserLogTag {
    
    /**
     * Host and plugin ids are small decimal values declared out of numeric order (171 comes before
     * 151), so check the whole list for clashes when adding one.
     */
    public static final int HOST_SUPER_ID = 1;
    
    /**
     * MAIN_EXAMPLE_PLUGIN and HELLO_WORLD_PLUGIN use 8888 and 9999, well apart from the 1xx to 2xx
     * range of the other plugins.
     */
    public static final int MAIN_EXAMPLE_PLUGIN = 8888;
    
    public static final int HELLO_WORLD_PLUGIN = 9999;
    
    public static final int CLOUD_PLUGIN = 115;
    
	/**
	 * 桌面助手plugin
	 */
	public static final int DESK_ASSISTANT_PLUGIN=121;
	
	/**
	 * 主界面
	 */
	public static final int MAIN_PAGE_PLUGIN=119;
	
	/**
	 * 密码保护系统plugin
	 */
	public static final int PASSWORD_SYSTEM_PLUGIN=123;
    
    public static final int INTERCEPTOR_PLUGIN = 131;

    /**
     * 查杀窗口plugin
     */
    public static final int VIRUS_KILLER_PLUGIN = 133;

    /**
     * 隐私空间
     */
    public static final int PRIVACY_SPACE_PLUGIN = 135;
    
    public static final int APP_MONITOR_PLUGIN= 137;
    
    public static final int PICKPROOF_PLUGIN = 139;

    /**
     * The constant is spelled NETWORK_MANAGER_PLUIGN, and toFile writes that same spelling as its
     * name.
     */
    public static final int NETWORK_MANAGER_PLUIGN = 141;
    
    public static final int DEEP_CLEAN_PLUGIN = 145;
    
    public static final int PROCESS_MANAGER_PLUGIN = 147;
    
    public static final int SPACE_MANAGER_PLUGIN = 171;
    
    public static final int SOFTWARE_MARKET_PLUGIN = 151;
    
    public static final int SOFTWARE_UNINSTALL_PLUGIN = 153;
    
    public static final int SOFTWARE_UPDATE_PLUGIN = 155;
    
    public static final int SOFTWARE_INSTALL_PLUGIN = 157;
    
    public static final int SOFT_USAGE_UD_PLUGIN = 159;
    
    public static final int COMMON_TOOLS_PLUGIN = 161;
    
    public static final int DOWNLOAD_PLUGIN = 163;
    
    public static final int CHARGE_BACK_SCAN_PLUGIN = 203;
    
    public static final int SOFTWARE_LOCK_PLUGIN = 205;
    
    public static final int WEIXIN_SECURE_PLUGIN = 207;
    
    public static final int LOCATION_SEARCH_PLUGIN = 215;
    
    public static final int IP_CALL_PLUGIN = 217;
    
    public static final int NUMBER_QUERY_PLUGIN = 219;
    
    public static final int PHONE_RECHARGE_PLUGIN = 221;
    
    public static final int SCREEN_SHOT_PLUGIN = 223;
    
    public static final int URL_BLOCKING_PLUGIN = 225;
    
    public static final int AD_BLOCKING_PLUGIN = 227;
    
    /**
     * 上报错误信息Id
     */
    public static final int RQD = 0x00020001;
    
    /**
     * 慢操作以及慢方法日志Id
     */
    public static final int PERFERMANCE = 0x00020002;
    
    /**
     * 界面性能
     */
    public static final int PROFILE = 0x00020003;
    
    /**
     * The report ids share the high half 0x0002 and differ in the low half, running from
     * 0x00020001 to 0x00020004.
     */
    public static final int CELL_INFO = 0X00020004;//基站信息
    
    
    
    /**
     * 获得所有Tags
     */
    public static List<Integer> getAllTag() {
        // 添加SDKUserLogTag tag
        List<Integer> ret = SDKUserLogTag.getAllTag();
        // The parent's list is extended in place, so SDKUserLogTag.getAllTag must return a mutable
        // list. Ids already in it are not checked, so a repeated id would appear twice.
        ret.add(PROFILE);
        ret.add(RQD);
        // Host and plugin ids follow in the order they are declared.
        ret.add(HOST_SUPER_ID);
        ret.add(MAIN_EXAMPLE_PLUGIN);
        ret.add(HELLO_WORLD_PLUGIN);
        ret.add(CLOUD_PLUGIN);
        ret.add(DESK_ASSISTANT_PLUGIN);
        ret.add(MAIN_PAGE_PLUGIN);
        ret.add(PASSWORD_SYSTEM_PLUGIN);
        ret.add(INTERCEPTOR_PLUGIN);
        ret.add(VIRUS_KILLER_PLUGIN);
        ret.add(PRIVACY_SPACE_PLUGIN);
        ret.add(APP_MONITOR_PLUGIN);
        ret.add(PICKPROOF_PLUGIN);
        ret.add(NETWORK_MANAGER_PLUIGN);
        ret.add(DEEP_CLEAN_PLUGIN);
        ret.add(PROCESS_MANAGER_PLUGIN);
        ret.add(SPACE_MANAGER_PLUGIN);
        ret.add(SOFTWARE_MARKET_PLUGIN);
        ret.add(SOFTWARE_UNINSTALL_PLUGIN);
        ret.add(SOFTWARE_UPDATE_PLUGIN);
        ret.add(SOFTWARE_INSTALL_PLUGIN);
        ret.add(SOFT_USAGE_UD_PLUGIN);
        ret.add(COMMON_TOOLS_PLUGIN);
        ret.add(DOWNLOAD_PLUGIN);
        ret.add(CHARGE_BACK_SCAN_PLUGIN);
        ret.add(SOFTWARE_LOCK_PLUGIN);
        ret.add(WEIXIN_SECURE_PLUGIN);
        ret.add(LOCATION_SEARCH_PLUGIN);
        ret.add(IP_CALL_PLUGIN);
        ret.add(NUMBER_QUERY_PLUGIN);
        ret.add(PHONE_RECHARGE_PLUGIN);
        ret.add(SCREEN_SHOT_PLUGIN);
        ret.add(URL_BLOCKING_PLUGIN);
        ret.add(AD_BLOCKING_PLUGIN);
        // The same list object the parent returned, now extended.
        return ret;
    }

    /**
     * 更新Map文件
     */
    public static void toFile() {
    	// Each line is one C++ insert statement; CLOUD_PLUGIN, for example, becomes
    	// mappingTagId2TagName.insert(map<int, string>::value_type(115, "CLOUD_PLUGIN"));
    	String format = "mappingTagId2TagName.insert(map<int, string>::value_type(%d, \"%s\"));\n";
        StringBuilder sb = new StringBuilder();
        // The first two entries use literal ids with fixed names instead of constants from this
        // class.
        sb.append(String.format(format, 65537, "TEST"));
        sb.append(String.format(format, 65538, "PERFORMANCE"));
        // %d writes the id in base 10, so RQD appears as 131073.
        sb.append(String.format(format, RQD, "RQD"));
        sb.append(String.format(format, HOST_SUPER_ID, "HOST_SUPER_ID"));
        sb.append(String.format(format, MAIN_EXAMPLE_PLUGIN, "MAIN_EXAMPLE_PLUGIN"));
        sb.append(String.format(format, HELLO_WORLD_PLUGIN, "HELLO_WORLD_PLUGIN"));
        sb.append(String.format(format, CLOUD_PLUGIN, "CLOUD_PLUGIN"));
        sb.append(String.format(format, DESK_ASSISTANT_PLUGIN, "DESK_ASSISTANT_PLUGIN"));
        sb.append(String.format(format, MAIN_PAGE_PLUGIN, "MAIN_PAGE_PLUGIN"));
        sb.append(String.format(format, PASSWORD_SYSTEM_PLUGIN, "PASSWORD_SYSTEM_PLUGIN"));
        sb.append(String.format(format, INTERCEPTOR_PLUGIN, "INTERCEPTOR_PLUGIN"));
        sb.append(String.format(format, VIRUS_KILLER_PLUGIN, "VIRUS_KILLER_PLUGIN"));
        sb.append(String.format(format, PRIVACY_SPACE_PLUGIN, "PRIVACY_SPACE_PLUGIN"));
        sb.append(String.format(format, APP_MONITOR_PLUGIN, "APP_MONITOR_PLUGIN"));
        sb.append(String.format(format, PICKPROOF_PLUGIN, "PICKPROOF_PLUGIN"));
        sb.append(String.format(format, NETWORK_MANAGER_PLUIGN, "NETWORK_MANAGER_PLUIGN"));
        sb.append(String.format(format, DEEP_CLEAN_PLUGIN, "DEEP_CLEAN_PLUGIN"));
        sb.append(String.format(format, PROCESS_MANAGER_PLUGIN, "PROCESS_MANAGER_PLUGIN"));
        sb.append(String.format(format, SPACE_MANAGER_PLUGIN, "SPACE_MANAGER_PLUGIN"));
        sb.append(String.format(format, SOFTWARE_MARKET_PLUGIN, "SOFTWARE_MARKET_PLUGIN"));
        sb.append(String.format(format, SOFTWARE_UNINSTALL_PLUGIN, "SOFTWARE_UNINSTALL_PLUGIN"));
        sb.append(String.format(format, SOFTWARE_UPDATE_PLUGIN, "SOFTWARE_UPDATE_PLUGIN"));
        sb.append(String.format(format, SOFTWARE_INSTALL_PLUGIN, "SOFTWARE_INSTALL_PLUGIN"));
        sb.append(String.format(format, SOFT_USAGE_UD_PLUGIN, "SOFT_USAGE_UD_PLUGIN"));
        sb.append(String.format(format, COMMON_TOOLS_PLUGIN, "COMMON_TOOLS_PLUGIN"));
        sb.append(String.format(format, DOWNLOAD_PLUGIN, "DOWNLOAD_PLUGIN"));
        sb.append(String.format(format, CHARGE_BACK_SCAN_PLUGIN, "CHARGE_BACK_SCAN_PLUGIN"));
        sb.append(String.format(format, SOFTWARE_LOCK_PLUGIN, "SOFTWARE_LOCK_PLUGIN"));
        sb.append(String.format(format, WEIXIN_SECURE_PLUGIN, "WEIXIN_SECURE_PLUGIN"));
        sb.append(String.format(format, LOCATION_SEARCH_PLUGIN, "LOCATION_SEARCH_PLUGIN"));
        sb.append(String.format(format, IP_CALL_PLUGIN, "IP_CALL_PLUGIN"));
        sb.append(String.format(format, NUMBER_QUERY_PLUGIN, "NUMBER_QUERY_PLUGIN"));
        sb.append(String.format(format, PHONE_RECHARGE_PLUGIN, "PHONE_RECHARGE_PLUGIN"));
        sb.append(String.format(format, SCREEN_SHOT_PLUGIN, "SCREEN_SHOT_PLUGIN"));
        sb.append(String.format(format, URL_BLOCKING_PLUGIN, "URL_BLOCKING_PLUGIN"));
        sb.append(String.format(format, AD_BLOCKING_PLUGIN, "AD_BLOCKING_PLUGIN"));
        // The output goes to the fixed name mapping.txt at the root of the directory given by
        // SecureSdcardUtil.getExternalStorageDirectory.
        File file = new File(SecureSdcardUtil.getExternalStorageDirectory().getAbsoluteFile() + "/mapping.txt");
        // getBytes() uses the platform default charset, and every name and id written here is
        // ASCII.
        FileUtil.write2File(file, sb.toString().getBytes(), false);
    }
}
