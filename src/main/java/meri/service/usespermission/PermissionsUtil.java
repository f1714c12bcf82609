/*
 * Wraps Android runtime-permission checks and requests and adds guide flows for a realtime-protect
 * permission. The check methods share checkPermissions, which collects denied permissions into a
 * list and scores the result as 1, 0, -1 or -2. Only the denied ones are passed on to
 * PermissionsActivity. The realtime-protect flows combine a helper solution played through
 * AccessHelper, a guide activity, a floating window and state kept in NewConfigDao. Grant notices
 * cross processes: a runtype-0 process forwards them as IPC message 63 to the receiver that
 * backInit registers, which re-enters broadcastPermissionGrantedMsg and broadcasts one host
 * message per permission group. foreInit and backInit must run in their processes before the
 * request and broadcast paths do anything.
 */
package meri.service.usespermission;

import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.DecelerateInterpolator;

import com.meri.common.FakePi;
import com.meri.service.MessageServiceImpl;
import com.meri.service.skyeyes.DeadDetector;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.IpcCenter;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.ForeIpcCenter;
import com.tencent.server.fore.RealtimeProtectGuideActivity;

import dualsim.common.DualSimManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import meri.service.usespermission.adaptersolution.GuideSolutionManager;
import meri.util.AccessHelper;
import meri.util.FeatureUtil;
import meri.util.PackageUtils;

import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;

import uilib.components.QDialog;

public class PermissionsUtil {

	private static final String TAG = "PermissionsUtil";
	
	/**
	 * Set only by foreInit and never reset; while false, requestPermissionsIfNeeded(Context, ...)
	 * returns without requesting, so checkWithRequestPermissions(Context, ...) then only checks.
	 */
	static boolean sIsForeInited = false;
	
	/**
	 * Set by backInit after the IPC receiver is registered; while false, a process whose runtype
	 * is not 0 drops the permission list in broadcastPermissionGrantedMsg.
	 */
	static boolean sIsBackInited = false;
		
	@SuppressWarnings("unused")
	private static final long FLOAT_WINDOW_SHOW_DURATION = 15000;
		
	/**
	 * Milliseconds the realtime-protect float window stays up before delayRemoveWindow slides it
	 * away: 10000 ms, so 10 s.
	 */
	private static final long REALTIME_PROTECT_GUIDE_FLOAT_WINDOW_DURATION = 10000;
	
	/**
	 * Length of the slide-up animation, shared by the timed removal and the drag-to-dismiss path
	 * so both look the same.
	 */
	private static final long REALTIME_PROTECT_GUIDE_FLOAT_WINDOW_ANIMATION_DURATION = 1000;
	
	public static void foreInit() {
		sIsForeInited = true;
	}

	/**
	 * The receiver reads the string list under key "permissions" and hands it to
	 * broadcastPermissionGrantedMsg. Because this process's runtype is not 0, the list is
	 * broadcast locally instead of being forwarded again.
	 */
	public static void backInit() {		
		IpcCenter.IIpcReceiverEx ipcReceiver = new IpcCenter.IIpcReceiverEx() {
						
			@Override
			public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
				// The key must match the one broadcastPermissionGrantedMsg uses when it forwards
				// from the runtype-0 process.
				ArrayList<String> grantPermissions = 
						inBundle.getStringArrayList("permissions");
				
				broadcastPermissionGrantedMsg(grantPermissions);
				
				// Returns 0 whatever happened with the list, including when it was null or empty.
				return 0;
			}
			
			@Override
			public ArrayList<Integer> getRegisterMsgIds() {
				ArrayList<Integer> msgIds = new ArrayList<Integer>();
				// Must stay equal to the id passed to asyncIpcCall in
				// broadcastPermissionGrantedMsg, or forwarded grants never arrive here.
				msgIds.add(63);
				return msgIds;
			}
		};
		
		BackIpcCenter.getInstance().regIpcReceiverEx(ipcReceiver);
				
