/*
 * The first test runs picture service 23 against a local SharkServer: it uploads a random file and
 * checks the server's copy byte for byte by the file name taken from the returned URL. It then
 * pushes message 13807 to this client's guid and expects the audit listener to hear it, and
 * finally deletes the picture and expects the copy gone. The second test puts a callback into the
 * proxy's private mTasks map by reflection and then calls notifyUploadRet with the same key. This
 * shows an upload result is routed by key, with code 0, to the callback stored under it.
 */
package meri.profile.service.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Protocol.MPicManager.SCIllegal;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;

import server.SharkServer;

/**
 * Pictures (service 23) against the stand-in server: an upload in chunks gives the server's URL of
 * the picture, the server's notice that it is not allowed (push 13807) reaches the audit listener,
 * and a delete removes it there.
 */
@RunWith(RobolectricTestRunner.class)
public class PicManagerTest {
	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		System.clearProperty("shark.server.port");
	}

	@Test
	public void uploadGivesTheServersUrlAndDeleteRemovesIt() throws Exception {
		// three chunks of the server's 8192 bytes
		byte[] picture = new byte[20000];
		// The fixed seed gives the same bytes every run; 20000 bytes split as 8192 + 8192 + 3616.
		new Random(7).nextBytes(picture);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(picture);
		out.close();

		IPicManagerService pics = (IPicManagerService) ServiceCenter.getHostUseService(23);
		// Capacity 2 lets a second callback be added without an exception, so only the first
		// result is read.
		final BlockingQueue<Object[]> uploaded = new ArrayBlockingQueue<Object[]>(2);
		pics.uploadPic(file.getAbsolutePath(), 1, new IPicManagerService.PicUploadCallback() {
			public void onCallback(int retCode, String remoteUrl) {
				uploaded.add(new Object[] { retCode, remoteUrl });
			}
		});
		Object[] result = uploaded.poll(20, TimeUnit.SECONDS);
		assertNotNull("no upload result", result);
		assertEquals(0, result[0]);
		String url = (String) result[1];
		// The server keeps the picture under pics/ in its data folder, named by the URL's last
		// path segment.
		File stored = new File(mData.getRoot(), "pics/" + url.substring(url.lastIndexOf('/') + 1));
		// The URL must point at the local server's own port.
		assertTrue(url, url.startsWith("http://localhost:" + mServer.getPort() + "/pics/"));
		assertArrayEquals(picture, Files.readAllBytes(stored.toPath()));

		final BlockingQueue<String> illegal = new ArrayBlockingQueue<String>(2);
		pics.registerPicAuditListener(new PicAuditListener() {
			public void notifyIllegal(String url, String reason, int type) {
				illegal.add(url + " " + reason + " " + type);
			}
		});
		SCIllegal notice = new SCIllegal();
		notice.showUrl = url;
		notice.illegalMsg = "not-allowed";
		notice.type = 1;
		mServer.push(((SharkQueue) ServiceCenter.getHostUseService(5)).getGuid(), 13807, notice);
		// The listener joins URL, reason and type with spaces, so all three fields from the notice
		// are checked at once.
		assertEquals(url + " not-allowed 1", illegal.poll(10, TimeUnit.SECONDS));

		final BlockingQueue<Integer> deleted = new ArrayBlockingQueue<Integer>(1);
		pics.delPic(url, 1, new IPicManagerService.PicDelCallback() {
			public void onCallback(int retCode, String msg) {
				deleted.add(retCode);
			}
		});
		assertEquals(Integer.valueOf(0), deleted.poll(20, TimeUnit.SECONDS));
		// The delete must remove the server's stored copy, not only return 0.
		assertFalse(stored.exists());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pushedUrlGoesToTheUploadOfItsRandId() throws Exception {
		final BlockingQueue<String> results = new ArrayBlockingQueue<String>(1);
		// mTasks is private; reflection puts a callback under a chosen key without running an
		// upload.
		Field tasks = PicManagerServiceProxy.class.getDeclaredField("mTasks");
		tasks.setAccessible(true);
		// nanoTime keeps the key from matching any real pending upload.
		String key = "pushed-" + System.nanoTime();
		((Map<String, IPicManagerService.PicUploadCallback>) tasks.get(PicManagerServiceProxy.getInstance())).put(key,
				new IPicManagerService.PicUploadCallback() {
					public void onCallback(int retCode, String remoteUrl) {
						results.add(retCode + " " + remoteUrl);
					}
				});
		// what the push of a picture's URL (SCPicInfo) hands over
		PicManagerService.getInstance().notifyUploadRet(key, "http://localhost/pics/pushed");
		// The callback under the key gets result code 0 and the URL passed in.
		assertEquals("0 http://localhost/pics/pushed", results.poll(10, TimeUnit.SECONDS));
	}
}
