/*
 * Looks up, checks and launches guide solutions for permission settings, keyed by an adapter id.
 * getSolution prefers the serialized solution that DualSimManager returns for the id and falls
 * back to a built-in one for some ids. It then applies the solution's intent-check bits, confirms
 * that the target activity resolves and the app is enabled, and swaps in the first usable backup
 * when the primary target is missing. It also makes sure help images are cached on disk and queues
 * animation assets, all on the host thread pool. runSolution turns an accepted solution into an
 * Intent, starts it with a floating help window and reports the outcome through the listener.
 * mLock and mDownloadSet are shared by the download tasks so the same file path is not fetched
 * twice at once.
 */
package meri.service.usespermission.adaptersolution;

import Protocol.MGuide.MBundle;
import Protocol.MGuide.MIntent;
import Protocol.MGuide.MSolution;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;
import com.jalnenix.picasso.Callback;
import com.jalnenix.picasso.Picasso;

import dualsim.common.DualSimManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

import meri.service.ThreadPoolManager;
import meri.service.phoneinfo.SystemInfoService;
import meri.service.usespermission.PermissionsFloatWindow;
import meri.util.FeatureUtil;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.utils.Log;

/**
 * Process-wide singleton; all state here is the download bookkeeping and the shared Picasso
 * instance, so solutions themselves are rebuilt on every getSolution call.
 */
public class GuideSolutionManager extends PermissionsSolutionManager<MSolution>
{
    /**
     * Only used as the log tag in catch blocks.
     */
    private static final String TAG = "ManualGrantSolutionManager";
            
    /**
     * A primary, local or backup solution is accepted only when its mVersion equals this value.
     */
    private static final int SOLUTION_VERSION = 1;
            
    /**
     * Passed to reportSolutionValidity; only SOLUTION_VALID also persists a flag in NewConfigDao.
     */
    private static final int SOLUTION_VALID = 0;
    private static final int SOLUTION_INVALID = 1;
    
    /**
     * Guards mDownloadSet, which is touched from thread-pool tasks and from Picasso callbacks.
     */
    private ReentrantLock mLock = new ReentrantLock();
    /**
     * Destination paths with a download in flight: added before the download starts and removed on
     * success or error, so a queued task for a path already in the set does nothing.
     */
    private HashSet<String> mDownloadSet = new HashSet<String>();
    /**
     * Built once from the application context and shared by every image download.
     */
    private Picasso mPicasso = new Picasso.Builder(QQSecureApplication.getContext()).build();
    
