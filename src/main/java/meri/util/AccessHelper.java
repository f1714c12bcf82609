/*
 * Gatekeeps and runs scripted accessibility action lists, and checks whether floating windows may
 * be shown. play validates a PActionList against the caller's adaptCode and PUPPET_VERSION, then
 * runs canPlay (OS level, a DualSimManager switch, PuppetManager) before handing the list to
 * PuppetManager. getSolution supplies such lists decoded from DualSimManager bytes. UI-event
 * monitoring is forwarded to AccessibilityDispatcher and only starts in the back process. Other
 * methods open the accessibility settings with an optional guide, and TipsWindow is an overlay
 * removed by a timer, its close button or either of two service messages.
 */
package meri.util;

import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;
import Protocol.MGuide.MSolution;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meri.service.ServiceCenter;
import com.meri.service.access.PuppetManager;
import com.meri.service.monitor.AccessibilityDispatcher;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.ForeIpcCenter;

import dualsim.common.DualSimManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import meri.service.MessageService;
import meri.service.usespermission.PermissionsFloatWindow;
import meri.service.usespermission.adaptersolution.GuideSolutionManager;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.PhoneInfoUtil;

/**
 * 辅助功能相关的帮助类
 *
 */
public class AccessHelper {

    static final String TAG = "AccessHelper";
    
    /**
     * 支持的模拟执行方案最高版本号
     */
    public static final int PUPPET_VERSION = 2;
    
    /** 不支持悬浮窗开关 */
    public static final int SWITCH_STATE_NOT_SUPPORT = -1;
    
    /** 悬浮窗开关关闭 */
    public static final int SWITCH_STATE_DISABLED = 0;
    
    /** 悬浮窗开关开启 */
    public static final int SWITCH_STATE_ENABLED = 1;
    
    /**
     * The listener is passed unchanged through play to PuppetManager.play.
     */
    public static abstract class IPuppetListener {
        public final static int RESULT_OK = 0;
        public final static int RESULT_IGNORE = 1;
        public final static int RESULT_OVERTIME = 2;
        /** 开始执行操作 */
        public abstract void onStart();
        /** 执行到 current 操作 总共有 num*/
        public abstract void onProgress(int current, int num);
        /** 执行成功 */     
        public abstract void onFinish();
    }
    
    /**
     * The instance given to startMonitorUiEvent is the one to pass to stopMonitorUiEvent to end
     * monitoring.
     */
    public static abstract class AccessEventListener{
        /** 界面事件到来后的回调方法 */
        public abstract void onUiEvent(AccessibilityEvent accessibilityEvent);
    }

    /**
     * 判断操作是否可以执行！
     * 
     * @return 0 - 可以模拟执行！其它为错误码
     */
    public static int canPlay() {
        // API 16 is Android 4.1. It shares the code -15 with the DualSimManager switch below, so
        // callers cannot tell the two refusals apart.
        if (Build.VERSION.SDK_INT < 16) {
            return -15;
        }
        
        Context context = BasePiApplication.getAppContext();

        
        // This is a boolean switch read from DualSimManager by a fixed id. When it is true,
        // playing is refused.
        boolean inCloudBlackList = DualSimManager.getSinglgInstance(context).getBooleanSolutionById(10001);
        Log.v(TAG, "inCloudBlackList="+inCloudBlackList);
        if (inCloudBlackList) {
                return -15;
        }

        // PuppetManager is consulted only after both local checks pass. Its code, where 0 means
        // playable, is returned as is.
        int ret = PuppetManager.getInstance().canPlay();
        Log.d(TAG, "canPlay = " + ret);
        return ret;
    }