		sIsBackInited = true;
	}
	
	/**
	 * 1. Check permissions first;
	 * 2. If denied, then request them.
	 * 
	 * @param activity
	 * @param requestCode
	 * @param permissions Requested permissions
	 * @return 
	 * 1 if request permissions granted; 
	 * 0 if request permissions not all granted; 
	 * -1 if request permissions denied; 
	 * -2 if input parameters wrong.
	 */
	public static int checkWithRequestPermissions(Activity activity, int requestCode, String... permissions) {
		// A fresh list, so it holds exactly the permissions denied now. Only those are requested.
		// Example: checking CAMERA and SEND_SMS with only CAMERA granted gives result 0 and a
		// request for SEND_SMS alone.
		ArrayList<String> permissionsDenied = new ArrayList<String>();
		int result = checkPermissions(activity, permissions, permissionsDenied);
		
		// For -2 the denied list is empty, so the zero-length array makes
		// requestPermissionsIfNeeded return at once. Below API 23 the result is 1 and nothing is
		// requested.
		if (result != 1) {
			String[] requestPermissions = new String[permissionsDenied.size()];
			requestPermissionsIfNeeded(activity, requestCode, 
					permissionsDenied.toArray(requestPermissions));
		}
		
		return result;
	}
	
	/**
	 * 1. Check permissions first;
	 * 2. If denied, then request them.
	 * 
	 * @param context
	 * @param permissions Requested permissions
	 * @return 
	 * 1 if request permissions granted; 
	 * 0 if request permissions not all granted; 
	 * -1 if request permissions denied; 
	 * -2 if input parameters wrong.
	 */
	public static int checkWithRequestPermissions(Context context, String... permissions) {
		ArrayList<String> permissionsDenied = new ArrayList<String>();
		// The result is returned whether or not a request was launched. The Context path skips the
		// request in a runtype-1 process and before foreInit.
		int result = checkPermissions(context, permissions, permissionsDenied);
		
		if (result != 1) {
			String[] requestPermissions = new String[permissionsDenied.size()];
			requestPermissionsIfNeeded(context, permissionsDenied.toArray(requestPermissions));
		}
		
		return result;
	}
	
	/**
	 * Check permissions without requesting them.
	 * 
	 * @param context
	 * @param permissions Checked permissions
	 * @return 
	 * 1 if request permissions granted; 
	 * 0 if request permissions not all granted; 
	 * -1 if request permissions denied; 
	 * -2 if input parameters wrong.
	 */
	public static int checkWithoutRequestPermissions(Context context, String... permissions) {
		ArrayList<String> permissionsDenied = new ArrayList<String>();
		// The denied list is only needed for the count, so it is discarded.
		return checkPermissions(context, permissions, permissionsDenied);
	}
	
	/**
	 * Check permissions without requesting them.
	 * 
	 * @param context
	 * @param permissionsChecked Checked permissions
	 * @param permissionsDenied To store denied permissions
	 * @return 
	 * 1 if request permissions granted; 
	 * 0 if request permissions not all granted; 
	 * -1 if request permissions denied; 
	 * -2 if input parameters wrong.
	 */
	public static int checkWithoutRequestPermissions(Context context, 
			String[] permissionsChecked, ArrayList<String> permissionsDenied) {
		return checkPermissions(context, permissionsChecked, permissionsDenied);
	}
	
	/**
	 * Request permissions.
	 * 
	 * @param activity
	 * @param requestCode
	 * @param permissions Requested permissions
	 */
	public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
		// Unlike checkWithRequestPermissions, this neither checks current grant state nor gates on
		// API level; PermissionsActivity is launched for every non-empty input.
		if (null == activity || null == permissions  || 0 == permissions.length) {
			return;
		}
	
		PermissionsActivity.startActivityForResult(activity, requestCode, permissions);
	}
	
	/**
	 * Request permissions.
	 * 
	 * @param context
	 * @param permissions Requested permissions
	 */
	public static void requestPermissions(Context context, String... permissions) {
		if (null == context || null == permissions  || 0 == permissions.length) {
			return;
		}
		
		// Unlike requestPermissionsIfNeeded(Context, ...), no process runtype or foreInit check is
		// made here.
		PermissionsActivity.startActivity(context, permissions);
	}
	
	/**
	 * Request permission WRITE_SETTINGS, only ACTION_MANAGE_WRITE_SETTINGS intent can achieve this.
	 * 
	 * @param context
	 */
	@TargetApi(23)
	public static void requestWriteSettingsPermission(Context context) {
		// WRITE_SETTINGS is not granted through the runtime dialog. Below API 23 there is nothing
		// to request.
		if (!isNeedCheckPermission()) {
			return;
		}
		
		if (null == context) {
			return;
		}
		
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		// The package: URI opens the settings screen for this app only.
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		// NEW_TASK is required because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isNeedCheckPermission() {
		// API 23 is where runtime permissions begin; below it every permission method here treats
		// permissions as granted or skips requests.
		return SDKUtil.getSDKVersion() >= 23;
	}	
	
	public static boolean isNeedGuideRealtimeProtectPermission() {
		// Either solution source is enough: the filtered helper solution (id 30004) or guide
		// solution 30104. Calling getRealtimeProtectAHelperSolution also prunes that list and
		// sends a state report as a side effect.
		if (null == getRealtimeProtectAHelperSolution() && null == 
				GuideSolutionManager.getInstance().getSolution(30104)) {
			Log.i(TAG, "RealtimeProtectGuide no solution");
			
			return false;
		}
		
		if (hasRealtimeProtectPermission()) {
			Log.i(TAG, "RealtimeProtectGuide has permission");
			
			return false;
		}
		
		return true;
	}
	
	@SuppressLint("NewApi")
	public static boolean isUserDeniedForever(Activity activity, String permission) {
		if (!isNeedCheckPermission()) {
			return false;
		}
		
		if (null == activity || TextUtils.isEmpty(permission)) {
			return false;
		}
		
		// Already granted
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		
		// Queries permission group
		String permissionGroup = PermissionsConst.PERMISSION_GROUPS.get(permission);
		if (TextUtils.isEmpty(permissionGroup)) {
			return false;
		}
		
		// First request
		if (NewConfigDao.getInstance().isPermissionFirstRequest(permissionGroup)) {
			return false;
		}
		
		// Requested before and no rationale to show means denied forever
		return !activity.shouldShowRequestPermissionRationale(permission);
	}
	
	/**
	 * Short-circuits on the first permission denied forever. An empty array, or all-empty entries,
	 * gives false.
	 */
	public static boolean hasPermissionDeniedForever(Activity activity, String... permissions) {
		if (!isNeedCheckPermission()) {
			return false;
		}
		
		if (null == activity || null == permissions) {
			return false;
		}
		
		for (String permission : permissions) {
			if (isUserDeniedForever(activity, permission)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Same logic as the array overload, for callers that hold a list.
	 */
	public static boolean hasPermissionDeniedForever(Activity activity, ArrayList<String> permissions) {
		if (!isNeedCheckPermission()) {
			return false;
		}
		
		if (null == activity || null == permissions) {
			return false;
		}
		
		for (String permission : permissions) {
			if (isUserDeniedForever(activity, permission)) {
				return true;
			}
		}
		
		return false;
	}
	
	@TargetApi(23)
	public static boolean hasWriteSettingsPermission(Context context) {
		if (!isNeedCheckPermission()) {
			return true;
		} else {
			return Settings.System.canWrite(context);
		}
	}
	
	/**
	 * Three ways count as granted. First, the helper flag is set. Second, a solution or manual
	 * guide has run and the alive-day count has reached the configured threshold. Third, a manual
	 * guide ran within the last 24 hours. The second check also writes the effect flag and sends a
	 * report on every call where it applies.
	 */
	public static boolean hasRealtimeProtectPermission() {
		NewConfigDao configDao = NewConfigDao.getInstance();
		
		// Helper solution execution effect
		if (configDao.isRealtimeProtectGrantedByHelper()) {
			Log.i(TAG, "RealtimeProtectGuide has permission by helper");
			
			return true;
		}
		
		long manualGuideTime = configDao.getRealtimeProtectGuideManualTime();
		
		// Manual solution execution effect, checked by alive days
		if (configDao.isRunSolutionInRealtimeProtectGuide() || manualGuideTime > 0) {
			// Example: threshold 3 and DeadDetector reporting 4 records success and returns true;
			// reporting 2 records failure and falls through to the 24-hour check.
			if (DeadDetector.getLastDayAlive() >= configDao.
					getRealtimeProtectGuideRuntimeCheck()) {
				Log.i(TAG, "RealtimeProtectGuide has permission by manual");
				
				configDao.setRealtimeProtectGuideSolutionEffect(true);
				FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
						264604, 0);
				return true;
			} else {
				configDao.setRealtimeProtectGuideSolutionEffect(false);
				FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
						264604, 1);
			}
		}
		
		// 24 hours donot bother
		if (manualGuideTime > 0 && System.currentTimeMillis() - manualGuideTime < 24 * 60 * 60 * 1000) {
			Log.i(TAG, "RealtimeProtectGuide has permission in 24 hour");
			
			return true;
		}
		
		return false;
	}
	
	public static void showSystemGuideDialog(Context context, String dialogMsg, 
			boolean isForce, final PermissionsConst.GuideCallback callback) {
		// isForce only changes the second button's label; what rejecting does is left to callback.
		// Through showDialog the callback gets 1 for the settings button and 0 for reject or
		// cancel.
		String button2Title = null;
		
		if (isForce) {
			button2Title = QQSecureApplication.getContext().getString(
					R.string.reject_and_exit);
		} else {
			button2Title = QQSecureApplication.getContext().getString(
					R.string.reject);
		}
		
		showDialog(context, QQSecureApplication.getContext().getString(
				R.string.system_guide_dialog_title), dialogMsg, 
				QQSecureApplication.getContext().getString(
				R.string.goto_app_settings), 
				button2Title, 
				callback);
	}
	
	public static void showHelpDialog(Context context, String dialogMsg, 
			boolean isForce, final PermissionsConst.GuideCallback callback) {
		// Same shape as showSystemGuideDialog, with a different title and a continue-request first
		// button. Callback values are 1 for continue and 0 for reject or cancel.
		String button2Title = null;
		
		if (isForce) {
			button2Title = QQSecureApplication.getContext().getString(
					R.string.reject_and_exit);
		} else {
			button2Title = QQSecureApplication.getContext().getString(
					R.string.reject);
		}
		
		showDialog(context, QQSecureApplication.getContext().getString(
				R.string.help_dialog_title), dialogMsg, 
				QQSecureApplication.getContext().getString(
				R.string.continue_request_permission), 
				button2Title, callback);
	}
	
	/**
	 * Adds a top-aligned, non-focusable TYPE_TOAST overlay that leaves in one of three ways. After
	 * 10 s it slides up. A tap removes it at once and opens the guide activity. An upward drag
	 * past half its height slides it up. Each removal first checks getParent, so only a
	 * still-attached view is removed.
	 */
	public static void showRealtimeProtectGuideWindow() {
		final Context context = QQSecureApplication.getContext();
		final View view = 
				LayoutInflater.from(context).inflate(R.layout.layout_realtime_protect_guide_float_window, null);
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// Posted to the main handler below. The click and drag paths remove it, so it cannot start
		// a second slide on a view already leaving.
		final Runnable delayRemoveWindow = new Runnable() {
			
			@TargetApi(14)
			@Override
			public void run() {
				// Below API 14 the timed removal does nothing, so the window stays until tapped.
				if (Build.VERSION.SDK_INT < 14) {
					return;
				}

				// Stops a tap during the slide from firing the click listener and opening the
				// guide activity.
				view.setClickable(false);
				view.clearAnimation();
				// With TOP gravity, shifting up by the view's full height moves it just past the
				// top edge before removal.
				view.animate().translationY(-view.getHeight())
					.setDuration(REALTIME_PROTECT_GUIDE_FLOAT_WINDOW_ANIMATION_DURATION)
					.setInterpolator(new DecelerateInterpolator())
					.setListener(new AnimatorListenerAdapter() {
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// A null parent means the view was already removed by another path, so
						// removeView is not called twice.
						if (view == null || view.getParent() == null) {
							return;
						}
						
						try {
							manager.removeView(view);
						} catch (Throwable throwable) {
							BasePiApplication.handleCatchException(throwable);
						}
					}
				}).start();
			}
		};
		
		// Full-width, content-height overlay; FLAG_NOT_FOCUSABLE leaves key input with the app
		// underneath.
		LayoutParams lpView = new LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_TOAST, 
				LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lpView.gravity = Gravity.TOP;
		
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				// Cancels the timer first, so the timed slide cannot start after the view is
				// removed here.
				BasePiApplication.getMainHandler().removeCallbacks(delayRemoveWindow);
				
				if (view != null && view.getParent() != null) {
					try {
						manager.removeView(view);
					} catch (Throwable throwable) {
						BasePiApplication.handleCatchException(throwable);
					}
				}
				
				// Goto RealtimeProtectGuideActivity
				Intent intent = new Intent(context, 
						RealtimeProtectGuideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// Same flag extra that startRealtimeProtectGuideActivity sets, but no pi_id is
				// added on this path.
				intent.putExtra("d_t_g_g", true);
				
				context.startActivity(intent);
				
				// The tap reports values 0 and 3 under 264835; showing the window reports 3 and 0
				// under the same id.
				ArrayList<String> reportValues = new ArrayList<String>();
				reportValues.add(String.valueOf(0));
				reportValues.add(String.valueOf(3));
				FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 264835, 
						reportValues, 4);
			}
		});
		
		view.setOnTouchListener(new OnTouchListener() {
		
			// Y of the last ACTION_DOWN, in the view's own coordinates.
			private float mTouchDownY;
			// Latched true once a move goes above the half-height threshold and cleared on the
			// next ACTION_DOWN.
			private boolean mIsDragUp;
			
			@TargetApi(14)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Build.VERSION.SDK_INT < 14) {
					return false;
				}
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mIsDragUp = false;
					mTouchDownY = event.getY();
					Log.i(TAG, " tdy " + mTouchDownY);
					break;
				case MotionEvent.ACTION_MOVE:
					// Example: height 200, down at y=150, move to y=40 gives deltaY -110, below
					// -100, so the drag latches. A later move back to y=100 gives -50, falls
					// through and starts the slide at once.
					final int deltaY = (int) (event.getY() - mTouchDownY);
					if (deltaY < -view.getHeight() / 2) {
						if (mIsDragUp == false) {
							mIsDragUp = true;
						}
						
						break;
					}
					// Falls through: a drag back below the threshold is handled like a release
				case MotionEvent.ACTION_UP:
					if (mIsDragUp) {
						BasePiApplication.getMainHandler().removeCallbacks(delayRemoveWindow);

						view.setClickable(false);
						view.clearAnimation();
						view.animate().translationY(-view.getHeight())
							.setDuration(REALTIME_PROTECT_GUIDE_FLOAT_WINDOW_ANIMATION_DURATION)
							.setInterpolator(new DecelerateInterpolator())
							.setListener(new AnimatorListenerAdapter() {
							
							@Override
							public void onAnimationEnd(Animator animation) {
								if (view == null || view.getParent() == null) {
									return;
								}
								
								try {
									manager.removeView(view);
								} catch (Throwable throwable) {
									BasePiApplication.handleCatchException(throwable);
								}
							}
						}).start();
					}
					
					break;
				}
				
				// Returning true after a latched drag consumes the UP, so no click fires.
				// Returning false otherwise leaves taps to the OnClickListener.
				return mIsDragUp;
			}
		});
		
		try {
			// If adding fails, the error goes to handleCatchException and the timer is still
			// posted. Every removal path then finds no parent and does nothing.
			manager.addView(view, lpView);
		} catch (Throwable throwable) {
			BasePiApplication.handleCatchException(throwable);
		}
		
		BasePiApplication.getMainHandler().postDelayed(delayRemoveWindow, 
				REALTIME_PROTECT_GUIDE_FLOAT_WINDOW_DURATION);
		
		// Show report: values 3 and 0 under 264835, sent even if addView failed.
		ArrayList<String> reportValues = new ArrayList<String>();
		reportValues.add(String.valueOf(3));
		reportValues.add(String.valueOf(0));
		FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 264835, 
				reportValues, 4);
	}
	
	/**
	 * Opens this app's detail settings page, then shows a help float window naming the groups of
	 * the given permissions. Does nothing below API 23 or for empty input.
	 */
	public static void startAppSettings(Context context, String... permissions) {
		if (!isNeedCheckPermission()) {
			return;
		}
		
		if (null == context || null == permissions  || 0 == permissions.length) {
			return;
		}
		
		Intent intent = new Intent();
		
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
		// The resource string's placeholder is filled with the group names from
		// getPermissionsText, which may be empty when no permission maps to a group.
		String content = String.format(
				QQSecureApplication.getContext().getString(R.string.float_window_help_guide_info), 
				getPermissionsText(permissions));
		showFloatWindowInAppSettings(context, content);
	}
	
	public static void startAppSettings(Activity activity, int requestCode, String... permissions) {
		if (!isNeedCheckPermission()) {
			return;
		}
		
		if (null == activity || null == permissions || 0 == permissions.length) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		// startActivityForResult delivers requestCode to the caller's onActivityResult when the
		// user returns. NEW_TASK is not added because this starts from an activity.
		activity.startActivityForResult(intent, requestCode);
		
		String content = String.format(
				QQSecureApplication.getContext().getString(R.string.float_window_help_guide_info), 
				getPermissionsText(permissions));
		showFloatWindowInAppSettings(activity, content);
	}
	
	public static void startRealtimeProtectGuideActivity(Context context, int piId) {
		// NEW_TASK plus MULTIPLE_TASK lets a non-activity context start the guide in its own task;
		// pi_id tells the guide which caller asked.
		Intent intent = new Intent(context, RealtimeProtectGuideActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("d_t_g_g", true);
		intent.putExtra("pi_id", piId);
				
		context.startActivity(intent);
	}
	
	public static void startPermissionsGuideActivity(Context context, int piId) {
		// Opens the same activity class as the realtime-protect guide, but with different extras
		// (g_r_t set to 2) and no transition animation.
		Intent intent = new Intent(context, RealtimeProtectGuideActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK 
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("p_t_p_g_p", true);
		intent.putExtra("g_r_t", 2);
		intent.putExtra("pi_id", piId);
				
		context.startActivity(intent);
	}
	
	/**
	 * Maps each permission to its group, drops duplicates through the set, looks up each group's
	 * display text and joins the texts with a single-character separator. Order follows HashSet
	 * iteration, not input order. Example: CAMERA, READ_CONTACTS and WRITE_CONTACTS give two
	 * names; permissions with no group are skipped, and if none map the result is "".
	 */
	public static String getPermissionsText(String... permissions) {
		if (null == permissions || 0 == permissions.length) {
			return "";
		}
		
		StringBuilder permissionsTextBuilder = new StringBuilder("");
		HashSet<String> permissionGroupsSet = new HashSet<String>();
		
		for (int i = 0; i < permissions.length; i++) {
			String permissionGroup = PermissionsConst.PERMISSION_GROUPS.
					get(permissions[i]);
			
			if (!TextUtils.isEmpty(permissionGroup) 
					&& !permissionGroupsSet.contains(permissionGroup)) {
				
				permissionGroupsSet.add(permissionGroup);
			}
		}
		
		for (String permissionGroup : permissionGroupsSet) {
			String permissionsGroupText = 
					PermissionsConst.PERMISSION_GROUPS_CHINESE.get(permissionGroup);
			
			if (!TextUtils.isEmpty(permissionsGroupText)) {
				permissionsTextBuilder.append(permissionsGroupText).append("、");
			}
		}
		
		final int permissionsTextLength = permissionsTextBuilder.length();
		
		if (0 != permissionsTextLength) {
			// Removes the trailing separator, which is one character long.
			permissionsTextBuilder.setLength(permissionsTextLength - 1);
		}
		
		return permissionsTextBuilder.toString();
	}
	
	public static SparseArray<String[]> getPiPermissionsTable() {
		// Returns the shared table from PermissionsConst itself, so changes made by a caller
		// affect every user.
		return PermissionsConst.PI_PERMISSIONS_TABLE;
	}
	
	public static String queryPermissionGroupId(String permission) {
		// Two lookups: permission to group, then group to report id. reportPiPermissionsRequest
		// skips empty results.
		return PermissionsReportConst.PERMISSION_GROUP_IDS.
				get(PermissionsConst.PERMISSION_GROUPS.get(permission));
	}
	
	public static void reportPiPermissionsRequest(int piId, int viewId, 
			String[] permissions, int[] grantResults) {
		// The arrays must be parallel and of equal length, as delivered to
		// onRequestPermissionsResult; any mismatch reports nothing.
		if (null == permissions || 0 == permissions.length 
				|| null == grantResults || 0 == grantResults.length 
				|| permissions.length != grantResults.length) {
			return;
		}
		
		ArrayList<String> reportValues = new ArrayList<String>();
		Map<String, String> permissionResults = new HashMap<String, String>();
		
		for (int i = 0; i < permissions.length; i++) {
			String permissionGroupId = queryPermissionGroupId(permissions[i]);
			
			// One report per group, and the first permission of a group wins. Example:
			// READ_CONTACTS granted (0) then WRITE_CONTACTS denied (-1) reports 0 for the contacts
			// group.
			if (TextUtils.isEmpty(permissionGroupId) 
					|| permissionResults.containsKey(permissionGroupId)) {
				continue;
			}
			
			permissionResults.put(permissionGroupId, String.valueOf(grantResults[i]));
		}
		
		for (Iterator<Map.Entry<String, String>> iterator = 
				permissionResults.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> resultEntry = iterator.next();
			// One list is reused, so it is cleared before each group's four values: caller id,
			// view id, group id, result.
			reportValues.clear();
			reportValues.add(String.valueOf(piId));
			reportValues.add(String.valueOf(viewId));
			reportValues.add(resultEntry.getKey());
			reportValues.add(resultEntry.getValue());
			FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 
					264191, 
					reportValues, 4);
		}
	}
	
	public static void reportPermissionsGrantState() {
		// Each report below carries checkPermissions' result for a single permission, so the value
		// is 1 or -1; 0 cannot occur with one permission.
		if (SDKUtil.getSDKVersion() < 23) {
			return;
		}
		
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264221, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
						Manifest.permission.READ_PHONE_STATE));
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264222, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
				Manifest.permission.ACCESS_FINE_LOCATION));
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264223, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
				Manifest.permission.SEND_SMS));
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264224, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
				Manifest.permission.CAMERA));
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264225, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
				Manifest.permission.READ_EXTERNAL_STORAGE));
		FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
				264226, 
				checkWithoutRequestPermissions(QQSecureApplication.getContext(), 
				Manifest.permission.READ_CONTACTS));
	}
	
	/**
	 * Fetches helper solution 30004 and removes, in place, each action whose tags name a package
	 * that is missing or disabled. Actions with empty tags are kept. Reports state 0 when nothing
	 * usable remains and 1 otherwise, on every call.
	 */
	@SuppressLint("InlinedApi")
	public static PActionList getRealtimeProtectAHelperSolution() {
		// Validate solution
		PActionList paList = AccessHelper.getSolution(30004);
		if (null == paList) {
			return null;
		}
		
		PackageManager pm = QQSecureApplication.getContext().getPackageManager();
		// An explicit iterator is needed to remove entries while looping; removing through the
		// list would throw ConcurrentModificationException.
		for (Iterator<PAction> iterator = paList.actionList.iterator(); iterator.hasNext();) {
			PAction action = iterator.next();

			if (TextUtils.isEmpty(action.tags)) {
				continue;
			}
			
			if (!PackageUtils.exist(action.tags)) {
				iterator.remove();
				continue;
			}
			
			// getApplicationEnabledSetting throws for unknown packages, which is why existence is
			// checked first.
			final int appState = pm.getApplicationEnabledSetting(action.tags);
			
			// Only the three disabled states drop the action; DEFAULT and ENABLED keep it.
			if (appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER 
					|| appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
					|| appState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				iterator.remove();
			}
		}
		
		if (paList.actionList.isEmpty()) {
			FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
					264655, 0);
			
			return null;
		} else {
			FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
					264655, 1);
			
			return paList;
		}
	}
	
	/**
	 * Gives callback 1 at once if the helper already granted, and 0 if no usable solution remains.
	 * Otherwise the solution plays and callback gets its outcome later from the listener. With a
	 * null callback nothing runs, not even the solution.
	 */
	public static void checkWithExecuteProtectHelperSolution(final int piId, 
			final PermissionsConst.AHelperCallback callback) {
		if (null == callback) {
			return;
		}
		
		NewConfigDao configDao = NewConfigDao.getInstance();
		if (configDao.isRealtimeProtectGrantedByHelper()) {
			callback.onCallback(1);
			return;
		}
		
		// Validate solution
		PActionList paList = getRealtimeProtectAHelperSolution();
		
		if (null == paList) {
			callback.onCallback(0);
			return;
		}
		
		AccessHelper.play(30004, paList, 
				new AccessHelper.IPuppetListener() {
			
			// Starts at 1 and can only drop to 0, so one failed action fails the whole run.
			// Example: results 1, 2, 1 give 0.
			int mResult = 1;
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onProgress(int index, int result) {
				// 2: the action failed
				if (result == 2) {
					mResult = 0;
				}
			}
			
			@Override
			public void onFinish() {
				Log.i(TAG, "RealtimeProtectGuide helper solution finish " + mResult);
				
				if (mResult == 1) { // Success
					// The stored flag makes later calls here and hasRealtimeProtectPermission
					// report granted without playing again.
					NewConfigDao.getInstance().setRealtimeProtectGrantedByHelper();
					FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 
							264514, 
							4);
					FeatureUtil.reportState(FakePi.getInstance().getPluginContext(), 
							264624, 0);
					
					ArrayList<String> reportValues = new ArrayList<String>();
					reportValues.add(String.valueOf(piId));
					reportValues.add(String.valueOf(200));
					reportValues.add(String.valueOf(1));
					FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 
							264899, 
							reportValues, 4);
				}
				
				callback.onCallback(mResult);
			}
		});
	}
	
	/**
	 * Does not play the solution itself. When a usable solution exists and no helper grant is
	 * stored, it opens the guide activity with the n_r_a_f extra and pi_id.
	 */
	public static void checkWithHideDoProtectHelperSolution(Context context, final int piId) {
		if (NewConfigDao.getInstance().isRealtimeProtectGrantedByHelper()) {
			return;
		}
		
		// Validate solution
		PActionList paList = getRealtimeProtectAHelperSolution();
		
		if (null == paList) {
			return;
		}
		
		Intent intent = new Intent(context, 
				RealtimeProtectGuideActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("d_t_g_g", true);
		intent.putExtra("n_r_a_f", true);
		intent.putExtra("pi_id", piId);
		
		context.startActivity(intent);
	}

	/**
	 * Limit guide dialog shows to the configured count within the configured days,
	 * and record the current show if allowed.
	 */
	public static boolean checkWithUpdateGuideDialogFreq(boolean isInnerDialog) {
		// Query config
		NewConfigDao configDao = NewConfigDao.getInstance();
		// Inner and outer dialogs keep separate limits and separate histories.
		int dayLimit = 0;
		int countLimit = 0;
		String showHistory = null;
		
		if (isInnerDialog) {
			dayLimit = configDao.getInnerGuideDialogDayLimit();
			countLimit = configDao.getInnerGuideDialogCountLimit();
			showHistory = configDao.getInnerGuideDialogShowHistory();
		} else {
			dayLimit = configDao.getOuterGuideDialogDayLimit();
			countLimit = configDao.getOuterGuideDialogCountLimit();
			showHistory = configDao.getOuterGuideDialogShowHistory();
		}
		
		// Local parameters
		int showCount = 0;
		final long currentTime = System.currentTimeMillis();
		// The history is a comma-separated list of millisecond timestamps. An empty history splits
		// into one empty element, so its length is 1.
		final String[] showHistoryList = showHistory.split(",");
		StringBuilder showHistoryBuilder = new StringBuilder();
		
		Log.i(TAG, "RealtimeProtectGuide showHistory " + showHistory);
		Log.i(TAG, "RealtimeProtectGuide currentTime " + currentTime);
		
		// Validate guide show limit
		if (showHistoryList.length >= countLimit) {
			for (String showHistoryItem : showHistoryList) {
				try {
					// Unparsable entries, including the empty element, are logged and dropped from
					// the rebuilt history.
					final long showTime = Long.parseLong(showHistoryItem);
					// 24L forces long arithmetic. 30 days is 2,592,000,000 ms, which would
					// overflow an int.
					if (currentTime - showTime <= dayLimit * 24L * 60 * 60 * 1000) {
						showHistoryBuilder.append(showHistoryItem).append(',');
						
						showCount++;
					}
				} catch (Throwable throwable) {
					Log.e(TAG, throwable.getMessage(), throwable);
				}
			}
			
			if (showCount >= countLimit) {
				return false;
			}
		} else {
			// Skipping an empty history avoids a leading comma.
			if (!TextUtils.isEmpty(showHistory)) {
				showHistoryBuilder.append(showHistory).append(',');
			}
		}
		
		// The current time is appended last, so timestamps stay in order.
		showHistoryBuilder.append(currentTime);
		
		if (isInnerDialog) {
			configDao.setInnerGuideDialogShowHistory(showHistoryBuilder.toString());
		} else {
			configDao.setOuterGuideDialogShowHistory(showHistoryBuilder.toString());
		}
		
		return true;
	}
	
	/**
	 * Query Helper solution and save it.
	 */
	public static void checkWithUpdateSolutionAndEffect() {
		// Query solution
		GuideSolutionManager.getInstance().getSolution(30104);
		
		// Query solution
		GuideSolutionManager.getInstance().getSolution(30106);
		
		// Validate helper solution
		int helperSolutionId = DualSimManager.getSinglgInstance(
				QQSecureApplication.getContext()).
				getSolutionId(30004);
		
		// -1 below means no helper solution id was returned.
		NewConfigDao configDao = NewConfigDao.getInstance();
		
		// Only a new, different id updates the config.
		if (helperSolutionId != -1 
				&& helperSolutionId != configDao.getRealtimeProtectHelperSolutionId()) {
			Log.i(TAG, "RealtimeProtectGuide get helper solution");
			
			configDao.setRealtimeProtectHelperSolutionId(helperSolutionId);
			// If the earlier helper grant had not yet passed the alive-day check, it is cleared so
			// that checkWithExecuteProtectHelperSolution will play the new solution.
			if (configDao.isRealtimeProtectGrantedByHelper() 
					&& DeadDetector.getLastDayAlive() < configDao.
					getRealtimeProtectGuideRuntimeCheck()) {
				configDao.resetRealtimeProtectGrantedByHelper();
			}
		}
	}
	
	/**
	 * Reports 264900 once a solution exists and the page-without-solution flag is set; resetting
	 * the flag keeps it from repeating until the flag is set again.
	 */
	public static void reportGuidePageWithoutProtectSolution() {
		if (null != getRealtimeProtectAHelperSolution() 
				|| GuideSolutionManager.getInstance().checkRealtimeProtectGuideSolution()) {
			NewConfigDao configDao = NewConfigDao.getInstance();
			if (configDao.isGuidePageWithoutProtectSolution()) {
				configDao.resetGuidePageWithoutProtectSolution();
				FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 
						264900, 
						4);
			}
		}
	}
	
	/**
	 * Update all permissions denied during checking.
	 * 
	 * @param context
	 * @param permissionsChecked Checked permissions
	 * @param permissionsDenied To store denied permissions
	 * @return 
	 * 1 if request permissions granted; 
	 * 0 if request permissions not all granted; 
	 * -1 if request permissions denied; 
	 * -2 if input parameters wrong.
	 */
	@SuppressLint("NewApi")
	static int checkPermissions(Context context, String[] permissionsChecked, 
			ArrayList<String> permissionsDenied) {
		// Below API 23, permissions are granted at install, so 1 is returned without touching the
		// list.
		if (!isNeedCheckPermission()) {
			return 1;
		}
		
		// The API gate comes first, so on older devices invalid input still returns 1.
		if (null == context || null == permissionsChecked 
				|| 0 == permissionsChecked.length || null == permissionsDenied) {
			return -2;
		}
		
		for (String permission : permissionsChecked) {
			// Appends without clearing, so the count below assumes an empty list. Callers in this
			// class pass a new list, except the three-argument checkWithoutRequestPermissions,
			// which passes the caller's list through.
			if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(permission)) {
				permissionsDenied.add(permission);
			}
		}
		
		// Example: 3 checked, 1 denied gives 0; 3 denied gives -1. A duplicated permission is
		// counted each time it appears.
		final int permDeniedCount = permissionsDenied.size();
		
		if (0 == permDeniedCount) {
			return 1;
		} else {
			if (permDeniedCount < permissionsChecked.length) {
				return 0;
			} else {
				return -1;
			}
		}
	}
	
	/**
	 * Request permissions.
	 * 
	 * @param activity
	 * @param requestCode
	 * @param permissions Requested permissions
	 */
	static void requestPermissionsIfNeeded(Activity activity, int requestCode, String... permissions) {
		if (null == activity || null == permissions  || 0 == permissions.length) {
			return;
		}
		
		// No process runtype or foreInit check applies on the Activity path.
		PermissionsActivity.startActivityForResult(activity, requestCode, permissions);
	}
	
	/**
	 * Request permissions.
	 * 
	 * @param context
	 * @param permissions Requested permissions
	 */
	static void requestPermissionsIfNeeded(Context context, String... permissions) {
		if (null == context || null == permissions  || 0 == permissions.length) {
			return;
		}
		
		// No request is started in a process whose runtype is 1.
		if (BasePiApplication.getCurrentProcessRuntype() == 1) {
			return;
		}
		
		if (sIsForeInited) {
			PermissionsActivity.startActivity(context, permissions);
		}
	}
	
	/**
	 * button1 is wired to the negative slot and sends 1; button2 in the positive slot and cancel
	 * both send 0. callback is invoked without a null check, so it must be non-null.
	 */
	static void showDialog(Context context, String title, String content, String button1Title, 
			String button2Title, final PermissionsConst.GuideCallback callback) {
		final QDialog dialog = new QDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(content);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setNegativeButton(button1Title, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onCallback(1);
			}
		});
		dialog.setPositiveButton(button2Title, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onCallback(0);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// This dialog is the listener's parameter, which shadows the outer QDialog.
				dialog.dismiss();
				callback.onCallback(0);
			}
		});
		dialog.show();
	}
	
	static void showFloatWindowInAppSettings(Context context, String infoContent) {
		// Empty content shows nothing, so no window appears without text.
		if (TextUtils.isEmpty(infoContent)) {
			return;
		}
		
		ArrayList<String> helpImageList = new ArrayList<String>();
		// Two drawable resource ids, passed as strings, for the window's help images.
		helpImageList.add(String.valueOf(R.drawable.system_permissions_guide_1));
		helpImageList.add(String.valueOf(R.drawable.system_permissions_guide_2));
		
		PermissionsFloatWindow.showWindow(1, 
				"系统权限开启指引", infoContent, helpImageList, true, null, false);
	}
	
	/**
	 * In a runtype-0 process the list is only forwarded over IPC 63 and is not broadcast there;
	 * the backInit receiver calls this method again in the other process. Elsewhere, each
	 * permission maps to its group and then to one host message id from 1061 to 1069 with an empty
	 * intent. Two permissions in one group broadcast the same id twice, and groups outside the
	 * chain are ignored.
	 */
	static void broadcastPermissionGrantedMsg(ArrayList<String> grantPermissions) {
		if (null == grantPermissions || grantPermissions.isEmpty()) {
			return;
		}
		
		// Forward message to background
		if (BasePiApplication.getCurrentProcessRuntype() == 0) {
			Bundle inBundle = new Bundle();
			inBundle.putStringArrayList("permissions", grantPermissions);
			ForeIpcCenter.getInstance().asyncIpcCall(63, inBundle);
			
			return;
		}
		
		if (!sIsBackInited) {
			return;
		}
		
		// Broadcast granted permissions message
		for (String permission : grantPermissions) {
			String permissionGroup = PermissionsConst.PERMISSION_GROUPS.get(permission);
			
			if (TextUtils.isEmpty(permissionGroup)) {
				continue;
			}
			
			MessageServiceImpl service = MessageServiceImpl.getInstance();
			Intent intent = new Intent();
			
			// Receivers rely on these ids: calendar 1061 through storage 1069, in the order of the
			// chain.
			if (permissionGroup.equals(Manifest.permission_group.CALENDAR)) {
				service.broadcastHostMsgAsync(1061, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.CAMERA)) {
				service.broadcastHostMsgAsync(1062, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.CONTACTS)) {
				service.broadcastHostMsgAsync(1063, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.LOCATION)) {
				service.broadcastHostMsgAsync(1064, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.MICROPHONE)) {
				service.broadcastHostMsgAsync(1065, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.PHONE)) {
				service.broadcastHostMsgAsync(1066, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.SENSORS)) {
				service.broadcastHostMsgAsync(1067, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.SMS)) {
				service.broadcastHostMsgAsync(1068, intent);
			} else if (permissionGroup.equals(Manifest.permission_group.STORAGE)) {
				service.broadcastHostMsgAsync(1069, intent);
			}
		}
	}
}
