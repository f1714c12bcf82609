package com.tencent.qqpimsecure.h5;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.meri.common.FakePi;
import com.tencent.qqpimsecure.R;
import com.tencent.server.task.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import meri.util.Const;
import meri.util.FeatureUtil;
import meri.util.SoftwareUtil;
import meri.util.WebViewUtil;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;

import uilib.components.QListDialog;
import uilib.components.QToast;
import uilib.components.item.IItemClickListener;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QSLLittleIconSingleTextItemModel;
import uilib.frame.BasePage;

public class WebUIView extends BasePage implements View.OnClickListener {
    /** 回调的静态id */
    private static int sWVCallbackId = 0;
    /** 本进程的session id */
    private static final String sWVSessionId = "WVSession_" + System.currentTimeMillis();

    /**
     * Bit mask for the popup menu items. The default 16 (0x10) shows only refresh.
     */
    private int mMenuItemsVisibilityFlag = 16;

    private Context mContext = null;
    private WebUIViewHelper mWebUIViewHelper;

    /** 当前页面的url */
    private String mCurUrl = null;

    /** 工作线程的handler */
    private Handler mWorkHandler = null;

    /**
     * 分享相关成员
     */
    // 分享工具类
    private ShareUtil mShareUtil = null;

    // 主线程的handler
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private class OnTopRightButtonClickListner extends OnClickListenerForPopupMenu {


        /**
         * 截图分享
         */
        private void captureAndShare() {
            Log.i("WebUIView", "[wv_share]captureAndShare()");
            if(mWebUIViewHelper.mWebView == null) {
                return;
            }

            final String title = mWebUIViewHelper.mWebView.getTitle();
            final String url = mWebUIViewHelper.mWebView.getUrl();

            final String ftitle = title == null ? "" : title;
            final String furl = url == null ? "" : url;
            final String fdesc = String.format(mContext.getResources().getString(R.string.wv_share_desc_format), ftitle);

            // 将耗时的截屏工作放在工作线程
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260736, 4);

                        //WebView的截屏工作如果出异常，不会影响分享
                        Bitmap bitmap = null;
                        try {
                            View webpageView = mWebUIViewHelper.mWebView;
                            webpageView.setDrawingCacheEnabled(true);
                            webpageView.buildDrawingCache();
                            // The drawing cache is copied so the shared bitmap does not depend on
                            // the cache buffer. If getDrawingCache() returns null, the throw is
                            // caught below and the default image is used.
                            bitmap = webpageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                            Log.i("WebUIView", "[wv_share]bitmap w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
                        }
                        catch(Throwable e) {
                            Log.w("WebUIView", "[wv_share]capture screen exception: " + e.getMessage(), e);
                        }
                        if(bitmap == null) {
                            // 截图失败, 使用默认图片
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_empty);
                        }

                        final Bitmap fbitmap = bitmap;
                        final ShareUtil.ShareCallback fcallback = new ShareUtil.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                Log.i("WebUIView", "[wv_share]share by user succ");
                            }

