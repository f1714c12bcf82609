/*
 * Defines the ids and keys for requesting, showing and reporting advertising data. FunctionId
 * values, in the block starting at 0x1050000, name calls such as an ad request or a display or
 * click report. PublishId names the broadcast for new ads. ADPositionFormatType and
 * QUANMPAGE_CLICKER give the codes those reports carry, and ArgKey names the slots for them. Ids
 * and keys only match when sender and receiver use the same constant.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 发现模块
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class DiscoveryConst {

    //发现模块插件内窗口调用所有的功能ID以0x1050000突破
    private static final int BASE_FUNCTION_ID = 0x1050000;

    /**
     * Offsets 0x08 through 0x10 are each used exactly once but declared out of order. 0x1050000 is
     * 17104896, so NOTIFY_NEW_ADVERTISE is 17104904.
     */
    public interface FunctionId {

        //服务接收到广告信息的通知
        int NOTIFY_NEW_ADVERTISE = BASE_FUNCTION_ID + 0x08;

        //请求广告信息
        int REQUEST_AD_INFO = BASE_FUNCTION_ID + 0x09;
        int REQUEST_AD_INFO_NEW = BASE_FUNCTION_ID + 0x0e;//新的广告位请求接口-广告中心

        //内部hub用于整合所有广告打点
        int HUB_DISPLAY = BASE_FUNCTION_ID + 0x0a;
        int HUB_CLICK = BASE_FUNCTION_ID + 0x0b;
        int HUB_NEGATIVE_FEEDBACK = BASE_FUNCTION_ID + 0x10;//点击不感兴趣后进行反馈
        int HUB_TRANS = BASE_FUNCTION_ID + 0x0c;
        int HUB_QUANMAINPAGE_CLICK = BASE_FUNCTION_ID + 0x0d;//广告到主屏替换点击打点

        //通知广告创建，已经被引导过，不需要引导了
        int NOTIFY_ADVERTISE_HAS_GUIDED = BASE_FUNCTION_ID + 0x0f;
    }

    /**
     * 发布消息id定义
     * */
    public interface PublishId{
        //新广告的消息
        int DISCOVERY_MSG_NEW_AD = BASE_FUNCTION_ID + 1;
    }

    //RequestStruct 请求到的结构体解析
    public interface ADPositionFormatType {
        /**
         * The codes are not contiguous: they run 1 to 9 and 15 to 18, then 25, 27, 28, 35 and 42.
         * MAINPAGE_WIDGET (15) is declared after 18, so check a new code against the whole list.
         */
        public static final int NONE = 0; //默认什么格式都没加载成功
        public static final int T9T7T4_I80X80 = 1; //前面是文本，后面是80X80的图片的样式
        public static final int T9T100T4_I720X430 = 2;//前面是文本，后面是720X430的图片的样式
        public static final int T9T2_I80X80 = 3;  //前面是文本，后面是80X80的图片的样式
        public static final int I_6_6_0X_1_0_3 = 4;  //660X103的图片的样式
        public static final int T9T7T4_I180X180 = 5; //前面是文本，后面是180X180的图片的样式
        public static final int T6T10T4_I80X80 = 6; //前面是文本，后面是80X80的图片的样式
        public static final int I_7_2_0X_1_1_2 = 7; //720X112的图片的样式
        public static final int T12 = 8; //文本样式
        public static final int T_4_I_9_8X_9_8 = 9; //文本加98X98的图片的样式
        public static final int T9T2T20_I80X80 = 16; //前面是文本，后面是80X80的图片的样式
		public static final int T9T7T4T20_I80X80 = 17; //前面是文本，后面是80X80的图片的样式
        public static final int T20_I660X103 = 18; //前面是文本，后面是660X103的图片的样式
        public static final int MAINPAGE_WIDGET = 15; //主页积木的样式
        public static final int SPLASH_FULL_SCREEN = 25; //全屏闪屏
        public static final int ROCKET_SKIN_AND_COLOR_EGG = 27;  //能换肤并且砸蛋
        public static final int MAINPAGE_WIDGET_WITH_DIALOG = 28;  //有dialog的积木
        public static final int GDT_BANNER = 35; //广点通banner
        public static final int SAFETY_RESULT_AD = 42; //安全检测结果页广告
    }

    public interface QUANMPAGE_CLICKER {
        public static final int DEFAULT = 0;//普通点击
        public static final int PC_QUAN_BUTTON = 1;//点击PC全面的口子
        public static final int FREEWIFI_QUAN_BUTTON = 2;//点击免流口子
        public static final int SINGLEFREEWIFI_QUAN_BUTTON = 3;//点击单独的免流口子图标
    }
    
    public interface ComponentParams {
        String REQUEST_STRUCT = "request_struct";
        
    }

    //广告信息
    public interface ArgKey {
        /**
         * Singular and plural keys are distinct strings. KEY_PARAM_POSITION_IDS differs from
         * KEY_PARAM_POSITION_ID, and KEY_RETURN_AD_INFO_SERI differs from
         * KEY_RETURN_AD_INFO_SERIS, so the single and list slots cannot be swapped.
         */
        public static final String KEY_RETURN_AD_INFO_SERI = "w7oUjQ";      //参数:返回的广告信息
        public static final String KEY_PARAM_POSITION_IDS = "oJvfFA";         //参数：请求位置ID 串
        public static final String KEY_RETURN_AD_INFO_SERIS = "s4h9Zg";      //参数:返回的广告信息串
        public static final String KEY_PARAM_ACTIVITY_IDS = "/6nV+g";         //参数：活动ID串
        public static final String KEY_NEED_MIRROR_REPORT = "3m67yw";          //参数：是否需要镜像上报
        public static final String KEY_PARAM_SOFTAD_DISPLAY_SERI = "PfIt5g";   //参数：SoftAdDisplaySeri
        public static final String KEY_PARAM_SOFTAD_DISPLAY_PARCEL = "hMdWpg";  //参数：SoftAdDisplayParcel
        public static final String KEY_PARAM_DISPLAY_TYPS = "ivlX";          //参数：展示的类型[ADPositionFormatType]
        public static final String KEY_PARAM_DISPALY_INDEXS = "1hT45g";          //参数：展示的index
        public static final String KEY_PARAM_ACTIVITY_ID = "EIFZeQ";           //参数：活动ID
        public static final String KEY_PARAM_POSITION_ID = "PvzFHw";            //参数：位置ID
        public static final String KEY_PARAM_NEED_JUMP = "HGti5Q";                //参数：是否需要跳转
        public static final String KEY_RETURN_SOFTAD_CLICK_SERI = "yIm64w";    //参数：SoftAdClickSeri
        /**
         * Click and display reports both carry ADPositionFormatType codes, but under different
         * strings (this key versus KEY_PARAM_DISPLAY_TYPS), so the two stay in separate slots.
         */
        public static final String KEY_PARAM_CLICK_TYPE = "SV1Yww";          //参数：点击的类型[ADPositionFormatType]
        public static final String KEY_PARAM_CLICK_INDEX = "4a2QSQ";          //参数：点击的index
        public static final String KEY_PARAM_QUANMPAGE_CLICKER = "ZIooLw";          //参数：点击目标[QUANMPAGE_CLICKER]
        public static final String KEY_PARAM_AD_REQUEST_INFO = "CvXNSA";          //参数：广告请求信息
    }
}
