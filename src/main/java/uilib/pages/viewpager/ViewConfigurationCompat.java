/*
 * Thin wrapper that returns the paging touch slop of the given ViewConfiguration.
 */
package uilib.pages.viewpager;

import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
	public static int getScaledPagingTouchSlop(ViewConfiguration config) {
		return config.getScaledPagingTouchSlop();
	}
}