    /**
     * 执行辅助功能
     * 
     * @return 0－可以模拟执行, 其它错误码
     */
    public static int play(int adaptCode, PActionList actions, IPuppetListener iPuppetListener) {
        // Each check has its own code: -3 for a null list, -9 for a mismatched adaptCode, -54 for
        // a version above PUPPET_VERSION, and then whatever canPlay returns. For example, a
        // version-3 list with a matching adaptCode returns -54 before canPlay runs.
        if (actions == null || actions.actionList == null) {
            Log.w(TAG, "actions or actions.actionList is null!");
            return -3;
        }

        // The list carries its own adaptCode, for example one decoded by getSolution, and it must
        // equal the code the caller asks to play.
        if (actions.adaptCode != adaptCode) {
            Log.w(TAG, "adaptCode is wrong");
            return -9;
        }

        if (actions != null && actions.version > PUPPET_VERSION) {
            Log.w(TAG, "version to big");
            return -54;
        }

        
        int errCode = canPlay();
        if (errCode != 0) {
            return errCode;
        } else {
            // 版本 1 的方案需额外监控系统设置界面
            if (actions != null && actions.version == 1)
            {
                // Only the first action is touched, and only when its actionId is 1.
                // "com.android.settings" is appended to its monitorPkg, which is created if null.
                // This changes the caller's PActionList, so playing the same object twice appends
                // the package twice.
                if (actions.actionList != null && actions.actionList.size() > 0) {
                    PAction item = actions.actionList.get(0);

                    if (item.actionId == 1) {
                        if (item.monitorPkg == null) {
                            item.monitorPkg = new ArrayList<String>();
                        }
                        item.monitorPkg.add("com.android.settings");
                    }
                }
            }

            // A return of 0 only means the list was handed to PuppetManager. Progress and finish
            // arrive through iPuppetListener.
            PuppetManager.getInstance().play(actions, iPuppetListener);
            return 0;
        }
    }

    /**
     * 取消执行
     */
    public static void cancelPlay() {
        PuppetManager.getInstance().cancelPlay();
    }

    /**
     * 云端命令获取方案
     * @return 方案，没有时为 null
     */
    public static PActionList getSolution(int adaptCode) {
        Context context = BasePiApplication.getAppContext();
        // The adaptCode doubles as the solution id in the DualSimManager byte store. Missing bytes
        // mean there is no solution, and null is returned.
        byte[] bs = DualSimManager.getSinglgInstance(context).getBytesSolutionById(adaptCode);

        if (bs == null)
            return null;
        
        // The stored bytes are decoded through JceStructUtil into a fresh PActionList.
        PActionList pActionList = JceStructUtil.getJceStruct(bs, new PActionList(), false);
        return pActionList;
    }
    
    /** 
     * 开始监控指定界面事件，只能在后台进程调用
     */
    public static void startMonitorUiEvent(final AccessEventListener callback, final List<PAction> actionList){
        // All actions are checked before anything is registered. One action with monitorEvent 0 or
        // an empty monitorPkg rejects the whole list with only a log line.
        if(callback == null || actionList == null || actionList.size() <= 0)
            return;
        for(PAction action : actionList){
            if(action.monitorEvent == 0){
                Log.w(TAG, "monitorEvent must not be null");
                return;
            }
            if(action.monitorPkg == null || action.monitorPkg.size() <= 0){
                Log.w(TAG, "monitorPkg must not be empty");
                return;
            }
        }
        
        // 1 为后台进程
        if (BasePiApplication.getCurrentProcessRuntype() != 1) {
            Log.e(TAG, "only can startMonitorUiEvent in back process");
            return;
        }
        // This is reached only in the back process. A null dispatcher silently drops the request.
        AccessibilityDispatcher ad = AccessibilityDispatcher.getInstance();
        if (ad != null){
            ad.startMonitorUiEvent(callback, actionList);
        }
    }
    
    /** 
     * 停止监控指定界面事件
     */
    public static void stopMonitorUiEvent(final AccessEventListener callback){
        // Unlike start there is no process check here, and a null dispatcher makes the call a
        // no-op.
        AccessibilityDispatcher ad = AccessibilityDispatcher.getInstance();
        if (ad != null){
            ad.stopMonitorUiEvent(callback);
        }
    }
    
