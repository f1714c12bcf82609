/*
 * Chooses one of three flows from the starting intent, and ends itself when the flow reports back
 * or the user taps "later". The two guide flows share one layout through showPage; they differ
 * only in the title, the message and what the "go" button does. The realtime flow chains the
 * helper, the guide solution and the app settings as fallbacks, and each of them ends in finish.
 * The permissions flow asks through PermissionsUtil and finishes on the matching activity result.
 */
package com.tencent.server.fore;

import Protocol.MGuide.MSolution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import meri.service.usespermission.PermissionsConst;
import meri.service.usespermission.PermissionsUtil;
import meri.service.usespermission.adaptersolution.GuideSolutionManager;
import meri.service.usespermission.adaptersolution.ISolutionListener;
import meri.util.AccessHelper;

import pelmelix.common.utils.Log;

/**
 * Guide page that PermissionsUtil opens, over a dimmed screen.
 * <ul>
 * <li>Realtime protection ("d_t_g_g"): asks the user to let the app keep running. "Allow" plays the
 * accessibility helper solution when the helper can play, else runs the guide solution 30104 (its
 * settings screen and help window), else opens the app's settings.</li>
 * <li>"n_r_a_f" with it: shows no page, plays the helper solution if it can, and closes.</li>
 * <li>Permissions ("p_t_p_g_p", or "g_r_t" 2): asks for the runtime permissions of plug-in "pi_id"
 * (PermissionsUtil.getPiPermissionsTable), through PermissionsActivity, or through the app's settings
 * for permissions denied for good.</li>
 * </ul>
 */
public class RealtimeProtectGuideActivity extends BaseSafeActivity {

	private static final String TAG = "RealtimeProtectGuide";

	/** Realtime-protection guide. */
	public static final String EXTRA_REALTIME_GUIDE = "d_t_g_g";
	/** Only play the helper solution, with no page. */
	public static final String EXTRA_HELPER_ONLY = "n_r_a_f";
	/** The plug-in that asks. */
	public static final String EXTRA_PI_ID = "pi_id";
	/** Permissions guide of the plug-in. */
	public static final String EXTRA_PERMISSIONS_GUIDE = "p_t_p_g_p";
	/** Guide type: 1 realtime protection (default), 2 permissions. */
	public static final String EXTRA_GUIDE_TYPE = "g_r_t";

	private static final int REALTIME_PROTECT_GUIDE_SOLUTION = 30104;

	/**
	 * Request codes used with PermissionsUtil. onActivityResult finishes on either of them and
	 * ignores any other code.
	 */
	private static final int REQUEST_PERMISSIONS = 1;
	private static final int REQUEST_SETTINGS = 2;

	/**
	 * Plug-in id from EXTRA_PI_ID, 0 when absent. It is passed to the helper, to the guide
	 * solution and to the permission table lookup.
	 */
	private int mPiId;
	private String[] mPermissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mPiId = intent.getIntExtra(EXTRA_PI_ID, 0);

