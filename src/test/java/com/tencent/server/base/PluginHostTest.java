/*
 * Installs plug-ins from jars built on the fly, each holding only a pi.xml that points at classes
 * already on the test class path. It checks install, requests, update and uninstall through
 * PiInstallUtil, BasePiManager and FakePi. Results arrive as PluginCallback messages copied into a
 * bounded queue, and await takes each one or fails after 10 s. Each test uses its own plug-in id,
 * so installs left behind by one test do not affect another.
 */
package com.tencent.server.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.server.fore.ForePiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.pluginsdk.ABP;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PiUnloadState;
import meri.pluginsdk.PluginCallback;
import meri.service.StorageService;

import uilib.frame.PageTestPlugin;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
	private static final int PI_ID = 9001;
	private static final int FORE_PI_ID = 9002;
	private static final int STUCK_PI_ID = 9003;

	/** A back part that may not be unloaded while the plug-in stays installed. */
	public static class StuckPlugin extends ABP {
		@Override
		public PiUnloadState onPrepareUnload() {
			// Always refusing to unload makes updatePi report MERI_ERR_PI_CAN_NOT_UNLOAD. The
			// later uninstall still succeeds.
			return new PiUnloadState(PiUnloadState.UNREMOVEABLE);
		}
	}

	/**
	 * The jar lives in the cache directory and is overwritten on each call. part is inserted as
	 * raw attributes of the pi element, for example runType and backClass.
	 */
	private static String writePluginFile(int id, String part) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test_plugin_" + id + ".jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("pi.xml"));
		zip.write(("<plugins><pi id=\"" + id + "\" version=\"1\" name=\"test\" versionName=\"1.0\" " + part
				+ " /></plugins>").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return file.getAbsolutePath();
	}

	private static Message await(BlockingQueue<Message> results) throws InterruptedException {
		// poll returns null after 10 s, which the assertion turns into a no callback failure.
		Message msg = results.poll(10, TimeUnit.SECONDS);
		assertTrue("no callback", msg != null);
		return msg;
	}

	private static PluginCallback into(final BlockingQueue<Message> results) {
		return new PluginCallback() {
			public boolean handleMessage(Message msg) {
				// A copy is queued, so the test reads fields that stay fixed after handleMessage
				// returns.
				results.add(Message.obtain(msg));
				return true;
			}
		};
	}

	@Test
	public void installRequestAndUninstall() throws Exception {
		// Capacity 4 is more than the install and uninstall messages this test expects, so add
		// never throws.
		BlockingQueue<Message> results = new ArrayBlockingQueue<Message>(4);
		PiInstallUtil.installPi(PI_ID, writePluginFile(PI_ID, "runType=\"1\" backClass=\"" + TestPlugin.class.getName() + "\""),
				into(results));
		Message installed = await(results);
		assertEquals(PiInstallUtil.INSTALL, installed.what);
		assertEquals(0, installed.arg1);
		assertEquals(PI_ID, installed.arg2);
		assertTrue(TestPlugin.sCreated);
		assertTrue(BasePiManager.getPiManager().isPiInstalled(PI_ID));
		// test_plugin_table must exist after install, so counting its rows checks that the table
		// was created.
		Cursor c = ((StorageService) ServiceCenter.getHostUseService(9)).getDBService("QQSecureProvider")
				.query("SELECT count(*) FROM test_plugin_table");
		assertTrue(c != null && c.moveToFirst());
		c.close();

		Bundle in = new Bundle();
		in.putString("say", "hi");
		Bundle out = new Bundle();
		// The synchronous request returns 0 and fills out, and TestPlugin's echo includes the
		// request code 1.
		assertEquals(0, BasePiManager.getPiManager().sendRequestToPlugin(1, PI_ID, 1, in, out));
		assertEquals("hi from 1", out.getString("echo"));

		final BlockingQueue<Bundle> replies = new ArrayBlockingQueue<Bundle>(1);
		FakePi.getInstance().sendAsynRequestToBackPlugin(PI_ID, in, new CommonConst.MeriCallback() {
			public void onCallback(Bundle callerData, Bundle returnData) {
				replies.add(returnData);
			}

			public void onHostFail(int errCode, String errMsg, Bundle callerData) {
			}
		});
		// poll returns null after 10 s. reply.getString would then throw instead of failing an
		// assertion.
		Bundle reply = replies.poll(10, TimeUnit.SECONDS);
		assertEquals("hi", reply.getString("echo"));

		PiInstallUtil.uninstallPi(PI_ID, 0, into(results));
		Message uninstalled = await(results);
		assertEquals(PiInstallUtil.UNINSTALL, uninstalled.what);
		assertEquals(0, uninstalled.arg1);
		assertTrue(TestPlugin.sUninstalled);
		assertFalse(BasePiManager.getPiManager().isPiInstalled(PI_ID));
	}

	@Test
	public void forePartInstalledByTheBackManagerGetsOnInstallOnce() throws Exception {
		// Resetting the static sFore by reflection makes ForePiManager.getPiManager build a new
		// manager, which finds the plug-in that was just installed.
		Field fore = ForePiManager.class.getDeclaredField("sFore");
		fore.setAccessible(true);
		fore.set(null, null);
		BlockingQueue<Message> results = new ArrayBlockingQueue<Message>(2);
		String path = writePluginFile(FORE_PI_ID, "runType=\"0\" foreClass=\"" + PageTestPlugin.class.getName() + "\"");
		PiInstallUtil.installPi(FORE_PI_ID, path, into(results));
		assertEquals(0, await(results).arg1);
		ForePiManager.getPiManager();
		// Bit 1 of mRunTag is set after the first load and cleared after the update.
		assertEquals(1, BasePiManager.getLoadedPi(CommonConst.RunType.RUN_IN_FOREGROUND, FORE_PI_ID).mRunTag & 1);
		PiInstallUtil.updatePi(FORE_PI_ID, path, into(results));
		assertEquals(0, await(results).arg1);
		assertEquals(0, BasePiManager.getLoadedPi(CommonConst.RunType.RUN_IN_FOREGROUND, FORE_PI_ID).mRunTag & 1);
	}

	@Test
	public void updateOfAPartThatRefusesToUnloadIsNotReportedDone() throws Exception {
		BlockingQueue<Message> results = new ArrayBlockingQueue<Message>(2);
		String path = writePluginFile(STUCK_PI_ID, "runType=\"1\" backClass=\"" + StuckPlugin.class.getName() + "\"");
		PiInstallUtil.installPi(STUCK_PI_ID, path, into(results));
		assertEquals(0, await(results).arg1);
		PiInstallUtil.updatePi(STUCK_PI_ID, path, into(results));
		// The update fails because StuckPlugin refuses to unload, and the plug-in stays installed.
		assertEquals(CommonConst.MeriErrCode.MERI_ERR_PI_CAN_NOT_UNLOAD, await(results).arg1);
		PiInstallUtil.uninstallPi(STUCK_PI_ID, 0, into(results));
		assertEquals(0, await(results).arg1);
	}

	@Test
	public void requestToAPluginNotInstalledIsNotFound() throws Exception {
		// Id 9999 is never installed, so the synchronous request returns MERI_ERR_NOT_FOUND.
		assertEquals(CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND,
				BasePiManager.getPiManager().sendRequestToPlugin(1, 9999, 1, new Bundle(), new Bundle()));

		final BlockingQueue<Integer> failures = new ArrayBlockingQueue<Integer>(1);
		FakePi.getInstance().sendAsynRequestToBackPlugin(9999, new Bundle(), new CommonConst.MeriCallback() {
			public void onCallback(Bundle callerData, Bundle returnData) {
			}

			public void onHostFail(int errCode, String errMsg, Bundle callerData) {
				failures.add(errCode);
			}
		});
		// The asynchronous path reports the same error code through onHostFail, not through
		// onCallback.
		assertEquals(Integer.valueOf(CommonConst.MeriErrCode.MERI_ERR_NOT_FOUND), failures.poll(10, TimeUnit.SECONDS));
	}
}
