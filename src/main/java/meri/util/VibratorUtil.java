package meri.util;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.server.base.QQSecureApplication;

import pelmelix.common.utils.Log;

/**
 * Short vibrations (key presses). Without a vibrator, or without the VIBRATE permission, nothing
 * happens.
 */
public final class VibratorUtil {

	private static final String TAG = "VibratorUtil";

	private static VibratorUtil sInstance;

	private final Vibrator mVibrator;

	private VibratorUtil(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static synchronized VibratorUtil getInstance() {
		if (sInstance == null) {
			sInstance = new VibratorUtil(QQSecureApplication.getContext());
		}
		return sInstance;
	}

	/**
	 * @param pattern off/on durations in milliseconds, starting with an off time
	 * @param repeat index in pattern to repeat from, or -1 to play it once
	 */
	@SuppressWarnings("deprecation")
	public void startVibrate(long[] pattern, int repeat) {
		if (mVibrator == null || pattern == null || !mVibrator.hasVibrator()) {
			return;
		}
		try {
			mVibrator.vibrate(pattern, repeat);
		} catch (Throwable t) {
			Log.e(TAG, "vibrate", t);
		}
	}
}
