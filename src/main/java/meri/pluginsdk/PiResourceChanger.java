/*
 * Swaps an Activity's theme for a plugin theme for a while by writing ContextThemeWrapper's
 * private mTheme field through reflection. Callers pair begin, which saves the host theme and sets
 * the plugin one, with end, which restores it and clears the stored host. Both lock on the
 * instance. If the reflective lookup fails at class load, both calls leave the Activity unchanged.
 */
package meri.pluginsdk;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;

import pelmelix.common.utils.Log;

/**
 * 临时切换Activity主题(Theme)的工具类
 */
public final class PiResourceChanger {

    static final String TAG = "PiResourceChanger";

	Activity mHost = null;
	Resources.Theme mOldTheme = null;
	static int mThemeResource;
	static Field mThemeField;
	static {
		try {
			Class clszz = Class.forName("com.android.internal.R$style");
			mThemeResource = clszz.getDeclaredField("Theme").getInt(null);
			clszz = ContextThemeWrapper.class;
			mThemeField = clszz.getDeclaredField("mTheme");
			mThemeField.setAccessible(true);
		} catch (Exception e) {
			Log.e(TAG, "init err: "+e.getMessage(), e);
		}
	}
	
	public PiResourceChanger() {
	}
	
	public void begin(Activity activity, Resources.Theme plugintheme) {
		synchronized (this) {
			if (mThemeField != null) {
				try {
					/* 临时把宿主Activity的Theme替换为插件Theme */
			        mHost = activity;
			        // A second begin before end overwrites the saved theme with whatever theme is
			        // current at that moment, so the first saved theme is lost.
			        mOldTheme = (Resources.Theme) mThemeField.get(mHost);
			        mThemeField.set(mHost, plugintheme);
				} catch (Exception e) {
					Log.e(TAG, "begin err: "+e.getMessage(), e);
				}
			}
		}
	}

	public void end() {
		synchronized (this) {
			if (mThemeField != null && mOldTheme != null) {
				try {
					/* 恢复宿主Activity原来的Theme */
					mThemeField.set(mHost, mOldTheme);
				} catch (Exception e) {
					Log.e(TAG, "end err: "+e.getMessage(), e);
				}
			}
			mHost = null;
			mOldTheme = null;
		}
	}
}
