/*
 * Both tests point HostsChecker.sHostsPath at a file in the cache directory. The first saves a
 * monitor config naming a watched domain with its allowed IP and broadcasts message 1005 with
 * rtstt 0. It appends a foreign line and an allowed line, then polls the hst.dat results until the
 * foreign entry is recorded and taken out of the file. Next it checks that an alarm is set more
 * than 50 s ahead and stops watching. It fires the alarm's operation and expects the timed check
 * to record a newer change and the run time. The second test calls editHostsFile directly on a
 * line with several names.
 */
package meri.service.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.meri.service.MessageServiceImpl;
import com.meri.service.hosts.HostsDao;
import com.meri.service.hosts.HostsResult;
import com.qq.jce.wup.UniAttribute;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.UpdateUtil;

/**
 * The hosts monitor, started at the start and running once root is got: a hijacking line written to the
 * hosts file is found, taken out and recorded; the timed check (alarm todo 5) runs a check too.
 */
@RunWith(RobolectricTestRunner.class)
public class HostsMonitorTest {

	@Test
	public void aChangeIsFoundAndRecordedAndTheTimerChecks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File hosts = new File(context.getCacheDir(), "hosts");
		Files.write(hosts.toPath(), "127.0.0.1 localhost\n".getBytes(StandardCharsets.UTF_8));
		// The path is static and shared, so each test sets it before use.
		HostsChecker.sHostsPath = hosts.getPath();
		CommElementInfo watched = new CommElementInfo();
		watched.data1 = "bank.example";
		watched.data2 = "10.0.0.1";
		CommList config = new CommList();
		config.vctCommList = new ArrayList<CommElementInfo>(Collections.singletonList(watched));
		UniAttribute attribute = new UniAttribute();
		attribute.put("40131", config);
		assertTrue(UpdateUtil.saveFile(context, UpdateConfig.HOSTS_MONITOR_CONFIG_NAME, 1, attribute.encode()));

		// root got (message 1005, rtstt 0): the monitor starts and sets its timer
		MessageServiceImpl.getInstance().broadcastHostMsgSync(1005, new Intent().putExtra("rtstt", 0));
		append(hosts, "6.6.6.6 bank.example\n10.0.0.1 bank.example\n");
		List<HostsResult> found = waitForResults(context, 1);
		assertEquals("bank.example", found.get(0).domain);
		assertEquals("6.6.6.6", found.get(0).ip);
		assertTrue(found.get(0).fixed);
		String now = new String(Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8);
		assertFalse(now.contains("6.6.6.6"));
		assertTrue(now.contains("10.0.0.1 bank.example"));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm timer = alarms.getNextScheduledAlarm();
		assertNotNull(timer);
		// The timer must fire more than 50 s from now, so it cannot be the check that found the
		// first change.
		assertTrue(timer.getTriggerAtMs() > System.currentTimeMillis() + 50 * 1000);

		// With watching stopped, the next change can only be found by the timed check.
		HostsMonitor.getInstance().stopWatching();
		append(hosts, "7.7.7.7 bank.example\n");
		timer.operation.send();
		// Idling the main looper runs the work the fired alarm posted.
		ShadowLooper.idleMainLooper();
		assertEquals("7.7.7.7", waitForResults(context, 2).get(0).ip);
		// The timed check records the current version's run time as the time the timer alarmed.
		assertEquals(NewConfigDao.getInstance().getCurrentVersionRunTime(), HostsDao.getInstance().getTimerAlarmed());
	}

	@Test
	public void anEditKeepsTheOtherNamesOfTheLine() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File hosts = new File(context.getCacheDir(), "hosts-edit");
		Files.write(hosts.toPath(), "1.1.1.1 mail.example pay.example shop.example\n".getBytes(StandardCharsets.UTF_8));
		HostsChecker.sHostsPath = hosts.getPath();
		CommElementInfo edit = new CommElementInfo();
		edit.data1 = "pay.example";
		edit.data2 = "10.0.0.1";
		CommList edits = new CommList();
		edits.vctCommList = new ArrayList<CommElementInfo>(Collections.singletonList(edit));

		// The returned list holds the one edit with its new IP.
		CommList now = HostsChecker.editHostsFile(edits);
		assertEquals(1, now.vctCommList.size());
		assertEquals("10.0.0.1", now.vctCommList.get(0).data2);
		String text = new String(Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8);
		assertEquals("1.1.1.1 mail.example shop.example\n10.0.0.1 pay.example\n", text);
	}

	private static void append(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	/**
	 * Polls up to 100 times at 100 ms (about 10 s), idling the main looper each round so posted
	 * work runs, and returns once at least count results are stored.
	 */
	private static List<HostsResult> waitForResults(Context context, int count) throws Exception {
		for (int i = 0; i < 100; i++) {
			List<HostsResult> results = FileUtil.loadWupObjectListFromFile(context, "hst", "hst.dat", new HostsResult());
			if (results != null && results.size() >= count) {
				return results;
			}
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		throw new AssertionError("no " + count + " hosts results");
	}
}
