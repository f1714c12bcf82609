/*
 * Builds a notification that opens the system's app-details screen for this package when tapped,
 * and removes it by the same fixed id. Showing it again replaces the earlier one, because the id
 * is reused. On Android 8 and above the channel is created on each call; creating an existing
 * channel again only updates its name.
 */
package com.meri.ui.guide.xiaomi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import pelmelix.common.utils.Log;

/**
 * Guide for phones whose system blocks the app's network access (the network check of
 * ConnectStatsDao): a notification that opens the app's settings, where the access can be allowed.
 * The vendor's own network-permission screen is not public, so the app's details screen stands for it.
 */
public final class GuideXiaomiUtil {

	private static final String TAG = "GuideXiaomiUtil";

	/**
	 * Shared by showGuide and cancelGuide; this value is the only link between the two.
	 */
	private static final int NOTIFICATION_ID = 0x4e6574;
	private static final String CHANNEL_ID = "guide";

	private GuideXiaomiUtil() {
	}

	/** Shows (or renews) the guide notification. */
	@SuppressWarnings("deprecation")
	public static void showGuide() {
		Context context = QQSecureApplication.getContext();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + context.getPackageName()));
		// NEW_TASK is needed because the activity is started from outside any Activity.
		settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			// FLAG_IMMUTABLE exists from API 23, and Android 12 and above require a PendingIntent
			// to state whether it is mutable.
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, settings, flags);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.guide_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.guide_network_notify_icon)
				.setContentTitle(context.getString(R.string.guide_network_denied_title))
				.setContentText(context.getString(R.string.guide_network_denied_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		try {
			// A failure to post is only logged, so the caller never sees it.
			nm.notify(NOTIFICATION_ID, builder.build());
		} catch (Throwable t) {
			Log.e(TAG, "showGuide", t);
		}
	}

	/** Takes the guide notification away (the network works again). */
	public static void cancelGuide() {
		Context context = QQSecureApplication.getContext();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(NOTIFICATION_ID);
		}
	}
}
