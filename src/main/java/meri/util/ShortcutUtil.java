/*
 * Builds and broadcasts legacy launcher intents that add or remove home-screen shortcuts, and
 * queries launcher content providers to tell whether a shortcut is already there. Most install
 * paths first broadcast an uninstall for the same name and target activity. They then post the
 * install to the application's thread handler 1000 ms later, so the removal is sent before the new
 * entry. Scheme installs are posted at once, with no uninstall. Custom shortcuts carry extras (a
 * custom flag, the name, a destination view id, "platform_id" set to "shortcut") that
 * isOldCustomShortcut, isCustomShortcut and getShortcutLoadMode read back from the launch intent.
 * Existence checks first find a launcher provider authority, then look in its favorites table for
 * rows with a matching title and a matching stored intent string.
 */
package meri.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.GameBoxActivity;
import com.tencent.server.fore.MmsQuickLoadActivity;
import com.tencent.server.fore.QuickLoadActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import meri.service.phoneinfo.SystemInfoService;

import pelmelix.common.utils.Log;

public final class ShortcutUtil {
   final static String TAG = "ShortcutUtil";

    //Extras
    public final static String IS_CUSTOM_SHORTCUT = "iscstshtct";   // 是否是自定义快捷方式, 为 true
    public final static String SHORTCUT_NAME = "shtctname";         // 快捷方式名字
    public final static String SHORTCUT_DEST_VIEW = "shtctview";    // 目标View ID
    public final static String SHORTCUT_LOAD_MODE = "shtctldmode";  // 加载模式
    public final static String SHORTCUT_ACTIVITY_MODE = "shtctactmode"; //调起Activity mode, 0-QuickLoadActivity, 1-MmsQuickLoadActivity,2-GameBoxActivity
    
    /**
     * Broadcast actions for launchers that accept legacy shortcut intents; the payload uses
     * Intent's EXTRA_SHORTCUT_* keys plus a "duplicate" boolean.
     */
    final static String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    final static String ACTION_UNINSTALL_SHORCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * Values read from the SHORTCUT_ACTIVITY_MODE extra; installCustomShortcut with a Bundle maps
     * them to the activity the shortcut opens.
     */
    public final static int ACTIVITY_MODE_NORMAL = 0;
    public final static int ACTIVITY_MODE_MMS = 1;
    public final static int ACTIVITY_MODE_GAMEBOX = 2;
    /**
     * Same text as the literal that getFinalAuthority passes when it scans for launcher providers.
     */
    final static String READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";
    
