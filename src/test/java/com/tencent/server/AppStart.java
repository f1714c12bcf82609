/*
 * Starts the app under Robolectric and prints what was started instead of asserting anything: the
 * application class, the run type, and every ServiceName id that ServiceCenter resolves to a
 * service. When the view property is given, it also opens QuickLoadActivity on that view id with
 * an optional url. It draws one frame, runs the main looper, and prints every visible text and web
 * page URL in the window.
 */
package com.tencent.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.QuickLoadActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import meri.pluginconst.MainPageConst;
import meri.pluginsdk.CommonConst;
import meri.service.ServiceName;

/**
 * Starts the app under Robolectric (the Application from the manifest) and prints what it started; with
 * -Dview=<view id> (and -Durl=<address> for the web page) it opens the page host on that page and prints
 * what the screen shows.
 * Run alone: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dview=7799298 -Durl=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StringBuilder out = new StringBuilder();
		out.append("application: ").append(RuntimeEnvironment.getApplication().getClass().getName()).append('\n');
		out.append("run type: ").append(BasePiApplication.getCurrentProcessRuntype()).append('\n');
		out.append("services:");
		// Each public field of ServiceName is read as a static int id. Ids that resolve to no
		// service are left out of the list.
		for (Field field : ServiceName.class.getFields()) {
			int id = field.getInt(null);
			Object service = ServiceCenter.getHostUseService(id);
			if (service != null) {
				out.append("\n  ").append(id).append(' ').append(field.getName()).append(": ").append(service.getClass().getName());
			}
		}
		String view = System.getProperty("view");
		if (view != null) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickLoadActivity.class);
			// Integer.decode accepts decimal, 0x hexadecimal or leading-zero octal, so the view id
			// can be given in any of these forms.
			intent.putExtra(CommonConst.ViewIdKey, Integer.decode(view));
			// If url is not set, the extra is null.
			intent.putExtra(MainPageConst.ArgKey.EXTRA_URL, System.getProperty("url"));
			Activity activity = Robolectric.buildActivity(QuickLoadActivity.class, intent).setup().get();
			// one frame, as a screen would draw it: pages start their work when first shown
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
			// Runs whatever the drawn frame posted to the main looper before the screen is read.
			ShadowLooper.idleMainLooper();
			// A finishing activity means the host did not open the given view, and then nothing is
			// printed.
			out.append("\npage host, view ").append(view).append(activity.isFinishing() ? ": no such page" : ":");
			if (!activity.isFinishing()) {
				print(activity.getWindow().getDecorView(), out);
			}
		}
		System.out.println(out);
	}

	/** The texts and web pages of the shown views, one a line. */
	private static void print(View view, StringBuilder out) {
		// An invisible view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			out.append("\n  web page: ").append(((WebView) view).getUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  text: ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
