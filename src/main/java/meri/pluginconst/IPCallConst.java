/*
 * Reserves the block starting at 0xD90000 and names one id in it: the main view at
 * BASE_FUNCTION_ID + 1 = 0xD90001 (14221313).
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 网络电话插件
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class IPCallConst {

    //网络电话插件提供所有的功能ID以0xD90000突破
    private static final int BASE_FUNCTION_ID = 0xD90000;

    public interface ViewId {
        int IP_CALL_MAIN_VIEW = BASE_FUNCTION_ID + 1;
    }
}
