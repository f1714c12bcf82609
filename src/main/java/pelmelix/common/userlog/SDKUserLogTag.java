package pelmelix.common.userlog;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 打印日志SDK使用的tag
 * 
 */
public class SDKUserLogTag {
    /** 日志tag唯一标识中使用的常量  */
    protected static final int SUB_ID_OFFSET = 21;  
    /**
     * Tag layout: low 16 bits hold the id, bits 16 to 20 hold the prefix (0 plugin, 1 SDK, 2
     * MERI), and bits 21 and up hold the sub id. Ids must fit in 16 bits to avoid overlapping the
     * prefix.
     */
    protected static final int MODEL_OFFSET = 16;
    
    /** TMSDK产品相关日志tag  */
	public static final int TEST 		= 0x00010001;  	//测试用log
	public static final int PERFORMANCE = 0x00010002;  	//记录性能问题	
	public static final int SHARK 		= 0x00010003;  	//通讯相关log
	public static final int BELNONOR 		= 0x00010004;  	//QQPim相关log
	public static final int CONNECT_NETWORK = 0x00010005; // 连接，断开网络log;
	public static final int CONCH        = 0x00010006;  //记录CONCH模块log

    /**
     * 获取日志TAG
     * @return
     */
    public static List<Integer> getAllTag(){
        // Only the constants added below are returned; CONNECT_NETWORK is not among them.
        List<Integer> tags = new LinkedList<>();
        
        tags.add(TEST); 			
    	tags.add(PERFORMANCE); 	
        tags.add(SHARK);   			
        tags.add(BELNONOR);   			
    	tags.add(CONCH);   			
        
        return tags;
    }
    
    /**
	 * 
	 * 获取插件打印日志TAG
	 *
	 * @param pluginId 插件ID
	 * @param moduleId  插件相应模块ID
	 * @return int 插件打印日志TAG
	 * 
	 */
	public static int getPluginID(int pluginId, int moduleId) {
		int pluginTagPrefix = 0;
		// Example: getPluginID(5, 1) = (1 << 21) + 5 = 2097157.
		return pluginTagPrefix + ((moduleId) << SUB_ID_OFFSET) + pluginId;
	}

	/**
	 * 
	 * 获取TMSDK打印日志TAG
	 *
	 * @param sdkID  SDK唯一标识
	 * @param tagID  SDK的TAGID
	 * @return int TMSDK打印日志TAG
	 * 
	 */
	public static int getSdkTagID( int sdkID, int tagID)
	{
		int sdkTagPrefix = 1 << MODEL_OFFSET;
		// Example: getSdkTagID(3, 2) = 65536 + (2 << 21) + 3 = 4259843.
		return sdkTagPrefix + ((tagID) << SUB_ID_OFFSET) + sdkID;
	}
	
	/**
	 * 
	 * 获取MERI打印日志TAG
	 *
	 * @param sdkID  SDK唯一标识
	 * @param tagID  SDK的TAGID
	 * @return int MERI打印日志TAG
	 * 
	 */
	public static int getMeriTagID(int sdkID, int tagID)
	{
		int meriTagPrefix = 2 << MODEL_OFFSET;
		// Example: getMeriTagID(3, 2) = 131072 + 4194304 + 3 = 4325379.
		return meriTagPrefix + ((tagID) << SUB_ID_OFFSET) + sdkID;
	}
}
