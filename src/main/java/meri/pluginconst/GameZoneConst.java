/*
 * Reserves the block starting at 0x15B0000 and names one main-page view id in it, BASE_FUNCTION_ID
 * + 1 = 0x15B0001.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 游戏专区
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class GameZoneConst {

    private static final int BASE_FUNCTION_ID = 0x15B0000;

    public interface ViewId {
        int MAIN_PAGE_VIEW = BASE_FUNCTION_ID + 1;
    }
}