                            @Override
                            public void onError(int nErrCode) {
                                Log.w("WebUIView", "[wv_share]share by user failed: " + nErrCode);
                            }
                        };

                        // The share dialog is a view, so it is posted to the main looper rather
                        // than shown from the worker thread.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showShareDlg(true, ftitle, fdesc, furl, null, fbitmap, fcallback);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("WebUIView", "[wv_share]captureAndShare: ", e);
                    }
                }
            });
        }

        @Override
        protected void initPopupMenuBeforeShown() {
            super.initPopupMenuBeforeShown();

            final PbPopupMenu popupMenu = getPopupMenu();
            popupMenu.removeAllItem();

            // 菜单项index
            int nIndex = 0;

            // 根据页面类型确定可见的菜单项
            if (!WebViewUtil.isEmptyEx(mCurUrl) && (isDemoUrl(mCurUrl) || URLUtil.isNetworkUrl(mCurUrl))) {
                // Any of bits 0x20, 1 or 2 enables sharing. The item is still left out when no
                // share target is installed.
                if ((mMenuItemsVisibilityFlag & 0x20) != 0 ||
                        (mMenuItemsVisibilityFlag & 1) != 0 ||
                        (mMenuItemsVisibilityFlag & 2) != 0) {
                    List<ShareUtil.ShareInfo> infos = mShareUtil.getInstallState();
                    // 没有可用的分享方式，干脆不显示
                    if (infos != null && !infos.isEmpty()) {
                        popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_share_for_friend), mContext.getResources().getDrawable(R.drawable.icon_sharefriend), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View payload) {
                                popupMenu.dismiss();
                                captureAndShare();
                            }
                        });

                        ++nIndex;
                    }
                }

                // Bit 4 adds copy link, bit 8 adds open in browser and bit 0x10 adds refresh.
                if ((mMenuItemsVisibilityFlag & 4) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_copy_link), mContext.getResources().getDrawable(R.drawable.icon_copy), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                // 获得剪切板
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cmb != null) {
                                    String url = mWebUIViewHelper.mWebView.getUrl();
                                    url = url == null ? "" : url;
                                    // A null page URL is copied as an empty string.
                                    cmb.setText(url);
                                    // UI提示复制到剪切板成功
                                    QToast.ShowShortToast(getActivity(), mContext.getResources().getString(R.string.wv_copy_link_succ));

                                    Log.i("WebUIView", "click board content: " + cmb.getText());
                                }
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260409, 4);
                        }
                    });
                    ++nIndex;
                }

                if ((mMenuItemsVisibilityFlag & 8) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_open_in_browser), mContext.getResources().getDrawable(R.drawable.icon_browser), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                try {
                                    String url = mWebUIViewHelper.mWebView.getUrl();
                                    url = url == null ? "" : url;
                                    SoftwareUtil.gotoOutBrowser(mContext, url, "6", 0);
                                }
                                catch (Exception e) {
                                    QToast.ShowLongToast(mContext, R.string.wv_open_sys_browser_fail);
                                    Log.e("WebUIView", "gotoOutBrowser: " + e);
                                }
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260411, 4);
                        }
                    });
                    ++nIndex;
                }

                if ((mMenuItemsVisibilityFlag & 0x10) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_refresh), mContext.getResources().getDrawable(R.drawable.icon_freshen), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                //当前已经是错误页
                                if(mWebUIViewHelper.mFailMsgView != null && mWebUIViewHelper.mFailMsgView.isShown()){
                                    mWebUIViewHelper.mWebView.clearView();
                                    mWebUIViewHelper.mFailMsgView.setVisibility(View.INVISIBLE);
                                }
                                mWebUIViewHelper.mWebView.reload();
                                // Clears the first-event flags so the reloaded page records its
                                // load events again.
                                resetNetworkTag(); // 网络监测辅助数据重置
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260410, 4);
                        }
                    });
                    ++nIndex;
                }
            }
            else {
                Log.i("WebUIView", "!networkUrl, only refresh btn is visible");
                if ((mMenuItemsVisibilityFlag & 0x10) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_refresh), mContext.getResources().getDrawable(R.drawable.icon_freshen), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();
                            if(mWebUIViewHelper.mWebView != null)
                            {
                                mWebUIViewHelper.mWebView.reload();
                                resetNetworkTag(); // 网络监测辅助数据重置
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260410, 4);
                        }
                    });
                    ++nIndex;
                }
            }
        }

        @Override
        protected PbPopupMenu createPopupMenu() {
            PbPopupMenu mPopupMenu = new PbPopupMenu(mContext, R.drawable.bg_popup_menu_top);
            return mPopupMenu;
        }
    }

    /**
     * 根据分享的URL图片地址以获得图片
     * @param imageUrl
     * @return
     */
    public static File getImageByUrl(String imageUrl) {
        File cachedir = new File(Const.CACHE_WEBPAGE_IMG_PATH);

        // The file name comes from String.hashCode(), and a negative hash gets a trailing "_". For
        // example, hash 123 maps to "123.imgf" and hash -123 maps to "-123_.imgf".
        int hashcode = imageUrl.hashCode();
        String hashstr;
        if(hashcode >= 0) {
            hashstr = "" + hashcode;
        }
        else {
            hashstr = "" + hashcode + "_";
        }

        File tempFile = new File(cachedir, hashstr + ".temp");
        File cacheFile = new File(cachedir, hashstr + ".imgf");

        // A cache hit returns before the URL and storage checks, so any URL whose cached file
        // already exists is served.
        if(cacheFile.exists()) {
            return cacheFile;
        }

        if(!URLUtil.isNetworkUrl(imageUrl)) {
            Log.w("WebUIView", "getImageByUrl: not a networkUrl: " + imageUrl);
            return null;
        }

        //判断sd卡是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if(!sdCardExist) {
            Log.w("WebUIView", "sdcard unmounted");
            return null;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        // The body is written to the ".temp" file and only renamed to ".imgf" after a 200
        // response, so a partial download is never seen as a cache hit.
        try {
            // 保证下载的临时文件不存在
            if(tempFile.exists()) {
                tempFile.delete();
            }

            tempFile.getAbsoluteFile().getParentFile().mkdirs();
            tempFile.createNewFile();

            //1.构造一个URL对象
            URL url = new URL(imageUrl);

            //2.获得一个HttpURLConnetion对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //3.设置请求参数,必须在连接前设置,否则无效
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);// 注意此处开了输入

            //4.获得相应的状态码
            int code = conn.getResponseCode();

            if(code == 200){

                //5.获得输入流
                is = conn.getInputStream();
                fos = new FileOutputStream(tempFile);

                byte[] buffer = new byte[1024];
                int len = 0;
                while((len = is.read(buffer)) != -1){
                    fos.write(buffer,0, len);
                }

                fos.flush();
            }

            // 下载成功
            if(code == 200 && tempFile.renameTo(cacheFile))
            {
                // 删除临时文件
                tempFile.delete();

                return cacheFile;
            }
        }
        catch (Exception e) {
            Log.e("WebUIView", "getImageByUrl: " + e);
        }
        finally{
            try{
                if(is !=null){
                    is.close();
                }
            } catch (IOException e) {
                // do nothing
            }

            try {
                if(fos !=null){
                    fos.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }

        // 下载失败，删除临时文件
        if(tempFile.exists()) {
            tempFile.delete();
        }
        return null;
    }

    /**
     * 显示分享对话框
     * @param title
     * @param desc
     * @param link
     * @param imgUrl
     * @param imgBitmap
     * @param callback
     */
    private void showShareDlg(final boolean fromMenu,
                              final String title, final String desc, final String link, final String imgUrl,
                              final Bitmap imgBitmap, final ShareUtil.ShareCallback callback)
    {
        final QListDialog listDialog = new QListDialog(getActivity());
        String shareFriend = getActivity().getResources().getString(R.string.share_for_friend_sms);
        listDialog.setTitle(shareFriend);
        listDialog.setListFixed(false);

        //设置list的data
        ArrayList<QSLLittleIconSingleTextItemModel> dataList = new ArrayList<QSLLittleIconSingleTextItemModel>();
        List<ShareUtil.ShareInfo> infos = mShareUtil.getInstallState();
        if(infos == null || infos.isEmpty()) {
            if(callback != null) {
                callback.onError(-101);
            }
            return;
        }

        Resources res = getActivity().getResources();
        for(final ShareUtil.ShareInfo info : infos) {
            //设置icon和text
            QSLLittleIconSingleTextItemModel model = new QSLLittleIconSingleTextItemModel(res.getDrawable(info.mAppIconId), info.mAppName);
            //设置icon的类型
            model.setIconSizeType(3);

            model.setTag(info);
            //设置监听器
            model.setItemClickListener(new IItemClickListener() {
                @Override
                public void onClick(BaseItemModel model, int index) {
                    //消失对话框
                    if (listDialog != null) {
                        listDialog.dismiss();
                    }

                    if (model == null) {
                        return;
                    }
                    ShareUtil.ShareInfo info = (ShareUtil.ShareInfo) model.getTag();
                    String fpkgName = info.minfo.activityInfo.packageName;
                    // Only this package is reported by share type, and only when the share came
                    // from the menu. It then goes through share2Weixin, passing isTimeLine.
                    if(fpkgName.equals("com.tencent.mm")) {
                        boolean isTimeLine = (info.mtype == ShareUtil.ShareInfoType.WeiXinTime);

                        // 上报分享到微信好友/朋友圈
                        if(fromMenu) {
                            if (isTimeLine) {
                                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260406, 4);
                            } else {
                                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260407, 4);
                            }
                        }

                        share2Weixin(title, desc, link, imgUrl, imgBitmap, isTimeLine, callback);
                    }
                    else {
                        // Other apps are handled on a new thread because getImageByUrl may
                        // download. imgFile stays null when imgUrl is empty or the download fails.
                        // The link is appended to the description text.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File imgFile = null;
                                if(!WebViewUtil.isEmptyEx(imgUrl)) {
                                    imgFile = getImageByUrl(imgUrl);
                                }

                                mShareUtil.ShareNormalApp(info.minfo, title, desc + " 地址：" + link, imgBitmap, imgFile, callback);
                            }
                        }).start();

                    }
                }
            });

            // Every item is added in the order getInstallState() returned it. Each item's tag
            // holds its ShareInfo for the click handler.
            if(model != null) {
                dataList.add(model);
            }
        }

        //设置Positive按钮的文字和监听器
        String cancel = getActivity().getResources().getString(R.string.cancel);
        listDialog.setPositiveButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View payload) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listDialog.setTextListData(dataList);

        listDialog.show();
    }

    private boolean mFirstPageFinish = false;
    private boolean mFirstProgressError = false;
    private boolean mFirstProgressChanged = false;
    private boolean mFirstPageStarted = false;
    private StringBuilder mEntryTimeStrBody = new StringBuilder();

    /**
     * Sets all first-event flags back to false and starts a new, empty timing buffer.
     */
    private void resetNetworkTag() {
        mFirstPageFinish = false;
        mFirstProgressError = false;
        mFirstPageStarted = false;
        mFirstProgressChanged = false;
        mEntryTimeStrBody = new StringBuilder();
    }

    /**
     * 是否为需要进行权限控制的Demo地址
     * @param url
     * @return
     */
    private boolean isDemoUrl(String url) {
        if (url == null) {
            return false;
        }
        if(url.equals("file:///android_asset/demo.html")
                || url.equals("file:///sdcard/demo.html")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Compares the model prefix case-insensitively.
     */
    public static boolean isOphone() {
        if (Build.MODEL.toLowerCase().startsWith("oms")) {
            return true;
        }
        return false;
    }

    private static boolean isSupportTinManager() {
        // Requires SDK 19 or higher. The "MX" prefix test is case-sensitive.
        return SDKUtil.getSDKVersion() >= 19 && !Build.MODEL.startsWith("MX");
    }

    private class PermControlModel {
        private String mSuffix = "";
        private List<Integer> mAllowIds = new ArrayList<Integer>();
        private List<Integer> mNotAllowIds = new ArrayList<Integer>();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucent(final int flag, final boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flag;
        } else {
            winParams.flags &= ~flag;
        }
        win.setAttributes(winParams);
    }

    /**
     * 通过一个session id创建一个混合的session id
     * @param type 类型
     * @param webSessionId 原始的session_id
     * @param webCallbackId 原始的callbackid
     * @return 新生成的混合的session_id
     */
    private static String createMixSessionId(String type, final String webSessionId, final int webCallbackId) {
        int nCallbackId = createCallbackId();
        StringBuilder newSessionId = new StringBuilder();
        newSessionId.append(type);
        newSessionId.append("|").append(nCallbackId);
        newSessionId.append("|").append(sWVSessionId);
        newSessionId.append("|").append(webSessionId);
        newSessionId.append("|").append(webCallbackId);
        return newSessionId.toString();
    }

    private interface IDoCallbackListener {
        void onCallback(final int errCode);
    }

    /**
     * 上报带字符串的信息
     * @param strMsg
     */
    private void reportString(String strMsg) {
        ArrayList<String> strValues = new ArrayList<String>();
        strValues.add(strMsg);
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 261186, strValues, 4);
    }

    /**
     * Returns ids from 1 to Integer.MAX_VALUE - 1 and never 0: when the counter is at MAX_VALUE -
     * 1 it is reset to 0 before the increment, so the next id is 1 again. Every reader and writer
     * of sWVCallbackId must lock WebView.class, or two callers can get the same id.
     */
    private static int createCallbackId() {
        int nRet = 0;
        // 保证int绕回问题
        synchronized (WebView.class) {
            if(sWVCallbackId + 1 == java.lang.Integer.MAX_VALUE) {
                sWVCallbackId = 0;
            }
            ++sWVCallbackId;
            nRet = sWVCallbackId;
        }
        return nRet;
    }
}
