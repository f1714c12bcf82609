/*
 * Checks UserLog from end to end on a mounted external card reported with room to spare, with a
 * SharkServer on a free local port for cloud commands and uploads. Writing and uploading run on
 * named handler-thread loopers of ThreadPoolManager, which the tests idle by hand so the work is
 * done before the asserts. Hourly files are named b_ul_ plus the hour formatted with
 * UserLog.TimeFormat, followed by .ul.
 */
package pelmelix.common.userlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import Protocol.MConch.CSReportConchResult;
import Protocol.MConch.NewCommonConchArgs;

import meri.service.ThreadPoolManager;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueueProxy;
import pelmelix.common.module.tools.FileUploadReporter;

import server.SharkServer;

@RunWith(RobolectricTestRunner.class)
public class UserLogTest {

	@Rule
	public TemporaryFolder serverData = new TemporaryFolder();

	private SharkServer server;

	@Before
	public void setUp() throws Exception {
		// a mounted card with room (the log writes nothing below 30 MB free)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		server = new SharkServer(serverData.getRoot());
		System.setProperty("shark.server.host", "127.0.0.1");
		System.setProperty("shark.server.port", String.valueOf(server.start(0)));
		UserLog.init(RuntimeEnvironment.getApplication(), false);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle(String looperName) {
		ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		// Runs every message that is waiting on the named looper; tasks posted for a later time
		// are not run.
		shadowOf(tp.getHandlerThreadLooper(looperName)).idle();
	}

	private static String hour(long millis) {
		return new SimpleDateFormat(UserLog.TimeFormat).format(millis);
	}

	@Test
	public void lineAtAnAllowedLevelLandsInTheHoursFileAndOneBelowDoesNot() {
		int tag = SDKUserLogTag.TEST;
		UserLogCloudCmd.setMainSwitch(true);
		UserLogCloudCmd.setLoglevel(5); // warnings and errors
		UserLogCloudCmd.openTag(tag);
		String hour = hour(System.currentTimeMillis());

		UserLog.i(tag, "below the level");
		// Written with level code 3 and its argument joined as "at the level|42", as the check
		// below expects.
		UserLog.w(tag, "at the level", 42);
		idle("RealLog");

		// The hour is taken before logging, so the line is looked for in that hour's file.
		String text = UserLog.decrypt(UserLog.path + "b_ul_" + hour + ".ul");
		assertNotNull(text);
		// The decrypted text begins with 1.0.0 before any log line.
		assertTrue(text, text.startsWith("1.0.0"));
		assertTrue(text, text.contains(" " + tag + " 3 at the level|42 |"));
		assertFalse(text, text.contains("below the level"));
	}

	@Test
	public void cloudCommandTurnsLoggingOnForItsTimeWindow() throws Exception {
		UserLogCloudCmd.setMainSwitch(false);
		assertFalse(UserLog.isUserLogOpened());
		UserLogConch.register();

		long now = System.currentTimeMillis() / 1000;
		NewCommonConchArgs args = new NewCommonConchArgs();
		// Log time is given in seconds as start,end: from 60 s ago to 120 s ahead, so logging
		// turns on at once.
		args.newParam = new ArrayList<String>(Arrays.asList("switch=1", "level=4", "tags=" + SDKUserLogTag.TEST,
				"logtime=" + (now - 60) + "," + (now + 120)));
		long task = server.pushConch(null, UserLogConch.CONCH_ID, args);
		new SharkQueueProxy(0).startTcpControl(); // connected, the app gets the waiting command

		// Waits up to 10 s for the app's report on the command, which must carry result 1.
		CSReportConchResult result = server.awaitConchResult(task, 10000);
		assertNotNull(result);
		assertEquals(1, result.result);
		assertTrue(UserLog.isUserLogOpened());
		// The level sent as 4 reads back as 2.
		assertEquals(2, UserLogCloudCmd.getLoglevel());
		assertTrue(UserLog.isTagOpen(SDKUserLogTag.TEST));

		// past the window's end the log closes
		ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		// Moving the UserLog looper 125 s ahead passes the window's end, 120 s after the push, so
		// the log turns off.
		shadowOf(tp.getHandlerThreadLooper("UserLog")).idleFor(Duration.ofSeconds(125));
		assertFalse(UserLog.isUserLogOpened());
	}

	@Test
	public void hourlyUploadSendsThePastHoursFilesAndKeepsTheCurrentOne() throws Exception {
		long now = System.currentTimeMillis();
		File past = new File(UserLog.path + "b_ul_" + hour(now - UserLog.OneHour) + ".ul");
		File current = new File(UserLog.path + "b_ul_" + hour(now) + ".ul");
		FileUtil.write2FileWithEncrypt(RuntimeEnvironment.getApplication(), past, "the past hour\n".getBytes(), false);
		FileUtil.write2FileWithEncrypt(RuntimeEnvironment.getApplication(), current, "this hour\n".getBytes(), true);
		// Read before the upload, because the upload deletes the past file.
		byte[] sent = Files.readAllBytes(past.toPath());

		UserLogCloudCmd.setMainSwitch(true);
		// The log window runs from three hours ago to one hour ahead, so the past hour's file
		// falls inside it.
		UserLogCloudCmd.setStartEndLogTime(now / 1000 - 3 * 3600, now / 1000 + 3600);
		UserLogCloudCmd.setUploadtype(2);
		UserLogCloudCmd.setNetTypesOpen(new ArrayList<Integer>(Arrays.asList(1)));
		// Setting 0 first makes the move to 1 a change.
		UserLogCloudCmd.setNetTypeNow(0);
		UserLogCloudCmd.setNetTypeNow(1); // wifi comes: uploads at once
		idle("UserLog");

		assertFalse(past.exists());
		assertTrue(current.exists());
		File stored = new File(serverData.getRoot(), "upload/" + FileUploadReporter.EAccount.USERLOG.id + "/" + past.getName());
		// The server keeps the upload under upload/, then the USERLOG account id, then the file's
		// name, byte for byte as it was on disk.
		assertArrayEquals(sent, Files.readAllBytes(stored.toPath()));
	}
}
