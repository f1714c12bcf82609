/*
 * Posts the app's notifications through the system NotificationManager on one channel, "nt". The
 * plain, custom and progress kinds each go builder, then pending for their tap intents, then show,
 * which applies the duration. The fixed notification's state is kept in fields. Each fix method
 * updates one field and then calls showFix, which rebuilds the whole notification from all the
 * fields and posts it again under FIX_NT_ID. Counts, the last number and the tap intent are
 * updated together under the lock on mFixCounts.
 */
package com.meri.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.QuickLoadActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import meri.pluginsdk.CommonConst;
import meri.service.notification.NtService;

/**
 * The app's notifications (service id 14): plain, custom, progress and rolling ones under the
 * callers' ids (a custom one gets its id here), and the fixed notification, which shows the count of
 * blocked SMS or calls (as setFixNtSwitch chooses), the last blocked number, the do-not-disturb mode,
 * the traffic line and the extra area. An intent to a plug-in view opens the page host. Answers 0, or
 * the id for customNt, or a CommonConst.MeriErrCode.
 */
public class NtServiceImpl implements NtService {
	private static final String CHANNEL = "nt";
	/** The fixed notification's id; customNt gives the ids above it. */
	private static final int FIX_NT_ID = 0x7ff00000;
	/**
	 * Atomic, so concurrent customNt calls get distinct ids.
	 */
	private final AtomicInteger mNextId = new AtomicInteger(FIX_NT_ID + 1);

	/**
	 * Blocked counts keyed by FixNumType. get returns 0 for a type not stored yet.
	 */
	private final SparseIntArray mFixCounts = new SparseIntArray();
	private int mFixSwitch = FixNumType.INTERCEPT_SMS;
	private int mInterceptMode = InterceptMode.DEFAULT;
	private String mFixLast;
	private Intent mFixIntent;
	private Intent mWifiIntent;
	private String mTraffic;
	private NtFixExtData mExt;

	private static Context context() {
		return BasePiApplication.getAppContext();
	}

	private static NotificationManager manager() {
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android 8 and above the channel is created on first use, and later calls find it
		// already there.
		if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context().getString(R.string.nt_channel_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return nm;
	}

	@SuppressWarnings("deprecation")
	private static Notification.Builder builder(CharSequence title, CharSequence text) {
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context(), CHANNEL)
				: new Notification.Builder(context());
		// Every notification is dismissed by a tap unless, like the fixed one, it overrides this.
		return b.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(text).setAutoCancel(true);
	}

