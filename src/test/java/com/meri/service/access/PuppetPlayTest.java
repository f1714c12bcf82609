/*
 * Plays scripted accessibility actions through AccessHelper against an AccessibilityDispatcher
 * started by Robolectric, with a hand-built node tree set as the active window. A script is a
 * PActionList of PAction steps; play returns -9 when the code passed differs from the script's
 * adaptCode, and otherwise runs the steps on the main looper. The listener hears start, each
 * step's index and result, then finish. Each test connects the service before playing and tearDown
 * unbinds it afterwards.
 */
package com.meri.service.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Protocol.APuppet.EActionCode;
import Protocol.APuppet.EGlobalAction;
import Protocol.APuppet.ETextType;
import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meri.service.monitor.AccessibilityDispatcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import meri.util.AccessHelper;

@RunWith(RobolectricTestRunner.class)
public class PuppetPlayTest {

	private AccessibilityDispatcher mService;

	/**
	 * onServiceConnected is protected on AccessibilityService, so it is called by reflection; the
	 * instance is kept for tearDown.
	 */
	private AccessibilityDispatcher connect() {
		mService = Robolectric.setupService(AccessibilityDispatcher.class);
		ReflectionHelpers.callInstanceMethod(mService, "onServiceConnected");
		return mService;
	}

	@After
	public void tearDown() {
		// Unbinding after each test keeps one test's connection from carrying into the next, whose
		// canPlay check expects none.
		if (mService != null) {
			mService.onUnbind(new Intent());
		}
	}

	@Test
	public void scriptClicksTheViewOfTheWindowAndGoesBack() {
		// Before connect, canPlay reports ERR_SERVICE_NOT_ENABLE; after the script has run it
		// reports 0.
		assertEquals(PuppetManager.ERR_SERVICE_NOT_ENABLE, AccessHelper.canPlay());
		AccessibilityDispatcher service = connect();

		// The window: a list whose row "Keep running" holds a switch.
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		root.setPackageName("com.android.settings");
		// Only the row is clickable: the click must land on it, the clickable parent of the label
		// whose text matched, never on the label itself.
		AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
		row.setClickable(true);
		AccessibilityNodeInfo label = AccessibilityNodeInfo.obtain();
		label.setText("Keep running");
		shadowOf(root).addChild(row);
		shadowOf(row).addChild(label);
		shadowOf(service).setRootInActiveWindow(root);

		PAction click = new PAction();
		click.actionId = EActionCode.CLICK_WIDGET;
		click.textType = ETextType.TEXT;
		click.text = new ArrayList<String>(Arrays.asList("Keep running"));
		PAction back = new PAction();
		back.actionId = EActionCode.GLOBAL_ACTION;
		back.globalAction = EGlobalAction.GLOBAL_BACK;
		PActionList script = new PActionList();
		// adaptCode 30004 is the value play's first argument must equal for the script to run.
		script.version = 2;
		script.adaptCode = 30004;
		script.actionList = new ArrayList<PAction>(Arrays.asList(click, back));

		final List<String> heard = new ArrayList<String>();
		assertEquals(0, AccessHelper.play(30004, script, new AccessHelper.IPuppetListener() {
			public void onStart() {
				heard.add("start");
			}

			public void onProgress(int current, int result) {
				heard.add(current + ":" + result);
			}

			public void onFinish() {
				heard.add("finish");
			}
		}));
		// A different code, 1, is refused with -9 and nothing reaches the listener for it.
		assertEquals(-9, AccessHelper.play(1, script, null));

		// Steps are run through the main looper; advancing it five seconds lets both of them
		// complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		// Progress comes as index:result, with result 0 for each step that succeeded, bracketed by
		// start and finish.
		assertEquals(Arrays.asList("start", "0:0", "1:0", "finish"), heard);
		assertTrue(shadowOf(row).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
		assertFalse(shadowOf(label).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
		assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
		assertEquals(0, AccessHelper.canPlay());
	}

	@Test
	public void missingViewEndsThePlayAsOvertime() {
		AccessibilityDispatcher service = connect();
		// An empty root holds no node with the text, so the click step can never find its target.
		shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain());

		PAction click = new PAction();
		click.actionId = EActionCode.CLICK_WIDGET;
		click.text = new ArrayList<String>(Arrays.asList("Nowhere"));
		// With overtime 1000 the step gives up well inside the five seconds idled below.
		click.overtime = 1000;
		PActionList script = new PActionList();
		script.adaptCode = 7;
		// A blank second step follows; the heard list shows it is never reported, because the
		// overtime ends the play.
		script.actionList = new ArrayList<PAction>(Arrays.asList(click, new PAction()));

		final List<String> heard = new ArrayList<String>();
		AccessHelper.play(7, script, new AccessHelper.IPuppetListener() {
			public void onStart() {
			}

			public void onProgress(int current, int result) {
				heard.add(current + ":" + result);
			}

			public void onFinish() {
				heard.add("finish");
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		assertEquals(Arrays.asList("0:" + AccessHelper.IPuppetListener.RESULT_OVERTIME, "finish"), heard);
	}

	@Test
	public void guideIpc46ReachesTheDispatcher() {
		// The guide IPC is set up first so setAutoGuide calls reach the dispatcher's flag.
		AccessibilityDispatcher.initGuideIpc();
		AccessHelper.setAutoGuide(true);
		assertTrue(AccessibilityDispatcher.isAutoGuide());
		AccessHelper.setAutoGuide(false);
		assertFalse(AccessibilityDispatcher.isAutoGuide());

		// Turned on while the guide is on: the guide ends.
		AccessHelper.setAutoGuide(true);
		connect();
		assertFalse(AccessibilityDispatcher.isAutoGuide());
	}
}
