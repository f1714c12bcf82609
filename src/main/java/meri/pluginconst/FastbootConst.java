/*
 * Defines one function id and two result keys for a call about a recovery.sh startup setting. The
 * id is BASE_FUNCTION_ID + 0x1001, which is 0x14D1001 (21827585). That offset is much larger than
 * the offsets in the other constant classes, but it still falls inside this class's 0x14D0000
 * block.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 秒启动推广
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class FastbootConst {

    //秒启动推广插件提供所有的功能ID以0x14D0000突破
    private static final int BASE_FUNCTION_ID = 0x14D0000;

    public interface FunctionId {
        int ENABLE_RECOVERYSH_STARTUP = BASE_FUNCTION_ID + 0x1001; //是否允许开机启动recovery.sh文件
    }

    public interface ArgKey {
        public static final String PLACE_FILE_RESULT = "0y8E6A";
        public static final String MODIFY_RECOVERY_RESULT = "JGOWgg";
    }
}
