/*
 * Each test starts a local SharkServer that keeps its data in a temporary folder. The server's
 * port is published in the shark.server.port property and cleared afterwards. The test sets key
 * 1017 over IPC 38 and key 1015 directly, then runs a full check of profile 4. It polls the server
 * until both keys are stored, then changes one key and waits for a new report. The server is read
 * back by this client's guid. Uploads run on background threads, so every wait is a poll against a
 * real-time deadline of 20 s.
 */
package meri.profile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Protocol.MProfileServer.KeyValueProfile;

import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meri.profile.service.kvprofile.KeyValueProfileService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;

import server.SharkServer;

/**
 * The device profiles against the stand-in server: a full check uploads the key-value profile
 * (profile 4), and a value changed afterwards goes up alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {
	private static final int KV_PROFILE = 4;

	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		// start(0) lets the server take a free port and returns the one it bound.
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		System.clearProperty("shark.server.port");
	}

	/** The values of profile 4 that the server holds for this app, by key. */
	private HashMap<Integer, KeyValueProfile> serverValues() {
		// Each stored item is decoded as a KeyValueProfile and keyed by keyid; if a key appears
		// twice, the later item replaces the earlier one in the map.
		HashMap<Integer, KeyValueProfile> values = new HashMap<Integer, KeyValueProfile>();
		// The client's guid from service 5 is the key under which the server stores this app's
		// reports.
		String guid = ((SharkQueue) ServiceCenter.getHostUseService(5)).getGuid();
		for (byte[] item : mServer.reportedProfile(guid, KV_PROFILE)) {
			KeyValueProfile kv = JceStructUtil.getJceStruct(item, new KeyValueProfile(), true);
			values.put(kv.keyid, kv);
		}
		return values;
	}

	private List<int[]> reports() {
		return mServer.profileReports(((SharkQueue) ServiceCenter.getHostUseService(5)).getGuid(), KV_PROFILE);
	}

	@Test
	public void fullCheckUploadsTheProfileAndAChangeOnlyTheDifference() throws Exception {
		// Gets the manager singleton first so that it exists before the IPC call and the proxy
		// calls below.
		ProfileServiceManager.getSingleton();
		// one value from a foreground caller, over IPC 38
		Bundle in = new Bundle();
		// Request key 0 with value type 1 writes the int 7 under id 1017; the proxy reads it back
		// as 7 just after.
		in.putInt("profile_service_process_proxy_ipc_request_key", 0);
		in.putInt("profile.kv_value_type", 1);
		in.putInt("profile.kv_id", 1017);
		in.putInt("profile.int", 7);
		assertEquals(0, ForeIpcCenter.getInstance().ipcCall(38, in, new Bundle()));
		// nanoTime makes the string unique, so a value left by an earlier run cannot satisfy the
		// check.
		String md5 = "apk-md5-" + System.nanoTime();
		KeyValueProfileService.getSingleton().setKVProfileString(1015, md5);
		assertEquals(7, ProfileServiceProcessProxy.getSingleton().getKVProfileInt(1017, 0));

		ProfileServiceProcessProxy.getSingleton().fullCheck(KV_PROFILE);
		long end = System.currentTimeMillis() + 20000;
		HashMap<Integer, KeyValueProfile> values = serverValues();
		// Keeps polling while either key is missing and the 20 s deadline has not passed; the
		// asserts after it fail on a timeout.
		while ((!values.containsKey(1015) || !values.containsKey(1017)) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			values = serverValues();
		}
		assertEquals(7, values.get(1017).intValue);
		assertEquals(md5, values.get(1015).strValue);

		// The report count is taken before the change, so only a report that arrives afterwards
		// ends the wait.
		int before = reports().size();
		ProfileServiceProcessProxy.getSingleton().setKVProfileInt(1017, 8);
		end = System.currentTimeMillis() + 20000;
		while (reports().size() == before && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		List<int[]> reports = reports();
		assertTrue("no upload after the change", reports.size() > before);
		// The newest report is checked as a triple: its first element may be 1 or 3, and the next
		// two must be 1 and 0.
		int[] change = reports.get(reports.size() - 1);
		assertTrue("action " + change[0], change[0] == 1 || change[0] == 3);
		assertEquals(1, change[1]);
		assertEquals(0, change[2]);
		// After the change the server holds 8 for key 1017 and still the same string for key 1015,
		// so the upload replaced only the changed key.
		values = serverValues();
		assertEquals(8, values.get(1017).intValue);
		assertEquals(md5, values.get(1015).strValue);
	}
}
