/*
 * Static access point for resources and environment. init stores the bridge and records the screen
 * width, and every library-context method then goes through the bridge, so calling any of them
 * before init throws a NullPointerException. The status bar height is looked up once from the
 * system dimension and cached in a static field. The inflate helpers come in two forms: one uses
 * the library context and the other uses the caller's context.
 */
package uilib.frame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Resource and environment access for the UI library. The "UILib" methods read the library's own
 * resources through the context of the registered IUIEnvBridge; the others read the resources of
 * the context the caller passes. The app registers its bridge once with init at process start.
 */
public class UIConfig {
	/** True when the pages draw their own spacer under a translucent status bar. */
	public static boolean IS_STATUSBAR_TRANSPARENT = false;

	/** Screen width in pixels, set by init. */
	public static int canvasWidth;

	/**
	 * Null until init; every library-context method dereferences it.
	 */
	private static IUIEnvBridge sEnvBridge;

	/**
	 * -1 means not looked up yet; any value of 0 or more is a cached result, including 0 when the
	 * system defines no such dimension.
	 */
	private static int sStatusBarHeight = -1;

	public static void init(IUIEnvBridge bridge) {
		sEnvBridge = bridge;
		// The width is read only here, from the bridge context's display metrics at the moment
		// init runs.
		canvasWidth = bridge.getUILibContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static Context getUILibContext() {
		return sEnvBridge.getUILibContext();
	}

	public static boolean isDebuggable() {
		// Tests the FLAG_DEBUGGABLE bit in the library context's application flags.
		return (getUILibContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static int getStatusBarHeight() {
		if (sStatusBarHeight < 0) {
			Resources res = getUILibContext().getResources();
			// getIdentifier returns 0 when the name is not found, so a missing dimension gives a
			// height of 0 instead of an exception.
			int id = res.getIdentifier("status_bar_height", "dimen", "android");
			sStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
		}
		return sStatusBarHeight;
	}

	public static Resources getUILibResources(Context context) {
		return getUILibContext().getResources();
	}

	/**
	 * The context may be null. A color id gives a ColorDrawable.
	 */
	public static Drawable getUILibDrawable(Context context, int resId) {
		return getUILibContext().getResources().getDrawable(resId);
	}

	public static int getUILibColor(Context context, int resId) {
		return getUILibContext().getResources().getColor(resId);
	}

	public static String getUILibString(Context context, int resId) {
		return getUILibContext().getString(resId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static int getColor(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static View inflateUILibResource(int layoutId, ViewGroup root) {
		// The two-argument inflate attaches the result to root when root is non-null, and in that
		// case it returns root rather than the inflated view.
		return LayoutInflater.from(getUILibContext()).inflate(layoutId, root);
	}

	public static View inflateUILibResource(int layoutId, ViewGroup root, boolean attachToRoot) {
		return LayoutInflater.from(getUILibContext()).inflate(layoutId, root, attachToRoot);
	}

	public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
	}

	/**
	 * resId may name a drawable or a color of the library.
	 */
	public static void setBackgroundUseUILibRes(View view, int resId) {
		view.setBackgroundDrawable(getUILibDrawable(view.getContext(), resId));
	}

	public static void setTextAppearanceByUILib(Context context, TextView textView, int styleId) {
		// The style is resolved against the library context, so styleId must be a style of the
		// library.
		textView.setTextAppearance(getUILibContext(), styleId);
	}
}
