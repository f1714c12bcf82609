/*
 * Converts dp to pixels using the context's display density; for example, 25 dp at density 1.5
 * gives 37.5 + 0.5, which is 38 px.
 */
package uilib.tools;

import android.content.Context;

public class Tools {
	/**
	 * dp to px, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