    /**
     * Holder idiom: the JVM initialises Holder on the first getInstance call, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static class Holder {
        private static GuideSolutionManager instance = new GuideSolutionManager(); 
    }
    
    public static GuideSolutionManager getInstance()
    {
        return Holder.instance;
    }
    
    private GuideSolutionManager()
    {
        
    }

    /**
     * Returns a launchable solution or null, reporting validity along the way; callers pass the
     * result to runSolution. Example: remote bytes absent for 30106, so the built-in accessibility
     * solution is used; its check mask 0x01 only needs a non-empty action, it has no images, and
     * its style 4 queues animation assets before SOLUTION_VALID is reported.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public MSolution getSolution(int adapterId)
    {
        // Below API level 8 nothing is checked or reported; the caller just gets null.
        if (android.os.Build.VERSION.SDK_INT < 8) {
            return null;
        }
        
        Context context = QQSecureApplication.getContext();
        
        // Solutions delivered through DualSimManager take priority over the built-in ones; null
        // means none is stored for this id.
        byte[] bytesSolution = DualSimManager.getSinglgInstance(context).getBytesSolutionById(adapterId);
        MSolution mSolution = null;
        // Records that the built-in solution is already in use, so a version mismatch on it has
        // nothing further to fall back to.
        boolean tryLocal = false;
        
        if (bytesSolution == null) {
            mSolution = getLocalSolution(adapterId);
            tryLocal = true;
        } else {
            mSolution = JceStructUtil.getJceStruct(bytesSolution, new MSolution(), false);
        }

        // Without a jump intent there is nothing to launch, so this is rejected before any
        // reporting.
        if (mSolution == null || mSolution.mJumpIntent == null) {
            return null;
        }
        
        // A remote solution with the wrong version is reported invalid and replaced by the
        // built-in one, which must pass the same checks. Example: remote mVersion 2 for 30102
        // falls back to the local app-details solution; for 30104 getLocalSolution returns null,
        // so the result is null.
        if (mSolution.mVersion != SOLUTION_VERSION) {
            if (tryLocal) {
                return null;
            } else {
                reportSolutionValidity(adapterId, SOLUTION_INVALID);
                                
                mSolution = getLocalSolution(adapterId);
                if (mSolution == null || mSolution.mJumpIntent == null || mSolution.mVersion != SOLUTION_VERSION) {
                    return null;
                }
            }
        }
        
        // mIntentCheck is a bitmask of required fields: 0x01 action, 0x02 uri, 0x04 type, 0x08
        // explicit package and class. Example: mask 0x03 needs both action and uri to be
        // non-empty.
        if ((mSolution.mIntentCheck & 0x01) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mAction)) {
            reportSolutionValidity(adapterId, SOLUTION_INVALID);
            return null;
        }
        
        if ((mSolution.mIntentCheck & 0x02) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mUri)) {
            reportSolutionValidity(adapterId, SOLUTION_INVALID);
            return null;
        }
        
        if ((mSolution.mIntentCheck & 0x04) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mType)) {
            reportSolutionValidity(adapterId, SOLUTION_INVALID);
            return null;
        }

        // Bit 0x08 asks for an explicit component that must exist on the device; a backup found
        // here replaces the whole solution, so the checks below apply to the backup's package and
        // help data.
        if ((mSolution.mIntentCheck & 0x08) != 0) {
            if (TextUtils.isEmpty(mSolution.mJumpIntent.mPackage) || TextUtils.isEmpty(mSolution.mJumpIntent.mClass)) {
                // Check backup
                mSolution = getSolutionBackup(context, mSolution.mBackupList);
                if (mSolution == null) {
                    reportSolutionValidity(adapterId, SOLUTION_INVALID);
                    return null;
                }
            }
            
            // Only the component is set, so resolveActivity answers whether that exact activity is
            // installed and exported to resolution.
            Intent intent = new Intent();
            intent.setClassName(mSolution.mJumpIntent.mPackage, mSolution.mJumpIntent.mClass);
            
            PackageManager pm = context.getPackageManager();
            if (pm.resolveActivity(intent, 0) == null) {
                // Check backup
                mSolution = getSolutionBackup(context, mSolution.mBackupList);
                if (mSolution == null) {
                    reportSolutionValidity(adapterId, SOLUTION_INVALID);
                    return null;
                }
            }
            
            // A target app that resolves but is disabled in any of these ways would not open, so
            // the solution is rejected instead of falling back.
            int state = pm.getApplicationEnabledSetting(mSolution.mJumpIntent.mPackage);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED 
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                reportSolutionValidity(adapterId, SOLUTION_INVALID);
                return null;
            }
            
            // mHelpInfoAdapter maps the target app's versionCode to help text; when it is
            // non-empty the installed version must be listed. Example: map keys {120} with version
            // 121 installed gives invalid, while an empty string for 120 keeps the existing
            // mHelpInfo.
            if (mSolution.mHelpInfoAdapter != null && !mSolution.mHelpInfoAdapter.isEmpty()) {
                SystemInfoService sysInfoService = (SystemInfoService)ServiceCenter.getHostUseService(12);
                AppEntity appInfo = sysInfoService.getAppInfo(mSolution.mJumpIntent.mPackage, 512);
                if (appInfo == null) {
                    reportSolutionValidity(adapterId, SOLUTION_INVALID);
                    return null;
                }
                                
                int versionCode = appInfo.getVersionCode();
                if (!mSolution.mHelpInfoAdapter.containsKey(versionCode)) {
                    reportSolutionValidity(adapterId, SOLUTION_INVALID);
                    return null;
                }
                
                String helpInfo = mSolution.mHelpInfoAdapter.get(versionCode);
                if (!TextUtils.isEmpty(helpInfo)) {
                    mSolution.mHelpInfo = helpInfo;
                }
            }
        }
        
        // Remote images must all be cached before the solution is used; each cache file is named
        // after the last path segment of its URL, so an URL ending in "/b.png" maps to files dir +
        // "/mguide_solution/b.png".
        if (mSolution.mHelpImageList != null && !mSolution.mHelpImageList.isEmpty() && !mSolution.mHelpImageLocal) {
            boolean hasCache = true;
            ArrayList<String> imageFileList = new ArrayList<String>();
            
            for (String imageUrl : mSolution.mHelpImageList) {
                String filePath = context.getFilesDir() + "/mguide_solution" + imageUrl.substring(imageUrl.lastIndexOf('/'));
                File file = new File(filePath);
                if (file != null && file.exists()) {
                    imageFileList.add(filePath);
                    continue;
                } else {
                    // Any missing image fails this call, but its download is still queued, so a
                    // later call can find every file cached and succeed.
                    hasCache = false;
                    //download image
                    downloadImageResource(imageUrl, filePath, true);
                }
            }
            
            if (!hasCache) {
                reportSolutionValidity(adapterId, SOLUTION_INVALID);
                return null;
            }
            
            // Swaps the URLs for local file paths, which are what the float window is handed.
            mSolution.mHelpImageList = imageFileList;
        }
        
        // Animation assets are copied in the background; the solution is returned without waiting
        // for them.
        if (mSolution.mHelpStyle == 4) {
            prepareAnimationResource(adapterId, mSolution);
        }
        
        // Reached only after every check passed.
        reportSolutionValidity(adapterId, SOLUTION_VALID);
        
        return mSolution;
    }

    /**
     * Without a listener there is nobody to tell the result to, so nothing runs; a null solution
     * is answered with 0, the same code used when no intent can be built.
     */
    @Override
    public void runSolution(int piId, int adapterId, MSolution solution, ISolutionListener listener)
    {
        if (listener == null) {
            return;
        }
        
        if (solution == null) {
            listener.onCallback(0);
            return;
        }
        
        runSolutionInternal(piId, adapterId, solution, listener);
        
        return;
    }
    
