/*
 * Robolectric tests of the host application's start-up. They check the application object and the
 * process run type, and that the thread pool service runs a task. They check that a version change
 * is recorded and later reaches the profile store, and that the message service delivers ordered
 * and plain messages. They also check that an IPC call is answered by a registered receiver, both
 * directly and through the background provider. Services are fetched from ServiceCenter by number
 * and cast to the type each test uses. Work runs on other threads, so the tests wait on latches or
 * poll with sleeps.
 */
package com.tencent.server.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.meri.service.hosts.HostsDao;
import com.tencent.qqpimsecure.dao.AppUsedStateDao;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.back.BackPiContentProvider;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.profile.service.ProfileServiceProcessProxy;
import meri.service.MessageService;
import meri.service.ThreadPoolManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationStartsAndThreadPoolRunsATask() throws Exception {
		// Robolectric builds the application from the manifest, so this proves the declared
		// application class was used and that its static context holds that same instance.
		assertTrue(RuntimeEnvironment.getApplication() instanceof QQSecureApplication);
		assertEquals(RuntimeEnvironment.getApplication(), QQSecureApplication.getContext());
		// The test process is expected to report run type 1.
		assertEquals(1, BasePiApplication.getCurrentProcessRuntype());

		// The task counts this latch down on a pool thread, so await returning true within 5 s
		// shows the task actually ran rather than only being queued.
		final CountDownLatch ran = new CountDownLatch(1);
		((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(new Runnable() {
			public void run() {
				ran.countDown();
			}
		}, "test");
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void aNewVersionIsRecordedAndTheHostsCheckRunsForIt() throws Exception {
		NewConfigDao config = NewConfigDao.getInstance();
		assertEquals(1, config.getAPP_CODE_VERSION());
		assertEquals("1.0", config.getAPP_VERSION_NAME());
		// the timed hosts check has run for this version
		HostsDao.getInstance().setTimerAlarmed(config.getCurrentVersionRunTime());

		// the next start runs version 2
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Raising versionCode in the shadowed package manager makes recordVersion see version 2
		// while the stored config still says 1, so old code 1 and old name "1.0" must be kept and
		// the new code 2 stored.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
		QQSecureApplication.recordVersion();
		assertEquals(2, config.getAPP_CODE_VERSION());
		assertEquals(1, config.getAPP_CODE_OLD_VERSION());
		assertEquals("1.0", config.getAPP_OLD_VERSION_NAME());
		assertTrue(new AppUsedStateDao().isCoverLowNewVersion());
		assertNotEquals(HostsDao.getInstance().getTimerAlarmed(), config.getCurrentVersionRunTime());
		// The profile value is written asynchronously, so this polls up to 50 times at 100 ms
		// (about 5 s) until key 1017 reads 2, then asserts once more so a timeout fails.
		for (int i = 0; i < 50 && ProfileServiceProcessProxy.getSingleton().getKVProfileInt(1017, 0) != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, ProfileServiceProcessProxy.getSingleton().getKVProfileInt(1017, 0));
	}

	/**
	 * Ordered receiver that logs "name:previous", where previous is the "from" extra left by the
	 * receiver before it, and then writes its own name there, so the log shows the delivery chain;
	 * getResultExtras(true) creates the bundle when none exists, so the first receiver logs null.
	 */
	private static class Recorder extends MessageService.OrderedReceiver {
		final String name;
		final List<String> log;
		final boolean abort;
		final CountDownLatch done;

		Recorder(String name, List<String> log, boolean abort, CountDownLatch done) {
			this.name = name;
			this.log = log;
			this.abort = abort;
			this.done = done;
		}

		public void onReceive(int messageKey, Intent data) {
			Bundle extras = getResultExtras(true);
			log.add(name + ":" + extras.getString("from"));
			extras.putString("from", name);
			if (abort) {
				// Only a receiver built with abort stops the broadcast; every receiver still
				// counts down its own latch.
				abortBroadcast();
			}
			done.countDown();
		}
	}

	@Test
	public void hostMessagesReachReceiversInPriorityOrder() throws Exception {
		MessageService bus = (MessageService) ServiceCenter.getHostUseService(8);
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		CountDownLatch done = new CountDownLatch(2);
		// Priorities 1 and 5 on message 1015: the higher one must run first, giving "high:null"
		// and then "low:high".
		bus.regMeriMsg(1015, 1, new Recorder("low", log, false, done));
		bus.regMeriMsg(1015, 5, new Recorder("high", log, false, done));
		Recorder aborting = new Recorder("top", log, true, new CountDownLatch(1));
		// On message 1016 the aborting receiver at priority 9 runs before the one at 0, which must
		// never be reached.
		bus.regMeriMsg(1016, 9, aborting);
		bus.regMeriMsg(1016, 0, new Recorder("never", log, false, new CountDownLatch(1)));

		com.meri.service.MessageServiceImpl.getInstance().broadcastHostOrderedMsgAsync(1015, new Intent());
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("high:null", "low:high"), log);

		log.clear();
		com.meri.service.MessageServiceImpl.getInstance().broadcastHostOrderedMsgAsync(1016, new Intent());
		assertTrue(aborting.done.await(5, TimeUnit.SECONDS));
		// The broadcast is asynchronous, so this extra pause gives "never" time to log if the
		// abort did not stop the chain.
		Thread.sleep(100);
		assertEquals(Arrays.asList("top:null"), log);

		bus.unregMeriMsg(aborting);
		log.clear();
		// The synchronous broadcast delivers before it returns, so no wait is needed; with the
		// aborting receiver gone, only "never" receives, with fresh result extras and therefore
		// null.
		com.meri.service.MessageServiceImpl.getInstance().broadcastHostMsgSync(1016, new Intent());
		assertEquals(Arrays.asList("never:null"), log);
	}

	@Test
	public void ipcCallReturnsTheReceiversAnswer() {
		// Registered with the background center for message 9001; it copies "say" into "echo" and
		// returns 7, so both the return code and the bundle show the call reached it.
		BackIpcCenter.getInstance().regIpcReceiverEx(new IpcCenter.IIpcReceiverEx() {
			public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
				outBundle.putString("echo", inBundle.getString("say"));
				return 7;
			}

			public ArrayList<Integer> getRegisterMsgIds() {
				return new ArrayList<Integer>(Arrays.asList(9001));
			}
		});
		Bundle in = new Bundle();
		in.putString("say", "hello");
		Bundle out = new Bundle();
		// Robolectric runs one process, so the foreground center reaches the background receiver
		// here.
		assertEquals(7, ForeIpcCenter.getInstance().ipcCall(9001, in, out));
		assertEquals("hello", out.getString("echo"));

		// from another process the call comes through the background process's provider
		Bundle viaProvider = RuntimeEnvironment.getApplication().getContentResolver().call(
				Uri.parse("content://" + BackPiContentProvider.getProviderAuthor()), IpcCenter.METHOD_IPC, "9001", in);
		assertEquals("hello", viaProvider.getString("echo"));

		// A message id with no registered receiver gives -1.
		assertEquals(-1, ForeIpcCenter.getInstance().ipcCall(9002, in, new Bundle()));
	}
}
