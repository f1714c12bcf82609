/*
 * Runs the network client (service 5) and cloud commands (service 17) against a SharkServer
 * started for each test in its own temporary folder. The port comes from start(0) and is published
 * in the system property shark.server.port before any send, and the property is cleared after the
 * test. send() wraps sendShark in a latch-backed Reply, so each test blocks until onFinish and
 * then reads retCode and resp. Push tests register their listener, trigger the server, wait on a
 * latch, and then ask the server what came back. The statistics test instead polls the reports.txt
 * file that the server writes in its data folder.
 */
package com.tencent.qqpimsecure.sharknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Protocol.MConch.CSReportConchResult;
import Protocol.MConch.NewCommonConchArgs;
import Protocol.MPicManager.CSGetUrl;
import Protocol.MPicManager.CSPicUpload;
import Protocol.MPicManager.SCGetUrl;
import Protocol.MPicManager.SCPicInfo;
import Protocol.MPicManager.SCPicUpload;

import android.content.ContentValues;

import com.meri.service.ServiceCenter;
import com.pelmelix.common.storage.MetaDataUtils;
import com.qq.taf.jce.JceStruct;
import com.tencent.server.base.BasePiApplication;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meri.service.ISharkCallBack;
import meri.service.ISharkPushListener;
import meri.service.StorageService;
import meri.service.conch.ConchService;

import pelmelix.common.module.sdknetpool.httpnetwork.ESharkCode;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueueProxy;
import pelmelix.common.module.sdknetpool.sharknetwork.Triple;

import server.SharkServer;

