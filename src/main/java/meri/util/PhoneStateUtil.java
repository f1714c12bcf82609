/*
 * Wakes the screen and lifts the keyguard for a given Context, and later puts both back. The wake
 * lock is kept in wl and the keyguard lock in keyguardLock. unLockAndLightOn releases any earlier
 * pair before creating new ones, and releaseLockAndLight undoes both. The release methods null the
 * fields, so each unlock or light call is paired with one later release.
 */
package meri.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import pelmelix.common.utils.Log;

/**
 * 手机状态工具类
 */
public class PhoneStateUtil {
	private KeyguardManager.KeyguardLock keyguardLock;
	private PowerManager.WakeLock wl;
	public static final String TAG = "PhoneStateUtil";
	private Context mContext;
	private KeyguardManager keyguardManager;

	public PhoneStateUtil(Context pContext) {
		this.mContext = pContext;
	}

	public void unLockAndLightOn() {
		// Releasing first keeps an earlier wake lock or keyguard lock from losing its only
		// reference when the fields are reassigned below.
		releaseLockAndLight();
		unLock();
		lightOn();
	}

	/**
	 * 获取唤醒锁
	 *
	 */
	public void lightOn() {
		try {
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// 获取wake lock
			wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
			// Not reference-counted, so one release() frees it however many times acquire ran;
			// otherwise the 15000 ms timeout lets it go.
			wl.setReferenceCounted(false);
			int timeOut = 15000;
			// 点亮屏幕
			wl.acquire(timeOut);
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
	}

	/**
	 * 点亮屏幕
	 */
	public synchronized void lightScreenOn() {
		
		// 点亮屏幕
		int timeout = 0;
		try {
			timeout = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		// The system screen-off timeout is clamped: missing, zero, negative or above 15000 ms
		// becomes 15000, e.g. 30000 gives 15000 and 10000 stays.
		if(timeout > 15000 || timeout <= 0){
			timeout = 15000;
		}

		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		try {
			// 获取wake lock
			wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
			wl.setReferenceCounted(false);
			wl.acquire(timeout);
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
	}

	/**
	 * 移除屏幕锁定
	 */
	public void unLock() {
		// The keyguard lock is created once and reused until releaseLock clears it.
		if (keyguardLock == null) {
			KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("");
		}

		// 解除键盘锁
		try {
			keyguardLock.disableKeyguard();
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
	}

	/**
	 * 判断是否系统锁屏
	 */
	public boolean isSystemLockScreen() {
		// Cached in its own field; unLock looks up a separate local manager.
		if (null == keyguardManager) {
			keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
		}

		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	public synchronized void releaseLockAndLight() {
		releaseLock();
		releaseLight();
	}

	/**
	 * 释放唤醒锁
	 *
	 */
	public synchronized void releaseLight() {
		try {
			if (null != wl) {
				// release is called only while the lock is held, and the field is cleared in both
				// cases.
				if (wl.isHeld()) {
					wl.release();
				}
				wl = null;
			}
		} catch (Exception e) {
			Log.e("releaseLight", e);
		}
	}

	public synchronized void releaseLock() {
		// 重新启用锁屏
		try {
			if (null != keyguardLock) {
				// Dropping the lock after re-enabling makes the next unLock build a fresh one.
				keyguardLock.reenableKeyguard();
				keyguardLock = null;
			}
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
	}
}
