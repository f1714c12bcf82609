/*
 * isEnabled reads the secure setting that lists the enabled notification listeners and looks there
 * for this app's NtMonitorService component in its flattened form. openSetting sends the user to
 * the page where that listener is turned on, after which isEnabled gives 0.
 */
package meri.service.ntmonitor.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.meri.service.monitor.NtMonitorService;
import com.tencent.server.base.BasePiApplication;

import pelmelix.common.utils.Log;

/**
 * Whether the user let the app read the notifications (its listener NtMonitorService is enabled), and the
 * system page where that is turned on.
 */
public class NtMonitorUtil {
	/** isEnabled's answer while the listener is not enabled. */
	public static final int RET_CODE_NOT_ENABLED = -52;

	/** 0 when the listener is enabled, else RET_CODE_NOT_ENABLED. */
	public static int isEnabled() {
		Context context = BasePiApplication.getAppContext();
		String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		String me = new ComponentName(context, NtMonitorService.class).flattenToString();
		return listeners != null && listeners.contains(me) ? 0 : RET_CODE_NOT_ENABLED;
	}

	/** Opens the system page that lets apps read the notifications. */
	public static void openSetting() {
		Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		// NEW_TASK is needed because the start comes from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			BasePiApplication.getAppContext().startActivity(intent);
		} catch (RuntimeException e) {
			Log.w("NtMonitorUtil", "no notification access page", e);
		}
	}
}
