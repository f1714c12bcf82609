/*
 * Names one view id and one function id, plus entry-source codes and argument keys. Both ids are
 * BASE_FUNCTION_ID + 1, which is 0x10F0001. Because the two ids are equal, they can only be told
 * apart by the kind of request they arrive in.
 */
package meri.pluginconst;

public class DianpingConst {
    private static final int BASE_FUNCTION_ID = 0x10F0000;    //点评入口插件某一插件内窗口调用所有的功能 ID 以 0x10F0000 突破

    public interface ViewId{
        int MAIN_PAGE =  BASE_FUNCTION_ID + 1;
    }
    public interface FunctionId {
        int CONVERT_AD_INFO = BASE_FUNCTION_ID + 1;
    }

    public interface DISCOVERY_ENTRY {
         int DEFAULT = -1;//默认来源
         int SYSTEM_NOTICE = 1;//来源是系统通知栏
         int INTERNAL_FREEWIFI = 2;//来源是内部免费wifi
    }

    public interface ArgKey {
        String AD_INFO = "59urSg";
        String AD_IMAGE_URL = "me+HLw";
        String AD_TITLE = "FDKvHA";
        String AD_ENDWORDING = "/Xis+Q";
        String AD_CURRENT_PRICE = "f/Cfpw";
        String AD_ORIGINAL_PRICE = "5cbw1w";
        String KEY_COME_FROM = "nsd+BQ";//来源
        String KEY_BUSINESS_ID = "w+S/+g";//商户Id
        String KEY_DEAL_ID = "FcQrzg";//交易Id
    }

}
