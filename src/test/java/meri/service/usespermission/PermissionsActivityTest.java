/*
 * The first test starts PermissionsActivity with three denied permissions and checks the request
 * (code 100, same order). It answers with mixed grants and expects a part-granted result carrying
 * both arrays, with broadcasts only for the granted groups. The second test forwards permissions
 * over IPC 63 and expects the group message for the one that has a group. Bus registers for the
 * given message keys and counts down a latch per message, recording keys under its own lock. setUp
 * runs PermissionsUtil.backInit before each test.
 */
package meri.service.usespermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.meri.service.MessageServiceImpl;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import meri.service.MessageService;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

	private static class Bus implements MessageService.IMessageReceiver {
		final List<Integer> got = new ArrayList<Integer>();
		final CountDownLatch latch;

		/**
		 * count is how many messages to wait for, separate from how many keys are registered.
		 */
		Bus(int count, int... keys) {
			latch = new CountDownLatch(count);
			for (int key : keys) {
				MessageServiceImpl.getInstance().regMeriMsg(key, this);
			}
		}

		/**
		 * Synchronized so that the test, reading got under the same lock, sees every key added on
		 * the delivery thread.
		 */
		public synchronized void onReceive(int key, Intent data) {
			got.add(key);
			latch.countDown();
		}
	}

	@Before
	public void setUp() {
		PermissionsUtil.backInit();
	}

	@Test
	public void requestReturnsGrantResultsAndBroadcastsGrantedGroups() throws Exception {
		// 1062 camera, 1063 contacts, 1068 SMS
		Bus bus = new Bus(2, 1062, 1063, 1068);
		String[] asked = { Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_SMS };
		// Denied first, so the activity has to request all three.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class);
		intent.putExtra("permissions", asked);
		ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
		PermissionsActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);

		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertEquals(Arrays.asList(asked), Arrays.asList(request.requestedPermissions));

		// 0 grants and -1 denies: contacts and SMS are granted and camera is denied, so 1063 and
		// 1068 are expected and 1062 is not.
		int[] grants = { 0, -1, 0 };
		activity.onRequestPermissionsResult(100, asked, grants);

		assertTrue(activity.isFinishing());
		assertEquals(PermissionsConst.PERMISSIONS_PART_GRANTED, shadow.getResultCode());
		assertArrayEquals(asked, shadow.getResultIntent().getStringArrayExtra("permissions"));
		assertArrayEquals(grants, shadow.getResultIntent().getIntArrayExtra("grants_rsts"));

		assertTrue(bus.latch.await(5, TimeUnit.SECONDS));
		// An extra pause after the two expected messages, so that a wrong 1062 broadcast would
		// already be recorded.
		Thread.sleep(200);
		synchronized (bus) {
			assertTrue(bus.got.contains(1063));
			assertTrue(bus.got.contains(1068));
			assertFalse(bus.got.contains(1062));
		}
	}

	@Test
	public void grantsForwardedOverIpc63AreBroadcast() throws Exception {
		// A permission without a group first: it must not stop the later ones.
		Bus bus = new Bus(1, 1064);
		Bundle in = new Bundle();
		in.putStringArrayList("permissions", new ArrayList<String>(Arrays.asList(
				Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION)));

		// The IPC returns 0, and the group message 1064 must still arrive after the permission
		// with no group.
		assertEquals(0, ForeIpcCenter.getInstance().ipcCall(63, in, new Bundle()));
		assertTrue(bus.latch.await(5, TimeUnit.SECONDS));
	}
}