	/** The intent as the pending type asks; an intent to a plug-in view goes to the page host. */
	private static PendingIntent pending(Intent intent, int type, int flag) {
		if (intent == null) {
			return null;
		}
		Context context = context();
		// The caller's own intent is changed here: it gets the extra, and for activities possibly
		// a class and flags.
		intent.putExtra(IS_FROM_NOTIFICATION, true);
		flag |= PendingIntent.FLAG_IMMUTABLE;
		// The request code comes from filterHashCode. Intents that differ only in extras share one
		// PendingIntent, so with FLAG_UPDATE_CURRENT the latest extras win.
		int code = intent.filterHashCode();
		switch (type) {
			case PendingType.SERVICE:
				return PendingIntent.getService(context, code, intent, flag);
			case PendingType.BROADCAST:
				return PendingIntent.getBroadcast(context, code, intent, flag);
			default:
				if (intent.hasExtra(CommonConst.ViewIdKey) && intent.getComponent() == null) {
					// A plug-in view intent without an explicit component is sent to
					// QuickLoadActivity. NEW_TASK is needed because the app context is not an
					// activity.
					intent.setClass(context, QuickLoadActivity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return PendingIntent.getActivity(context, code, intent, flag);
		}
	}

	/** Shows the notification for the hours given (Duration), none when REJECT. */
	private static int show(int ntid, Notification.Builder b, int duration) {
		if (duration == Duration.REJECT) {
			return CommonConst.MeriErrCode.MERI_ERR_REFUSE;
		}
		if (duration > 0 && Build.VERSION.SDK_INT >= 26) {
			// Hours become milliseconds: 2 gives 7,200,000. A duration of 0 or below sets no
			// timeout, and before Android 8 none is set at all.
			b.setTimeoutAfter(duration * 3600000L);
		}
		manager().notify(ntid, b.build());
		return 0;
	}

	@Override
	public int rollingNt(int ntid, String iconstr, String title, boolean is_prior) {
		Notification.Builder b = builder(title, null).setTicker(title);
		if (is_prior) {
			b.setPriority(Notification.PRIORITY_HIGH);
		}
		return show(ntid, b, Duration.FOREVER);
	}

	@Override
	public int normalNt(NtData data) {
		// A ready-made notification is posted as is, so the duration and REJECT are not applied.
		if (data.mNotification != null) {
			manager().notify(data.mNtid, data.mNotification);
			return 0;
		}
		Notification.Builder b = builder(data.mTitle, data.mContent).setLargeIcon(data.mLeftBigIcon)
				.setContentIntent(pending(data.mIntent, data.mPendingType, data.mPendingFlag));
		return show(data.mNtid, b, data.mDuration);
	}

	@Override
	public int customNt(NtCustomData data) {
		// The id is taken even when nothing is shown, so the caller can always cancel by the
		// returned id.
		int ntid = mNextId.getAndIncrement();
		if (data.mNotification != null) {
			manager().notify(ntid, data.mNotification);
			return ntid;
		}
		ArrayList<CharSequence> texts = new ArrayList<CharSequence>();
		// Only non-empty texts are joined with spaces: "a", null, "b" gives "a b".
		for (CharSequence t : new CharSequence[] { data.mText1, data.mText2, data.mText3, data.mText4, data.mText5, data.mText6 }) {
			if (!TextUtils.isEmpty(t)) {
				texts.add(t);
			}
		}
		Notification.Builder b = builder(data.mTitle, TextUtils.join(" ", texts)).setLargeIcon(data.mLeftBigIcon)
				.setSubText(data.mExtText);
		if (data.mBgIntent != null) {
			b.setContentIntent(pending(data.mBgIntent.mIntent, data.mBgIntent.mPendingType, data.mBgIntent.mPendingFlag));
		}
		if (data.mBtnText != null && data.mBtnIntent != null) {
			b.addAction(0, data.mBtnText, pending(data.mBtnIntent.mIntent, data.mBtnIntent.mPendingType, data.mBtnIntent.mPendingFlag));
		}
		int ret = show(ntid, b, data.mDuration);
		// On REJECT the id is still used up, but the error code is returned instead.
		return ret == 0 ? ntid : ret;
	}

	@Override
	public int cancal(int ntid) {
		manager().cancel(ntid);
		return 0;
	}

	@Override
	public int progressNt(int ntid, String iconstr, String title, int progress, Intent intent) {
		NtProgress data = new NtProgress();
		data.mNtid = ntid;
		data.mTitle = title;
		data.mProgress = progress;
		data.mIntent = intent;
		return progressNt(data);
	}

	/** Stays while below 100 %. */
	@Override
	public int progressNt(NtProgress data) {
		if (data.mNotification != null) {
			manager().notify(data.mNtid, data.mNotification);
			return 0;
		}
		// Progress 40 shows "40%" and a bar at 40 of 100 that cannot be swiped away. At 100 it is
		// no longer ongoing. OnlyAlertOnce keeps updates from alerting again.
		Notification.Builder b = builder(data.mTitle, data.mProgress + "%").setProgress(100, data.mProgress, false)
				.setOngoing(data.mProgress < 100).setOnlyAlertOnce(true)
				.setContentIntent(pending(data.mIntent, data.mPendingType, data.mPendingFlag));
		return show(data.mNtid, b, Duration.FOREVER);
	}

	/** One more blocked SMS or call (fixType) from the number, blocked under the intercept mode. */
	@Override
	public int fixNtChangeNum(String phonenum, String name, int fixType, int mode, Intent intent) {
		// The name is shown when there is one, otherwise the number.
		return countFix(TextUtils.isEmpty(name) ? phonenum : name, fixType, mode, intent, true);
	}

	@Override
	public int fixNtChangeNumQuiet(String phonenum, int fixType, int mode, Intent intent) {
		return countFix(phonenum, fixType, mode, intent, false);
	}

	private int countFix(String last, int fixType, int mode, Intent intent, boolean alert) {
		synchronized (mFixCounts) {
			// A new type reads 0, so the first block stores 1.
			mFixCounts.put(fixType, mFixCounts.get(fixType) + 1);
			mFixLast = last;
			mInterceptMode = mode;
			mFixIntent = intent;
		}
		// Only a non-quiet change re-alerts and sets the ticker.
		return showFix(alert);
	}

	@Override
	public int fixNtResetNum(int fixType) {
		synchronized (mFixCounts) {
			// Deleting resets that type to 0. The last number is cleared whichever type is reset.
			mFixCounts.delete(fixType);
			mFixLast = null;
		}
		return showFix(false);
	}

	@Override
	public int fixNtChangeInterceptMode(int mode) {
		mInterceptMode = mode;
		return showFix(false);
	}

	/** The traffic line: the header then the tip, while visa is not 0. */
	@Override
	public int fixNtChangeTrafficInfo(int visa, int tip, String header) {
		// visa 1, tip 30 and header "Used" give the line "Used 30". visa 0 removes the line.
		mTraffic = visa == 0 ? null : header + " " + tip;
		return showFix(false);
	}

	@Override
	public int fixNtChangeWifiIntent(Intent intent) {
		mWifiIntent = intent;
		return showFix(false);
	}

	@Override
	public int fixNtExtArea(NtFixExtData data) {
		mExt = data;
		return showFix(false);
	}

	/** Which count the fixed notification shows (FixNumType; NONE: no count). */
	@Override
	public int setFixNtSwitch(int fixType) {
		mFixSwitch = fixType;
		return showFix(false);
	}

	@Override
	public int getFixNtSwitch() {
		return mFixSwitch;
	}

	/** Requests of the other products: none is known. */
	@Override
	public int fixNtForProduct(Bundle b) {
		return CommonConst.MeriErrCode.MERI_ERR_INVALID_REQUEST;
	}

	private int showFix(boolean alert) {
		Context context = context();
		ArrayList<String> lines = new ArrayList<String>();
		synchronized (mFixCounts) {
			// Only the type chosen by the switch is shown. Any other switch value, such as NONE,
			// gives no count lines.
			int count = mFixCounts.get(mFixSwitch);
			if (mFixSwitch == FixNumType.INTERCEPT_SMS || mFixSwitch == FixNumType.INTERCEPT_CALL) {
				lines.add(context.getString(mFixSwitch == FixNumType.INTERCEPT_SMS ? R.string.nt_fix_sms : R.string.nt_fix_call, count));
				// The last number is shown only when the chosen count is above 0.
				if (count > 0 && mFixLast != null) {
					lines.add(context.getString(R.string.nt_fix_last, mFixLast));
				}
			}
		}
		if (mInterceptMode == InterceptMode.ANTI_DISTURB) {
			lines.add(context.getString(R.string.nt_fix_anti_disturb));
		}
		if (mTraffic != null) {
			lines.add(mTraffic);
		}
		NtFixExtData ext = mExt;
		if (ext != null && ext.mExtTitle != null) {
			lines.add(ext.mExtTitle + (ext.mExtContent == null ? "" : " " + ext.mExtContent));
		}
		// The blocked-call intent wins over the extra area's intent.
		Intent intent = mFixIntent != null ? mFixIntent : ext != null ? ext.mExtIntent : null;
		Notification.Builder b = builder(context.getString(R.string.app_name), TextUtils.join(" · ", lines))
				.setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(!alert)
				.setContentIntent(pending(intent, PendingType.ACTIVITY, PendingIntent.FLAG_UPDATE_CURRENT));
		if (mWifiIntent != null) {
			b.addAction(0, context.getString(R.string.nt_fix_wifi), pending(mWifiIntent, PendingType.ACTIVITY,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
		if (alert) {
			// The ticker is the first line, or none when there are no lines.
			b.setTicker(lines.isEmpty() ? null : lines.get(0));
		}
		// The fixed id is the same every time, so this replaces the previous fixed notification.
		manager().notify(FIX_NT_ID, b.build());
		return 0;
	}
}
