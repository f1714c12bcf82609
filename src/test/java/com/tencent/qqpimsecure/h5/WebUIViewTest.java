package com.tencent.qqpimsecure.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qqpimsecure.R;
import com.tencent.server.fore.QuickLoadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meri.pluginconst.MainPageConst;
import meri.pluginsdk.CommonConst;
import meri.util.ShareUtil;
import meri.util.WebViewUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.UpdateUtil;

/**
 * The in-app web page in the page host. There is no script engine here, so the page's side of the
 * bridge is played by the test: it sends what the bridge script sends through confirm() and reads
 * what the app loads into the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebUIViewTest.RecordingWebView.class)
public class WebUIViewTest {
	private static final String PAGE = "https://www.example.com/page.html";
	/** Everything the app loaded into the web view, in order. */
	private static final List<String> LOADS = new ArrayList<String>();

	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		@Implementation
		@Override
		protected void loadUrl(String url) {
			LOADS.add(url);
			super.loadUrl(url);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<QuickLoadActivity> controller;
	private WebView webView;
	private String sessionId;

	@Before
	public void setUp() {
		LOADS.clear();
		saveRules("1201", 1);
	}

	/** Stores the update file of the host rules: every API on example.com but the refused ids. */
	private void saveRules(String refused, int version) {
		CommElementInfo rule = new CommElementInfo();
		rule.data1 = "example.com";
		rule.data3 = refused;
		CommList list = new CommList();
		list.vctCommList = new ArrayList<CommElementInfo>(Arrays.asList(rule));
		UniAttribute file = new UniAttribute();
		file.setEncodeName("UTF-8");
		file.put(UpdateConfig.intToString(40256), list);
		assertTrue(UpdateUtil.saveFile(app, UpdateConfig.H5_PERM_CONTROL, version, file.encode()));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Opens url the way the app's callers do, and waits until the page host loads it. */
	private void open(String url, Bundle extras) {
		WebViewUtil.gotoWebView(app, url, extras);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(QuickLoadActivity.class.getName(), intent.getComponent().getClassName());
		int from = LOADS.size();
		controller = Robolectric.buildActivity(QuickLoadActivity.class, intent).setup();
		webView = (WebView) controller.get().findViewById(R.id.webview);
		// the first frame (no display draws here): the page starts loading when it is first shown
		controller.get().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		await(url, from);
	}

	/** The page finished loading: the app injects the bridge script and starts its session. */
	private void pageLoaded(String url) throws Exception {
		int from = LOADS.size();
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		int init = await("javascript:handleMessageFromTcs('sys:init', ", from);
		String script = LOADS.get(init - 1);
		assertTrue(script, script.startsWith("javascript:") && script.contains("window.handleMessageFromTcs")
				&& script.contains("#js_invoke#"));
		sessionId = message(LOADS.get(init)).getString("sessionId");
	}

	/** The page's script calls funcName through the bridge; gives the app's answer. */
	private JSONObject call(int callbackId, String funcName, String params) throws Exception {
		JSONObject invoke = new JSONObject().put("sessionId", sessionId).put("callbackId", callbackId)
				.put("funcName", funcName).put("paramStr", params);
		int from = LOADS.size();
		assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, PAGE, "#js_invoke#" + invoke, null));
		return message(LOADS.get(await("\"callbackId\":\"" + callbackId + "\"", from)));
	}

	private static JSONObject message(String load) throws Exception {
		return new JSONObject(load.substring(load.indexOf("{"), load.lastIndexOf("}") + 1));
	}

	/** Runs the main thread until the app loads something containing part (from load from on); its index. */
	private static int await(String part, int from) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = from; i < LOADS.size(); i++) {
				if (LOADS.get(i).contains(part)) {
					return i;
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("nothing loaded with " + part + " in " + LOADS.subList(from, LOADS.size()));
		return -1;
	}

	private String titleText() {
		return ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void loadsUrlOfExtrasAndShowsTitle() {
		Bundle extras = new Bundle();
		extras.putString(MainPageConst.ArgKey.EXTRA_TITLE, "Opening");
		open(PAGE, extras);
		assertEquals("Opening", titleText());
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Example page");
		assertEquals("Example page", titleText());
	}

	@Test
	public void pageCallsApisThroughBridge() throws Exception {
		open(PAGE, null);
		pageLoaded(PAGE);

		int from = LOADS.size();
		JSONObject answer = call(1, "setTitle", "{\"title\":\"Set by the page\"}");
		assertEquals("ok", answer.getString("err_msg"));
		assertEquals("0", answer.getString("ret"));
		await("\"eventName\":\"titleChange\"", from);
		assertEquals("Set by the page", titleText());

		answer = call(2, "apiVersion", "{}");
		assertEquals("20160728", answer.getString("ret"));
	}

	@Test
	public void hostRulesRefuseApi() throws Exception {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
				0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		open(PAGE, null);
		pageLoaded(PAGE);
		assertEquals("access_control:not_allow", call(1, "getNetworkType", "{}").getString("err_msg"));
		assertEquals("system:function_not_exist", call(2, "noSuchApi", "{}").getString("err_msg"));

		// a host that no rule names may use nothing
		pageLoaded("https://other.example.org/");
		assertEquals("access_control:not_allow", call(3, "platform", "{}").getString("err_msg"));
		// an update allows everything there, and says so
		saveRules("", 2);
		app.sendBroadcast(new Intent(WebViewEventHelper.ACTION_PERM_CONTROL_FILE_UPDATED), "com.tencent.qqsecure.INNER_BROCAST");
		shadowOf(Looper.getMainLooper()).idle();
		pageLoaded(PAGE);
		assertEquals("wifi", call(4, "getNetworkType", "{}").getString("networkType"));
	}

	@Test
	public void locationGoesOnlyToThePageOwnOriginWhereTheHostRulesGiveIt() throws Exception {
		open(PAGE, null);
		pageLoaded(PAGE);
		assertEquals(Boolean.TRUE, askLocation("https://www.example.com"));
		assertEquals(Boolean.FALSE, askLocation("https://frame.example.org"));
		pageLoaded("https://other.example.org/");
		assertEquals(Boolean.FALSE, askLocation("https://other.example.org"));
	}

	/** A page's script asks for the location: what the app answers. */
	private Boolean askLocation(String origin) {
		final Boolean[] allowed = new Boolean[1];
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
			public void invoke(String asked, boolean allow, boolean retain) {
				allowed[0] = allow;
			}
		});
		return allowed[0];
	}

	@Test
	public void rightTopMenuRefreshes() throws Exception {
		open(PAGE, null);
		View rightTop = controller.get().findViewById(R.id.right_top_imagebutton);
		rightTop.performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		tearDown();

		// with the menu flags of the business data (16 refresh | 4 copy link) the button opens the menu
		Bundle extras = new Bundle();
		extras.putString(CommonConst.BusinessDataKey, "{\"menu_flag\":20}");
		open(PAGE, extras);
		pageLoaded(PAGE);
		controller.get().findViewById(R.id.right_top_imagebutton).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ViewGroup items = (ViewGroup) menu.getContentView();
		List<String> texts = new ArrayList<String>();
		View refresh = null;
		for (int i = 0; i < items.getChildCount(); i++) {
			PupupMenuItemView item = (PupupMenuItemView) items.getChildAt(i);
			texts.add(item.text.getText().toString());
			if (app.getString(R.string.wv_refresh).equals(item.text.getText().toString())) {
				refresh = item.layout_2;
			}
		}
		assertEquals(Arrays.asList(app.getString(R.string.wv_copy_link), app.getString(R.string.wv_refresh)), texts);
		refresh.performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertTrue(!menu.isShowing());
	}

	@Test
	public void loginKeyCallWithoutParamsGetsAnError() throws Exception {
		open(PAGE, null);
		pageLoaded(PAGE);
		String error = call(1, "getQQLoginKey", null).getString("err_msg");
		assertTrue(error, error.contains("argument uin and keytype must be set"));
	}

	@Test
	public void shareToChatAppTakesNotInstalledPath() throws Exception {
		open(PAGE, null);
		pageLoaded(PAGE);
		JSONObject answer = call(1, "shareTimeline", "{\"title\":\"A page\",\"desc\":\"Worth a look\"}");
		assertEquals(String.valueOf(ShareUtil.ShareErrCode.WEIXIN_NOT_INSTALLED), answer.getString("ret"));
	}
}