    /**
     * 是否支持辅助功能：系统版本需在4.1以上，且指纹不在内置或云端黑名单中
     * 
     * @return
     */
    public static boolean isSupport() {
        // The result starts true and is cleared by any of three cases: API below 16, a null or
        // empty fingerprint, or a blacklist string that contains the lower-cased fingerprint.
        boolean isSupport = true;
        if (Build.VERSION.SDK_INT < 16) {
            isSupport = false;
            Log.e(TAG, "isSupport? " + Build.VERSION.SDK_INT + " < SDKUtil.OS_4_1_0");
        } else {
            String fingerPrint = Build.FINGERPRINT;
            Log.i(TAG, "isSupport, fingerPrint: " + fingerPrint);
            if (fingerPrint != null && fingerPrint.length() > 0) {
                fingerPrint = fingerPrint.toLowerCase();

                // Matching is case-insensitive containment of the whole fingerprint within the
                // list string. The built-in list is checked first, and the cloud list is fetched
                // only when that misses. For example, a fingerprint equal to BLACK_LIST_DEFAULT,
                // ignoring case, returns false without any cloud lookup.
                String builtinBlackList = BLACK_LIST_DEFAULT.toLowerCase();
                if (builtinBlackList.contains(fingerPrint)) {
                    isSupport = false;
                } else {
                    String cloudBlackList = DualSimManager.getSinglgInstance(QQSecureApplication.getContext()).getAccessibilityBlackList();
                    Log.i(TAG, "isSupport, cloud black list: " + cloudBlackList);
                    // A null cloud list blocks nothing.
                    if (cloudBlackList != null && cloudBlackList.toLowerCase().contains(fingerPrint)) {
                        isSupport = false;
                    }
                }
            } else {
                isSupport = false;
            }
        }
        
        Log.i(TAG, "isSupport: " + isSupport);
    
        return isSupport;
    }
    
    /**
     * 内置的手机指纹黑名单，需要屏蔽辅助功能
     */
    private static final String BLACK_LIST_DEFAULT
        = "Xiaomi/cancro/cancro:4.4.2/KVT49L/KXDCNBF24.0:user/release-keys";

    /**
     * 提醒窗口的显示时间（毫秒）
     */
    public static final int TIPS_WINDOW_SHOW_TIME = 8000;
    
    /**
     * 打开手机设置中的辅助功能界面，可选显示引导悬浮窗
     * @param context
     */
    @TargetApi(8)
    public static void openAccessibilitySetting(Context context, boolean bShowTips, String tipsMsg,long tipsTime, int tipsX, int tipsY) throws ActivityNotFoundException {
        // Below API 8 nothing is started and no tips are shown.
        if (Build.VERSION.SDK_INT < 8) {
            return;
        }
        Intent intent = AccessHelper.getAccessibilitySettingIntent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. An
        // ActivityNotFoundException from startActivity reaches the caller, as declared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        if (bShowTips) {
            //开启引导悬浮窗
            Bundle inBundle = new Bundle();
            // This is the same IPC call that setAutoGuide(true) makes.
            inBundle.putBoolean("flag", true);
            ForeIpcCenter.getInstance().ipcCall(46, inBundle, new Bundle());
        }

        // The guide solution is fetched by a fixed id. If the animation resources under the app's
        // files directory fail the check, it switches to text style 2. Its help text is then
        // overwritten with the fixed tips whatever the style.
        GuideSolutionManager manager = GuideSolutionManager.getInstance();
        MSolution solution = manager.getSolution(30106);
        String helpAnimationDir = context.getFilesDir() + "/mguide_solution/ah_guide_ar";
        if (!manager.checkAHelperAnimationResource(helpAnimationDir)) {
            solution.mHelpStyle = 2; // 文字类型引导解决方案
        }
        //文字类型引导解决方案
        String tips = "辅助点击开启指引:"
                + "\n1.在辅助功能找到“【安全中心】”"
                + "\n2.点击进入并开启辅助功能";
        solution.mHelpInfo = tips;