		// The permissions test comes first, so an intent that carries both the permissions flag
		// and EXTRA_HELPER_ONLY gets the permissions guide. A guide type of 2 is enough on its
		// own.
		if (intent.getBooleanExtra(EXTRA_PERMISSIONS_GUIDE, false) || intent.getIntExtra(EXTRA_GUIDE_TYPE, 1) == 2) {
			showPermissionsGuide();
		} else if (intent.getBooleanExtra(EXTRA_HELPER_ONLY, false)) {
			// canPlay() returning 0 is the case where the helper is played. Any other value closes
			// the activity at once without showing anything.
			if (AccessHelper.canPlay() == 0) {
				playHelper(false);
			} else {
				finish();
			}
		} else {
			showRealtimeGuide();
		}
	}

	private void showRealtimeGuide() {
		showPage(getString(R.string.realtime_protect_guide_title), getString(R.string.realtime_protect_guide_message),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button is disabled on the first tap, so a second tap cannot start a
						// second helper or solution run while one is pending. It is never enabled
						// again, since every path ends the activity.
						findViewById(R.id.guide_page_go).setEnabled(false);
						if (AccessHelper.canPlay() == 0) {
							playHelper(true);
						} else {
							runGuideSolution();
						}
					}
				});
	}

	/** Plays the helper solution; without a usable one, falls back to the guide solution if asked. */
	private void playHelper(final boolean fallback) {
		PermissionsUtil.checkWithExecuteProtectHelperSolution(mPiId, new PermissionsConst.AHelperCallback() {
			@Override
			public void onCallback(int result) {
				Log.i(TAG, "helper result " + result);
				// With fallback false (the helper-only path), any result finishes. With fallback
				// true, a result other than AHELPER_SUCCESS moves on to the guide solution instead
				// of closing.
				if (result != PermissionsConst.AHELPER_SUCCESS && fallback) {
					runGuideSolution();
				} else {
					finish();
				}
			}
		});
	}

	private void runGuideSolution() {
		GuideSolutionManager manager = GuideSolutionManager.getInstance();
		MSolution solution = manager.getSolution(REALTIME_PROTECT_GUIDE_SOLUTION);
		// Without solution 30104, the app's own details screen in system settings opens instead,
		// and the config records that the guide had no solution.
		if (solution == null) {
			Log.i(TAG, "no guide solution");
			NewConfigDao.getInstance().setGuidePageWithoutProtectSolution();
			Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + getPackageName()));
			try {
				startActivity(settings);
			} catch (Throwable t) {
				Log.e(TAG, "app settings", t);
			}
			finish();
			return;
		}
		// Recorded before the run starts, so it is set even if the solution never calls back.
		NewConfigDao.getInstance().setRunSolutionInRealtimeProtectGuide();
		manager.runSolution(mPiId, REALTIME_PROTECT_GUIDE_SOLUTION, solution, new ISolutionListener() {
			@Override
			public void onCallback(int result) {
				Log.i(TAG, "guide solution result " + result);
				finish();
			}
		});
	}

	private void showPermissionsGuide() {
		mPermissions = PermissionsUtil.getPiPermissionsTable().get(mPiId);
		// There is nothing to ask when the plug-in has no table entry, has an empty list, or
		// already has every listed permission. In those cases the page is not shown and the visit
		// is not recorded.
		if (mPermissions == null || mPermissions.length == 0
				|| PermissionsUtil.checkWithoutRequestPermissions(this, mPermissions) == PermissionsConst.PERMISSIONS_ALL_GRANTED) {
			finish();
			return;
		}
		NewConfigDao.getInstance().setPermissionsGuidePageVisited();
		showPage(getString(R.string.permissions_guide_title),
				String.format(getString(R.string.permissions_guide_message), PermissionsUtil.getPermissionsText(mPermissions)),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Permissions the user blocked for good cannot be asked for again at
						// runtime, so those go to the app's settings screen instead of the request
						// dialog.
						if (PermissionsUtil.hasPermissionDeniedForever(RealtimeProtectGuideActivity.this, mPermissions)) {
							PermissionsUtil.startAppSettings(RealtimeProtectGuideActivity.this, REQUEST_SETTINGS, mPermissions);
						} else {
							PermissionsUtil.requestPermissions(RealtimeProtectGuideActivity.this, REQUEST_PERMISSIONS, mPermissions);
						}
					}
				});
	}

	private void showPage(String title, String message, View.OnClickListener onGo) {
		setContentView(R.layout.layout_realtime_protect_guide);
		((TextView) findViewById(R.id.guide_page_title)).setText(title);
		((TextView) findViewById(R.id.guide_page_message)).setText(message);
		findViewById(R.id.guide_page_go).setOnClickListener(onGo);
		findViewById(R.id.guide_page_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request ends the guide whatever its result code; the permissions are not checked
		// again here.
		if (requestCode == REQUEST_PERMISSIONS || requestCode == REQUEST_SETTINGS) {
			Log.i(TAG, "permissions guide result " + resultCode);
			finish();
		}
	}
}