    /**
     * True only when each listed file exists as a regular file; a non-file at one of those paths
     * is deleted and false is returned. The paths must match what prepareAnimationResource writes,
     * including the "resouces" folder; gray, green and tips images are copied there but not
     * required here.
     */
    public boolean checkAHelperAnimationResource(String helpAnimationDir) {
        String[] fileList = new String[] {
                helpAnimationDir + "/animate_cfg.xml", 
                helpAnimationDir + "/config.xml", 
                helpAnimationDir + "/resouces/bg.png", 
                helpAnimationDir + "/resouces/box.png", 
                helpAnimationDir + "/resouces/click.png", 
                helpAnimationDir + "/resouces/hand.png"};
        
        for (String fileItem : fileList) {
            File file = new File(fileItem);
            if (!file.exists()) {
                return false;
            } else {
                if (!file.isFile()) {
                    file.delete();
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Applies the same checks as getSolution to the stored solution for 30104, but with no
     * built-in fallback, no validity reports, no image caching and no animation preparation, so it
     * only answers whether a launchable solution exists.
     */
    public boolean checkRealtimeProtectGuideSolution() {
        Context context = QQSecureApplication.getContext();
        
        byte[] bytesSolution = DualSimManager.getSinglgInstance(context).getBytesSolutionById(30104);
        MSolution mSolution = null;
        
        if (bytesSolution == null) {
            return false;
        } else {
            mSolution = JceStructUtil.getJceStruct(bytesSolution, new MSolution(), false);
        }

        if (mSolution == null || mSolution.mJumpIntent == null) {
            return false;
        }
        
        if (mSolution.mVersion != SOLUTION_VERSION) {
            return false;
        }
        
        if ((mSolution.mIntentCheck & 0x01) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mAction)) {
            return false;
        }
        
        if ((mSolution.mIntentCheck & 0x02) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mUri)) {
            return false;
        }
        
        if ((mSolution.mIntentCheck & 0x04) != 0 && TextUtils.isEmpty(mSolution.mJumpIntent.mType)) {
            return false;
        }

        if ((mSolution.mIntentCheck & 0x08) != 0) {
            if (TextUtils.isEmpty(mSolution.mJumpIntent.mPackage) || TextUtils.isEmpty(mSolution.mJumpIntent.mClass)) {
                // Check backup
                mSolution = getSolutionBackup(context, mSolution.mBackupList);
                if (mSolution == null) {
                    return false;
                }
            }
            
            Intent intent = new Intent();
            intent.setClassName(mSolution.mJumpIntent.mPackage, mSolution.mJumpIntent.mClass);
            
            PackageManager pm = context.getPackageManager();
            if (pm.resolveActivity(intent, 0) == null) {
                // Check backup
                mSolution = getSolutionBackup(context, mSolution.mBackupList);
                if (mSolution == null) {
                    return false;
                }
            }
            
            int state = pm.getApplicationEnabledSetting(mSolution.mJumpIntent.mPackage);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED 
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            
            if (mSolution.mHelpInfoAdapter != null && !mSolution.mHelpInfoAdapter.isEmpty()) {
                SystemInfoService sysInfoService = (SystemInfoService)ServiceCenter.getHostUseService(12);
                AppEntity appInfo = sysInfoService.getAppInfo(mSolution.mJumpIntent.mPackage, 512);
                if (appInfo == null) {
                    return false;
                }
                                
                int versionCode = appInfo.getVersionCode();
                if (!mSolution.mHelpInfoAdapter.containsKey(versionCode)) {
                    return false;
                }
                
                String helpInfo = mSolution.mHelpInfoAdapter.get(versionCode);
                if (!TextUtils.isEmpty(helpInfo)) {
                    mSolution.mHelpInfo = helpInfo;
                }
            }
        }
        
        return true;
    }

    /**
     * Only 30102 and 30106 have built-in solutions; 30105 and every other id yield null.
     */
    private MSolution getLocalSolution(int adapterId) {
        MSolution solution = null;
        
        switch (adapterId) {           
            case 30102:
                solution = getPostNotificationLocalSolution();
                break;
            case 30105:
                solution = null;
                break;
            case 30106:
                solution = getAccessHelperLocalSolution();
                break;
        }
        
        return solution;
    }
    
    /**
     * Opens the app-details settings screen for a fixed package URI; the mask 0x01 | 0x02 makes
     * action and uri both required, and FLAG_ACTIVITY_NEW_TASK is needed because runSolution
     * starts it from the application context.
     */
    private MSolution getPostNotificationLocalSolution() {
        MIntent intent = new MIntent();
        intent.mAction = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        intent.mUri = "package:com.tencent.qqpimsecure";
        intent.mFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
        
        MSolution solution = new MSolution();
        solution.mJumpIntent = intent;
        solution.mHelpInfo = QQSecureApplication.getContext().getString(R.string.post_notification_permission_guide_text);
        solution.mHelpStyle = 2;
        solution.mIntentCheck = 0x01 | 0x02;
        solution.mVersion = SOLUTION_VERSION;
        
        return solution;
    }

    /**
     * Opens accessibility settings; style 4 makes getSolution prepare the 30106 animation assets
     * and runSolutionInternal point the float window at them.
     */
    private MSolution getAccessHelperLocalSolution() {
        MIntent intent = new MIntent();
        intent.mAction = Settings.ACTION_ACCESSIBILITY_SETTINGS;
        intent.mFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
        
        MSolution solution = new MSolution();
        solution.mJumpIntent = intent;
        solution.mHelpInfo = QQSecureApplication.getContext().getString(R.string.access_open_guide);
        solution.mHelpStyle = 4;
        solution.mIntentCheck = 0x01;
        solution.mVersion = SOLUTION_VERSION;
        
        return solution;
    }
    
    /**
     * Returns the first entry, in list order, whose version matches, whose required fields are set
     * and whose explicit component, when bit 0x08 is set, resolves; null entries are skipped and
     * null comes back when none qualifies. Enabled state and the help-version map are left to the
     * caller.
     */
    private MSolution getSolutionBackup(Context context, ArrayList<MSolution> backupList) {
        if (backupList == null) {
            return null;
        }
        
        for (MSolution backupSolution : backupList) {
            if (backupSolution == null || backupSolution.mVersion != SOLUTION_VERSION) {
                continue;
            }
            
            if ((backupSolution.mIntentCheck & 0x01) != 0 && TextUtils.isEmpty(backupSolution.mJumpIntent.mAction)) {
                continue;
            }
            
            if ((backupSolution.mIntentCheck & 0x02) != 0 && TextUtils.isEmpty(backupSolution.mJumpIntent.mUri)) {
                continue;
            }
            
            if ((backupSolution.mIntentCheck & 0x04) != 0 && TextUtils.isEmpty(backupSolution.mJumpIntent.mType)) {
                continue;
            }
            
            if ((backupSolution.mIntentCheck & 0x08) != 0) {
                if (TextUtils.isEmpty(backupSolution.mJumpIntent.mPackage) || TextUtils.isEmpty(backupSolution.mJumpIntent.mClass)) {
                    continue;
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(backupSolution.mJumpIntent.mPackage, backupSolution.mJumpIntent.mClass);
                    
                    PackageManager pm = context.getPackageManager();
                    if (pm.resolveActivity(intent, 0) == null) {
                        continue;
                    }
                }
            }
            
            return backupSolution;
        }
        
        return null;
    }
    
    /**
     * Builds the Intent from the serialized fields; empty strings leave a field unset.
     * setDataAndType is used with the current data because Intent.setType alone clears the data,
     * and setClassName after setPackage fixes the explicit component.
     */
    private Intent getSolutionIntent(MSolution solution) {
        if (solution == null || solution.mJumpIntent == null) {
            return null;
        }
        
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(solution.mJumpIntent.mAction)) {
            intent.setAction(solution.mJumpIntent.mAction);
        }
    
        if (!TextUtils.isEmpty(solution.mJumpIntent.mUri)) {
            intent.setData(Uri.parse(solution.mJumpIntent.mUri));
        }
    
        if (!TextUtils.isEmpty(solution.mJumpIntent.mType)) {
            intent.setDataAndType(intent.getData(), solution.mJumpIntent.mType);
        }

        if (!TextUtils.isEmpty(solution.mJumpIntent.mPackage)) {
            intent.setPackage(solution.mJumpIntent.mPackage);
            
            if (!TextUtils.isEmpty(solution.mJumpIntent.mClass)) {
                intent.setClassName(solution.mJumpIntent.mPackage, solution.mJumpIntent.mClass);
            }
        }
    
        // setFlags replaces any flags rather than adding to them, so mFlags must hold every flag
        // needed, including FLAG_ACTIVITY_NEW_TASK for a start from the application context.
        intent.setFlags(solution.mJumpIntent.mFlags);
    
        // Only the map keys are used as categories; the values are ignored.
        if (solution.mJumpIntent.mCategories != null) {
            for (String key : solution.mJumpIntent.mCategories.keySet()) {
                intent.addCategory(key);
            }
        }
    
        // Value types 1, 2, 3, 5 and 6 map to int, long, String, boolean and short extras; any
        // other type is silently skipped. A parse failure only drops that one extra, and
        // Boolean.parseBoolean yields false for anything but "true" in any case.
        if (solution.mJumpIntent.mExtras != null) {
            for (MBundle extra : solution.mJumpIntent.mExtras) {
                try {
                    switch (extra.mValueType) {
                        case 1:
                            intent.putExtra(extra.mKey, Integer.parseInt(extra.mValue));
                            break;
                        case 2:
                            intent.putExtra(extra.mKey, Long.parseLong(extra.mValue));
                            break;
                        case 3:
                            intent.putExtra(extra.mKey, extra.mValue);
                            break;
                        case 5:
                            intent.putExtra(extra.mKey, Boolean.parseBoolean(extra.mValue));
                            break;
                        case 6:
                            intent.putExtra(extra.mKey, Short.parseShort(extra.mValue));
                            break;
                    }
                } catch (Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                }
            }
        }
        
        return intent;
    }
    
    /**
     * Queues the download on the host thread pool and returns at once; retryIfNeeded allows one
     * more attempt after an error, so each call makes at most two.
     */
    private void downloadImageResource(final String imageUrl, final String filePath, final boolean retryIfNeeded) {
        ThreadPoolManager manager = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
        Runnable imageDownload = new Runnable() {

            @Override
            public void run() {
                // The membership test, the existence test and the registration happen under one
                // lock, so two tasks for the same path cannot both start a download.
                mLock.lock();
                try {
                    if (!mDownloadSet.contains(filePath)) {
                        File file = new File(filePath);
                        // A file that finished since getSolution looked is not fetched again.
                        if (file == null || !file.exists()) {
                            mDownloadSet.add(filePath);
                            mPicasso.load(Uri.parse(imageUrl)).resize(-1, -1).download(filePath, new Callback() {
                                
                                @Override
                                public void onSuccess() {
                                    // The callbacks take the same lock before removing the path,
                                    // keeping the set consistent with the check above.
                                    mLock.lock();
                                    try {
                                        mDownloadSet.remove(filePath);
                                    } catch (Throwable t) {
                                        Log.e(TAG, t.getMessage(), t);
                                    } finally {
                                        mLock.unlock();
                                    }
                                }
                            
                                @Override
                                public void onError() {
                                    mLock.lock();
                                    try {
                                        mDownloadSet.remove(filePath);
                                    } catch (Throwable t) {
                                        Log.e(TAG, t.getMessage(), t);
                                    } finally {
                                        mLock.unlock();
                                    }

                                    // The retry is queued after the lock is released and with
                                    // retryIfNeeded false, so it cannot chain further.
                                    if (retryIfNeeded) {
                                        downloadImageResource(imageUrl, filePath, false);
                                    }
                                }
                                
                            });                            
                        }
                    }
                } catch (Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                } finally {
                    mLock.unlock();
                }
            }
        };
        manager.addTask(imageDownload, "ImageDownload");
    }
        
    /**
     * Copies the animation files for 30104 or 30106 from assets into the folders
     * runSolutionInternal passes to the float window; other ids do nothing. For 30104,
     * mHelpAnimation 1 or 2 selects the open or close config, and any other value leaves
     * animate_cfg.xml absent, so checkAHelperAnimationResource would return false.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void prepareAnimationResource(final int adapterId, final MSolution solution) {
        if (android.os.Build.VERSION.SDK_INT < 8 || solution == null) {
            return;
        }
        
        ThreadPoolManager manager = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
        manager.addTask(new Runnable() {

            @Override
            public void run() {
                Context context = QQSecureApplication.getContext();
                
                switch (adapterId) {
                    case 30104:
                        {
                            // The trailing slash followed by "/resouces" gives a doubled
                            // separator, which java.io.File collapses when it normalises the path.
                            String dirPath = context.getFilesDir() + "/mguide_solution/rp_guide_ar/";
                            if (!makeDir(dirPath)) {
                                return;
                            }
                            // Each copy below writes into this folder, so stopping here avoids a
                            // run of failing copies.
                            if (!makeDir(dirPath + "/resouces")) {
                                return;
                            }
                        
                            switch (solution.mHelpAnimation) {
                                case 1:
                                    copyFileFromAssets("animation/rpg_animate_cfg_open.xml", dirPath + "animate_cfg.xml");
                                    break;
                                case 2:
                                    copyFileFromAssets("animation/rpg_animate_cfg_close.xml", dirPath + "animate_cfg.xml");
                                    break;
                                default:
                                    break;
                            }
                            
                            // copyFileFromAssets skips files that already exist, so repeated calls
                            // only fill in what is missing.
                            copyFileFromAssets("animation/rpg_config.xml", dirPath + "config.xml");
                            copyFileFromAssets("animation/rpg_bg.png", dirPath + "/resouces/bg.png");
                            copyFileFromAssets("animation/box.png", dirPath + "/resouces/box.png");
                            copyFileFromAssets("animation/click.png", dirPath + "/resouces/click.png");
                            copyFileFromAssets("animation/gray.png", dirPath + "/resouces/gray.png");
                            copyFileFromAssets("animation/green.png", dirPath + "/resouces/green.png");
                            copyFileFromAssets("animation/hand.png", dirPath + "/resouces/hand.png");
                            copyFileFromAssets("animation/tips.png", dirPath + "/resouces/tips.png");
                        }
                        break;
                    case 30106:
                        {
                            String dirPath = context.getFilesDir() + "/mguide_solution/ah_guide_ar/";
                            if (!makeDir(dirPath)) {
                                return;
                            }
                            if (!makeDir(dirPath + "/resouces")) {
                                return;
                            }
                            
                            copyFileFromAssets("animation/ahg_animate_cfg.xml", dirPath + "animate_cfg.xml");
                            copyFileFromAssets("animation/ahg_config.xml", dirPath + "config.xml");
                            copyFileFromAssets("animation/ahg_bg.png", dirPath + "/resouces/bg.png");
                            copyFileFromAssets("animation/box.png", dirPath + "/resouces/box.png");
                            copyFileFromAssets("animation/click.png", dirPath + "/resouces/click.png");
                            copyFileFromAssets("animation/hand.png", dirPath + "/resouces/hand.png");
                        }
                        break;
                    default:
                        break;
                }
            }
            
        }, "AnimationPrepare");
    }
    
    /**
     * True when the path ends up as a directory: an existing directory is kept, a regular file in
     * the way is deleted first, and false means deletion or creation failed.
     */
    private boolean makeDir(String dirPath) {
        File file = new File(dirPath);
        
        if (!file.exists()) {
            return file.mkdirs();
        } else if (file.isFile()) {
            if (!file.delete()) {
                return false;
            } else {
                return file.mkdirs();
            }
        }
        
        return true;
    }
    
    /**
     * Copies only when the destination is absent; on any read, write or close failure the partial
     * file is deleted so a later call copies it again instead of skipping it.
     */
    private void copyFileFromAssets(String assetsFile, String dstFile) {
        if (new File(dstFile).exists()) {
            return;
        }
        
        Context context = QQSecureApplication.getContext();
        boolean copySuccess = true;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().getAssets().open(assetsFile);
            fos = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024 * 4];
            int byteCount = 0;
            // InputStream.read returns -1 at end of stream and at least one byte otherwise for a
            // non-empty buffer, so this loop ends exactly at end of file.
            while ((byteCount = is.read(buffer)) > 0) { 
                fos.write(buffer, 0, byteCount);
            }
        } catch (Throwable t) {
            copySuccess = false;
            BasePiApplication.handleCatchException(t);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable t) {
                    copySuccess = false;
                    BasePiApplication.handleCatchException(t);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable t) {
                    copySuccess = false;
                    BasePiApplication.handleCatchException(t);
                }
            }
        }
        
        if (!copySuccess) {
            new File(dstFile).delete();
        }
    }
    
    /**
     * Builds the intent, picks the window title by id, and for style 4 points the window at the
     * same folder prepareAnimationResource fills for 30104 or 30106, without the trailing slash.
     * The listener gets 1 once the launch was attempted, including when startActivity threw and
     * the error was only logged.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void runSolutionInternal(final int piId, final int adapterId, MSolution solution, ISolutionListener listener) {
        if (android.os.Build.VERSION.SDK_INT < 8) {
            return;
        }
        
        Intent intent = getSolutionIntent(solution);
        if (intent == null) {
            listener.onCallback(0);
            return;
        }
        
        Context context = QQSecureApplication.getContext();
        String helpTitle = null;
        String helpAnimationDir = null;
        
        // Id 30104 gets its own title string; every other id shares the generic float-window
        // title.
        if (adapterId == 30104) {
            // FOR RP GUIDE
            helpTitle = context.getString(R.string.permission_guide_float_window_enable_protect_title);
        } else {
            helpTitle = context.getString(R.string.permission_guide_float_window_title);
        }

        if (solution.mHelpStyle == 4) {
            switch (adapterId) {
            case 30104:
                helpAnimationDir = context.getFilesDir() + "/mguide_solution/rp_guide_ar";
                break;
            case 30106:
                helpAnimationDir = context.getFilesDir() + "/mguide_solution/ah_guide_ar";
                break;
            }
        }
        
        startAcitivtyWithFloatWindow(intent, solution.mHelpStyle, helpTitle, solution.mHelpInfo, solution.mHelpImageList, solution.mHelpImageLocal, helpAnimationDir);
            
        // For 30104 the manual launch time is stored and a feature report sent with piId and fixed
        // values.
        if (adapterId == 30104) {
            NewConfigDao.getInstance().setRealtimeProtectGuideManualTime(System.currentTimeMillis());
            
            ArrayList<String> reportValues = new ArrayList<String>();
            reportValues.add(String.valueOf(piId));
            reportValues.add(String.valueOf(200));
            reportValues.add(String.valueOf(-1));
            FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 264899, reportValues, 4);
        }
        
        listener.onCallback(1);
    }
    
    /**
     * The float window is shown only if startActivity returns normally, because both calls share
     * one try block.
     */
    private void startAcitivtyWithFloatWindow(Intent intent, int helpStyle, String helpTitle, String helpInfo, ArrayList<String> helpImageList, boolean helpImageLocal, String helpAnimationDir) {
        try {
            QQSecureApplication.getContext().startActivity(intent);
            PermissionsFloatWindow.showWindow(helpStyle, helpTitle, helpInfo, helpImageList, helpImageLocal, helpAnimationDir, false);
        } catch (Throwable t) {
            BasePiApplication.handleCatchException(t);
        }
    }    
    
    /**
     * Only id 30104 is reported; a valid result also persists the valid flag in NewConfigDao
     * before the state report is sent.
     */
    private void reportSolutionValidity(int adapterId, int value) {
        if (adapterId == 30104) {
            if (value == SOLUTION_VALID) {
                NewConfigDao.getInstance().setRealtimeProtectGuideSolutionValid();
            }
            
            FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 264509, value);
        }
    }
}
