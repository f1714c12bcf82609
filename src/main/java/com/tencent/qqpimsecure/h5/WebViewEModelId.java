/*
 * Holds named integer constants for events around the web view page: menu entries, sharing,
 * download links, ad loading, JavaScript API calls and a general report. Other code refers to
 * these values by name.
 */
package com.tencent.qqpimsecure.h5;

public class WebViewEModelId
{
    public static final int EMID_Secure_New_Meri_Webview_Is_Called = 260403;
    public static final int EMID_Secure_New_Meri_Webview_Click_Menu = 260408;
    public static final int EMID_Secure_New_Meri_Webview_Click_Menu_Copy_Link = 260409;
    public static final int EMID_Secure_New_Meri_Webview_Click_Menu_Refresh = 260410;
    public static final int EMID_Secure_New_Meri_Webview_Click_Menu_Open_With_External_Browser = 260411;
    public static final int EMID_Secure_New_Meri_Webview_Open_Download_Link = 260412;
    public static final int EMID_Secure_New_Meri_Webview_Click_Menu_Share = 260736;

    public static final int EMID_Secure_New_Meri_H5_Call_Has_Right_To_Call_JSAPI = 260415;

    /**
     * The values do not form one run; for example, the share-success pair sits apart from the
     * share-menu pair. A new entry should be checked against every existing value to avoid a
     * clash.
     */
    public static final int EMID_Secure_Discovery_Ad_Load_Succeed = 263247; //广告加载成功

    public static final int EMID_Secure_New_Meri_Webview_Share_Wechat_Moments_Menu = 260406; //分享到微信朋友圈
    public static final int EMID_Secure_New_Meri_Webview_Share_Wechat_Friend_Menu = 260407; //分享到微信好友

    public static final int EMID_Secure_New_Meri_Webview_Share_Wechat_Moments_Success = 261130; //分享到微信朋友圈成功
    public static final int EMID_Secure_New_Meri_Webview_Share_Wechat_Friend_Success = 261131; //分享到微信好友成功

    public static final int EMID_Secure_New_Interceptor_Tel_Push_Click_Notification = 260288;

    public static final int EMID_Secure_New_Meri_WebView_H5_JSAPI_Call_Info = 261186;

    public static final int EMID_Secure_New_Meri_WebView_Report = 264585; //通用Webview上报
}