        if (bShowTips) {
            // The floating guide is shown only when bShowTips is set. It uses the solution's
            // style, text and images together with the animation directory.
            PermissionsFloatWindow.showWindow(solution.mHelpStyle,
                    QQSecureApplication.getContext().getString(R.string.permission_guide_float_window_enable_helper_title),
                    solution.mHelpInfo, solution.mHelpImageList, solution.mHelpImageLocal,
                    helpAnimationDir, true);
        }
    }

    /**
     * 获取打开手机设置中的辅助功能界面的intent
     */
    public static Intent getAccessibilitySettingIntent() {
        // The action string equals Settings.ACTION_ACCESSIBILITY_SETTINGS.
        return new Intent("android.settings.ACCESSIBILITY_SETTINGS");
    }

    /**
     * 设置是否显示引导悬浮窗
     * @param bShowTips
     */
    public static void setAutoGuide(boolean bShowTips) {
        // The flag is forwarded through IPC call 46. openAccessibilitySetting sends true and the
        // TipsWindow message handler sends false through the same call.
        Bundle inBundle = new Bundle();
        inBundle.putBoolean("flag", bShowTips);
        ForeIpcCenter.getInstance().ipcCall(46, inBundle,new Bundle());
    }


    /**
     * get the floating window switch state of this app
     * @return
     *      SWITCH_STATE_NOT_SUPPORT
     *      SWITCH_STATE_DISABLED
     *      SWITCH_STATE_ENABLED
     */
    public static int getFloatWindowState() {
        // The result stays SWITCH_STATE_NOT_SUPPORT below API 19 when the ROM check in
        // SoftwareUtil fails, and also when the API 19+ reflection throws.
        int flag = SWITCH_STATE_NOT_SUPPORT;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // AppOpsManager.checkOp is called by reflection, with the op and mode numbers
                // hard-coded here.
                final String APP_OPS_SERVICE = "appops";
                final int MODE_ALLOWED = 0;
                final int MODE_DEFAULT = 3;
                final int OP_SYSTEM_ALERT_WINDOW = 24; // the field value of 'AppOpsManager.OP_SYSTEM_ALERT_WINDOW'
                Context context = QQSecureApplication.getContext();
                Object appOpsService = context.getSystemService(APP_OPS_SERVICE);
                Class<? extends Object> managerClass = appOpsService.getClass();
                Method method = managerClass.getMethod("checkOp", int.class, int.class, String.class);
                Object result = method.invoke(appOpsService, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
                int intValue = ((Integer) result).intValue();
                // default mode: enabled if the SYSTEM_ALERT_WINDOW permission is granted
                if (intValue == MODE_DEFAULT) {
                    if (context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED) {
                        flag = SWITCH_STATE_ENABLED;
                        return flag;
                    }
                }
                // Mode 0 gives ENABLED, and every other mode gives DISABLED. For example, mode 3
                // without the SYSTEM_ALERT_WINDOW permission falls through to DISABLED.
                flag = (MODE_ALLOWED == intValue) ? SWITCH_STATE_ENABLED : SWITCH_STATE_DISABLED;
                Log.i(TAG, "getFloatWindowState(), over Os44, switch state: " + flag);
            } catch (Throwable t) {
                Log.e(TAG, "getFloatWindowState(), over Os44, get the result failed", t);
            }
        } else if (SoftwareUtil.isXiaomiMiuiV5()) {
            Context context = QQSecureApplication.getContext();
            // If getApplicationInfo throws, this stays null and the result remains
            // SWITCH_STATE_NOT_SUPPORT.
            ApplicationInfo applicationInfo = null;
            try {
                PackageManager pm = context.getPackageManager();
                applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (Throwable t) {
                Log.e(TAG, "getFloatWindowState(), get app info failed", t);
            }
            if(applicationInfo != null) {
                // in MIUI below OS43, bit 27 of the app flags marks the floating window switch
                int onSetFlag = 1 << 27;
                if ((onSetFlag & applicationInfo.flags) != 0) {
                    flag = SWITCH_STATE_ENABLED;
                    Log.i(TAG, "getFloatWindowState(), miui below Os43, switch state: " + flag);
                } else {
                    flag = SWITCH_STATE_DISABLED;
                    Log.i(TAG, "getFloatWindowState(), miui below Os43, switch state: " + flag);
                }
            } else {
                Log.i(TAG, "getFloatWindowState(), miui below Os43, get app info failed");
            }
        }
        Log.i(TAG, "getFloatWindowState(), switch state: " + flag);
        return flag;
    }

    /**
     * This returns exactly what getFloatWindowState returns.
     */
    public static int getFloatWindowStateRaw(){
        return getFloatWindowState();
    }
    
    /**
     * Toast-type windows count as enabled whenever canUseWindowTypeToast holds. Otherwise the
     * result falls back to the app-op or flag check.
     */
    public static int getFloatWindowStateOfTypeToast(){
        if(canUseWindowTypeToast()){
            return SWITCH_STATE_ENABLED;
        } else {
            return getFloatWindowState();
        }
    }
    
    /**
     * The result is true only on API 19+ when the ROM version is not in the cloud toast blacklist.
     */
    public static boolean canUseWindowTypeToast(){
        if(Build.VERSION.SDK_INT >= 19){
            boolean typeToastInBlack = isTypeToastInBlack();
            if (!typeToastInBlack){
                return true;
            }
        }
        return false;
    }
    
    private static boolean isTypeToastInBlack(){
        boolean isInBlack = false;
        String cloudBlackList = DualSimManager.getSinglgInstance(QQSecureApplication.getContext()).getTypeToastBlackList();
        String romVersion = PhoneInfoUtil.getManufacturerRomVersion();
        
        Log.i(TAG, "romVersion = " + romVersion + "[cloudBlackList] " + cloudBlackList);
        // The match is case-insensitive containment. A null ROM version or a null list means the
        // ROM is not blacklisted.
        if ((romVersion != null) && (cloudBlackList != null) && cloudBlackList.toLowerCase().contains(romVersion.toLowerCase())){
            isInBlack = true;
        }
        Log.i(TAG, "=isInBlack==" + isInBlack);

        return isInBlack;
    }
    
    /**
     * 当辅助设置界面启动时，显示一段tips
     */
    public static class TipsWindow {
        /**
         * These fields are filled in lazily by init, and a null windowManager means init has not
         * run yet. attached records whether tipsView is currently added, so add and remove each
         * happen once.
         */
        LinearLayout tipsView;
        WindowManager.LayoutParams layoutParams;
        WindowManager windowManager;
        boolean attached = false;
        TextView tipsText = null;
        ImageView closeButton = null;
        MessageService.IMessageReceiver messageReceiver = null;
        
        private void init(final Context paramContext) {
            // The layout is full width with wrap-content height (-1 and -2 are MATCH_PARENT and
            // WRAP_CONTENT). It is a phone-type overlay that does not take input focus.
            windowManager = (WindowManager) paramContext.getApplicationContext().getSystemService("window");
            layoutParams = new WindowManager.LayoutParams(-1, -2, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            tipsView = (LinearLayout) LayoutInflater.from(paramContext.getApplicationContext()).inflate(R.layout.layout_floatwidow_tips, null);
            
            closeButton = (ImageView) tipsView.findViewById(R.id.guide_close);
            closeButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    TipsWindow.this.remove();
                }});
            
            tipsText = (TextView) tipsView.findViewById(R.id.guide_tips);

            // The work is posted to the main handler, so the view is removed on the main thread
            // whichever thread delivers the message. The handler also unregisters itself and sends
            // IPC 46 with false to turn the guide off.
            messageReceiver = new MessageService.IMessageReceiver() {
                @Override
                public void onReceive(int tag, Intent data) {
                    BasePiApplication.getMainHandler().post(new Runnable(){
                        @Override
                        public void run(){
                            TipsWindow.this.remove();
                            MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
                            ms.unregMeriMsg(TipsWindow.this.messageReceiver);
                            
                            //关闭引导悬浮窗
                            Bundle inBundle = new Bundle();
                            inBundle.putBoolean("flag", false);
                            ForeIpcCenter.getInstance().ipcCall(46, inBundle, new Bundle());
                        }
                    });
                }
            };
            
            // The receiver is registered for two message ids. init runs only while windowManager
            // is null, so this normally happens once per TipsWindow.
            MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
            ms.regMeriMsg(1032, messageReceiver);
            ms.regMeriMsg(1030, messageReceiver);
        }
        
        /**
         * 设置是否隐藏关闭按钮
         * @param paramContext
         * @param visiable
         *     VISIBLE or GONE etc
         */
        public void hideCloseBtn(final Context paramContext, int visiable) {
            // Lazy initialisation lets this be called before show.
            if (this.windowManager == null) {
                init(paramContext);
            }
            closeButton.setVisibility(visiable);
        }
        
        public void show(final Context paramContext, String tipsMsg, long tipsTime, int tipsX, int tipsY) {
            show(paramContext, tipsMsg, tipsTime, -1, tipsX, tipsY);
        }
        
        /**
         * 显示一个窗口，如果已经显示，则忽略这次调用
         * @param paramContext
         * @param tipsMsg  显示的文字
         * @param tipsTime  显示的时间，小于0时使用默认时间
         * @param gravity   坐标对齐方式，-1 时按 tipsX/tipsY 决定
         * @param tipsX   x位置
         * @param tipsY   y位置
         */
        public void show(final Context paramContext, String tipsMsg, long tipsTime, int gravity, int tipsX, int tipsY) {
            if (this.windowManager == null) {
                init(paramContext);
            }
            
            // While the window is attached the call is ignored, and the text and position are not
            // updated.
            if (!this.attached) {
                tipsText.setText(tipsMsg);
                // With gravity -1, both coordinates negative anchors the window bottom-left.
                // Otherwise it is placed top-left at (tipsX, tipsY). For example, tipsX -1 and
                // tipsY 200 gives top-left with x=-1 and y=200. Any other gravity is used
                // directly, and earlier x and y values are kept.
                if(gravity == -1){
                    if (tipsX < 0 && tipsY < 0){
                        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    } else {
                        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                        layoutParams.x = tipsX;
                        layoutParams.y = tipsY;
                    }
                } else {
                    layoutParams.gravity = gravity;
                }

                this.attached = true;
                this.windowManager.addView(TipsWindow.this.tipsView, TipsWindow.this.layoutParams);
                
                // A negative time becomes 8000 ms. A time of 0 is kept, so removal is posted with
                // no delay.
                if(tipsTime < 0){
                    tipsTime = AccessHelper.TIPS_WINDOW_SHOW_TIME;
                }
                // Each show posts its own removal. A timer left from an earlier show also removes
                // a window that was shown again before that timer fires.
                BasePiApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipsWindow.this.remove();
                    }}, tipsTime);
            }
        }

        /**
         * 移除窗口
         */
        public void remove(){
            // attached is cleared before removeView, so the close button, the timer and the
            // message handler together remove the view only once. Exceptions from removeView are
            // logged and swallowed.
            try {
                if(this.attached){
                    this.attached = false;
                    windowManager.removeView(this.tipsView);
                }
            } catch (Exception e) {
                Log.e("hhhh", e.getMessage());
            }
        }
        
    }
}