/**
 * The network client (service 5) and the cloud commands (service 17) against the stand-in server of
 * stubs/server, started on a free port of the loopback; the setting's port is overridden for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkNetTest {
	/**
	 * Each test gets a new empty folder as the server's data root, so stored pictures and report
	 * files do not carry over between tests.
	 */
	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		// Port 0 makes the system pick a free port, and start returns it. The property has to be
		// set here, before a test sends anything, so the client connects to this server.
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		// Clearing the property keeps this test's port override from outliving the stopped server.
		System.clearProperty("shark.server.port");
	}

	private static SharkQueue shark() {
		// The cast gives access to sendShark, registerSharkPush and getGuid, which the service's
		// declared type may not expose.
		return (SharkQueue) ServiceCenter.getHostUseService(5);
	}

	/** Sends and waits for onFinish. */
	private static Reply send(int cmdId, JceStruct req, JceStruct resp, int flag) throws InterruptedException {
		Reply reply = new Reply();
		shark().sendShark(cmdId, req, resp, flag, reply, 10000);
		assertTrue(reply.done.await(15, TimeUnit.SECONDS));
		return reply;
	}

	/**
	 * retCode and resp are written on the callback thread before countDown. Reading them after
	 * await therefore sees both values, because the latch orders the writes before the reads.
	 */
	private static final class Reply implements ISharkCallBack {
		final CountDownLatch done = new CountDownLatch(1);
		int retCode;
		JceStruct resp;

		@Override
		public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
			this.retCode = retCode;
			this.resp = resp;
			done.countDown();
		}
	}

	@Test
	public void commandThroughService5GetsTheServersReply() throws Exception {
		CSPicUpload picture = new CSPicUpload();
		picture.data = new byte[] { 1, 2, 3 };
		picture.seq = 1;
		picture.totalNumber = 1;
		picture.randId = "r1";
		Reply uploaded = send(3801, picture, new SCPicUpload(), 2048);
		assertEquals(0, uploaded.retCode);
		String url = ((SCPicUpload) uploaded.resp).headUrl;
		// The assertion message is the URL itself, so a failure shows what the server actually
		// returned.
		assertTrue(url, url.endsWith("/pics/5289df737df57326fcdd22597afb1fac"));

		// the server answers from what it stored
		Reply got = send(820, new CSGetUrl(), new SCGetUrl(), 1);
		assertEquals(0, got.retCode);
		assertEquals(0, ((SCGetUrl) got.resp).ret);
		// The request is an empty CSGetUrl, yet it must return the URL from the upload above, so
		// this check only holds after that upload has succeeded in the same test.
		assertEquals(url, ((SCGetUrl) got.resp).url);
	}

	@Test
	public void failedConnectionGivesTheNetworkError() throws Exception {
		// The test binds a free port, publishes it, and then closes the socket, leaving a port
		// that nothing listens on. The client's connection is therefore refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("shark.server.port", String.valueOf(closed.getLocalPort()));
		closed.close();
		Reply reply = send(820, new CSGetUrl(), new SCGetUrl(), 1);
		// The raw retCode is passed through filterNetworkCode before it is compared. A null resp
		// shows that no reply body was filled in.
		assertEquals(ESharkCode.ERR_NETWORK_UNREACHABLE, ESharkCode.filterNetworkCode(reply.retCode));
		assertNull(reply.resp);
	}

	@Test
	public void pushReachesItsListenerAndTheReplyReachesTheServer() throws Exception {
		// One-element arrays let the anonymous listener hand the body to the test thread. The
		// pushed latch orders that write before the test's reads.
		final SCPicInfo[] received = new SCPicInfo[1];
		final CountDownLatch pushed = new CountDownLatch(1);
		// The Triple returned by the listener becomes the reply the server receives. Its reqid and
		// cmdid are echoed unchanged, and only the body is new.
		shark().registerSharkPush(13805, new SCPicInfo(), 2, new ISharkPushListener() {

			@Override
			public Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid, int cmdid, JceStruct body) {
				received[0] = (SCPicInfo) body;
				pushed.countDown();
				SCPicInfo answer = new SCPicInfo();
				answer.randId = received[0].randId + "-seen";
				return new Triple<Long, Integer, JceStruct>(reqid, cmdid, answer);
			}
		});
		// This round trip happens before getGuid is read and the push is addressed, so the client
		// has already contacted the server.
		assertEquals(0, send(820, new CSGetUrl(), new SCGetUrl(), 1).retCode);

		SCPicInfo info = new SCPicInfo();
		info.showUrl = "http://localhost/pics/p";
		info.randId = "r2";
		long pushId = mServer.push(shark().getGuid(), 13805, info);
		assertTrue(pushed.await(10, TimeUnit.SECONDS));
		assertEquals("r2", received[0].randId);
		assertEquals("http://localhost/pics/p", received[0].showUrl);

		// awaitPushReply yields raw bytes, which are decoded into SCPicInfo. The -seen suffix
		// proves they are the listener's answer and not the pushed body.
		byte[] reply = mServer.awaitPushReply(pushId, 10000);
		assertNotNull(reply);
		assertEquals("r2-seen", JceStructUtil.getJceStruct(reply, new SCPicInfo(), false).randId);
	}

	@Test
	public void cloudCommandReachesItsConchListener() throws Exception {
		final ConchService conch = (ConchService) ServiceCenter.getHostUseService(17);
		final ConchService.ConchPushInfo[] received = new ConchService.ConchPushInfo[1];
		final CountDownLatch pushed = new CountDownLatch(1);
		// The listener reports phase 3 and result 1 as soon as it receives the command.
		// awaitConchResult below checks that exactly these values reached the server.
		conch.registerConchPush(1600, new ConchService.IConchPushListener() {

			@Override
			public void onRecvPush(ConchService.ConchPushInfo conchPushInfo) {
				received[0] = conchPushInfo;
				pushed.countDown();
				conch.reportConchResult(conchPushInfo, 3, 1);
			}
		});
		NewCommonConchArgs args = new NewCommonConchArgs();
		args.newParam = new ArrayList<String>(Arrays.asList("1"));
		// The command is queued on the server before the client connects. The returned taskId is
		// what later matches the reported result.
		long taskId = mServer.pushConch(null, 1600, args);
		new SharkQueueProxy(0).startTcpControl(); // connected, the app gets the waiting command

		assertTrue(pushed.await(10, TimeUnit.SECONDS));
		assertEquals(1600, received[0].mConch.cmdId);
		// mConch.params holds the serialized NewCommonConchArgs, which is decoded again to check
		// the first newParam.
		assertEquals("1", JceStructUtil.getJceStruct(received[0].mConch.params, new NewCommonConchArgs(), false).newParam.get(0));
		CSReportConchResult result = mServer.awaitConchResult(taskId, 10000);
		assertNotNull(result);
		assertEquals(3, result.phase);
		assertEquals(1, result.result);
	}

	@Test
	public void statisticsStoredBeforeAreReportedAfterTheStart() throws Exception {
		// a past day's connection statistics and a database statistic
		ContentValues pastDay = new ContentValues();
		pastDay.put("date", "2020-01-01");
		pastDay.put("b_s", 3);
		((StorageService) ServiceCenter.getHostUseService(9)).getDBService("MeriExtProvider").insert("day_conn_info", pastDay);
		// This string statistic must show up later as the tab-prefixed value q$5 in the report
		// file.
		MetaDataUtils.getDefaultPreferenceManager(BasePiApplication.getAppContext(), "db_string_stats").putString("260659_1", "q$5");

		// the start's delayed task
		shadowOf(BasePiApplication.getThreadHandler().getLooper()).idleFor(Duration.ofMinutes(1));
		File reports = new File(mData.getRoot(), "reports.txt");
		String got = "";
		// The loop polls up to 150 times at 100 ms, about 15 s in all, and rereads the whole file
		// each round. It stops early once both report ids appear between tabs.
		for (int i = 0; i < 150 && !(got.contains("\t65539\t") && got.contains("\t260659\t")); i++) {
			Thread.sleep(100);
			got = reports.exists() ? new String(Files.readAllBytes(reports.toPath()), StandardCharsets.UTF_8) : "";
		}
		// The whole file content is the failure message, so a missing field shows the report that
		// did arrive.
		assertTrue(got, got.contains("B30=2020-01-01") && got.contains("B31=3"));
		assertTrue(got, got.contains("\tq$5"));
	}
}
