/*
 * Drives uninstall protection through device-admin broadcasts to UninstallProtectReceiver, the
 * notice activity, the lock window with its number pad, and the forgotten-password dialog. The
 * settings live in preference file 139 of service 9. setUp clears that file and unlocks the
 * LockLayer singleton, so every test starts with no protection set and no lock window. Windows are
 * listed through the window manager's shadow, and the tests search their view trees for exact
 * texts or view types.
 */
package com.tencent.qqpimsecure.uninstallprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import meri.service.IPreferenceService;
import meri.service.StorageService;

import pelmelix.common.tcc.TccCryptor;

import uilib.components.QDialog;

@RunWith(RobolectricTestRunner.class)
public class UninstallProtectTest {

	private Application mApp;

	/** The pickproof settings file, as the anti-theft settings write it. */
	private static IPreferenceService prefs() {
		return ((StorageService) ServiceCenter.getHostUseService(9)).getPreferenceService("139");
	}

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Clearing and unlocking are both needed, because the preferences and the LockLayer
		// instance persist across tests in the same process.
		prefs().clear();
		LockLayer.getInstance(mApp).unlock();
	}

	/** What the system sends to the admin component. */
	private void sendToAdmin(String action, BroadcastReceiver resultReceiver) {
		Intent intent = new Intent(action);
		intent.setComponent(new ComponentName(mApp, UninstallProtectReceiver.class));
		// The ordered broadcast starts with RESULT_OK. resultReceiver runs last, so it can read
		// the extras the admin receiver set. Idling the main looper lets the receivers and
		// anything they post run before this returns.
		mApp.sendOrderedBroadcast(intent, null, resultReceiver, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<View> windows() {
		// The lock is added straight to the window manager, so it appears in this view list and
		// not in an activity.
		ShadowWindowManagerImpl wm = Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/**
	 * Returns the first window of the given type, or null when no window of that type is shown.
	 */
	private <T extends View> T window(Class<T> type) {
		for (View view : windows()) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	/**
	 * Searches depth first and needs the whole text to match exactly, not just part of it.
	 */
	private static boolean showsText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (showsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each array index is the digit its key types, from 0 to 9.
	 */
	private static final int[] KEYS = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
			R.id.num7, R.id.num8, R.id.num9 };

	/** Types the digits on the lock's number pad and presses unlock. */
	private static void type(View lock, String digits) {
		for (char c : digits.toCharArray()) {
			// c - '0' turns a digit character into its KEYS index. Any character other than 0 to 9
			// gives an index outside the array and throws.
			lock.findViewById(KEYS[c - '0']).performClick();
		}
		lock.findViewById(R.id.btn_lockview_key).performClick();
		// Unlock handling may be posted to the main looper, so it is run here before the caller
		// checks the windows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enablingTheAdminWithProtectionOnOpensTheNotice() {
		prefs().putBoolean("pickproof_new", true);

		sendToAdmin(UninstallProtectReceiver.ACTION_DEVICE_ADMIN_ENABLED, null);

		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(UninstallProtectActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(UninstallProtectActivity.PROTECT_TYPE_PICKPROOF, started.getIntExtra(UninstallProtectActivity.PROTECT_TYPE_KEY, 0));
		// Enabling the admin while protection is on also records the protected state in the
		// settings.
		assertTrue(prefs().getBoolean("pickproof_uninstall_protect_state", false));

		// Left open: its onDestroy ends the process.
		Robolectric.buildActivity(UninstallProtectActivity.class, started).setup();
		boolean shown = false;
		for (View view : windows()) {
			// The notice text may be in any window, so every window is searched.
			shown |= showsText(view, mApp.getString(R.string.pickproof_open_uninstall_protected_msg));
		}
		assertTrue(shown);
	}

	@Test
	public void disableRequestWithProtectionOnShowsTheLockAndWarns() {
		prefs().putBoolean("pickproof_new", true);
		prefs().putString("pickproof_bind_qq", "12345678");
		final Bundle[] result = new Bundle[1];

		sendToAdmin(UninstallProtectReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getResultExtras(true) creates an empty bundle if none was set, so result[0] is
				// never null. A missing warning then fails on the text comparison instead.
				result[0] = getResultExtras(true);
			}
		});

		assertEquals("确定要关闭防盗保护吗？", String.valueOf(result[0].getCharSequence(UninstallProtectReceiver.EXTRA_DISABLE_WARNING)));
		// The disable request also puts the lock window up in front of the user.
		assertNotNull(window(UninstallProtectLockedView.class));
	}

	@Test
	public void wrongPasswordKeepsTheLockAndTheStoredOneUnlocks() {
		prefs().putString("pickproof_pass_word", "2468");
		UninstallProtectLockedView lock = new UninstallProtectLockedView(mApp);
		LockLayer.getInstance(mApp).setLockView(lock);
		// The view must be set on the singleton before lock(), which adds that view as a window.
		LockLayer.getInstance(mApp).lock();
		assertNotNull(window(UninstallProtectLockedView.class));

		type(lock, "1357");
		assertNotNull(window(UninstallProtectLockedView.class));

		type(lock, "2468");
		// Entering the stored password removes the lock window.
		assertEquals(null, window(UninstallProtectLockedView.class));
	}

	@Test
	public void disablingStoresTheState() {
		prefs().putBoolean("pickproof_uninstall_protect_state", true);

		sendToAdmin(UninstallProtectReceiver.ACTION_DEVICE_ADMIN_DISABLED, null);

		// The default passed is true, so reading false proves false was written and not just left
		// missing.
		assertFalse(prefs().getBoolean("pickproof_uninstall_protect_state", true));
	}

	@Test
	public void forgottenPasswordLinkOpensTheConfirmAndTakesTheStoredNumber() throws Exception {
		prefs().putString("pickproof_pass_word", "2468");
		// The mobile number is stored as TccCryptor output of its GBK bytes, Base64-encoded with
		// flags 0.
		prefs().putString("pickproof_mobile_new", Base64.encodeToString(TccCryptor.encrypt("13800138000".getBytes("gbk"), null), 0));
		UninstallProtectLockedView lock = new UninstallProtectLockedView(mApp);

		lock.findViewById(R.id.forget_pwd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog opens from the click handler that idle ran, so the latest dialog is the
		// confirm.
		QDialog confirm = (QDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// The confirm uses the same window type as the lock, so it is layered with the lock
		// window.
		assertEquals(LockLayer.getWindowType(), confirm.getWindow().getAttributes().type);
		// The negative button is the one that takes the stored number.
		confirm.getNegativeButton().performClick();

		// No helper number was set, so the message goes to the anti-theft number, kept as the helper number.
		assertEquals("13800138000", PiPickProofDao.getInstance().getHelperNumber());
	}
}
