package BELNONOR;

/**
 * Holds int identifiers for user interface screens as static constants. The class has no instance
 * fields, so serializing it carries no data. The identifiers are plain ints, so callers compare
 * them with == and can switch on them.
 */
public final class EUserInterfaceID implements java.io.Serializable
{
	public static final int _EUIID_Sec_Android_SoftGame_Main = 12010100;
	public static final int _EUIID_Sec_Android_VirusChk_Main = 12010200;
	public static final int _EUIID_Sec_Android_VirusChk_Tool = 12010201;
	public static final int _EUIID_Sec_Android_Harass_Entry = 12010300;
	public static final int _EUIID_Sec_Iphone_About = 13010100;
	public static final int _EUIID_Sec_Iphone_About_Entry = 13010101;
	public static final int _EUIID_Sec_Iphone_Day_Promote = 13010201;
	public static final int _EUIID_Sec_Iphone_Limit_Free = 13010202;
	public static final int _EUIID_Sec_Iphone_Hot_Theme = 13010203;
	public static final int _EUIID_PB_Android_Private_Entry = 42010300;
	public static final int _EUIID_PB_Iphone_Call_Skin_List = 43010100;
	public static final int _EUIID_PB_Winphone_Call_Skin_List = 46010100;
	/**
	 * The last three values have nine digits, unlike the eight-digit ones above, but all still fit
	 * within the int maximum of 2147483647.
	 */
	public static final int _EUIID_SecJB_Iphone_About_Entry = 163010101;
	public static final int _EUIID_PBJB_Iphone_Call_Skin_List = 203010101;
	public static final int _EUIID_PBJB_Iphone_Soft_Skin_List = 203010201;
}