    /**
     * 添加快捷应用入口
     */
    @Deprecated
    public static void installShortcut() {
        // The uninstall and the delayed install both describe the same name, the same
        // QuickLoadActivity launcher intent and the same icon resource, so the broadcast removal
        // refers to the entry that is about to be added again.
        uninstallMainShortcut();
        // 先卸载, 延时 1 秒后再安装快捷方式
        BasePiApplication.getThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doInstallMainShortcut();
            }
        }, 1000);

    }
    /**
     * 卸载快捷应用入口
     */
    static void uninstallMainShortcut(){
    	Context context = BasePiApplication.getAppContext();
        // 真正打开的Activit(com.tencent.server.fore.QuickLoadActivity)
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, QuickLoadActivity.class);

        // 卸载快捷方式
        Intent shortcutIntent = new Intent(ACTION_UNINSTALL_SHORCUT);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        // False asks the launcher not to add a second entry with the same name.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 图标
        Parcelable iconResource = ShortcutIconResource.fromContext(context, R.drawable.icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        context.sendBroadcast(shortcutIntent);
    }
    
    static void doInstallMainShortcut(){
    	Context context = BasePiApplication.getAppContext();
        // 真正打开的Activit(com.tencent.server.fore.QuickLoadActivity)
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, QuickLoadActivity.class);

        // 创建快捷方式
        Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 图标
        Parcelable iconResource = ShortcutIconResource.fromContext(context, R.drawable.icon);
        // The main shortcut passes its icon as a resource reference, while custom shortcuts pass a
        // scaled Bitmap under EXTRA_SHORTCUT_ICON.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * 添加包含了定制信息的快捷方式.
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param destViewId   目标 View 的 ID
     */
    @Deprecated
    public static void installCustomShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final int destViewId) {
        // No extras, and always QuickLoadActivity as the target.
        installShortcut(shortCutName, shortCutIcon, destViewId, null, QuickLoadActivity.class);
    }

    /**
     * 添加包含了定制信息的快捷方式.
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param destViewId   目标 View 的 ID
     * @param extras       传递的数据, 均追加到 Intent 的 Extras 里面
     */
    @Deprecated
    public static void installCustomShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final int destViewId, Bundle extras) {
        // Picks the target activity from the bundle. For example, SHORTCUT_ACTIVITY_MODE 2 gives
        // GameBoxActivity and 1 gives MmsQuickLoadActivity. A null bundle, a missing key or any
        // other value, such as 5, gives QuickLoadActivity.
        int activityMode = ACTIVITY_MODE_NORMAL;
        if (extras != null) {
            activityMode = extras.getInt(SHORTCUT_ACTIVITY_MODE, ACTIVITY_MODE_NORMAL);
        }
        Class clz = QuickLoadActivity.class;
        if (activityMode == ACTIVITY_MODE_GAMEBOX) {
            clz = GameBoxActivity.class;
        } else if (activityMode == ACTIVITY_MODE_MMS) {
            clz = MmsQuickLoadActivity.class;
        }

        // The same bundle is also merged into the launch intent, so the mode key travels with the
        // shortcut.
        installShortcut(shortCutName, shortCutIcon, destViewId, extras, clz);
    }
    
    /**
     * 添加富媒体闪传快捷方式.
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param destViewId   目标 View 的 ID
     */
    @Deprecated
    public static void installMmsShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final int destViewId) {
        installShortcut(shortCutName, shortCutIcon, destViewId, null, MmsQuickLoadActivity.class);
    }

    /**
     * Shared by the custom and MMS entry points. An empty or null name, or a null icon, returns
     * silently with nothing broadcast.
     */
    static void installShortcut(final String shortCutName,
                                   final Bitmap shortCutIcon, final int destViewId, Bundle extras, Class clz) {
        if (shortCutName == null || shortCutName.length() <= 0 || shortCutIcon == null) {
        	return;
        }
        // The uninstall uses the same name and activity class as the coming install, so an older
        // copy of this shortcut is removed first.
        uninstallCustomShortcut(shortCutName, clz);
        InstallShortcutTask task = new InstallShortcutTask(shortCutName, shortCutIcon, destViewId, extras, clz);
        // The install runs one second later on the application's thread handler, not on the
        // caller's thread.
        BasePiApplication.getThreadHandler().postDelayed(task, 1000);
    }

    /**
     * Holds the install arguments until the delayed run. It stores the references it receives, so
     * a Bitmap or Bundle the caller changes within that second is sent in its changed state.
     */
    static class InstallShortcutTask implements Runnable {
        String mShortCutName;
        Bitmap mShortCutIcon;
        int mDestViewId;
        Bundle mExtras;
        Class  mActivityCls;

        public InstallShortcutTask(String shortCutName, Bitmap shortCutIcon, int destViewId, Bundle extras, Class clz) {
            mShortCutName = shortCutName;
            mShortCutIcon = shortCutIcon;
            mDestViewId = destViewId;
            mExtras = extras;
            mActivityCls = clz;
        }

        @Override
        public void run() {
            doInstallCustomShortcut(mShortCutName, mShortCutIcon, mDestViewId, mExtras, mActivityCls);
        }
    }

    /**
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param destViewId   目标 View 的 ID
     */
    static void doInstallCustomShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final int destViewId, Bundle extras, Class clz) {
        Context context = BasePiApplication.getAppContext();

        // 创建用于记录定制信息的 Intent
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // No launcher category is added here, unlike the main shortcut's intent.
        intent.setClass(context, clz);
        intent.putExtra(IS_CUSTOM_SHORTCUT, true);
        intent.putExtra(SHORTCUT_NAME, shortCutName);
        intent.putExtra(SHORTCUT_DEST_VIEW, destViewId);
        // putExtras overwrites same-named keys, so a caller bundle can replace the three extras
        // above. The two puts that follow come after the merge, so the bundle cannot replace those
        // two.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // "platform_id" equal to "shortcut" is what isCustomShortcut tests for. "dest_view"
        // carries destViewId a second time under another key.
        intent.putExtra("platform_id", "shortcut");
        intent.putExtra("dest_view", destViewId);

        // Target is a 48 dp square. At density 2.0 that is 96 px, and at 0.75 it is 36 px. Only
        // the width is compared, so a 96x120 bitmap at density 2.0 is sent unscaled, and a 120x96
        // one is scaled to 96x96.
        float dd = context.getResources().getDisplayMetrics().density;
        int iconSize = (int)(48 * dd);
        Bitmap shortcutIcon = shortCutIcon;
        if (shortCutIcon.getWidth() != iconSize && iconSize > 0) {
            Bitmap scaleBmp = null;
            try {
                scaleBmp = Bitmap.createScaledBitmap(shortCutIcon, iconSize, iconSize, true);
            } catch (OutOfMemoryError e) {
                scaleBmp = null;
            }
            if (scaleBmp != null) {
                shortcutIcon = scaleBmp;
            }
        }

        // 封装
        Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        // 添加图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 广播发送创建信息
        context.sendBroadcast(shortcutIntent);
    }

    @Deprecated
    public static void uninstallCustomShortcut(String shortCutName) {
        // Defaults the target to QuickLoadActivity, matching shortcuts made by
        // installCustomShortcut without a bundle.
        uninstallCustomShortcut(shortCutName, QuickLoadActivity.class);
    }

    /**
     * 卸载自定义快捷方式
     *
     * @param shortCutName 快捷方式名字
     */
    public static void uninstallCustomShortcut(String shortCutName, Class clz) {
        Context context = BasePiApplication.getAppContext();

        // Carries only the action and target class, with no extras and no category, alongside the
        // shortcut name.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, clz);

        Intent shortcutIntent = new Intent(ACTION_UNINSTALL_SHORCUT);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * 判断是否是自定义定制化的快捷方式
     */
    public static boolean isOldCustomShortcut(Intent intent) {
        // Null intent, or a missing flag, gives false.
        if (intent != null && intent.getBooleanExtra(IS_CUSTOM_SHORTCUT, false)) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断是否是自定义定制化的快捷方式
     */
    public static boolean isCustomShortcut(Intent intent) {
        if (intent == null) return false;
        // Checks the intent itself first. It then checks an Intent stored under "rawit", so a
        // wrapped launch intent still counts. For example, an outer intent without "platform_id"
        // whose "rawit" intent has "platform_id"="shortcut" returns true.
        if ("shortcut".equals(intent.getStringExtra("platform_id"))) {
            return true;
        }
        
        Intent rawIntent = intent.getParcelableExtra("rawit");
        if (rawIntent == null) return false;
        if ("shortcut".equals(rawIntent.getStringExtra("platform_id"))) {
            return true;
        }
        
        return false;
    }

    /**
     * 获取下载模式
     */
    @Deprecated
    public static int getShortcutLoadMode(Intent intent) {
        // Returns -1 when the intent is not a custom shortcut, otherwise SHORTCUT_LOAD_MODE with 0
        // as the default. The mode is always read from the outer intent, even when
        // isCustomShortcut matched through "rawit".
        if (isCustomShortcut(intent)) {
            if (intent != null) {
                return intent.getIntExtra(SHORTCUT_LOAD_MODE, 0);
            }
            return 0;
        }

        return -1;
    }

    /**
     * Cached launcher authority for isShortcutExist. It is null at first and set to "" when lookup
     * fails. Because isShortcutExist tests it with TextUtils.isEmpty, both null and "" trigger a
     * fresh lookup, so only a found authority stays cached.
     */
    static String sAuthority = null;

    /**
     * Walks every installed package's providers and collects the authority of any provider whose
     * read or write permission equals the given permission. A provider that uses it for both is
     * added twice. Any Throwable ends the walk, and the authorities found up to that point are
     * returned.
     */
    static ArrayList<String> getPotentialAuthoritiesFromPermission(Context context, String permission) {
        final ArrayList<String> authorities = new ArrayList<String>();
        try {
            List<PackageInfo> packs = null;
            packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packs != null) {
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            String author = null;
                            if (permission.equals(provider.readPermission)) {
                                Log.i(TAG, pack.packageName+"--srcdir--"+pack.applicationInfo.sourceDir+"--pvdName--"+provider.name+"--author--"+provider.authority);
                                author = provider.authority;
                                authorities.add(author);
                            } 
                            if (permission.equals(provider.writePermission)) {
                                Log.i(TAG, pack.packageName+"--srcdir--"+pack.applicationInfo.sourceDir+"--pvdName--"+provider.name+"--author--"+provider.authority);
                                author = provider.authority;
                                authorities.add(author);
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        
        return authorities;
    }
    
    static String getFinalAuthority(Context context) {
        // Candidates come in package-manager order. The first one whose favorites table answers
        // wins.
        ArrayList<String> authorities = getPotentialAuthoritiesFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
        String result = "";
        try {
            ContentResolver cr = context.getContentResolver();
            for (String auth : authorities) {
                // Probes each candidate with a count(*) query. A cursor with at least one row
                // selects that authority. A null cursor or an empty cursor moves on to the next.
                // If none answers, or an exception ends the loop, the result is "". The format has
                // only a %s, so the locale does not change the text.
                String uriStr = String.format(Locale.CHINESE, "content://%s/favorites", auth);
                Log.i(TAG, uriStr);
                Cursor cursor = cr.query(Uri.parse(uriStr), new String[]{"count(*) AS count"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        return auth;
                    }
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getFinalAuthority", ex);
        }
        return result;
    }
    
    
    
    
    
    
    /**
     * 查询桌面数据库中是否存在快捷方式
     * @param shortCutName 快捷方式名字
     */
    @Deprecated
    public static boolean isShortcutExist(String shortCutName) {
        // Uses the authority found by scanning all packages, unlike isShortCutExist, which starts
        // from the default home package.
        boolean isExist = false;
        Cursor cursor = null;

        Context context = BasePiApplication.getAppContext();

        // 获取正确的URI
        if (TextUtils.isEmpty(sAuthority)) {
            String result = getFinalAuthority(context);
            if (result == null || result.length() == 0) {
                sAuthority = "";
            } else {
                sAuthority = result;
            }
        }
        // With no authority the answer is false, so "not found" and "could not check" look the
        // same to the caller.
        if (sAuthority.length() == 0) {
            return false;
        }

        try {
            // 查询数据库中title相同的项目
            String uriStr = String.format(Locale.CHINESE, "content://%s/favorites?notify=true", sAuthority);
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(Uri.parse(uriStr), null, "title=?", new String[]{shortCutName}, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Stops at the first matching row. Rows with a null intent are skipped.
                while (!cursor.isAfterLast()) {
                    String intentDescription = cursor.getString(cursor.getColumnIndex("intent"));
                    Log.d("TAG", "intent: " + intentDescription);
                    if (intentDescription != null) {
                        if (intentDescription.contains(context.getPackageName())) {
                            isExist = true;
                            break;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isShortcutExist(), err: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception err) {
                    // 忽略关闭异常
                }
            }
        }

        return isExist;
    }

    /**
     * Tri-state result: UNKNOW means the table could not be read.
     */
    public enum ShortCutState{
        EXIST,
        UNEXIST,
        UNKNOW,
    }

    /*
     * 查询数据库中是否存在快捷方式
     */
    public static ShortCutState isShortCutExist(String title, Intent intent){
        Cursor c=null;
        Context context=BasePiApplication.getAppContext();
        try {
            ContentResolver cr = context.getContentResolver();
            StringBuilder uriStr=new StringBuilder();
            uriStr.append("content://");
            String authority = getLauncherAuthority(context);
            uriStr.append(authority);
            uriStr.append("/favorites?notify=true");
            String str2 = uriStr.toString();
            Uri uri = Uri.parse(str2);
            c = cr.query(uri, null, "title=?", new String[]{title}, null);
            if(c==null){
                return ShortCutState.UNKNOW;
            }
            // moveToNext from the initial position -1 reaches the first row, so every row with the
            // title is tested.
            if(c.getCount()>0){//有title相同的
                while(c.moveToNext()){
                    int index = c.getColumnIndex("intent");
                    if(index>-1){
                        String inS = c.getString(index);
                        if(isSameIntent(intent, inS)){//查看Intent是否相同
                            return ShortCutState.EXIST;
                        }
                    }
                }
            }else{
                return ShortCutState.UNEXIST;
            }
        } catch(Exception ex){
            ex.printStackTrace();
            return ShortCutState.UNKNOW;
        } finally{
            try {
                if(c!=null&&!c.isClosed()){
                    c.close();
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Reached when same-titled rows exist but none of their intents matches.
        return ShortCutState.UNEXIST;
    }

    /**
     * Two intents count as the same when either the scheme test or the component test passes. A
     * null on either side is false.
     */
    private static boolean isSameIntent(Intent intent, String intentS){
        if(intent==null||intentS==null){
            return false;
        }
        Log.i(TAG, "isSameIntent:"+intent.toUri(0)+"  "+intentS);
       if(isSameShemeIntent(intent, intentS)||isSameActivityIntent(intent, intentS)){
           return true;
       }else{
           return false;
       }
    }
    
    private static boolean isSameShemeIntent(Intent intent, String intent2){
        //判断scheme://authority并且action要相同
        String scheme=intent.getScheme();
        if(intent.getScheme() == null)return false; 
        Uri data = intent.getData(); 
        if (data != null) {   
            String host = data.getAuthority();
            if(host!=null){
                String data2 = scheme+"://"+host;
                if(intent2.contains(data2)){//数据相同
                    String action = intent.getAction();
                    if(intent2.contains("action="+action)){//action相同
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    private static boolean isSameActivityIntent(Intent intent, String oldIntent){
        //比较Component Info里的class全名(含包名)
        String intent1 = intent.toUri(0);
        if(intent==null||oldIntent==null){
            return false;
        }
        String[] in1 = intent1.split(";");
        String componment1=null;
        if(in1!=null){
            for(String param:in1){
                if(param.startsWith("component=")){
                    componment1=param.substring("component=".length());
                }
            }
        }
        String componment2=null;
        String[] in2 = oldIntent.split(";");
        if(in2!=null){
            for(String param:in2){
                if(param.startsWith("component=")){
                    componment2=param.substring("component=".length());
                }
            }
        }
        // Passes when the new component ends with the stored one. For example, "com.a/com.a.Main"
        // matches a stored "com.a/com.a.Main" or "com.a.Main", but not a stored "com.a/.Main".
        if(componment1!=null&&componment2!=null&&componment1.endsWith(componment2)){
            return true;
        }
        return false;
    }

    /**
     * Null when no single default home exists. Otherwise it asks the home package for a provider.
     * If none is found, the authority is guessed from the SDK level: below 8 gives
     * "com.android.launcher.settings", 8 to 18 gives "com.android.launcher2.settings", and 19 or
     * above, such as 21, gives "com.android.launcher3.settings".
     */
    private static String getLauncherAuthority(Context context){
        String launcher = getCurrentLauncherPackageName(context);
        String authorTmp;
        if(launcher!=null){
            authorTmp = getAuthorityFromPermissionByPackage(context, launcher);
            if(authorTmp==null){
                int style = Build.VERSION.SDK_INT;
                if(style<8){
                    authorTmp="com.android.launcher.settings";
                }else if(style<19){
                    authorTmp="com.android.launcher2.settings";
                }else{
                    authorTmp="com.android.launcher3.settings";
                }
            }
            return authorTmp;
        }
        return null;
    }


    /**
     * 根据包名,得到桌面 provider 的 authority<br/>
     * 按读权限匹配, 并检查 favorites 表是否可查询<br/>
*/
    private static String getAuthorityFromPermissionByPackage(Context context, String packageName) {
        try {
            // 12: 系统信息服务
            SystemInfoService systemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
            PackageInfo pack = systemInfoService.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = pack.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    // Depends only on packageName, so the value is the same for every provider in
                    // the loop.
                    String defaultPermission = packageName+".permission".concat(".READ_SETTINGS");
                    if(provider.readPermission!=null&&provider.readPermission.equals(defaultPermission)){
                        boolean checkFav = checkAuthorityByTable(context, provider.authority);
                        if(checkFav){
                            return provider.authority;
                        }
                    }
                    
                    // Any permission the first rule accepts also passes here. A provider rejected
                    // there is probed a second time.
                    if(provider.readPermission!=null&&provider.readPermission.contains(".READ_SETTINGS")){
                        boolean checkFav = checkAuthorityByTable(context, provider.authority);
                        if(checkFav){
                            return provider.authority;
                        }
                    }
                    
                    if(provider.readPermission!=null&&provider.readPermission.equals("dianxin.permission.ACCESS_LAUNCHER_DATA")){
                        boolean checkFav = checkAuthorityByTable(context, provider.authority);
                        if(checkFav){
                            return provider.authority;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * True as soon as the favorites query returns a cursor, even an empty one. False when it
     * returns null or throws, for example when permission is denied. getFinalAuthority, by
     * contrast, requires a row.
     */
    private static boolean checkAuthorityByTable(Context context, String authority){
        String uriStr=String.format(Locale.CHINESE, "content://%s/favorites?notify=true", authority);
        Uri uri = Uri.parse(uriStr);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor=null;
        try {
            cursor = cr.query(uri, null, null, null, null);
            if(cursor!=null){
                return true;
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            try {
                if(cursor!=null&&!cursor.isClosed()){
                    cursor.close();
                }
                
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Takes the default home activity. When several launchers exist and none is the
     * default, that entry belongs to "android", and null is returned instead. A SecurityException
     * also gives null.
     */
    public static String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = null;
        try {
            // 得到系统默认主页
            res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (SecurityException e) {
            return null;
        }
        if (res == null || res.activityInfo == null) {
            // should not happen. A home is always installed, isn't it?
            return null;
        }
        if (res.activityInfo.packageName.equals("android")) {
            // 有多个桌面程序存在，且未指定默认项时；
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }


    /**
     * 添加包含了定制信息和scheme的快捷方式.
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param intent   目标 intent
     */
    public static void installSchemeShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final Intent intent) {
        if (shortCutName == null || shortCutName.length() <= 0 || shortCutIcon == null) {
            return;
        }
        InstallSchemeShortcutTask task = new InstallSchemeShortcutTask(shortCutName, shortCutIcon, intent);
        BasePiApplication.getThreadHandler().post(task);
    }
    
    /**
     * 添加包含了定制信息和scheme的快捷方式.
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     * @param intent   目标 intent
     * @param destViewId   目标 View 的 ID
     */
    public static void installSchemeShortcut(final String shortCutName,
                                             final Bitmap shortCutIcon, final Intent intent, int destViewId) {
        if (shortCutName == null || shortCutName.length() <= 0 || shortCutIcon == null) {
            return;
        }
        // Writes the custom-shortcut extras straight into the caller's own Intent object, using
        // the same keys as the five-argument doInstallCustomShortcut, so isCustomShortcut
        // recognizes the result.
        intent.putExtra(IS_CUSTOM_SHORTCUT, true);
        intent.putExtra(SHORTCUT_NAME, shortCutName);
        intent.putExtra(SHORTCUT_DEST_VIEW, destViewId);
        intent.putExtra("platform_id", "shortcut");
        intent.putExtra("dest_view", destViewId);
        InstallSchemeShortcutTask task = new InstallSchemeShortcutTask(shortCutName, shortCutIcon, intent);
        BasePiApplication.getThreadHandler().post(task);
    }

    /**
     * Holds the arguments for the posted run. The intent is the same object the caller passed, not
     * a copy.
     */
    static class InstallSchemeShortcutTask implements Runnable {
        String mShortCutName;
        Bitmap mShortCutIcon;
        Intent mIntent;

        public InstallSchemeShortcutTask(String shortCutName, Bitmap shortCutIcon, Intent intent) {
            mShortCutName = shortCutName;
            mShortCutIcon = shortCutIcon;
            mIntent=intent;
        }

        public void run() {
            // Calls the three-argument private overload, which sends the given intent without
            // adding extras.
            doInstallCustomShortcut(mShortCutName, mShortCutIcon, mIntent);
        }
    }

    /**
     *
     * @param shortCutName 快捷方式名字
     * @param shortCutIcon 快捷方式图标
     */
    private static void doInstallCustomShortcut(final String shortCutName,
                                                final Bitmap shortCutIcon, final Intent intent) {
        // Scales the icon exactly as the five-argument version does, but any Throwable during
        // scaling keeps the original bitmap, not only OutOfMemoryError.
        Context context = BasePiApplication.getAppContext();

        float dd = context.getResources().getDisplayMetrics().density;
        int iconSize = (int)(48 * dd);
        Bitmap shortcutIcon = shortCutIcon;
        if (shortCutIcon.getWidth() != iconSize && iconSize > 0) {
            Bitmap scaleBmp = null;
            try {
                scaleBmp = Bitmap.createScaledBitmap(shortCutIcon, iconSize, iconSize, true);
            } catch (Throwable ignore) {
                scaleBmp = null;
            }
            if (scaleBmp != null) {
                shortcutIcon = scaleBmp;
            }
        }

        // 封装
        Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
        // The caller's intent is placed in the broadcast as given; no activity class or custom
        // extras are added here.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 广播发送创建信息
        context.sendBroadcast(shortcutIntent);
    }
}
